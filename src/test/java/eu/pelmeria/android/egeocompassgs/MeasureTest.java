/*
 * Drives the app as a user would under Robolectric, from the main screen's dip button into the
 * measuring screen, with an accelerometer and a magnetometer registered and fine location granted
 * first. It names a project through the prompt, sends one reading from each sensor, saves once
 * before any GPS location and twice after a simulated one, and checks the three stored rows. It
 * then checks that satellite updates reach the screen only while it is resumed. A second test
 * checks a quarter turn made by Util.rotatePointAboutLine.
 */
package eu.pelmeria.android.egeocompassgs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class MeasureTest {

	@Test
	public void measuringStoresDipsWithTheProjectAndThePosition() {
		Context app = RuntimeEnvironment.getApplication();
		// Granted on the application before any screen starts, so the measuring screen already
		// holds it when it is set up.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// Robolectric's ShadowMediaPlayer fails on a data source it has no MediaInfo for; this
		// gives every source a 1500 ms length and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1500, 0));
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
		shadowOf(sensors).addSensor(accelerometer);
		shadowOf(sensors).addSensor(magnetometer);

		EGEOCompassGS main = Screens.start();
		main.findViewById(R.id.ButtonDip).performClick();
		// The intent the dip button started is reused, so its extras reach the measuring screen;
		// setup runs it through create, start and resume.
		ActivityController<MeasuringApp_Andr13> screen = Robolectric.buildActivity(MeasuringApp_Andr13.class,
				shadowOf(main).getNextStartedActivity()).setup();
		MeasuringApp_Andr13 measuring = screen.get();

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
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).simulateLocation(fix);
		// Robolectric queues the simulated location for the main looper; idling the looper lets
		// the screen's listener update the labels before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((TextView) measuring.findViewById(R.id.LatTextView)).getText().toString().contains("45.5"));
		assertTrue(((TextView) measuring.findViewById(R.id.LonTextView)).getText().toString().contains("9.25"));

		// A click stores a "normal" row and a long click an "overturned" one, so rows 2 and 3
		// differ only in orientation.
		measuring.findViewById(R.id.SaveButton).performClick();
		measuring.findViewById(R.id.SaveButton).performLongClick();

		ZoblDipImageViewSensorListener compass = (ZoblDipImageViewSensorListener)
				((ViewGroup) measuring.findViewById(R.id.RelativeLayoutCenter)).getChildAt(0);
		// The expected dip is read back from the compass view, the first child of
		// RelativeLayoutCenter, and truncated to int because the column is read with getInt.
		int dip = (int) compass.getDip();
		// Row 1 was saved before any location arrived, so its position, altitude and accuracy are
		// all 0.
		assertRow(db, 1, dip, "normal", 0, 0, 0, 0);
		assertRow(db, 2, dip, "normal", 45.5, 9.25, 120, 4);
		assertRow(db, 3, dip, "overturned", 45.5, 9.25, 120, 4);

		// The satellites are shown while the screen is resumed, and no longer heard once it pauses
		TextView satellites = measuring.findViewById(R.id.SatellitesTextView);
		shadowOf(locations).simulateGnssStatus(satellites(2));
		shadowOf(Looper.getMainLooper()).idle();
		String shown = satellites.getText().toString();
		assertTrue(shown.contains("2"));
		screen.pause();
		shadowOf(locations).simulateGnssStatus(satellites(5));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(shown, satellites.getText().toString());
	}

	/**
	 * Each satellite is GPS with svid 1 up to count, 30 dB-Hz, elevation 45 and azimuth 90
	 * degrees, and has ephemeris and almanac. It is marked as used and has no carrier frequency
	 * and no baseband C/N0.
	 */
	private static GnssStatus satellites(int count) {
		GnssStatus.Builder status = new GnssStatus.Builder();
		for (int i = 1; i <= count; i++) {
			status.addSatellite(GnssStatus.CONSTELLATION_GPS, i, 30, 45, 90, true, true, true, false, 0, false, 0);
		}
		return status.build();
	}

	@Test
	public void rotatingAboutAnAxisAlongXTurnsThePoint() {
		// The line runs through the origin along x, and a right-hand quarter turn takes (0, 1, 0)
		// to (0, 0, 1), checked within 1e-9 per coordinate.
		double[] turned = Util.rotatePointAboutLine(new double[] { 0, 1, 0 }, Math.PI / 2,
				new double[] { 0, 0, 0 }, new double[] { 1, 0, 0 });
		assertArrayEquals(new double[] { 0, 0, 1 }, turned, 1e-9);
	}

	/**
	 * Every row must hold dip angle 45, type "dip" and project "RocksA". The cursor is read
	 * without being moved, so fetchMeasure must return it already on the row.
	 */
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
