/*
 * Shows a live dip-and-strike reading from a custom compass view alongside GPS position, and
 * stores each reading with the current location in a project through EGEODbAdapter. onCreate
 * launches the project prompt, reads stored settings, builds the view and wires two save gestures
 * on one button. onResume starts GPS and the view's sensor listeners, and onPause and onStop stop
 * both. While running, a Handler loop refreshes the location text every 5 seconds and the two GPS
 * listeners update it between ticks. The listeners, the loop and the save handlers all share
 * mCurrentLocation, the satellite counters and PROJECT; a null mPeriodicUpdate ends the loop.
 */
package eu.pelmeria.android.egeocompassgs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.media.MediaPlayer;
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

public class MeasuringApp extends Activity {

	private final Context mContext = this;
	private GpsLocationListener mGpsLocListener;
	private GpsStatusListener mGpsStatusListener;
	private GpsStatus mLastGpsStatus;
	private LocationManager mLocationManager;
	private LocationProvider mGpsLocationProvider;
	private Location mCurrentLocation;
	private Handler mHandler;
	private PeriodicDisplayUpdate mPeriodicUpdate;
	public boolean mGpsStarted;
	public int mGpsFixAt;
	public int mNbSat;
	public int mNbSatFix;
	private ZoblDipImageViewSensorListener mZoblDipImageViewSensorListener;
	private EGEODbAdapter mEGEODbHelper;
	private TextView mLatTextView;
	private TextView mLonTextView;
	private TextView mQuotaTextView;
	private TextView mAccuracyTextView;
	private TextView mSatellitesTextView;
	private static final String TAG = "eGEO";
	private static final String RETURNED_PROJECT_KEY = "returnedproject";
	private String quotastring;
	private String lat_lable;
	private String lon_lable;
	private String satellite_lable;
	private String in_fix_lable;
	private String accuracy;
	private String PROJECT;
	private int SENSOR_SPEED;
	private int SENSOR_AVERAGE; 
	private static final int ACTIVITY_CALIBRATION=1;
	private static final int ACTIVITY_PROMPT_FOR_PROJECT_NAME=0;
	private static boolean DEBUG_LOC = false;
	private double HTOLERANCE;
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// The prompt starts before the layout exists, and its answer arrives later in
		// onActivityResult. Until then PROJECT holds the stored DATA_PROJECT setting read below,
		// so a save made before the prompt returns goes to that project.
		Intent prompt_project_name_intent = new Intent(this, ProjectPrompt.class);

		startActivityForResult(prompt_project_name_intent, ACTIVITY_PROMPT_FOR_PROJECT_NAME);
		
		super.onCreate(savedInstanceState);
		  // Sensor speed and averaging come from the launching intent under the keys "string02"
		  // and "string03". Without extras both stay 0, and 0 is what the view receives.
		  Bundle extras = getIntent().getExtras(); 
		  if (extras != null) {
		  SENSOR_SPEED = extras.getInt("string02");
		  SENSOR_AVERAGE = extras.getInt("string03");
		  }

		setContentView(R.layout.measuringapp_lite);
		
		//Creates an handler instance
		mHandler = new Handler();
		
		mEGEODbHelper = new EGEODbAdapter(this);
		
		PROJECT = mEGEODbHelper.getSetting("DATA_PROJECT");
            
        String toleranceSetting = this.mEGEODbHelper.getSetting("HORIZONTAL_TOLERANCE");
		// A missing setting makes parseDouble throw NullPointerException and a non-numeric one
		// NumberFormatException; neither is caught, so either ends onCreate.
		HTOLERANCE = Double.parseDouble(toleranceSetting);
		  
		
		// The view is built in code and added to the RelativeLayoutCenter container. It must exist
		// before onResume, which registers its listeners.
		mZoblDipImageViewSensorListener = new ZoblDipImageViewSensorListener(this, SENSOR_SPEED, SENSOR_AVERAGE);
		
		 
		//INdicatori e dati da salvare
		mLatTextView = (TextView)findViewById(R.id.LatTextView);
		mLonTextView = (TextView)findViewById(R.id.LonTextView);
		mQuotaTextView = (TextView)findViewById(R.id.QuotaTextView);
		mAccuracyTextView = (TextView)findViewById(R.id.AccuracyTextView);
	    mSatellitesTextView = (TextView)findViewById(R.id.SatellitesTextView);
	    
