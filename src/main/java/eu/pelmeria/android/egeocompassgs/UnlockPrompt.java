/*
 * Shows a screen where the user enters an unlock code, which is checked against a value derived
 * from the device identifier and a salt string resource. onCreate builds a mail link and a request
 * button that both carry the identifier and version name. It then loads the stored code through
 * the settings adapter and compares it with the expected value. The OK handler saves whatever was
 * typed, matching or not, reports the outcome through the activity result and closes the screen.
 */
package eu.pelmeria.android.egeocompassgs;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class UnlockPrompt extends Activity {

	/**
	 * Built with this activity as its context during field initialisation, before onCreate runs.
	 */
	private EGEODbAdapter mEGEODbAdapter = new EGEODbAdapter(this);
	private EditText myPromptCodeEditText;
	private String newCode, currentCode;
	private Context mCtx;
	private String hardKey;
	private String appVersion;
	private String hardKeyMD5;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.unlock_dialog);
		mCtx = this;

		WebView webview = (WebView) findViewById(R.id.WebViewWriteToAuthorUnlock);
		
		try {
			// versionName goes into the mail subject and body and into the request URL's query
			// string.
			appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch(PackageManager.NameNotFoundException e1) {
		}
		hardKey = Util.getAndroidDeviceIMEI(UnlockPrompt.this).trim();
		
		String mailtoauthor = 
		"<html><body bgcolor='#FFFF99'><p align='center'>Mail to the Staff " +
			    "<a href='mailto:support@vendor.example?subject=" +
			    "eGEO%20Compass%20GS%20" + appVersion + "&body=Hi!%20My%20name%20is%20%20and%20I%20am%20" +
			    "registering%20eGEO%20Compass%20GS%20" +  appVersion + "%20" +
			    "%0d%0a" +
			    "with%20Serial%20Number:%20" + hardKey + "'>Vendor</a></p></body></html>";
		// The HTML is built by concatenation, so hardKey and appVersion are placed into the mailto
		// link exactly as they are.
		webview.loadData(mailtoauthor, "text/html", "utf-8");
		
		Button requestACButton = (Button) findViewById(R.id.RequestActivationCodeButton);
		requestACButton.setText(R.string.unlockprompt_activationcoderequest);

		requestACButton.setOnClickListener(
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent i = new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://www.activation.example/egeo_compass/requestactivationcode_vendor_market.php?" +
										"sn=" + hardKey +
										"&ver=" + appVersion
										));
						i.addCategory(Intent.CATEGORY_BROWSABLE);
						// Names one browser component explicitly rather than letting the system
						// pick a handler for the URL.
						i.setComponent(new ComponentName("com.android.browser",
						"com.android.browser.BrowserActivity"));
						UnlockPrompt.this.startActivity(i);
					}
				}
		);

		String salt = mCtx.getString(R.string.salt);
		
		// The expected unlock code is the first 14 characters of the MD5 of device id + salt
		hardKey = Util.getAndroidDeviceIMEI(UnlockPrompt.this).trim();
		// substring(0, 14) needs the trimmed digest string to have at least 14 characters, or it
		// throws.
		hardKeyMD5 = Util.getMd5Digest(hardKey + salt).trim().substring(0, 14);

		TextView hardKeyTV = (TextView) findViewById(R.id.CodeTextView);
		hardKeyTV.setText(hardKeyTV.getText() + "\n" + hardKey);

		myPromptCodeEditText = (EditText) findViewById(R.id.CodeEditText);
		// The stored code fills the field in advance; a match at this point only shows a toast and
		// sets no result.
		currentCode = mEGEODbAdapter.getSetting("UNLOCKING_KEY").trim();
		myPromptCodeEditText.setText(currentCode);
		
		if (hardKeyMD5.equals(currentCode)) {
			Toast.makeText(UnlockPrompt.this, R.string.unlockprompt_unlocksuccess, Toast.LENGTH_LONG).show();
		}

		Button mOKButton = (Button) findViewById(R.id.OKButtonKey);
		mOKButton.setText(R.string.prompt_project_okbutton);

		mOKButton.setOnClickListener(
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						newCode = myPromptCodeEditText.getText().toString().trim();
						// Stored before the comparison, so the next opening shows this value in
						// the field whether or not it matched.
						mEGEODbAdapter.updateSetting("UNLOCKING_KEY",newCode);
						if (hardKeyMD5.equals(newCode)) {
							Toast.makeText(mCtx, 
								R.string.unlockprompt_unlocksuccess, Toast.LENGTH_LONG).show();
							// A caller waiting for a result gets RESULT_OK only on an exact,
							// case-sensitive match with hardKeyMD5.
							setResult(RESULT_OK);
						} else {
							Toast.makeText(mCtx, 
									R.string.unlockprompt_unlockfailed, Toast.LENGTH_LONG).show();
							setResult(RESULT_CANCELED);
						}
						finish();
					}
				}
		);
	}
}
