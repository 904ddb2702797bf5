/*
 * Robolectric tests of the map screen. After the map is opened from the start screen's menu, a
 * dialog lists the projects, and the chosen one decides where the camera goes.
 */
package eu.pelmeria.android.egeocompassgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListAdapter;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

	/** Opens the map from the start screen, picks that project and gives the camera. */
	private static CameraPosition mapProject(EGEOCompassGS main, String project) {
		Screens.menu(main, R.string.menu_map);
		MapOfData map = Screens.next(main, MapOfData.class);
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		ListAdapter projects = choice.getListView().getAdapter();
		// Clicks the item whose text equals the name; an unknown name clicks nothing.
		for (int i = 0; i < projects.getCount(); i++) {
			if (project.equals(projects.getItem(i).toString())) {
				shadowOf(choice).clickOnItem(i);
			}
		}
		GoogleMap[] shown = new GoogleMap[1];
		((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.mapFragment))
				.getMapAsync(googleMap -> shown[0] = googleMap);
		// getMapAsync is expected to call back before this line, or shown[0] would still be null.
		return shown[0].getCameraPosition();
	}

	@Test
	public void theCameraEndsOnTheChosenProjectsData() {
		EGEOCompassGS main = Screens.start();
		main.mEGEODbHelper.createMeasure(10, 20, 0, 0, "dip", "normal", 45.0, 9.0, 0, 0, "", 1000, "Alps");
		main.mEGEODbHelper.createMeasure(30, 40, 0, 0, "dip", "overturned", 45.2, 9.4, 0, 0, "", 2000, "Alps");
		main.mEGEODbHelper.createMeasure(50, 60, 0, 0, "dip", "normal", 40.0, -3.2, 0, 0, "", 3000, "Meseta");

		CameraPosition camera = mapProject(main, "Alps");
		// The target is the centre of the points' bounds: Alps lies between 45.0 and 45.2 and
		// between 9.0 and 9.4, giving 45.1 and 9.2.
		assertEquals(45.1, camera.target.latitude, 1e-4);
		assertEquals(9.2, camera.target.longitude, 1e-4);
		assertTrue(camera.zoom <= 18);

		camera = mapProject(main, "<All Projects>");
		// All three points span 40.0 to 45.2 and -3.2 to 9.4, whose midpoints 42.6 and 3.1 differ
		// from the plain means 43.4 and 5.07.
		assertEquals(42.6, camera.target.latitude, 1e-4);
		assertEquals(3.1, camera.target.longitude, 1e-4);
	}

	@Test
	public void withNoMeasurementTheCameraStays() {
		CameraPosition camera = mapProject(Screens.start(), "<All Projects>");
		// With no points the camera is never moved, so its target stays null.
		assertNull(camera.target);
	}
}
