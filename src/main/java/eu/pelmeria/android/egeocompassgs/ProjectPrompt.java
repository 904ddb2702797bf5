/*
 * Shows the stored project name for editing. On OK it strips characters, saves the result as the
 * DATA_PROJECT setting, and returns it to the caller under the returnedproject key.
 */
package eu.pelmeria.android.egeocompassgs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class ProjectPrompt extends Activity {

	private static final String RETURNED_PROJECT_KEY = "returnedproject";
	private String newProjectName;
	private String currentProjectName;
	private EditText myPromptProjectEditText;
	private EGEODbAdapter mEGEODbAdapter = new EGEODbAdapter(this);

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.project_dialog);

		myPromptProjectEditText = (EditText) findViewById(R.id.ProjectEditText);

		this.currentProjectName = mEGEODbAdapter.getSetting("DATA_PROJECT");
		// Prefilling with the current setting means that pressing OK without edits keeps the same
		// name.
		this.myPromptProjectEditText.setText(this.currentProjectName);

		final Button OkButton = (Button) this.findViewById(R.id.OKButton);
		OkButton.setText(R.string.prompt_project_okbutton);

		OkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Every double quote and semicolon is removed, so my"proj;1 becomes myproj1. An
				// empty result is still saved and returned.
				newProjectName = myPromptProjectEditText.getText().toString()
						.replace("\"", "");
				newProjectName = newProjectName.replace(";", "");
				mEGEODbAdapter.updateSetting("DATA_PROJECT", newProjectName);
				setResult(RESULT_OK,
						new Intent().putExtra(RETURNED_PROJECT_KEY,
								newProjectName));
				finish();
			}

		});
	}
}
