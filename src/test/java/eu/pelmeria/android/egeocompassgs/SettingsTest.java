/*
 * Checks the settings screen opened from the main menu. It starts on the stored values, its Save
 * button writes the chosen labels into the database the main screen holds, and a new settings
 * screen shows them. A second test checks that revertToDefaultSetting gives eight settings back
 * their values from a fresh start.
 */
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

		// As the checks below show, speed position 0 is "Slowest" and average position 3 is "10".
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

	@Test
	public void revertingGivesBackEveryFirstSetting() {
		EGEODbAdapter db = Screens.start().mEGEODbHelper;
		String[] names = { "DATA_PROJECT", "UNLOCKING_KEY", "SENSORS_SPEED", "SENSORS_AVERAGE",
				"HORIZONTAL_TOLERANCE", "CORRECTION_X", "CORRECTION_Y", "CORRECTION_Z" };
		// The values from a fresh start serve as the defaults, and each setting's name is its
		// failure message.
		String[] first = new String[names.length];
		for (int i = 0; i < names.length; i++) {
			first[i] = db.getSetting(names[i]);
		}
		db.updateSetting("SENSORS_SPEED", "Fastest");
		db.revertToDefaultSetting();
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], first[i], db.getSetting(names[i]));
		}
	}
}
