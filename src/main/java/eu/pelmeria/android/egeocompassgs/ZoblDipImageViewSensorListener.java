/*
 * A self-sizing image view that listens to the device sensors and draws a rotating dip indicator
 * with a dip direction / dip angle label. Each accelerometer or magnetic-field event stores the
 * latest vector, with stored calibration offsets taken off x and y of gravity, then updateAngles
 * recomputes dip direction, strike, dip angle, pitch and image rotation and invalidate schedules
 * onDraw. Callers pair registerAllListeners, which also reloads calibration, with
 * unregisterAllListeners. sparaFlash freezes the current angles for the getters.
 */
package eu.pelmeria.android.egeocompassgs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.appcompat.widget.AppCompatImageView;

public class ZoblDipImageViewSensorListener extends AppCompatImageView implements SensorEventListener {
	// ============================================================================================
	// Variables
	// ============================================================================================

	private static final int FILTER_SPAN = 10;
	@SuppressWarnings("unused")
	private static final boolean ECLIPSE_DEBUG = false;

	private Bitmap mBitmap;
	private Bitmap mGearBitmap;
	private int mBitmapHeight;
	private int mBitmapWidth;
	private int mGearBitmapHeight;
	private int mGearBitmapWidth;
	
	/**
	 * Frozen copy of the angles taken by sparaFlash and read by the public getters.
	 */
	private anglesSnapShot mSnapShot;
	
	private int mSensorSpeed;
	private int mSensorAverage;
	
	private double mDip = 0;
	private double mDipAngle = 0;
	private double mStrike = 270;
	private double mPitch = 0;
	private double mDipImageRotation = 0;
	private double mYaxisFromNorth = 0;
	
	private DigitalFilter mDigitalFilter1;
	private DigitalFilter mDigitalFilter2;

	private Sensor	mOrientationSensor;
	private Sensor	mAccellerometerSensor;
	private Sensor	mMagneticFieldSensor;
	private SensorManager mSensorManager;
	
	/**
	 * Latest gravity vector with calibration offsets applied to x and y (g) and latest magnetic
	 * field vector (t), shared by all compute methods.
	 */
	private double gX, gY, gZ;
	private double tX, tY, tZ;
	private double dbCalibrationX, dbCalibrationY;
	
	/**
	 * A 24.5 dp text size converted to pixels for the current screen density.
	 */
	private final float pxText;
	
