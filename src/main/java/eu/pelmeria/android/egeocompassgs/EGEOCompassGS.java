/*
 * Start activity of the compass app. It builds the screen from view binding and sends the
 * measuring screen the sensor speed and averaging read from the settings table. The GeoDropbox
 * button is handed to the GeoDropboxHelper singleton, and fine location is requested at every
 * creation. The options menu maps four ids to the data, map, settings and unlock screens. The
 * upload result comes back through onActivityResult, and the static exportToCsvInternal writes the
 * measurements file that an upload sends along with its position.
 */
package eu.pelmeria.android.egeocompassgs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import eu.pelmeria.android.egeocompassgs.databinding.EgeocompassBinding;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Start screen: shows the version, opens the measuring screen and GeoDropbox, and reaches the
 * data table, the map, the settings and the unlock screen from its options menu.
 */
public class EGEOCompassGS extends Activity {
	/**
	 * Menu item ids start at Menu.FIRST and go up by one; onMenuItemSelected switches on these
	 * same values, so a new item needs a distinct id here and a case there.
	 */
	private static final int DATA_TABLE_ID = Menu.FIRST;
	private static final int MAP_ID = Menu.FIRST + 1;
	private static final int SETTINGS_ID = Menu.FIRST + 2;
	private static final int UNLOCK_ID = Menu.FIRST + 3;
	/**
	 * Request code shared with GeoDropboxHelper; onActivityResult shows its toast only for this
	 * code together with RESULT_OK.
	 */
	static final int ACTIVITY_GEODROPBOX_UPLOAD = 101;
	private static final int REQUEST_FINE_LOCATION = 1;

	/**
	 * The adapter is built at field initialisation with this activity as context; the click
	 * handlers and the tests read settings and measurements through it.
	 */
	public EGEODbAdapter mEGEODbHelper = new EGEODbAdapter(this);

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EgeocompassBinding binding = EgeocompassBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		binding.TextViewAppVersion.setText(getString(R.string.main_version) + " " + BuildConfig.VERSION_NAME);

		// The sensor settings are read at each click, so a change saved in AppSettings applies
		// to the next measuring session.
		binding.ButtonDip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(EGEOCompassGS.this, MeasuringApp_Andr13.class);
				// Both extras go through Integer.parseInt, so the decoded speed and the average
				// setting must be plain decimal integers, or the click throws
				// NumberFormatException.
				i.putExtra("string02", Integer.parseInt(Util.decodeSpeed(mEGEODbHelper.getSetting("SENSORS_SPEED"))));
				i.putExtra("string03", Integer.parseInt(mEGEODbHelper.getSetting("SENSORS_AVERAGE")));
				startActivity(i);
			}
		});

		binding.button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GeoDropboxHelper.getInstance(EGEOCompassGS.this).postLogin();
			}
		});

		// The measuring screen reads the GPS only when this permission is granted.
		ActivityCompat.requestPermissions(this,
				new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, REQUEST_FINE_LOCATION);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, DATA_TABLE_ID, 0, R.string.menu_data_table);
		menu.add(0, MAP_ID, 1, R.string.menu_map);
		menu.add(0, SETTINGS_ID, 2, R.string.menu_settings);
		menu.add(0, UNLOCK_ID, 3, R.string.menu_unlock);
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case DATA_TABLE_ID:
			startActivity(new Intent(this, DataTable.class));
			return true;
		case MAP_ID:
			startActivity(new Intent(this, MapOfData.class));
			return true;
		case SETTINGS_ID:
			startActivity(new Intent(this, AppSettings.class));
			return true;
		case UNLOCK_ID:
			startActivity(new Intent(this, UnlockPrompt.class));
			return true;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	// Result of the GeoDropbox upload started by GeoDropboxHelper
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == ACTIVITY_GEODROPBOX_UPLOAD && resultCode == RESULT_OK) {
			LocatedFileBundle bundle = (LocatedFileBundle) intent.getSerializableExtra("LocatedFileBundle");
			Toast.makeText(this, getString(R.string.main_uploaded) + ": " + bundle.fileName
					+ " (" + bundle.geodropbox_project + ")", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * True only when external storage is mounted with write access; Environment reports a
	 * read-only mount as a different state, so that case gives false.
	 */
	public static boolean CanWriteSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Writes every measurement as CSV to fileName in the app's internal files, placed at the last
	 * measurement (or at the default position when there is none).
	 */
	public static LocatedFile exportToCsvInternal(Context context, String fileName, EGEODbAdapter dbAdapter)
			throws IOException {
		File file = new File(context.getFilesDir(), fileName);
		// FileWriter replaces any file already named fileName, so a second export with the same
		// name overwrites the first; the finally block closes the writer even when the write
		// throws.
		FileWriter writer = new FileWriter(file);
		try {
			writer.write(dbAdapter.createCsvRows());
		} finally {
			writer.close();
		}
		return new LocatedFile(dbAdapter.getLonLatOfMeasure(dbAdapter.getLastMeasurementID()), file);
	}
}
