/*
 * Smooths a stream of readings with a moving average over a ring buffer whose size is fixed at
 * construction.
 */
package eu.pelmeria.android.egeocompassgs;

// Moving-average filter over a fixed-size history of values
public class  DigitalFilter{
	private double             mAvg;
	private int                mHistory_len;
	private double[]           mLocHistory;
	private int                mLocPos = 0;
	public DigitalFilter(int filter_depth) {
		mLocHistory=new double[filter_depth];
	}

	/**
	 * Divides by the full buffer length, so unfilled zero slots count: with depth 4, a first value
	 * of 8 returns 2. NaN input is not stored and returns 0.
	 */
	double linearAverage(double val){
		mAvg=0;
		if (!Double.isNaN(val)) {
			mLocHistory[mLocPos]=val;
			mLocPos++;
			if (mLocPos>mLocHistory.length-1) mLocPos=0;
			for(double fval:mLocHistory)
				mAvg+=fval;
			mAvg/=mLocHistory.length;
		}
		return mAvg;
	}

	double gaussianAverage (double val){
		mAvg=0;
		return 0.0;
	}

}
