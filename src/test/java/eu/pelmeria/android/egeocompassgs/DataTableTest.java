/*
 * Robolectric tests of the data table screen and of the measurement queries behind it. Each test
 * starts the app, writes rows through the start screen's database adapter, and drives the list,
 * its dialogs and the edit screen as a user would. The asserts check the list count and the
 * database together, so a change that updates only one of them fails.
 */
package eu.pelmeria.android.egeocompassgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DataTableTest {

	/**
	 * For i = 1..3 the rows get first values 10, 20, 30, second values 1, 2, 3 and times 1000,
	 * 2000, 3000; idling the main looper runs the work queued while the screen opened, before the
	 * list is read.
	 */
	private static DataTable openWithThreeRows(EGEOCompassGS main) {
		for (int i = 1; i <= 3; i++) {
			main.mEGEODbHelper.createMeasure(10 * i, i, 0, 0, "dip", "normal", 45, 9, 0, 0, "", i * 1000L, "P");
		}
		Screens.menu(main, R.string.menu_data_table);
		DataTable table = Screens.next(main, DataTable.class);
		shadowOf(Looper.getMainLooper()).idle();
		return table;
	}

	@Test
	public void longPressDeletesThatRow() {
		EGEOCompassGS main = Screens.start();
		DataTable table = openWithThreeRows(main);
		ListView list = table.getListView();
		assertEquals(3, list.getAdapter().getCount());
		// The id is taken before the delete because the positions shift once the row is gone.
		long pressedId = list.getItemIdAtPosition(1);

		list.getChildAt(1).performLongClick();
		ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// Item 0 of the long-press menu is taken to be the delete entry.
		menu.clickOnItem(0);

		assertEquals(2, list.getAdapter().getCount());
		assertEquals(0, main.mEGEODbHelper.fetchMeasure(pressedId).getCount());
	}

	@Test
	public void eraseAllAsksThenEmptiesTheTable() {
		EGEOCompassGS main = Screens.start();
		DataTable table = openWithThreeRows(main);

		Screens.menu(table, R.string.menu_erase_data);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(confirm).getMessage().toString().contains("erased"));
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(0, table.getListView().getAdapter().getCount());
		// With the table empty, getLastMeasurementID gives 0.
		assertEquals(0, main.mEGEODbHelper.getLastMeasurementID());
		// The toast reports the count of erased rows, here 3.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("3 "));
	}

	@Test
	public void rowClickEditsTheNote() {
		EGEOCompassGS main = Screens.start();
		DataTable table = openWithThreeRows(main);
		ListView list = table.getListView();
		long clickedId = list.getItemIdAtPosition(2);

		shadowOf(list).performItemClick(2);
		Intent request = shadowOf(table).getNextStartedActivity();
		ActivityController<EditMeasurement> screen = Robolectric.buildActivity(EditMeasurement.class, request).setup();
		// Recreating the edit screen before typing checks that the measurement id survives in the
		// new instance.
		screen.recreate(); // e.g. on rotation
		EditMeasurement edit = screen.get();
		((EditText) edit.findViewById(R.id.edit_measure_body)).setText("Fractured limestone");
		edit.findViewById(R.id.edit_measure_confirm).performClick();
		// Hands the edit screen's result back to the table; the toast and the stored note are
		// checked after it.
		Screens.returnResult(table, edit);

		assertEquals("Data SUCCESSFULLY SAVED", ShadowToast.getTextOfLatestToast());
		Cursor row = main.mEGEODbHelper.fetchMeasure(clickedId);
		assertEquals("Fractured limestone", row.getString(row.getColumnIndex(EGEODbAdapter.KEY_BODY)));
		row.close();
	}

	@Test
	public void dipsAreListedAndAFullUpdateKeepsEveryValue() {
		EGEODbAdapter db = Screens.start().mEGEODbHelper;
		long id = db.createMeasure(120, 30, 0, 30, "dip", "normal", 45, 9, 0, 0, "", 1000, "P");
		db.createMeasure(80, 20, 0, 0, "lineation", "normal", 45, 9, 0, 0, "", 2000, "P");
		// Of one dip and one lineation, only the dip is counted.
		Cursor dips = db.fetchAllDips(null);
		assertEquals(1, dips.getCount());
		dips.close();

		// A millisecond time and nine-decimal coordinates, compared to within 1e-12, show that the
		// update stores them without rounding.
		long date = 1765800000123L;
		assertTrue(db.updateMeasure(id, 120, 30, 0, 30, "dip", "normal", 45.123456789, 9.987654321, 250.5, 3.25,
				"", date, "P"));
		Cursor row = db.fetchMeasure(id);
		assertEquals(date, row.getLong(row.getColumnIndex(EGEODbAdapter.KEY_MEASURE_DATE)));
		assertEquals(45.123456789, row.getDouble(row.getColumnIndex(EGEODbAdapter.KEY_LAT)), 1e-12);
		assertEquals(9.987654321, row.getDouble(row.getColumnIndex(EGEODbAdapter.KEY_LON)), 1e-12);
		row.close();
	}
}
