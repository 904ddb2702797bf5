/*
 * Robolectric tests of the GeoDropbox integration against a local GeoDropboxServer, started before
 * each test with one account and stopped after it. The library's default base URL points at that
 * server and the helper singleton is cleared, so every test begins logged out with the new app's
 * preferences. Helpers drive the login dialog, the dialog shown once a token is stored (its
 * positive button uploads, its negative one removes the integration) and the upload screen. Waits
 * poll until the background tasks have finished.
 */
package eu.pelmeria.android.egeocompassgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import eu.pelmeria.android.geodropbox_android_lib.GeoDropboxLib;

import geodropboxserver.GeoDropboxServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GeoDropboxTest {
	private static final String USER = "geologist@example.com";
	private static final String PASSWORD = "outcrop";

	private GeoDropboxServer server;
	private EGEOCompassGS main;
	private SharedPreferences prefs;

	@Before
	public void startServerAndApp() throws Exception {
		server = new GeoDropboxServer(USER, PASSWORD);
		// Static field, set before the app starts so that every request goes to the local server.
		GeoDropboxLib.BASE_URL_DEFAULT = server.baseUrl();
		// The helper is a singleton, and its preferences would be those of an earlier test's app
		Field instance = GeoDropboxHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		main = Screens.start();
		prefs = main.getSharedPreferences("eu.pelmeria.android.egeocompassgs", Context.MODE_PRIVATE);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Fills the login dialog that the GeoDropbox button opens and presses Login. */
	private void login(boolean consent, String user, String password) {
		main.findViewById(R.id.button).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.geodropbox_project_edittext)).setText(user);
		((EditText) dialog.findViewById(R.id.geodropbox_password_editText)).setText(password);
		((Switch) dialog.findViewById(R.id.geodropbox_switchGdbConsent)).setChecked(consent);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the click handlers queued on the main thread; the network reply comes later,
		// hence the waits in the callers.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Only valid once a token is stored, when the button opens the upload-or-remove dialog instead
	 * of the login one.
	 */
	private void pressOnTokenDialog(int button) {
		main.findViewById(R.id.button).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog opens on the screen shown now, also once that screen was made again
		assertSame(main, ((ContextWrapper) dialog.getContext()).getBaseContext());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String toast(int id) {
		return main.getString(id);
	}

	@Test
	public void loginKeepsTheTokenOnlyForValidCredentialsWithConsent() throws Exception {
		login(false, USER, PASSWORD);
		// Without consent the login is refused at once, before any request, so no wait is needed.
		assertEquals(toast(R.string.gdb_necessario_fornire_conseso), ShadowToast.getTextOfLatestToast());

		login(true, "not an e-mail", PASSWORD);
		// A user name that is not an e-mail address is also rejected on the device, with no wait.
		assertEquals(toast(R.string.gdb_le_credenziali_fornite_non_sono_valide), ShadowToast.getTextOfLatestToast());

		login(true, USER, "wrong password");
		// A wrong password does reach the server, so the test waits for the failure toast;
		// afterwards no token is kept and the waiter is hidden again.
		Screens.waitUntil(() -> toast(R.string.gdb_login_fallito_controlla_connessione_e_credenziali)
				.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", prefs.getString("jwtToken", ""));
		assertEquals(View.GONE, main.findViewById(R.id.content_main_waiter_view).getVisibility());

		login(true, USER, PASSWORD);
		Screens.waitUntil(() -> !prefs.getString("jwtToken", "").isEmpty()
				&& main.findViewById(R.id.content_main_waiter_view).getVisibility() == View.GONE);
		// The user name is stored, but the password never is.
		assertEquals(USER, prefs.getString("username", ""));
		assertEquals("", prefs.getString("password", ""));

		pressOnTokenDialog(AlertDialog.BUTTON_NEGATIVE); // remove integration
		assertEquals("", prefs.getString("jwtToken", ""));
	}

	/** Presses "upload" and shows the upload screen with the user's projects loaded. */
	private GeoDropboxUploadActivity upload() throws Exception {
		pressOnTokenDialog(AlertDialog.BUTTON_POSITIVE);
		Intent request = shadowOf(main).getNextStartedActivity();
		GeoDropboxUploadActivity upload = Robolectric.buildActivity(GeoDropboxUploadActivity.class, request).setup().get();
		View waiter = upload.findViewById(R.id.content_main_waiter_view);
		// The waiter hides once the project list task has returned, with or without projects.
		Screens.waitUntil(() -> waiter.getVisibility() == View.GONE);
		return upload;
	}

	private void send(GeoDropboxUploadActivity upload, String newProject) throws Exception {
		((EditText) upload.findViewById(R.id.geodropbox_project_edittext)).setText(newProject);
		upload.findViewById(R.id.invia_button).performClick();
		// The upload screen finishes itself when the file task ends, whatever the outcome.
		Screens.waitUntil(upload::isFinishing);
	}

	@Test
	public void uploadSendsTheMeasurementsToANewThenAnExistingProject() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Two dips; the second has the larger id and so is the last measurement.
		main.mEGEODbHelper.createMeasure(120, 30, 0, 30, "dip", "normal", 45.1, 9.1, 100, 5, "", 1000, "P");
		main.mEGEODbHelper.createMeasure(200, 60, 0, 110, "dip", "overturned", 46.5, 10.5, 200, 3, "", 2000, "P");
		login(true, USER, PASSWORD);
		Screens.waitUntil(() -> !prefs.getString("jwtToken", "").isEmpty());

		GeoDropboxUploadActivity upload = upload();
		send(upload, "Cava Nord");
		assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
		LocatedFileBundle sent = (LocatedFileBundle) shadowOf(upload).getResultIntent().getSerializableExtra("LocatedFileBundle");
		assertEquals("Cava Nord", sent.geodropbox_project);
		assertEquals("/eGEOCompass_GS-Data", sent.geodropbox_folder);
		assertTrue(sent.fileName.endsWith("_measurements.csv"));

		Map<String, Object> project = server.project("Cava Nord");
		// The new project is placed at the last measurement, 46.5 and 10.5, the position that
		// exportToCsvInternal returns.
		assertEquals(46.5, (Double) project.get("latitudine"), 1e-9);
		assertEquals(10.5, (Double) project.get("longitudine"), 1e-9);
		String csv = server.file("Cava Nord", "/eGEOCompass_GS-Data/" + sent.fileName);
		assertEquals(3, csv.split("\n").length);
		// The second row starts with id 2, followed by the stored values separated by semicolons.
		assertTrue(csv.contains("\n2;200;60;0;110;dip;overturned;46.5;10.5;"));

		// Feeding the result to the start screen runs its onActivityResult, whose toast names both
		// the file and the project.
		Screens.returnResult(main, upload);
		assertTrue(ShadowToast.getTextOfLatestToast().contains(sent.fileName));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Cava Nord"));

		// Second upload, from the start screen made again (e.g. on rotation): a new name equal to an
		// existing project is refused, the project is picked
		main = Screens.start();
		upload = upload();
		Spinner projects = upload.findViewById(R.id.geodropbox_project_spinner);
		// The spinner starts on the project made by the first upload.
		assertEquals("Cava Nord", projects.getSelectedItem().toString());
		((EditText) upload.findViewById(R.id.geodropbox_project_edittext)).setText("Cava Nord");
		upload.findViewById(R.id.invia_button).performClick();
		assertFalse(upload.isFinishing());
		assertEquals("Questo Nuovo Progetto esiste già: apri l'elenco!", ShadowToast.getTextOfLatestToast());

		// With the new-name field empty, the project picked in the spinner is used.
		send(upload, "");
		assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
		assertNotNull(server.file("Cava Nord", "/eGEOCompass_GS-Data/" + sent.fileName));
	}

	@Test
	public void serverRefusalsEndTheUploadWithoutACrash() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// An invalid token is stored directly, so the project list request fails and the upload
		// screen shows the failure toast.
		prefs.edit().putString("jwtToken", "expired").apply();
		upload();
		assertEquals("Login fallito! Impossibile ottenere i Progetti!", ShadowToast.getTextOfLatestToast());

		// A project made elsewhere after the list was loaded: the server refuses the same name
		pressOnTokenDialog(AlertDialog.BUTTON_NEGATIVE); // remove integration, then log in again
		login(true, USER, PASSWORD);
		Screens.waitUntil(() -> !prefs.getString("jwtToken", "").isEmpty());
		GeoDropboxUploadActivity upload = upload();
		// A second client creates the project after this screen loaded its list, so the screen
		// still treats the name as new and the server refuses it.
		GeoDropboxLib elsewhere = new GeoDropboxLib(USER, PASSWORD);
		elsewhere.performPostProjectCreate(elsewhere.performPostLogin().jwtToken, "Cava Sud", 45, 9, false, 1);
		send(upload, "Cava Sud");
		// The refusal ends the screen with RESULT_CANCELED rather than a crash.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(upload).getResultCode());
	}
}