		RelativeLayout compassLayout = (RelativeLayout)findViewById(R.id.RelativeLayoutCenter);
		RelativeLayout.LayoutParams compassLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
				
		compassLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		compassLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		compassLayout.addView(mZoblDipImageViewSensorListener,compassLayoutParams);
		mZoblDipImageViewSensorListener.setPadding(0, 20, 0, 0);
		
		RelativeLayout.LayoutParams defaultLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		defaultLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		defaultLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		RelativeLayout.LayoutParams defaultLeftParam = new RelativeLayout.LayoutParams(25,25);
		defaultLeftParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		defaultLeftParam.addRule(RelativeLayout.CENTER_VERTICAL);
		
		RelativeLayout.LayoutParams defaultRightParam = new RelativeLayout.LayoutParams(25,25);
		defaultRightParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		defaultRightParam.addRule(RelativeLayout.CENTER_VERTICAL);
		
		// These labels are read once and reused as prefixes for every later text, including the
		// satellite format strings in both listeners and in updateGpsStatus.
		satellite_lable = mContext.getString(R.string.dips_measure_satellite);
		in_fix_lable = mContext.getString(R.string.dips_measure_in_fix);
		accuracy = mContext.getString(R.string.dips_measure_accuracy);
		quotastring = mContext.getString(R.string.dips_measure_quota);
		lat_lable = mContext.getString(R.string.dips_measure_lat);
		lon_lable = mContext.getString(R.string.dips_measure_lon);
		
		
		// Placeholders stay until the first fix reaches updateLocation, because that method leaves
		// the texts alone while the location is null.
		mAccuracyTextView.setText(accuracy+": <n/a>");
		mLatTextView.setText(lat_lable+": <n/a>");
		mLonTextView.setText(" -  "+lon_lable+": <n/a>");
		mSatellitesTextView.setText(satellite_lable+": <n/a>");
		mQuotaTextView.setText(quotastring+": <n/a>");
		
		
		Button Pitch = (Button)findViewById(R.id.PitchButton);
		
		// The pitch button stays disabled, and both save handlers store pitch as 0.
		Pitch.setEnabled(false);
		
		//SAVE DIP BUTTON
		Button Save = (Button)findViewById(R.id.SaveButton);
		
		Save.setText(Html.fromHtml(getString(R.string.button_savedip_text)));
		// A short click saves the current reading with orientation "normal".
		Save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					
					
					mZoblDipImageViewSensorListener.sparaFlash();
					
					//salvo valori immagine disegnata

		            int dip = (int)mZoblDipImageViewSensorListener.getDip();
		            // Each reading is cast to int, which truncates toward zero: a dip angle of
		            // 37.9 is stored as 37, and -0.5 as 0.
		            int dipangle = (int)mZoblDipImageViewSensorListener.getDipAngle();
		            // pitch is always saved as 0 by both save handlers.
		            int pitch = 0;
		            int strike = (int)mZoblDipImageViewSensorListener.getStrike();
		            
					String type = "dip"; 
		            String dipOrientation = "normal";
		            
		            // The creation time is in milliseconds since the epoch.
		            long created = System.currentTimeMillis();
					
					// With a location, its coordinates and altitude are narrowed to float. Without
					// one, latitude, longitude, altitude and accuracy are all stored as 0.
					if (mCurrentLocation != null) {
						mEGEODbHelper.createMeasure(dip, dipangle, pitch, strike,type,dipOrientation,(float)mCurrentLocation.getLatitude(),(float)mCurrentLocation.getLongitude(),(float)mCurrentLocation.getAltitude(), mCurrentLocation.getAccuracy(),"",created,PROJECT);
						
					} else {
						//non ha tovato la posizione
						mEGEODbHelper.createMeasure(dip, dipangle, pitch, strike,type,dipOrientation,0,0,0, 0,"",created,PROJECT);
						
					}
					
					//mostro solo un notifica dell'avvenuto salvataggio!!!!
					
