package eu.pelmeria.android.egeocompassgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startShowsTheVersion() {
		EGEOCompassGS main = Robolectric.setupActivity(EGEOCompassGS.class);
		TextView version = main.findViewById(R.id.TextViewAppVersion);
		assertTrue(version.getText().toString().endsWith("1.3.02"));
	}
}
