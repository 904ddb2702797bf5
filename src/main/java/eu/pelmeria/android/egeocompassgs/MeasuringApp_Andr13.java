/*
 * Runs the field-measurement screen. It starts ProjectPrompt for a project name, hosts the
 * ZoblDipImageViewSensorListener view, and saves its dip, dip angle and strike readings through
 * EGEODbAdapter, tagged with the last GPS fix and the project. onResume starts GPS and the sensor
 * listeners, and onPause and onStop stop them, so location updates, the GNSS callback and a
 * 5-second display refresh run only while the screen is in the foreground. Location and status
 * callbacks write shared fields (mCurrentLocation, satellite counts, fix time, started flag).
 * updateLocation and updateGpsStatus read those fields to refresh the text. A short press on Save
 * stores a normal record and a long press stores an overturned one.
 */
package eu.pelmeria.android.egeocompassgs;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

public class MeasuringApp_Andr13 extends Activity {

	/**
	 * When true, onLocationChanged keeps the previous mCurrentLocation instead of copying the new
	 * fix, but it still refreshes the display.
	 */
	private static boolean DEBUG_LOC = false;

	private static final String TAG = "eGEO"; 

	private final Context mContext = this;

	private LocationManager mLocationManager;
	private LocationProvider mGpsLocationProvider;
	private GpsLocationListener mGpsLocListener;
	private GpsStatusListener mGpsStatusListener;

	/**
	 * Passed back into getGpsStatus so that each legacy event fills the same object rather than a
	 * new one.
	 */
	private GpsStatus mLastGpsStatus;
	/**
	 * Time to first fix in milliseconds, set by whichever status callback reports the first fix;
	 * it is 0 until then.
	 */
	public int mGpsFixAt;
	public int mNbSat;
	public int mNbSatFix;
	public boolean mGpsStarted;

	/**
	 * Non-null only while GPS is running. stopGps sets it to null, which makes the next pending
	 * run() return without rescheduling.
	 */
	private PeriodicDisplayUpdate mPeriodicUpdate;
	private Handler mHandler;

	/**
	 * Last fix copied from the GPS listener. While it is null, saves store zero for every location
	 * value.
	 */
	private Location mCurrentLocation;

	private EGEODbAdapter mEGEODbHelper;
	/**
	 * Project tag written with every measurement. It is read from the DATA_PROJECT setting in
	 * onCreate and replaced by the prompt's answer when that returns OK.
	 */
	private String PROJECT;

	private double HTOLERANCE;
	
    private String quotastring;
    private String in_fix_lable;
    private String lat_lable;
    private String lon_lable;
    private String accuracy;
    private String satellite_lable;

	private ZoblDipImageViewSensorListener mZoblDipImageViewSensorListener;

	private TextView mLatTextView;
	private TextView mLonTextView;
	private TextView mQuotaTextView;
	private TextView mAccuracyTextView;
	private TextView mSatellitesTextView;

	private static final int ACTIVITY_PROMPT_FOR_PROJECT_NAME = 0;
	/**
	 * Must match the key ProjectPrompt uses when it returns the name.
	 */
	private static final String RETURNED_PROJECT_KEY = "returnedproject";
	private static final int ACTIVITY_CALIBRATION = 1;

	/**
	 * Read once when the class loads; it gates the GnssStatus calls, which exist only from API 24
	 * (N).
	 */
	private static final int CURRENT_API = Build.VERSION.SDK_INT;

