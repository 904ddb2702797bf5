/*
 * Checks the main screen: the version label, the extras its dip button passes to the measuring
 * screen and the screen each options item starts. It also checks CSV export through
 * exportToCsvInternal, which returns the file together with a position, once with two stored
 * measurements and once with none.
 */
package eu.pelmeria.android.egeocompassgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startShowsTheVersion() {
		TextView version = Screens.start().findViewById(R.id.TextViewAppVersion);
		assertTrue(version.getText().toString().endsWith("1.3.02"));
	}

	@Test
	public void measureButtonPassesTheSavedSensorSettings() {
		EGEOCompassGS main = Screens.start();
		main.findViewById(R.id.ButtonDip).performClick();
		Intent measure = shadowOf(main).getNextStartedActivity();
		assertEquals(MeasuringApp_Andr13.class.getName(), measure.getComponent().getClassName());
		// With the first settings, speed "Normal" is passed as 2 and average "3" as 3; after
		// "Fast" and "5" are saved they become 1 and 5. -9 marks a missing extra.
		assertEquals(2, measure.getIntExtra("string02", -9));
		assertEquals(3, measure.getIntExtra("string03", -9));

		Screens.menu(main, R.string.menu_settings);
		AppSettings settings = Screens.next(main, AppSettings.class);
		((Spinner) settings.findViewById(R.id.SensorSpeedSpinner)).setSelection(2); // Fast
		((Spinner) settings.findViewById(R.id.SensorAverageSpinner)).setSelection(2); // 5
		// No restart follows, so the next click must read the newly saved settings.
		settings.findViewById(R.id.SaveButton).performClick();

		main.findViewById(R.id.ButtonDip).performClick();
		measure = shadowOf(main).getNextStartedActivity();
		assertEquals(1, measure.getIntExtra("string02", -9));
		assertEquals(5, measure.getIntExtra("string03", -9));
	}

	@Test
	public void eachMenuItemStartsItsScreen() {
		EGEOCompassGS main = Screens.start();
		assertNotNull(main.getActionBar());
		int[] titles = { R.string.menu_data_table, R.string.menu_map, R.string.menu_settings, R.string.menu_unlock };
		Class<?>[] screens = { DataTable.class, MapOfData.class, AppSettings.class, UnlockPrompt.class };
		for (int i = 0; i < titles.length; i++) {
			// Each pass takes its intent off the queue, so the next pass sees only its own.
			Screens.menu(main, titles[i]);
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void exportWritesEveryMeasurementAndPlacesTheFileAtTheLast() throws Exception {
		EGEOCompassGS main = Screens.start();
		main.mEGEODbHelper.createMeasure(120, 30, 0, 30, "dip", "normal", 45.1, 9.1, 100, 5, null, 1000, null);
		main.mEGEODbHelper.createMeasure(200, 60, 0, 110, "dip", "overturned", 46.5, 10.5, 200, 3, "faglia; frattura", 2000, "P");

		LocatedFile file = EGEOCompassGS.exportToCsvInternal(main, "m.csv", main.mEGEODbHelper);

		// String.split drops trailing empty strings, so a final newline adds no line, and the
		// header plus two rows make 3.
		String[] lines = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).split("\n");
		assertEquals(3, lines.length);
		assertTrue(lines[0].startsWith("_id;dip;dipangle;"));
		assertTrue(lines[1].startsWith("1;120;30;"));
		assertTrue(lines[2].startsWith("2;200;60;"));
		// Every row keeps the header's 14 columns, the note's semicolon included
		for (String line : lines) {
			// split also drops empty trailing fields, so the count of 14 also needs each line's
			// last column to be non-empty.
			assertEquals(14, line.split(";").length);
		}
		assertTrue(lines[2].contains(";faglia. frattura;"));
		// The file's position is that of the last measurement, row 2.
		assertEquals(46.5, file.latLon.lat, 1e-9);
		assertEquals(10.5, file.latLon.lon, 1e-9);
	}

	@Test
	public void exportWithNoMeasurementIsEmptyAtTheDefaultPosition() throws Exception {
		EGEOCompassGS main = Screens.start();
		LocatedFile file = EGEOCompassGS.exportToCsvInternal(main, "m.csv", main.mEGEODbHelper);
		// With no rows even the header is left out, and the position falls back to 45, 9.5.
		assertEquals(0, new File(file.getPath()).length());
		assertEquals(45, file.latLon.lat, 1e-9);
		assertEquals(9.5, file.latLon.lon, 1e-9);
	}
}
