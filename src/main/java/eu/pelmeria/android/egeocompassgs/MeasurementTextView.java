package eu.pelmeria.android.egeocompassgs;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.util.Log;
import android.widget.TextView;

/**
 * A TextView that renders one measurement row from EGEODbAdapter. Each instance opens its own
 * adapter.
 */
public class MeasurementTextView extends TextView {
	private long mRequestedRowID;
	private String nodata;
	private String prefix;
	private String accu;
	private String above_sea_level;
	public EGEODbAdapter mEGEODbAdapter;

	/**
	 * Looks up the latest measurement ID and renders it immediately.
	 */
	public MeasurementTextView(Context context) {
		super(context);
		mEGEODbAdapter = new EGEODbAdapter(context);
		mEGEODbAdapter.open();
		prefix = context.getString(R.string.dips_last_measurement);
		nodata = context.getString(R.string.dips_no_measure);
		accu = context.getString(R.string.data_edit_accuracy);
		above_sea_level = context.getString(R.string.data_edit_abovesealevel);
		mRequestedRowID = mEGEODbAdapter.getLastMeasurementID();
		Log.v("LOG","lastId retrieved: "+mRequestedRowID);
		showMeasurement();
	}

	/**
	 * Only stores rowID. Nothing is shown until a show method is called.
	 */
	public MeasurementTextView(Context context, long rowID) {
		super(context);
		mEGEODbAdapter = new EGEODbAdapter(context);
		mEGEODbAdapter.open();
		prefix = context.getString(R.string.dips_last_measurement);
		nodata = context.getString(R.string.dips_no_measure);
		accu = context.getString(R.string.data_edit_accuracy);
		above_sea_level = context.getString(R.string.data_edit_abovesealevel);
		mRequestedRowID = rowID;
	}

	// Show the measurement whose ID (in EGEODbAdapter) is same as requested
	// Simple mode (no further detail in GPS data)
	public boolean showMeasurement() {
		Cursor cursor;
		String representation;
		
		// An ID at or below zero means no measurement. The nodata text is shown and false is
		// returned.
		if (mRequestedRowID > 0) {
			cursor=mEGEODbAdapter.fetchMeasure(mRequestedRowID);
		      cursor.moveToFirst();
		      // Columns are read by position (0, 1, 2, 6), so changing the column order of
		      // fetchMeasure's query changes this text. For example, values 7, 120, 35 and dip
		      // yield prefix + "ID: 7  N120°E / 35° dip]".
		      representation = prefix +"ID: "+cursor.getString(0)+"  N"+cursor.getString(1)+"°E / "+cursor.getString(2)+"° "+cursor.getString(6)+"]";
		      cursor.close();
		      setText(representation);
		      invalidate();
		      return true;
		} else {
			setText(nodata);
			invalidate();
		      return false;
		}
	}

	// Show the LAST measurement of any type
	// Simple mode (no further detail in GPS data)
	public boolean showLastMeasurement() {
		Cursor cursor;
		String representation;
		
		// The assignment inside the condition stores the looked-up ID even when it is not
		// positive. A later showMeasurement then shows the nodata text too.
		if ((mRequestedRowID = mEGEODbAdapter.getLastMeasurementID()) > 0) {
			cursor=mEGEODbAdapter.fetchMeasure(mRequestedRowID);
		      cursor.moveToFirst();
		      representation =  prefix +"ID: "+cursor.getString(0)+"  N"+cursor.getString(1)+"°E / "+cursor.getString(2)+"° "+cursor.getString(6)+"]";
		      cursor.close();
		      setText(representation);
		      invalidate();
		      return true;
		} else {
			setText(nodata);
			invalidate();
		      return false;
		}
	}

	// Show the LAST measurement of type DIP
	// Simple mode (no further detail in GPS data)
	public boolean showLastDip() {
		Cursor cursor;
		String representation;
		
		// Same flow as showLastMeasurement, but using the latest dip ID.
		if ((mRequestedRowID = mEGEODbAdapter.getLastDipID()) > 0) {
			cursor=mEGEODbAdapter.fetchMeasure(mRequestedRowID);
		      cursor.moveToFirst();
		      representation =  prefix +"ID: "+cursor.getString(0)+"  N"+cursor.getString(1)+"°E / "+cursor.getString(2)+"° "+cursor.getString(6)+"]";
		      cursor.close();
		      setText(representation);
		      invalidate();
		      return true;
		} else {
			setText(nodata);
			invalidate();
		      return false;
		}
	}
	
	// Show the LAST measurement of type LINEATION
	// Simple mode (no further detail in GPS data)
	public boolean showLastLineation() {
		Cursor cursor;
		String representation;
		
		// Same flow as showLastMeasurement, but using the latest lineation ID.
		if ((mRequestedRowID = mEGEODbAdapter.getLastLineationID()) > 0) {
			cursor=mEGEODbAdapter.fetchMeasure(mRequestedRowID);
		      cursor.moveToFirst();
		      representation = prefix +"ID: "+cursor.getString(0)+"  N"+cursor.getString(1)+"°E / "+cursor.getString(2)+"° "+cursor.getString(6)+"]";
		      cursor.close();
		      setText(representation);
		      invalidate();
		      return true;
		} else {
			setText(nodata);
			invalidate();
		      return false;
		}
	}

	// Show the measurement whose ID (in EGEODbAdapter) is the stored attribute: mRequestedRowID
	// Sets a color and shows also GPS details
	public boolean showMeasurementExtendedData() {
		Cursor cursor;
		String representation;
		
		if (mRequestedRowID > 0) {
			cursor=mEGEODbAdapter.fetchMeasure(mRequestedRowID);
		      cursor.moveToFirst();
		      representation="[ID: "+cursor.getString(0)+"]  N"+cursor.getString(1)+"°E / "+cursor.getString(2)+"° "
		      	+cursor.getString(5)+" ("+cursor.getString(6)+")\n";
		      // Columns 7 and 8 are printed as latitude and longitude, and column 10 is printed as
		      // accuracy in metres.
		      representation=representation+"Lat: "+cursor.getString(7)+" - Lon: "+cursor.getString(8)+" ("+accu+": "+cursor.getString(10)+"m)\n";
		      // Column 9 is printed as elevation in metres.
		      representation=representation+"Quota: "+cursor.getString(9)+"m "+above_sea_level;
		      // No other method resets the colour, so it stays for later calls on this view.
		      this.setTextColor(Color.GREEN);
		      cursor.close();
		      setText(representation);
		      invalidate();
		      return true;
		} else {
			setText(nodata);
			invalidate();
		      return false;
		}
	}

	
}
