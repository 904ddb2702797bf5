/*
 * Lets the user pick an existing GeoDropbox project or name a new one, then uploads the file
 * described by the LocatedFileBundle that postLogin passes in. onCreate unpacks the bundle and
 * asks the helper for the project list, which fills the spinner. The send button either uploads to
 * the selected project or creates a new project and uploads to it from onCreateProjectReceived.
 * The activity finishes with RESULT_OK and the updated bundle after a successful upload, and with
 * RESULT_CANCELED when the project list or the creation fails. All receiver callbacks arrive on
 * the UI thread.
 */
package eu.pelmeria.android.egeocompassgs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import eu.pelmeria.android.geodropbox_android_lib.models.ProgettoGeoDropbox;
import eu.pelmeria.android.geodropbox_android_lib.tasks.responses.GetExistingProjectsResponse;
import eu.pelmeria.android.geodropbox_android_lib.tasks.responses.LoginResponse;
import eu.pelmeria.android.geodropbox_android_lib.tasks.responses.ProjectCreateResponse;
import eu.pelmeria.android.geodropbox_android_lib.tasks.responses.UploadProjectFileResponse;

public class GeoDropboxUploadActivity extends AppCompatActivity implements GeoDropboxHelper.IGeoDropboxReceiver {

    EditText projectNew;
    Spinner projectsSpinner;
    View waiterview;
    GeoDropboxHelper gdHelper;
    ProgettoGeoDropbox selectedProject;

