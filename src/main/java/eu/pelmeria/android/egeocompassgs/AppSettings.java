/*
 * Lets the user pick a sensor speed and a sensor averaging setting from two spinners filled from
 * string-array resources, and preselects each spinner with the value stored through
 * EGEODbAdapter.getSetting. Pressing Save reads both current selections and writes them back with
 * updateSetting. It shows the success toast only when both writes return true, then returns
 * RESULT_OK to the caller and finishes.
 */
package eu.pelmeria.android.egeocompassgs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

public class AppSettings extends Activity {
	private Context				mCtx	= this;

	private int					positionHolder = 0;

	/**
	 * Built in the field initializer with the activity as its context; onCreate and the Save
	 * listener both use this one adapter instance.
	 */
	private EGEODbAdapter		mEGEOAdapter = new EGEODbAdapter(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appsettings);


		Spinner spinner = (Spinner) findViewById(R.id.SensorSpeedSpinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.sensor_speed_array_txt, android.R.layout.simple_spinner_item);	
		spinner.setAdapter(adapter);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// The stored speed is trimmed before it is compared with the resource items; if no item
		// matches, positionHolder stays 0 and the first entry is selected.
		String databaseSensorSpeedr = mEGEOAdapter.getSetting("SENSORS_SPEED").trim();
		Log.i("LOG","databaseSensorSpeedr: " + databaseSensorSpeedr);
		for (int i=0;i<adapter.getCount();i++){
			if (databaseSensorSpeedr.equals(adapter.getItem(i))){
				positionHolder = i;
				break;
			}
		}
		spinner.setSelection(positionHolder);

		// SENSOR AVERAGE
		spinner = (Spinner) findViewById(R.id.SensorAverageSpinner);
		adapter = ArrayAdapter.createFromResource(this, R.array.sensor_average_array, android.R.layout.simple_spinner_item);	
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

		String databaseAverageHolder = mEGEOAdapter.getSetting("SENSORS_AVERAGE");
		// Reset so that a match found for the speed spinner is not reused when the stored average
		// value matches no item.
		positionHolder = 0;
		for (int i=0;i<adapter.getCount();i++){
			if (databaseAverageHolder.equals(adapter.getItem(i))){
				positionHolder = i;
				break;
			}
		}
		spinner.setSelection(positionHolder);


		// SAVE BUTTON!
		Button button = (Button) this.findViewById(R.id.SaveButton);
		button.setText(R.string.settings_save_button);	
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Spinner spinner;
				String  selectedHolder;
				boolean settingWriteSuccess = true;

				//APPLY AVERAGE SELECTED POSITION TO MEMORY
				spinner = (Spinner) findViewById(R.id.SensorAverageSpinner);
				selectedHolder = (String) spinner.getSelectedItem();
				settingWriteSuccess = mEGEOAdapter.updateSetting("SENSORS_AVERAGE",selectedHolder);

				//APPLY SPEED SELECTED POSITION TO MEMORY
				spinner = (Spinner) findViewById(R.id.SensorSpeedSpinner);
				selectedHolder = (String) spinner.getSelectedItem();
				// updateSetting comes before the && so the speed write always runs, even after the
				// average write failed; false from the first write and true here still gives false
				// and shows the fail toast.
				settingWriteSuccess = mEGEOAdapter.updateSetting("SENSORS_SPEED",selectedHolder) && settingWriteSuccess;

				if (settingWriteSuccess){
					Toast.makeText(mCtx, R.string.settings_on_save_response_success, Toast.LENGTH_SHORT).show();						
				}
				else
					Toast.makeText(mCtx, R.string.settings_on_save_response_fail, Toast.LENGTH_SHORT).show();	
				// RESULT_OK is set whatever the write outcome, so only the toast reports a
				// failure.
				setResult(RESULT_OK);
				finish();
			}
		});

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