			        Vibrator myVibrator = (Vibrator) getSystemService( Context.VIBRATOR_SERVICE );
			        // A new player is created for every save, and the completion listener releases
			        // it once the sound ends.
			        MediaPlayer mp = MediaPlayer.create(mContext, R.raw.button16);           
			        myVibrator.vibrate(100);
			        mp.setVolume(0.5f, 0.5f);
			        mp.setOnCompletionListener(MediaPlayer::release);
			        mp.start();
			        Toast.makeText(getBaseContext(), getString(R.string.dips_measure_saved_normal), Toast.LENGTH_SHORT).show();
			        
					
					
				}

			  catch (NumberFormatException ne) {
			      // Only NumberFormatException is caught here; any other exception from the view
			      // or the database leaves the click handler.
			      Log.v("LOG", ne.getMessage());
			   }
				
			}//close public void onClick(View v) 
		 
		});
		
		//SAVE DIP BUTTON as OVERTURNED on long click
		
		Save.setOnLongClickListener((new View.OnLongClickListener() {
			
			// The long click runs the same save sequence as the short click.
			@Override
			public boolean onLongClick(View v) {
				
				try {
				
					mZoblDipImageViewSensorListener.sparaFlash();
					
					//salvo valori immagine disegnata

		            int dip = (int)mZoblDipImageViewSensorListener.getDip();
		            int dipangle = (int)mZoblDipImageViewSensorListener.getDipAngle();
		            int pitch = 0;
		            int strike = (int)mZoblDipImageViewSensorListener.getStrike();
		            
					String type = "dip"; 
		            // This handler differs from the short click only in this orientation and in
		            // the toast text.
		            String dipOrientation = "overturned";
		            
		            long created = System.currentTimeMillis();

					if (mCurrentLocation != null) {
						mEGEODbHelper.createMeasure(dip, dipangle, pitch, strike,type,dipOrientation,(float)mCurrentLocation.getLatitude(),(float)mCurrentLocation.getLongitude(),(float)mCurrentLocation.getAltitude(), mCurrentLocation.getAccuracy(),"",created,PROJECT);
					} else {
						//non ha tovato la posizione
						mEGEODbHelper.createMeasure(dip, dipangle, pitch, strike,type,dipOrientation,0,0,0, 0,"",created,PROJECT);
						
					}
					
					//mostro solo un notifica dell'avvenuto salvataggio!!!!
					
			        Vibrator myVibrator = (Vibrator) getSystemService( Context.VIBRATOR_SERVICE );
			        MediaPlayer mp = MediaPlayer.create(mContext, R.raw.button16);           
			        myVibrator.vibrate(100);
			        mp.setVolume(0.5f, 0.5f);
			        mp.setOnCompletionListener(MediaPlayer::release);
			        mp.start();
			        Toast.makeText(getBaseContext(), getString(R.string.dips_measure_saved_overturned), Toast.LENGTH_SHORT).show();
			        
					Log.v("LOG","MEASUREMENT SAVED as OVERTURNED");
				}

			  catch (NumberFormatException ne) {
			      Log.v("LOG", ne.getMessage());
			   }
				// Returning true consumes the long press, so the short-click listener does not
				// also fire and store a second, "normal" record.
				return true;
				
			}
		}));
		
	}//close oncreate method
	
	//caricamento del Menu

	public boolean onCreateOptionsMenu(Menu menu) {
        // No items are added here, and returning true still lets the menu open.
        super.onCreateOptionsMenu(menu);
        return true;
	}
		
	public boolean onMenuItemSelected(int featureId, final MenuItem item){ 
		
		// The switch has no cases, so every item goes straight to the superclass.
		switch (item.getItemId()) {
			
		
			}
		
		return super.onMenuItemSelected(featureId, item); 
		
	}

	
	@Override
	public void onResume() {
			super.onResume();
			// GPS starts first, then the view's sensors. Both are stopped again in onPause and
			// onStop.
			startGps();
			mZoblDipImageViewSensorListener.registerAllListeners();
		}
	     
	@Override
	 public void onPause() {
		    // stopGps may run twice (onPause, then onStop). The second call finds the fields
		    // already null and only refreshes the status text.
		    stopGps();
		    mZoblDipImageViewSensorListener.unregisterAllListeners();
		    super.onPause();
		}
		
		@Override
		protected void onStop() {
			stopGps();
			mZoblDipImageViewSensorListener.unregisterAllListeners();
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
		public void onActivityResult(int requestCode,int resultCode,Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Only a RESULT_OK answer to the project prompt replaces PROJECT. A cancelled prompt
			// keeps the value read from DATA_PROJECT.
			if(requestCode==ACTIVITY_PROMPT_FOR_PROJECT_NAME && resultCode==RESULT_OK){
				PROJECT= data.getStringExtra(RETURNED_PROJECT_KEY);
			}
		}
		
		/*
		 * ALL THE LOCATION-GETTING RELATED SECTION
		 * 
		 * ********************************************************************************/

		/** Start GPS and also start periodic update of the location display. */
		private void startGps() {
			try {
			// The manager is fetched lazily. stopGps nulls it, so each resume fetches it again.
			if (mLocationManager == null) {
				mLocationManager = (LocationManager)getSystemService(LOCATION_SERVICE);
			}
			
			// Without fine-location permission the method returns before any listener or the
			// refresh loop starts, so the display keeps its placeholders. The finally block still
			// runs.
			if (ActivityCompat.checkSelfPermission(this,
					Manifest.permission.ACCESS_FINE_LOCATION)
					!= PackageManager.PERMISSION_GRANTED) {
		    		Log.d("eGEO", "No permission");
		    		return;
		    }
		    

			if (mGpsLocationProvider == null && mLocationManager != null) {
				mGpsLocationProvider = mLocationManager.getProvider(LocationManager.GPS_PROVIDER);
			}
			if (mLocationManager != null) {
				mGpsStatusListener = new GpsStatusListener();
				if (ActivityCompat.checkSelfPermission(this,
						Manifest.permission.ACCESS_FINE_LOCATION)
						!= PackageManager.PERMISSION_GRANTED) {
					return;
				}
				mLocationManager.addGpsStatusListener(mGpsStatusListener);
				mGpsLocListener = new GpsLocationListener();
				// A minimum time and distance of 0 ask for every GPS fix as soon as it arrives.
				mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mGpsLocListener);
			}
			mPeriodicUpdate = new PeriodicDisplayUpdate();
			// Calling run directly does the first refresh at once. run then posts the next one 5
			// seconds later on mHandler.
			mPeriodicUpdate.run();
			} finally {
				// This runs on every exit, including both early permission returns.
				updateGpsStatus();
			}
		}
		
		/** Stops the GPS and periodic location update. */
		private void stopGps() {
			// Nulling the field ends the loop: the next posted tick sees null in run and stops
			// without posting again.
			mPeriodicUpdate = null;
			if (mLocationManager != null) {
				if (mGpsLocListener != null) {
					mLocationManager.removeUpdates(mGpsLocListener);
					mGpsLocListener = null;
				}
				if (mGpsStatusListener != null) {
					mLocationManager.removeGpsStatusListener(mGpsStatusListener);
					mGpsStatusListener = null;
				}
				mGpsLocationProvider = null;
				// A null manager makes a late GpsStatusListener callback return early, and makes
				// updateGpsStatus report "No location manager."
				mLocationManager = null;
			}
			updateGpsStatus();
		}

		
		/** Update the location display from the current location. */
		private void updateLocation() {
			// The field is copied to a local before the null check. The views are looked up again
			// on every call, from both the loop and the location listener.
			Location loc = mCurrentLocation;
			mLatTextView = (TextView)findViewById(R.id.LatTextView);
			mLonTextView = (TextView)findViewById(R.id.LonTextView);
			mQuotaTextView = (TextView)findViewById(R.id.QuotaTextView);
			mAccuracyTextView = (TextView)findViewById(R.id.AccuracyTextView);
			
			if (loc != null) {
				mLatTextView.setText(lat_lable+": "+Location.convert(loc.getLatitude(),Location.FORMAT_DEGREES)+"°");
				mLonTextView.setText(" -  "+lon_lable+": "+Location.convert(loc.getLongitude(),Location.FORMAT_DEGREES)+"°");
				// Altitude and accuracy are rounded to whole metres, e.g. an altitude of 123.6
				// shows as "124 m".
				mQuotaTextView.setText(String.format(quotastring+": %.0f m", loc.getAltitude())   );
				mAccuracyTextView.setText(String.format(accuracy+": %.0f m", loc.getAccuracy())   );
				Log.i("LOG", "Location UPDATED from GPS Satellites");
								
			} 

		}
		
		
		// This creates an inner class
		private class PeriodicDisplayUpdate implements Runnable {
			
			@Override
			public void run() {
				// This is the stop check set by stopGps; it ends the chain without posting again.
				if (mPeriodicUpdate == null) return;
				
				updateLocation();
				updateCompass();
				// The tick posts the current mPeriodicUpdate field, not this instance, so it
				// follows whichever runnable startGps created last.
				mHandler.postDelayed(mPeriodicUpdate, 5000);    // refresh every 5 seconds
			}
		}

		// This creates an inner class
		private class GpsStatusListener implements GpsStatus.Listener {
			@Override
			public void onGpsStatusChanged(int event) {
				// Events that arrive after stopGps find a null manager and are ignored.
				if (mLocationManager == null) return;

				// Passing the previous status lets the manager refill the same object instead of
				// creating a new one on every event.
				mLastGpsStatus = mLocationManager.getGpsStatus(mLastGpsStatus);
				switch (event) {
				case GpsStatus.GPS_EVENT_FIRST_FIX:
					// The time to first fix is in milliseconds; updateGpsStatus divides it by
					// 1000, so 3450 shows as "3.5 s".
					mGpsFixAt = mLastGpsStatus.getTimeToFirstFix();
					break;
				case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
					// Both counters are reset and recounted from the full satellite list on each
					// event. For example, 9 visible satellites with 6 used show as "9 (6 …)".
					mNbSat = 0;
					mNbSatFix = 0;
					for (GpsSatellite s : mLastGpsStatus.getSatellites()) {
						mNbSat++;
						if (s.usedInFix()) mNbSatFix++;
					}
					((TextView)findViewById(R.id.SatellitesTextView)).setText(String.format(satellite_lable+": %d (%d "+in_fix_lable+")", mNbSat, mNbSatFix));
					break;
				case GpsStatus.GPS_EVENT_STARTED:
					mGpsStarted = true;
					break;
				case GpsStatus.GPS_EVENT_STOPPED:
					mGpsStarted = false;
					break;
				}
				updateGpsStatus();
			}
		}
		
		// Implements (interface), LocationListener interface requires declaration of LocationListener methods
		private class GpsLocationListener implements LocationListener {
			@Override
			public void onLocationChanged(Location location) {
				// The listener keeps a copy of the reported fix. While DEBUG_LOC is true the
				// stored location is kept, though the display still refreshes from it.
				if (!DEBUG_LOC) mCurrentLocation = new Location(location);
				updateLocation();
			}
			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
				// Provider status changes only rebuild the status text; the location is left as
				// is.
				updateGpsStatus();
			}
			@Override
			public void onProviderDisabled(String provider) { }
			@Override
			public void onProviderEnabled(String provider) { }
		}
		//*****************************************************************************		
		
		private void updateCompass(){}	
	
		// Builds a GPS status text; the toast is created but never shown.
		private void updateGpsStatus() {
			
			// The early returns inside try still reach the finally block, so every path builds the
			// toast.
			StringBuilder sb = new StringBuilder();
			
			try {
				sb.append("----- GPS Status: ");
				// Checks run in this order: manager present, GPS enabled in settings, provider
				// obtained. The first one that fails ends the text.
				if (mLocationManager == null) {
					sb.append("No location manager.\n");
					return;
				}
				if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
					sb.append("GPS is disabled in settings.\n");
					return;
				}
				if (mGpsLocationProvider == null) {
					sb.append("No GPS provider.\n");
					return;
				}
				
				sb.append(mGpsStarted ? "Started\n" : "Stopped\n");
				// For example, mGpsFixAt = 12345 formats as "Fix: 12.3 s".
				sb.append(String.format("Fix: %.1f s\n", mGpsFixAt / 1000.0f));
				sb.append(String.format(satellite_lable+": %d (%d "+in_fix_lable+")", mNbSat, mNbSatFix));
			} finally {
				Toast.makeText(this, sb.toString(),Toast.LENGTH_LONG);
			} 
			
		}
		
}//close Activity