	private int SENSOR_SPEED;
	private int SENSOR_AVERAGE;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The prompt is launched before the screen is built. Its answer arrives later in
		// onActivityResult, so until then PROJECT holds the stored setting.
		Intent myPromptProjectFinal = new Intent(this, ProjectPrompt.class);
		startActivityForResult(myPromptProjectFinal,
				ACTIVITY_PROMPT_FOR_PROJECT_NAME);
		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			// getInt yields 0 for an absent key, so the sensor view receives 0 for any missing
			// extra.
			SENSOR_SPEED = bundle.getInt("string02");
			SENSOR_AVERAGE = bundle.getInt("string03");
		}
		setContentView(R.layout.measuringapp_lite);

		mHandler = new Handler();
		mEGEODbHelper = new EGEODbAdapter(this);
		PROJECT = mEGEODbHelper.getSetting("DATA_PROJECT");

		// Double.parseDouble throws if the stored setting is null or not numeric, and that aborts
		// onCreate.
		HTOLERANCE = Double.parseDouble(mEGEODbHelper.getSetting("HORIZONTAL_TOLERANCE"));
		mZoblDipImageViewSensorListener = new ZoblDipImageViewSensorListener(this, SENSOR_SPEED, SENSOR_AVERAGE);

		mLatTextView = (TextView) findViewById(R.id.LatTextView);
		mLonTextView = (TextView) findViewById(R.id.LonTextView);
		mQuotaTextView = (TextView) findViewById(R.id.QuotaTextView);
		mAccuracyTextView = (TextView) findViewById(R.id.AccuracyTextView);
		mSatellitesTextView = (TextView) findViewById(R.id.SatellitesTextView);


    	//CONFIGURA VIEWS

  		//COMPASS
		final RelativeLayout compassLayout = (RelativeLayout) findViewById(R.id.RelativeLayoutCenter);
		final RelativeLayout.LayoutParams compassLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		compassLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		compassLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		compassLayout.addView(mZoblDipImageViewSensorListener,
				compassLayoutParams);
		mZoblDipImageViewSensorListener.setPadding(0, 20, 0, 0);

		//BUTTONS
		final RelativeLayout.LayoutParams defaultLayoutParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		defaultLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		defaultLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);


		final RelativeLayout.LayoutParams defaultLeftParam = new RelativeLayout.LayoutParams(
				25, 25);
		defaultLeftParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		defaultLeftParam.addRule(RelativeLayout.CENTER_VERTICAL);

		final RelativeLayout.LayoutParams defaultRightParam = new RelativeLayout.LayoutParams(
				25, 25);
		defaultRightParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		defaultRightParam.addRule(RelativeLayout.CENTER_VERTICAL);

		//initialize labels

		Context ctx = mContext;

		satellite_lable = ctx.getString(R.string.dips_measure_satellite);
		in_fix_lable = ctx.getString(R.string.dips_measure_in_fix);
		accuracy = ctx.getString(R.string.dips_measure_accuracy);
		quotastring = ctx.getString(R.string.dips_measure_quota);
		lat_lable = ctx.getString(R.string.dips_measure_lat);
		lon_lable = ctx.getString(R.string.dips_measure_lon);

		// These placeholders stay until the first fix or satellite report replaces them.
		mAccuracyTextView.setText(accuracy+": <n/a>");
		mLatTextView.setText(lat_lable+": <n/a>");
		mLonTextView.setText(" -  "+lon_lable+": <n/a>");
		mSatellitesTextView.setText(satellite_lable+": <n/a>");
		mQuotaTextView.setText(quotastring+": <n/a>");

        final Button buttonPitch = (Button) findViewById(R.id.PitchButton);
       	buttonPitch.setEnabled(false);
				
		final Button buttonSave = (Button) findViewById(R.id.SaveButton);
			
		buttonSave.setText(Html.fromHtml(getString(R.string.button_savedip_text))); 
		
		
		buttonSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					
					// Called before the angles are read on every save, in both the normal and the
					// overturned path.
					mZoblDipImageViewSensorListener.sparaFlash();

					// The int casts truncate toward zero, so a dip of 45.9 is stored as 45.
					int dip = (int) mZoblDipImageViewSensorListener.getDip();
					int dipangle = (int) mZoblDipImageViewSensorListener.getDipAngle();
					int strike = (int) mZoblDipImageViewSensorListener.getStrike();

					long now = System.currentTimeMillis();

					// Uses the last copied fix if there is one, with coordinates narrowed to
					// float. Without a fix, latitude, longitude, altitude and accuracy are all
					// stored as 0.0.
					if (mCurrentLocation != null) {


						mEGEODbHelper.createMeasure(dip, dipangle, 0, strike, "dip", "normal" ,
								(float) mCurrentLocation.getLatitude(),
								(float) mCurrentLocation.getLongitude(),
								(float) mCurrentLocation.getAltitude(),
								mCurrentLocation.getAccuracy(),
								"", now, PROJECT);
					} else {
						mEGEODbHelper.createMeasure(dip, dipangle, 0, strike, "dip", "normal" ,
								0.0, 0.0, 0.0, 0.0,
								"", now, PROJECT);
					}

					Vibrator myvib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					// A new MediaPlayer is created for each save, and the completion listener
					// releases it once the sound has played.
					MediaPlayer buttonSound = MediaPlayer.create(mContext,
							R.raw.button16);
					myvib.vibrate(100);
					buttonSound.setVolume(0.5f, 0.5f);
					buttonSound.setOnCompletionListener(MediaPlayer::release);
					buttonSound.start();

					Toast.makeText(getBaseContext(),
							getString(R.string.dips_measure_saved_normal),
							Toast.LENGTH_SHORT).show();
				} catch (NumberFormatException nfe) {
					// Only NumberFormatException is caught; any other exception from the save path
					// propagates.
					Log.v("LOG", nfe.getMessage());
				}
			

			}
		});

		// Performs the same save as a click but tags it overturned. Returning true marks the long
		// press as consumed, so the click listener does not also fire and store a second record.
		buttonSave.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				try {
					mZoblDipImageViewSensorListener.sparaFlash();
					int dip = (int) mZoblDipImageViewSensorListener.getDip();
					int dipangle = (int) mZoblDipImageViewSensorListener.getDipAngle();

					int strike = (int) mZoblDipImageViewSensorListener.getStrike();

					long now = System.currentTimeMillis();

					if (mCurrentLocation != null) {
						mEGEODbHelper.createMeasure(dip, dipangle, 0, strike, "dip",
								"overturned" ,
								(float) mCurrentLocation.getLatitude(),
								(float) mCurrentLocation.getLongitude(),
								(float) mCurrentLocation.getAltitude(),
								mCurrentLocation.getAccuracy(), "", now, PROJECT);
					} else {
						mEGEODbHelper.createMeasure(dip, dipangle, 0, strike, "dip", "overturned" , 0.0, 0.0,
								0.0, 0.0, "", now, PROJECT);
					}

					Vibrator myvib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					MediaPlayer buttonSound = MediaPlayer.create(mContext,
							R.raw.button16);
					myvib.vibrate(100);
					buttonSound.setVolume(0.5f, 0.5f);
					buttonSound.setOnCompletionListener(MediaPlayer::release);
					buttonSound.start();
					Toast.makeText(getBaseContext(),
							getString(R.string.dips_measure_saved_overturned),
							Toast.LENGTH_SHORT).show();
					Log.v("LOG", "MEASUREMENT SAVED as OVERTURNED");
				} catch (NumberFormatException nfe) {
					Log.v("LOG", nfe.getMessage());
				}

				return true;
			}

		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public void onResume() {
		super.onResume();
		// GPS starts before the sensor listeners; both are undone in onPause and again in onStop.
		this.startGps();
		this.mZoblDipImageViewSensorListener.registerAllListeners();
	}

	@Override
	public void onPause() {
		// Calling this from both onPause and onStop does no harm: after the first stopGps the
		// manager is null, so the removal block is skipped.
		stopGps();
		this.mZoblDipImageViewSensorListener.unregisterAllListeners();
		super.onPause();
	}

	@Override
	protected void onStop() {
		stopGps();
		this.mZoblDipImageViewSensorListener.unregisterAllListeners();
		super.onStop();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			final Intent returnedIntent) {
		super.onActivityResult(requestCode, resultCode, returnedIntent);
		switch (requestCode) {
		// Only an OK result changes PROJECT. A cancelled prompt leaves the value read from
		// settings.
		case (ACTIVITY_PROMPT_FOR_PROJECT_NAME): {
			if (resultCode == Activity.RESULT_OK) {
				PROJECT = returnedIntent
						.getStringExtra(RETURNED_PROJECT_KEY);
			}
			break;
		}
		}
	}


	/**
	 * Fetches the location manager and GPS provider and registers the GNSS callback on API 24+. It
	 * then requests location updates with 0 ms and 0 m thresholds, so every fix is delivered, and
	 * starts the display refresh.
	 */
	private void startGps() {
				
		try {
			// Get a reference to the location manager
			if (mLocationManager == null) {
				mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			}
			// Without fine-location permission the method returns here, so no listener and no
			// periodic refresh start. The finally block still runs.
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				Log.d(TAG,"No permission");
				return;
			}else {
				// Get a reference to the GPS location provider
				if (mGpsLocationProvider == null && mLocationManager != null) {
					mGpsLocationProvider = mLocationManager
							.getProvider(LocationManager.GPS_PROVIDER);
				}

				if (mLocationManager != null) {

					if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
						return;
					}
					if (CURRENT_API >= Build.VERSION_CODES.N){
						mLocationManager.registerGnssStatusCallback(mStatusCallback);
					}
					// A fresh listener is created for each start. stopGps removes it and sets it
					// to null, so resume and pause cycles do not stack listeners.
					mGpsLocListener = new GpsLocationListener();
					mLocationManager.requestLocationUpdates(
							LocationManager.GPS_PROVIDER, 0, 0, mGpsLocListener);
				}
			}
			// Start our periodic update of the display
			mPeriodicUpdate = new PeriodicDisplayUpdate();
			// Called directly for an immediate refresh; after that it reposts itself every 5000 ms
			// on mHandler.
			mPeriodicUpdate.run();

		} finally {
			// Runs on every exit path, including the early permission return.
			updateGpsStatus();
		}
	}

	/**
	 * Receives GNSS engine events and writes the same shared fields as the legacy listener, then
	 * refreshes the status.
	 */
	@TargetApi(Build.VERSION_CODES.N)
	private final GnssStatus.Callback mStatusCallback = new GnssStatus.Callback() {
		@Override
		public void onStarted() {
			mGpsStarted = true;
			updateGpsStatus();
		}

		@Override
		public void onStopped() {
			mGpsStarted = false;

			updateGpsStatus();
		}

		@Override
		public void onFirstFix(int ttffMillis) {
			mGpsFixAt = ttffMillis;
			updateGpsStatus();
		}

		@Override
		public void onSatelliteStatusChanged(GnssStatus status) {
			Log.v(TAG, "GNSS Status: " + status.getSatelliteCount() + " satellites.");
			int count = status.getSatelliteCount();
			// The counts are reset and rebuilt from each report. For example, 12 satellites of
			// which 7 are used in the fix show as 12 and 7 on the satellite line.
			mNbSat = 0;
			mNbSatFix = 0;
			for (int i = 0; i < count; i++) {
				mNbSat++;
				if (status.usedInFix(i)){ mNbSatFix++; }
			}
			TextView sats_tv =
							((TextView)findViewById(R.id.SatellitesTextView));
			String update_str = satellite_lable+": %d (%d "+in_fix_lable+")";
			sats_tv.setText(String.format(update_str,
										  mNbSat,mNbSatFix));
			updateGpsStatus();
		}
	};

	/**
	 * Clearing mPeriodicUpdate first ends the refresh loop at its next run. Dropping the manager
	 * and provider makes startGps fetch them again.
	 */
	private void stopGps() {

		// Stop our scheduled updates
		mPeriodicUpdate = null;

		if (mLocationManager != null) {
			// Remove all listeners that we added
			if (mGpsLocListener != null) {
				mLocationManager.removeUpdates(mGpsLocListener);
				mGpsLocListener = null;
			}
			if (mGpsStatusListener != null) {
				mLocationManager.removeGpsStatusListener(mGpsStatusListener);
				mGpsStatusListener = null;
			}
			if (CURRENT_API >= Build.VERSION_CODES.N) {
				mLocationManager.unregisterGnssStatusCallback(mStatusCallback);
			}

			// Forget everything else
			mGpsLocationProvider = null;
			mLocationManager = null;

		}

		updateGpsStatus();
	}


	private void updateLocation() {

		// Takes one snapshot of the field so all four lines describe the same fix. With no fix,
		// the previous text is left unchanged.
		Location FIXED_LOCATION = mCurrentLocation;

        mLatTextView = (TextView) findViewById(R.id.LatTextView);
        mLonTextView = (TextView) findViewById(R.id.LonTextView);
        mQuotaTextView = (TextView) findViewById(R.id.QuotaTextView);
        mAccuracyTextView = (TextView) findViewById(R.id.AccuracyTextView);

		if (FIXED_LOCATION != null) {

			// FORMAT_DEGREES gives decimal degrees such as 45.123456. Altitude and accuracy are
			// rounded to whole metres by %.0f, so 312.6 shows as 313 m.
			mLatTextView.setText(lat_lable+": " + Location.convert(FIXED_LOCATION.getLatitude(), Location.FORMAT_DEGREES)+ "\u00B0");
			mLonTextView.setText(" -  "+lon_lable+": " +Location.convert(FIXED_LOCATION.getLongitude(),Location.FORMAT_DEGREES)+ "\u00B0");
			mQuotaTextView.setText(String.format(quotastring+": %.0f m", FIXED_LOCATION.getAltitude()));
			mAccuracyTextView.setText(String.format(accuracy+": %.0f m", FIXED_LOCATION.getAccuracy()));

			Log.i("LOG", "Location UPDATED from GPS Satellites");
		}

	}

	private void updateCompass() {}
	@SuppressWarnings("deprecation")
	private void updateGpsStatus() {

		StringBuilder sb = new StringBuilder();
		try {
			sb.append("----- GPS Status: ");

			if (mLocationManager == null) {
				sb.append("No location manager.\n");
				return;
			}

			if (!mLocationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				sb.append("GPS is disabled in settings.\n");
				return;
			}

			if (mGpsLocationProvider == null) {
				sb.append("No GPS provider.\n");
				return;
			}



			sb.append(mGpsStarted ? "Started\n" : "Stopped\n");
			// mGpsFixAt is in milliseconds, so 3400 becomes "Fix: 3.4 s".
			sb.append(String.format("Fix: %.1f s\n", mGpsFixAt / 1000.0f));
			sb.append(String.format(satellite_lable+": %d (%d "+in_fix_lable+")",
									mNbSat, mNbSatFix));
		} finally {

			// The finally clause runs on every path, including each early return, so the text
			// built so far always reaches Toast.makeText.
			Toast.makeText(this, sb.toString(), Toast.LENGTH_LONG);

		}
	}

	/** Listens to GPS Status events (GPS start/stop, TTFF). */
	private class GpsStatusListener implements GpsStatus.Listener {
		@Override
		@SuppressWarnings("deprecation")
		public void onGpsStatusChanged(int event) {
			// Events that arrive after stopGps find a null manager and are ignored.
			if (mLocationManager == null) {
				return;
			}
			mLastGpsStatus = mLocationManager.getGpsStatus(mLastGpsStatus);

			switch (event) {
			case GpsStatus.GPS_EVENT_STARTED:
				mGpsStarted = true;
				break;
			case GpsStatus.GPS_EVENT_STOPPED:
				mGpsStarted = false;
				break;
			case GpsStatus.GPS_EVENT_FIRST_FIX:
				mGpsFixAt = mLastGpsStatus.getTimeToFirstFix();
				break;
			case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
				mNbSat = 0;
				mNbSatFix = 0;
				Iterable<GpsSatellite> sats = 
				    mLastGpsStatus.getSatellites();
				for(GpsSatellite s : sats){
					mNbSat++;
					if (s.usedInFix()) {mNbSatFix++;}
				}
				TextView sats_tv =
						((TextView)findViewById(R.id.SatellitesTextView));
				String update_str = satellite_lable+": %d (%d "+in_fix_lable+")";
				sats_tv.setText(String.format(update_str,
											  mNbSat,mNbSatFix));
				break;
			default:
				break;
			}

			updateGpsStatus();
		}
	}

	private class GpsLocationListener implements LocationListener {
		@Override
		public void onLocationChanged(Location location) {
			if (!DEBUG_LOC) {
				// The copy constructor makes the stored fix independent of the object the provider
				// passed in.
				mCurrentLocation = new Location(location);
			}
			// Refreshes the display immediately on each fix, without waiting for the 5-second
			// loop.
			updateLocation();
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			updateGpsStatus();
		}
	}


	/**
	 * Self-rescheduling refresh loop. mHandler was created in onCreate on the UI thread, so each
	 * run happens there.
	 */
	private class PeriodicDisplayUpdate implements Runnable {
		@Override
		public void run() {
			// Checking the field rather than a flag of its own means any instance stops once
			// stopGps has cleared it.
			if (mPeriodicUpdate == null) {
				// stopGps() was called, exit and do not reschedule
				return;
			}

			updateLocation();
			updateCompass();

			// Reschedule ourself
			mHandler.postDelayed(mPeriodicUpdate, 5000);
		}
	}

}
