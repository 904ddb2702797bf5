package eu.pelmeria.android.egeocompassgs;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void settingsOpenOnTheStoredValuesAndSaveOthers() {
		EGEOCompassGS main = Screens.start();
		Screens.menu(main, R.string.menu_settings);
		AppSettings settings = Screens.next(main, AppSettings.class);
		Spinner speed = settings.findViewById(R.id.SensorSpeedSpinner);
		Spinner average = settings.findViewById(R.id.SensorAverageSpinner);
		assertEquals("Normal", speed.getSelectedItem());
		assertEquals("3", average.getSelectedItem());

		speed.setSelection(0);
		average.setSelection(3);
		settings.findViewById(R.id.SaveButton).performClick();

		assertEquals("Slowest", main.mEGEODbHelper.getSetting("SENSORS_SPEED"));
		assertEquals("10", main.mEGEODbHelper.getSetting("SENSORS_AVERAGE"));
		Screens.menu(main, R.string.menu_settings);
		settings = Screens.next(main, AppSettings.class);
		assertEquals("Slowest", ((Spinner) settings.findViewById(R.id.SensorSpeedSpinner)).getSelectedItem());
		assertEquals("10", ((Spinner) settings.findViewById(R.id.SensorAverageSpinner)).getSelectedItem());
	}
}
