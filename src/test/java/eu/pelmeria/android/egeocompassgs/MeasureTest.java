package eu.pelmeria.android.egeocompassgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class MeasureTest {

	@Test
	public void measuringStoresDipsWithTheProjectAndThePosition() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1500, 0));
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
		shadowOf(sensors).addSensor(accelerometer);
		shadowOf(sensors).addSensor(magnetometer);

		EGEOCompassGS main = Screens.start();
		main.findViewById(R.id.ButtonDip).performClick();
		MeasuringApp_Andr13 measuring = Screens.next(main, MeasuringApp_Andr13.class);

		// The project prompt opens first and strips quotes and semicolons
		ProjectPrompt prompt = Screens.next(measuring, ProjectPrompt.class);
		((EditText) prompt.findViewById(R.id.ProjectEditText)).setText("Rocks;\"A\"");
		prompt.findViewById(R.id.OKButton).performClick();
		Screens.returnResult(measuring, prompt);
		EGEODbAdapter db = new EGEODbAdapter(app);
		assertEquals("RocksA", db.getSetting("DATA_PROJECT"));

		// Gravity (3, 4, 5) lies 45 degrees off the vertical: atan(sqrt(3*3 + 4*4) / 5)
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetometer)
				.setValues(new float[] { 10, 20, -30 }).setTimestamp(1).build());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { 3, 4, 5 }).setTimestamp(2).build());

		// No fix yet: position 0
		measuring.findViewById(R.id.SaveButton).performClick();

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(45.5);
		fix.setLongitude(9.25);
		fix.setAltitude(120);
		fix.setAccuracy(4);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((TextView) measuring.findViewById(R.id.LatTextView)).getText().toString().contains("45.5"));
		assertTrue(((TextView) measuring.findViewById(R.id.LonTextView)).getText().toString().contains("9.25"));

		measuring.findViewById(R.id.SaveButton).performClick();
		measuring.findViewById(R.id.SaveButton).performLongClick();

		ZoblDipImageViewSensorListener compass = (ZoblDipImageViewSensorListener)
				((ViewGroup) measuring.findViewById(R.id.RelativeLayoutCenter)).getChildAt(0);
		int dip = (int) compass.getDip();
		assertRow(db, 1, dip, "normal", 0, 0, 0, 0);
		assertRow(db, 2, dip, "normal", 45.5, 9.25, 120, 4);
		assertRow(db, 3, dip, "overturned", 45.5, 9.25, 120, 4);
	}

	private static void assertRow(EGEODbAdapter db, long id, int dip, String orientation, double lat, double lon,
			double quota, double accuracy) {
		Cursor row = db.fetchMeasure(id);
		assertEquals(dip, row.getInt(row.getColumnIndex(EGEODbAdapter.KEY_DIP)));
		assertEquals(45, row.getInt(row.getColumnIndex(EGEODbAdapter.KEY_DIPANGLE)));
		assertEquals("dip", row.getString(row.getColumnIndex(EGEODbAdapter.KEY_MEASURE_TYPE)));
		assertEquals(orientation, row.getString(row.getColumnIndex(EGEODbAdapter.KEY_DIP_ORIENTATION)));
		assertEquals(lat, row.getDouble(row.getColumnIndex(EGEODbAdapter.KEY_LAT)), 1e-4);
		assertEquals(lon, row.getDouble(row.getColumnIndex(EGEODbAdapter.KEY_LON)), 1e-4);
		assertEquals(quota, row.getDouble(row.getColumnIndex(EGEODbAdapter.KEY_QUOTA)), 1e-4);
		assertEquals(accuracy, row.getDouble(row.getColumnIndex(EGEODbAdapter.KEY_GPSACCURACY)), 1e-4);
		assertEquals("RocksA", row.getString(row.getColumnIndex(EGEODbAdapter.KEY_PROJECT)));
		row.close();
	}
}