	private EGEODbAdapter mEGEODbAdapter;

	
	public ZoblDipImageViewSensorListener(Context context, int sensorSpeed, int sensorAverage) {
		super(context);
		
	    mEGEODbAdapter = new EGEODbAdapter(context);
		
		mGearBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.gear_white_emboss_nonorth);
		mBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.dipimage);
		mBitmapHeight = mBitmap.getHeight();
		mBitmapWidth = mBitmap.getWidth();
		mGearBitmapHeight = mGearBitmap.getHeight();
		mGearBitmapWidth = mGearBitmap.getWidth();

		mSensorSpeed = sensorSpeed;
		mSensorAverage = sensorAverage;

		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

		// Look up the sensors
		try {
			// Takes the first sensor of each type. get(0) on an empty list throws
			// IndexOutOfBoundsException, which is caught here.
			mOrientationSensor = mSensorManager.getSensorList(
					Sensor.TYPE_ORIENTATION).get(0);
		} catch (IndexOutOfBoundsException e) {
			mAccellerometerSensor = null;
		}
		try {
			mAccellerometerSensor = mSensorManager.getSensorList(
					Sensor.TYPE_ACCELEROMETER).get(0);
		} catch (IndexOutOfBoundsException e) {
			mAccellerometerSensor = null;
		}
		try {
			mMagneticFieldSensor = mSensorManager.getSensorList(
					Sensor.TYPE_MAGNETIC_FIELD).get(0);
		} catch (IndexOutOfBoundsException e) {
			mMagneticFieldSensor = null;
		}
		
		mDip = 0; 
		mDipAngle = 0;
		mPitch = 0;
		// The calibration fields still hold their default 0 at this point, so gravity starts at
		// (0,0,0) until the first accelerometer event.
		gX = 0 - dbCalibrationX;
		gY = 0 - dbCalibrationY;
		gZ = 0;
		tX = 0;
		tY = 0;
		tZ = 0;
		
		mDigitalFilter1 = new DigitalFilter(mSensorAverage);
		mDigitalFilter2 = new DigitalFilter(mSensorAverage);
		
		pxText = ((24.5f * this.getResources().getDisplayMetrics().density));
	}
	
	public void registerAllListeners(){
	    // Calibration is re-read on every registration. A non-numeric setting makes parseDouble
	    // throw.
	    dbCalibrationX = Double.parseDouble(mEGEODbAdapter.getSetting("CORRECTION_X"));
	    dbCalibrationY = Double.parseDouble(mEGEODbAdapter.getSetting("CORRECTION_Y"));
	    
		// mSensorSpeed is passed as the sampling delay for all three sensors.
		this.mSensorManager.registerListener(this, mOrientationSensor, mSensorSpeed);
		this.mSensorManager.registerListener(this, mAccellerometerSensor, mSensorSpeed);
		this.mSensorManager.registerListener(this, mMagneticFieldSensor, mSensorSpeed);
	}
	
	public void unregisterAllListeners(){
		this.mSensorManager.unregisterListener(this);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// draw the fixed graduation gear 
		canvas.drawBitmap(mGearBitmap, ((mBitmapWidth - mGearBitmapWidth) / 2), ((mBitmapHeight - mGearBitmapHeight) / 2), null);

		// draw the dip image rotated
		canvas.rotate((float)mDipImageRotation, mBitmapWidth / 2, mBitmapHeight / 2);
		// The dip bitmap is drawn after the canvas is turned by mDipImageRotation degrees about
		// its center, so only this bitmap and later drawing rotate.
		canvas.drawBitmap(mBitmap, 0, 0, null);

		// rotate the canvas again so the text will appear upright
		canvas.rotate(180, mBitmapWidth / 2, mBitmapHeight / 2);

		// paint text
		Paint textPaint = new Paint();
		textPaint.setColor(Color.YELLOW);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(pxText);
		
		// The angles hold whole numbers, so removing ".0" turns 45.0 into "45".
		String textOut = "N" + (Double.toString(mDip).replace(".0", "")) + "°E / " +
				(Double.toString(mDipAngle).replace(".0", "")) + "°";
		String textOut2 = (Double.toString(mPitch).replace(".0", ""));

		// Drawn in the canvas as rotated twice, two text heights above the center.
		canvas.drawText(textOut, mBitmapWidth / 2, (mBitmapHeight / 2) - (2 * textPaint.getTextSize()), textPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The view always takes the dip bitmap's size and ignores the parent's measure specs.
		setMeasuredDimension(mBitmap.getWidth(),mBitmap.getHeight());
	}
	
	
	private class anglesSnapShot {
		private double anglesArray[];
		
		public anglesSnapShot() {
			// Copies the four current angles when constructed, so later sensor updates do not
			// change a snapshot.
			this.anglesArray = new double[4];
			this.anglesArray[0] = mDip;
			this.anglesArray[1] = mDipAngle;
			this.anglesArray[2] = mStrike;
			this.anglesArray[3] = mPitch;
		}
		
		public double getAngle(String value) {
			double result;
			// Names other than the four known ones return 0.
			result = 0;
			result = (value == "DIP") ? anglesArray[0] : result;
			result = (value == "DIPANGLE") ? anglesArray[1] : result;
			result = (value == "STRIKE") ? anglesArray[2] : result;
			result = (value == "PITCH") ? anglesArray[3] : result;
			return result;
		}

		public void reSet() {
			this.anglesArray[0] = 0;
			this.anglesArray[1] = 0;
			this.anglesArray[2] = 0;
			this.anglesArray[3] = 0;
		}
	}	
	
	// ============================================================================================
	// Sensor listener
	// ============================================================================================

	@Override
	public void onSensorChanged(SensorEvent sensorEvent) {

		// Make a copy of the values, we don't want to work with them directly
		float values[] = sensorEvent.values.clone();

		// Only the accelerometer and magnetic field update the vectors. Any other registered
		// sensor still triggers a recompute and a redraw with the stored values.
		if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			this.gX = values[0] - dbCalibrationX;
			this.gY = values[1] - dbCalibrationY;
			this.gZ = values[2];
		}

		if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			this.tX = values[0];
			this.tY = values[1];
			this.tZ = values[2];
		}

		// now update angles
		updateAngles();
		
		invalidate();
	}
	
	/**
	 * The getters below read mSnapShot, so they throw NullPointerException before this is called
	 * and after unsparaFlash.
	 */
	public void sparaFlash(){
		// Callers take a snapshot before reading the getters so all four values come from the same
		// moment.
		mSnapShot = new anglesSnapShot();
	}
	
	public void unsparaFlash(){
		mSnapShot = null;
	}
	
	public double getDip(){
		return mSnapShot.getAngle("DIP");
	}

	public double getDipAngle() {
		return mSnapShot.getAngle("DIPANGLE");
	}

	public double getStrike() {
		return mSnapShot.getAngle("STRIKE");
	}

	public double getPitch() {
		return mSnapShot.getAngle("PITCH");
	}

	private void updateAngles() {
		// Dip and pitch are cut to whole degrees toward zero, and strike is derived from the cut
		// dip value.
		mDip = (int) computeDip();
		mStrike = computeStrikeFromDip(mDip);
		mDipAngle = computeDipAngle();
		mPitch = (int) computePitch();
		mDipImageRotation = computeDipImageRotation();
	}
	
	private double computeDip(){
		double _gX = gX;
		double _gY = gY;
		double _gZ = gZ;
		
		double _tX = tX;
		double _tY = tY;
		double _tZ = tZ;
		
		double notITLTdip, theta_gxgy, theta_gxgz, hMTX, dipMTX, dec, notITLTnotDEClessOne, notITLTnotDEC, minusDIPnotITLTnotDEC;

		// theta_gxgy is the direction of gravity in the xy plane. With gX 0 the quotient is
		// infinite and atan gives ±π/2, and 0/0 gives NaN.
		theta_gxgy = Math.atan(_gY/_gX);
		theta_gxgz = Math.atan((_gX*Math.cos(theta_gxgy) + _gY*Math.sin(theta_gxgy))/-_gZ);  
		
		// hMTX and dipMTX are the magnetic vector turned through the two gravity angles, and their
		// ratio gives the bearing used below.
		hMTX = (_tX*Math.cos(theta_gxgz))*Math.cos(theta_gxgy) + (_tY*Math.cos(theta_gxgz))*Math.sin(theta_gxgy) + _tZ*Math.sin(theta_gxgz);
		dipMTX = -_tX*Math.sin(theta_gxgy) + _tY*Math.cos(theta_gxgy);
		dec = Math.atan2(dipMTX, hMTX);
		notITLTdip = Math.atan(hMTX/dipMTX);
		notITLTdip = Math.toDegrees(notITLTdip);
		notITLTnotDEClessOne = notITLTdip*dec;
		notITLTnotDEC = notITLTdip;
		minusDIPnotITLTnotDEC = 90 - notITLTdip; 

		double result;

		// The sign of notITLTdip·dec, checked against the sign of gX, picks the quadrant. Example:
		// notITLTdip 30 with dec positive and gX negative gives 90-30 = 60, and with gX positive
		// gives 270-30 = 240. Across all branches the results fall within (0,360).
		if((notITLTnotDEClessOne > 0 && _gX < 0) || (notITLTnotDEClessOne < 0 && _gX > 0)){
			if(notITLTnotDEC >= 0) result = minusDIPnotITLTnotDEC; else result = 270 - notITLTnotDEC;  
		} else {
			if(notITLTnotDEC <= 0) result = minusDIPnotITLTnotDEC; else result = 270 - notITLTnotDEC;  			
		}
				
		return result;
	}
	
	private double computeDipAngle() {
		double _gX = gX;
		double _gY = gY;
		double _gZ = gZ;
		
		double dipAngleV = Math.sqrt(Math.pow(_gY,2) + Math.pow(_gX,2));
		// atan of horizontal over vertical gravity gives the tilt from level. Example: horizontal
		// 4.9 over gZ 8.5 gives about 29.96°, which rounds to 30. abs keeps the result in [0,90],
		// and gZ = 0 gives 90.
		dipAngleV = dipAngleV / _gZ;
		dipAngleV = Math.atan(dipAngleV);
		dipAngleV = (float) Math.toDegrees(dipAngleV);
		dipAngleV = Math.rint(dipAngleV);
		dipAngleV = Math.abs(dipAngleV);
		mDipAngle = dipAngleV;
		
		return mDipAngle;
	}
	
	private double computePitch(){
		double _gX = gX;
		double _gY = gY;
		double _gZ = gZ;
		
		double _tX = tX;
		double _tY = tY;
		double _tZ = tZ;
		
		double theta_gxgy, theta_gxgz, hMTX, pitchMTX, pitch;

		theta_gxgy = Math.atan(_gY/_gX);
		theta_gxgz = Math.atan2(-_gZ, ((_gX*Math.cos(theta_gxgy) + _gY*Math.sin(theta_gxgy))));

		hMTX = (_tX*Math.cos(theta_gxgz))*Math.cos(theta_gxgy) + (_tY*Math.cos(theta_gxgz))*Math.sin(theta_gxgy) + _tZ*Math.sin(theta_gxgz);
		pitchMTX = -_tX*Math.sin(theta_gxgy) + _tY*Math.cos(theta_gxgy);
		pitch = Math.atan(hMTX/pitchMTX);
		pitch = Math.toDegrees(pitch);
		pitch = Math.atan2(pitchMTX, hMTX);
		pitch = Math.toDegrees(pitch);

		// atan2 returns the bearing in (-180,180] degrees from both components' signs.
		return  Math.toDegrees( Math.atan2( pitchMTX, hMTX ) );
	}
	
	private double computeDipImageRotation(){
		
		// Computing the rotation of DIP image on bases of accelerometer X and Y value
		// using acos function
		double yGravity = gY;
		double magnitudeOfGravity = Math.sqrt(Math.pow(gY, 2) + Math.pow(gX, 2));
		// acos of gY over the xy magnitude gives zeta in [0,180]. A level device with gX and gY
		// both 0 yields NaN.
		double zeta = Math.toDegrees(Math.acos(yGravity/magnitudeOfGravity)); // is the angle between Y axis of the Accell-sensor and bubble rotation

		double temp = Math.rint(zeta);
		mDipImageRotation = temp;
		// The condition holds for every negative gX. Example: gX=-1, gY=0 gives zeta 90 and a
		// rotation of 90, and gX=0, gY=-9.8 gives zeta 180 and a rotation of 360.
		if ((gX < 0 && gY >= 0) || (gX < 0 && gY <= 0)) {
			mDipImageRotation = 180 - temp;
		} else {
			mDipImageRotation = 180 + temp;
		}

		return mDipImageRotation;
	}
	
	@SuppressWarnings("unused")
	private double computeYaxisFromNorth(){
		double [] gravityProjectedOnMagneticNorth = Util.crossProduct (0,1,0,gX,gY,gZ);
		double [] gravityProjectedOnYZ = Util.crossProduct (gX,gY,gZ, tX,tY,tZ);
		double yAccellerationFromNorth = Math.toDegrees (Math.acos (Util.dotProduct (gravityProjectedOnMagneticNorth [0],gravityProjectedOnMagneticNorth [1],gravityProjectedOnMagneticNorth [2], gravityProjectedOnYZ [0],gravityProjectedOnYZ [1],gravityProjectedOnYZ [2])
				/ (Util.vectorModulus (gravityProjectedOnMagneticNorth [0],gravityProjectedOnMagneticNorth [1],gravityProjectedOnMagneticNorth [2]) * Util.vectorModulus (gravityProjectedOnYZ [0],gravityProjectedOnYZ [1],gravityProjectedOnYZ [2]))));
		
		double result = Math.rint(yAccellerationFromNorth);

		return result;
	}

    /**
     * Computes the Strike-value from a given Dip-value and returns it
     */
    private static double computeStrikeFromDip(double dip) {
            // Dip 120 gives strike 30, and dip 45 gives 315, so dip values in [0,360) map back
            // into [0,360).
            if(dip >= 90){
                    return dip - 90;
            }
            else{
                    return dip + 270;
            }
    }

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// Not sure we care much on this
	}
}