    /**
     * Deserialized from the intent in onCreate, filled with the GeoDropbox names after the upload,
     * and returned to the caller in the result intent.
     */
    LocatedFileBundle locatedFileBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geo_dropbox_upload);
        Bundle bundleWrapper = getIntent().getBundleExtra("Bundle");
        // Without the wrapper there is nothing to upload, so the activity cancels immediately.
        if (bundleWrapper == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        locatedFileBundle = (LocatedFileBundle) bundleWrapper.getSerializable("LocatedFileBundle");

        // Passing this activity repoints the helper's shared context, so callbacks, toasts and
        // runOnUiThread target this screen until another getInstance call.
        gdHelper = GeoDropboxHelper.getInstance(GeoDropboxUploadActivity.this);
        projectNew = findViewById(R.id.geodropbox_project_edittext);
        projectsSpinner = findViewById(R.id.geodropbox_project_spinner);
        // This layout has its own waiter view. It is passed to every helper call, which hides it
        // when the call ends.
        waiterview = findViewById(R.id.content_main_waiter_view);
        Button button = findViewById(R.id.invia_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = projectNew.getText().toString();
                // An empty name field means upload to the spinner's current project; any text
                // means create a project with that name first.
                if (s.equals("")) { // NO NEW PROJECT:
                    // USE EXISTING PROJECT, FOR UPLOAD SCREENSHOT:
                    // 1.2) GET Selected Item from Spinner:
                    waiterview.setVisibility(View.VISIBLE);
                    // This is null when the spinner has no adapter or no items, as after an empty
                    // or failed project list.
                    ProgettoGeoDropbox selectedItem = (ProgettoGeoDropbox) projectsSpinner.getSelectedItem();
                    if (selectedItem != null) {
                        // 1.3) postScreenshot:
                        gdHelper.postScreenshot(waiterview,
                                selectedItem,
                                locatedFileBundle,
                                GeoDropboxUploadActivity.this);
                    } else {
                        Toast.makeText(GeoDropboxUploadActivity.this, "Non hai inserito il Nome del Progetto!", Toast.LENGTH_SHORT).show();
                        waiterview.setVisibility(View.GONE);
                        return;
                    }
                }
                else { // this-IS your NEW PROJECT:

                    // The whole name must be ASCII letters, digits and whitespace, so "Site 12"
                    // passes while "Site-12" is rejected. The waiter is not shown yet, so there is
                    // nothing to hide.
                    if (!s.matches("[A-Za-z0-9\\s]+")) {
                        Toast.makeText(GeoDropboxUploadActivity.this, "Solo lettere, numeri e spazi nel Nome Progetto!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // 1.1) Check: NEW PROJECT NAME NOT ALREADY EXISTS:
                    boolean isValid = isNewProjectName(projectsSpinner, s);
                    if (!isValid) {
                        Toast.makeText(GeoDropboxUploadActivity.this, "Questo Nuovo Progetto esiste già: apri l'elenco!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    waiterview.setVisibility(View.VISIBLE);

                    // 1.1) CREATE NEW_PROJECT Now:
                    gdHelper.createProject(waiterview, s, locatedFileBundle, GeoDropboxUploadActivity.this);
                }
            }
        });

        // 1) GET PROJECTS from SAVED, by LOGIN with the Stored Token in SharedPrefs:
        gdHelper.getProjects(waiterview, this);

    }

    /**
     * Returns false if any loaded project's nomeProgetto equals the name after both are trimmed,
     * so " Site 12 " clashes with "Site 12". Case still matters, so "site" and "Site" count as
     * different names.
     */
    private boolean isNewProjectName(Spinner projectsSpinner, String s) {
        ArrayAdapter<ProgettoGeoDropbox> arrAdapt = (ArrayAdapter<ProgettoGeoDropbox>) projectsSpinner.getAdapter();
        // No project list loaded: the name can't clash with an existing one
        if (arrAdapt == null) {
            return true;
        }
        for (int i = 0; i < arrAdapt.getCount(); i++) {
            if (arrAdapt.getItem(i).nomeProgetto.trim().equals(s.trim())) {
                return false;
            }
        }
        return true;
    }

    // POST: READY on UI-THREAD!!

    @Override
    public void onLoginFailed(LoginResponse error) {
        // Only shows a toast. The helper has already hidden the waiter, and the activity stays
        // open with an empty spinner.
        Toast.makeText(this, "Login fallito! Impossibile ottenere i Progetti!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onExistingProjectsReceived(GetExistingProjectsResponse resp) {
        // Hidden here because getProjects leaves the waiter to this callback when the refresh
        // succeeds.
        waiterview.setVisibility(View.GONE);
        if (resp.success) {
            // An empty list keeps the activity open, and the user can still type a new project
            // name.
            if (resp.progetti == null || resp.progetti.size() == 0) {
                Toast.makeText(GeoDropboxUploadActivity.this, "Non hai Progetti nel tuo GeoDropbox!",
                        Toast.LENGTH_LONG).show();
            } else {
                // 1.1) POPULATE SPINNER with PROJECTS:
                final ArrayAdapter spinnerAdapter = new ArrayAdapter(this,
                        android.R.layout.simple_spinner_item, resp.progetti);
                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                projectsSpinner.setAdapter(spinnerAdapter);

                // 1.2) SELECT spinner-Item - Listener!!
                projectsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                        // The spinner also reports its initial selection after the adapter is set,
                        // which clears any name already typed.
                        ProgettoGeoDropbox proj = (ProgettoGeoDropbox) parent.getSelectedItem();
                        selectedProject = proj;

                        // Reset Edit-Text for New-Project name: if USER Select Existing-Project:
                        projectNew.setText("");
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        } else {
            // A failed project response closes the activity with RESULT_CANCELED and returns the
            // unchanged bundle.
            projectsSpinner.setEnabled(false);
            Toast.makeText(GeoDropboxUploadActivity.this, R.string.toast_impossibile_ottenere_la_lista_dei_progetti_geodropbox, Toast.LENGTH_LONG).show();
            // RETURN To CALLING-ACTIVITY!
            // User CAN'T POST SCREENSHOT (onActivityResult Activity Cancel)
            Intent returnIntent = new Intent();
            returnIntent.putExtra("LocatedFileBundle", locatedFileBundle);
            setResult(RESULT_CANCELED, returnIntent);
            finish();
        }
    }

    /**
     * On success, records the new project's name in the bundle and goes straight into
     * postScreenshot for that project. The activity then finishes from
     * onUploadProjectFileReceived. On failure it cancels at once.
     */
    @Override
    public void onCreateProjectReceived(ProjectCreateResponse resp) {

        // 1.2) RETURN: READY-to-POST Now SCREENSHOT:
        Intent returnIntent = new Intent();
        returnIntent.putExtra("LocatedFileBundle", locatedFileBundle);
        if (resp.success) {
            locatedFileBundle.geodropbox_project = resp.project.nomeProgetto;
            gdHelper.postScreenshot(waiterview,
                    resp.project,
                    locatedFileBundle,
                    GeoDropboxUploadActivity.this);
        }
        else {
            setResult(RESULT_CANCELED, returnIntent);
            finish();
        }
    }

    /**
     * Reached from postScreenshot only after a successful upload. It copies the server-side
     * project, folder and file name into the bundle before returning it; the bundle's fileName is
     * first set here.
     */
    @Override
    public void onUploadProjectFileReceived(UploadProjectFileResponse resp) {

        // Return the uploaded file info to the calling activity:
        locatedFileBundle.geodropbox_project = resp.geodropbox_project;
        locatedFileBundle.geodropbox_folder = resp.geodropbox_folder;
        locatedFileBundle.fileName = resp.geodropbox_filename;

        Intent returnIntent = new Intent();
        returnIntent.putExtra("LocatedFileBundle", locatedFileBundle);
        if (resp.success){
            setResult(RESULT_OK, returnIntent);
        } else {
            setResult(RESULT_CANCELED, returnIntent);
        }
        finish();
    }
}
