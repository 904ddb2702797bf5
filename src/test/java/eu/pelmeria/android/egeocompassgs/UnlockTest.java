/*
 * Sets the device's ANDROID_ID, opens the unlock prompt from the main menu and checks that the
 * prompt shows that id. A key that does not unlock is then entered. The prompt shows a failure
 * toast and returns RESULT_CANCELED, and the key is stored under UNLOCKING_KEY all the same.
 */
package eu.pelmeria.android.egeocompassgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnlockTest {

	@Test
	public void aWrongCodeIsStoredAndRefused() {
		// The id is set before the app starts, so it is in place when the prompt is created.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "device42");
		EGEOCompassGS main = Screens.start();
		Screens.menu(main, R.string.menu_unlock);
		UnlockPrompt unlock = Screens.next(main, UnlockPrompt.class);
		assertTrue(((TextView) unlock.findViewById(R.id.CodeTextView)).getText().toString().contains("device42"));

		((EditText) unlock.findViewById(R.id.CodeEditText)).setText("0123456789abcd");
		unlock.findViewById(R.id.OKButtonKey).performClick();

		assertEquals(unlock.getString(R.string.unlockprompt_unlockfailed), ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(unlock).getResultCode());
		assertEquals("0123456789abcd", main.mEGEODbHelper.getSetting("UNLOCKING_KEY"));
	}
}
