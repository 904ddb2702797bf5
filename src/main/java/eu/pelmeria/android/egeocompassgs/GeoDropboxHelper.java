/*
 * Wraps the GeoDropbox library behind one process-wide helper that keeps the current Activity, an
 * optional QueueHandler and the app's private SharedPreferences. postLogin shows one of two
 * dialogs. Without a token it shows a login form, which checks the input and, on a worker thread,
 * trades username and password for a JWT token stored under "jwtToken". With a token it shows a
 * dialog that exports the measurements to CSV and starts GeoDropboxUploadActivity. getProjects,
 * createProject and postScreenshot each read the stored username and token, refresh the token on a
 * new thread, save the refreshed one, make their library call and report back on the UI thread
 * through an IGeoDropboxReceiver or a toast. They all rely on the token saved by a successful
 * login, and on the stored context being a live Activity.
 */
package eu.pelmeria.android.egeocompassgs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import eu.pelmeria.android.geodropbox_android_lib.GeoDropboxLib;
import eu.pelmeria.android.geodropbox_android_lib.models.ProgettoGeoDropbox;
import eu.pelmeria.android.geodropbox_android_lib.tasks.responses.GetExistingProjectsResponse;
import eu.pelmeria.android.geodropbox_android_lib.tasks.responses.LoginResponse;
import eu.pelmeria.android.geodropbox_android_lib.tasks.responses.ProjectCreateResponse;
import eu.pelmeria.android.geodropbox_android_lib.tasks.responses.UploadProjectFileResponse;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

public class GeoDropboxHelper {

    /**
     * Callbacks the helper invokes on the UI thread through runOnUiThread on the stored context,
     * so implementers may touch views directly. onLoginFailed is sent only by getProjects;
     * createProject and postScreenshot report a failed refresh with a toast instead.
     */
    public interface IGeoDropboxReceiver {
        void onLoginFailed(LoginResponse error);
        void onExistingProjectsReceived(GetExistingProjectsResponse resp);
        void onCreateProjectReceived(ProjectCreateResponse resp);
        void onUploadProjectFileReceived(UploadProjectFileResponse resp);
    }

    /**
     * Static, so every getInstance call overwrites it. All dialogs, toasts and runOnUiThread calls
     * use the context set last, and the casts to Activity and EGEOCompassGS require it to be one.
     */
    private static Context context;
    /**
     * getInstance(Context) leaves this untouched, so it is null only when the instance was first
     * built from a plain Context.
     */
    private static QueueHandler qh;
    /**
     * Bound once at construction. Later context swaps do not rebind it, and the same named private
     * file serves every context of the app. Keys used are "jwtToken", "username" and "password".
     */
    private final SharedPreferences prefs;
    private static GeoDropboxHelper instance;

    /**
     * Creates the single instance on the first call. Later calls keep that instance and its
     * preferences but repoint the static context and queue handler to the caller's.
     */
    public static GeoDropboxHelper getInstance(QueueHandler qh) {
        if (instance == null) {
            instance = new GeoDropboxHelper(qh);
        }
        // A recreated activity takes the place of the one the helper was made with:
        GeoDropboxHelper.context = qh.getContext();
        GeoDropboxHelper.qh = qh;
        return instance;
    }
    /**
     * Same as the QueueHandler overload but leaves qh as it was.
     */
    public static GeoDropboxHelper getInstance(Context context) {
        if (instance == null) {
            instance = new GeoDropboxHelper(context);
        }
        // A recreated activity takes the place of the one the helper was made with:
        GeoDropboxHelper.context = context;
        return instance;
    }

    private GeoDropboxHelper(QueueHandler qh) {
        this.context = qh.getContext();
        this.qh = qh;
        // Both constructors open the same preferences file, so the stored state is shared
        // whichever overload created the instance.
        prefs = this.context.getSharedPreferences("eu.pelmeria.android.egeocompassgs",
                Context.MODE_PRIVATE);
    }

    private GeoDropboxHelper(Context context) {
        this.context = context;
        this.qh = null;
        prefs = this.context.getSharedPreferences("eu.pelmeria.android.egeocompassgs",
                Context.MODE_PRIVATE);
    }

    /**
     * The stored token picks the dialog. A non-empty "jwtToken" offers upload, close or removal of
     * the integration. An empty one, which is also the default when the key is missing, shows the
     * login form. Both branches cast the context, and the upload path starts an activity for
     * result on it as EGEOCompassGS.
     */
    public void postLogin() { // RUN me in a MainActivity!

        String token = prefs.getString("jwtToken", "");

        AlertDialog.Builder builder = null;
        if (!token.equals("")) {
            builder = new AlertDialog.Builder(context);
            // The cast needs an Activity context; a plain Context passed through
            // getInstance(Context) would fail here.
            LayoutInflater inflater = (LayoutInflater) ((Activity) context).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogLayout = inflater.inflate(R.layout.create_geodropbox_deactivate_dialog, null);
            builder.setView(dialogLayout);

            // Not cancelable, so the dialog closes only through one of its buttons.
            builder.setCancelable(false);

            // Exports all measurements to a dated CSV, wraps it and its location in a
            // LocatedFileBundle and hands that to GeoDropboxUploadActivity. The result comes back
            // to EGEOCompassGS under ACTIVITY_GEODROPBOX_UPLOAD.
            builder.setPositiveButton(R.string.gdb_upload, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    long current_millisec = System.currentTimeMillis();

                    Date date = new Date(current_millisec);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    // Calendar months run 0 to 11, hence the +1. Fields are not zero-padded, so
                    // month 3 and day 5 give "year-3-5" rather than "year-03-05", and the file
                    // becomes "year-3-5_measurements.csv".
                    String AL_date = cal.get(Calendar.YEAR) + "-" +
                            (cal.get(Calendar.MONTH) + 1) + "-" +
                            cal.get(Calendar.DAY_OF_MONTH);
                    LocatedFile file = null;
                    // When storage can't be written, the export is skipped with a toast and no
                    // activity is started.
                    boolean ans = EGEOCompassGS.CanWriteSdCard();
                    EGEODbAdapter mEGEODbHelper = ((EGEOCompassGS)context).mEGEODbHelper;

                    if (ans) {
                        try {
                            // Any export failure is shown as a toast carrying the exception
                            // message and ends the upload attempt.
                            file = EGEOCompassGS.exportToCsvInternal(
                                    context,
                                    AL_date + "_" + "measurements.csv",
                                    mEGEODbHelper);
                        } catch (Exception e) {
                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    else {
                        Toast.makeText(context, "Nessuno spazio di scrittura:\n" +
                                "esportazione disabilitata", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // file is non-null here because both failure branches above return.
                    LocatedFileBundle bundle = new LocatedFileBundle(file);
                    // The bundle is Serializable, so it travels inside a Bundle under the "Bundle"
                    // extra. GeoDropboxUploadActivity reads these same two keys and cancels at
                    // once if the wrapper is missing.
                    Bundle bundleWrapper = new Bundle(); // pass via Intent Bundle
                    bundleWrapper.putSerializable("LocatedFileBundle", bundle);
                    Intent intent = new Intent(context, GeoDropboxUploadActivity.class);
                    intent.putExtra("Bundle", bundleWrapper);
                    ((EGEOCompassGS)context).startActivityForResult(intent, EGEOCompassGS.ACTIVITY_GEODROPBOX_UPLOAD); // upload to GeoDropbox!

                }
            });

            // A null listener just dismisses the dialog.
            builder.setNeutralButton(R.string.close, null);
            builder.setNegativeButton(R.string.gdb_rimuovi_integrazione, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Removing only the token makes the next postLogin show the login form, while
                    // the kept username prefills it.
                    prefs.edit().remove("jwtToken").apply();
                }
            });
        }
        else { // NO TOKEN: LOG-IN!


            builder = new AlertDialog.Builder(context);
            LayoutInflater inflater = (LayoutInflater) ((Activity) context).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View dialogLayout = inflater.inflate(R.layout.create_geodropbox_activate_dialog, null);

            // Every login attempt removes "password", so after one attempt only the username field
            // is prefilled.
            String user = prefs.getString("username", "");
            if (user != null && !user.equals("")) {
                EditText et = (EditText) dialogLayout.findViewById(R.id.geodropbox_project_edittext);
                et.setText(user);
            }
            String pass = prefs.getString("password", "");
            if (pass != null && !pass.equals("")) {
                EditText et = (EditText) dialogLayout.findViewById(R.id.geodropbox_password_editText);
                et.setText(pass);
            }

            builder.setView(dialogLayout);

            builder.setCancelable(false);
            // Add the buttons
            builder.setNeutralButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.do_login, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Consent must be switched on. The button has already dismissed the dialog, so
                    // after this toast the user must reopen the dialog to retry.
                    boolean concensus = ((Switch) dialogLayout.findViewById(R.id.geodropbox_switchGdbConsent)).isChecked();
                    if (!concensus) {
                        Toast.makeText(context, R.string.gdb_necessario_fornire_conseso,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // 1) User clicked LOGIN:
                    final String username = ((EditText) dialogLayout.findViewById(R.id.geodropbox_project_edittext)).
                            getText().toString();
                    final String password = ((EditText) dialogLayout.findViewById(R.id.geodropbox_password_editText)).
                            getText().toString();
                    // The username must parse as an email address and the password must be at
                    // least two characters long. Failing either check ends the attempt before any
                    // thread is started.
                    if (!isValidEmail(username) || !isValidPassword(password)) {
                        Toast.makeText(context, R.string.gdb_le_credenziali_fornite_non_sono_valide, Toast.LENGTH_LONG).show();
                        return;
                    }

                    // content_main_waiter_view must exist in the current activity's layout; it
                    // stays visible until the worker posts a result.
                    final View waiterView = ((Activity) context).findViewById(R.id.content_main_waiter_view);
                    waiterView.setVisibility(View.VISIBLE);

                    // Store the username to remember it. The password is not kept: later calls
                    // log in again with the token.
                    prefs.edit().
                            putString("username", username).
                            remove("password").
                            apply();

                    // The try covers only creating and starting the thread. Failures inside the
                    // worker are not caught here.
                    try {
                        Looper mainLooper = context.getMainLooper();
                        Handler mainHandler = new Handler(mainLooper);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The login call runs on this worker thread and uses the final
                                // locals captured from the form. Its outcome is sent back with
                                // runOnUiThread.
                                GeoDropboxLib geoDropboxLib = new GeoDropboxLib(username, password);
                                LoginResponse resp = geoDropboxLib.performPostLogin();
                                if (resp.success) {
                                    // Storing the token is what makes the next postLogin show the
                                    // upload dialog instead of the login form.
                                    prefs.edit().
                                            putString("jwtToken", resp.jwtToken).
                                            apply();
                                    // Success request:
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            waiterView.setVisibility(View.GONE);
                                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                            builder.setTitle(R.string.gdb_integrazione_geodropbox_attivata);
                                            builder.setMessage(R.string.gdb_la_funzione_di_invio_a_geodropbox_ora_attiva_prova_ora);

                                            builder.setCancelable(false);
                                            builder.setNegativeButton(R.string.close, null);
                                            builder.show();
                                        }
                                    });
                                } else {
                                    // Failed request:
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            waiterView.setVisibility(View.GONE);
                                            Toast.makeText(context,
                                                    R.string.gdb_login_fallito_controlla_connessione_e_credenziali,
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            }
                        }).start();

                    } catch (Exception e) {
                        waiterView.setVisibility(View.GONE);
                    }
                }
            });
        }
        builder.show();
    }

    /**
     * Reads username and token on the calling thread, then on a worker refreshes the token, saves
     * it and fetches the saved projects with it. The project response goes to
     * onExistingProjectsReceived whether it succeeded or not. A failed refresh hides waiterView
     * and calls onLoginFailed. This method hides the waiter only on the failure path, so the
     * receiver must hide it on the other.
     */
    public void getProjects(final View waiterView, final IGeoDropboxReceiver receiver) {

        final String username = prefs.getString("username", "");
        final String token = prefs.getString("jwtToken", "");
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // No password is passed; only the stored token is sent for the refresh.
                    GeoDropboxLib geoDropboxLib = new GeoDropboxLib(username, null);
                    final LoginResponse resp = geoDropboxLib.performPostRefreshToken(token);
                    if (resp.success) {
                        // The refreshed token replaces the stored one and is used for the next
                        // call, so the stored value always matches the last successful refresh.
                        prefs.edit().
                                putString("jwtToken", resp.jwtToken).
                                apply();
                        final GetExistingProjectsResponse resp_get = geoDropboxLib.performGetSavedProjects(resp.jwtToken);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                receiver.onExistingProjectsReceived(resp_get);
                            }
                        });
                    } else {
                        // Handle Login FAIL:
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                waiterView.setVisibility(View.GONE);
                                receiver.onLoginFailed(resp);
                            }
                        });
                    }
                }
            }).start();
        } catch (Exception ignore) {
        }
    }

    /**
     * Follows the same refresh-then-call pattern as getProjects, creating projectName at the
     * bundle's lat/lon with the current time. The create response goes to onCreateProjectReceived
     * before the waiter is hidden. A failed refresh only shows a toast and never calls the
     * receiver.
     */
    public void createProject(final View waiterView, final String projectName, final LocatedFileBundle locatedFileBundle,
                              final IGeoDropboxReceiver receiver) {

        final String username = prefs.getString("username", "");
        final String token = prefs.getString("jwtToken", "");
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    GeoDropboxLib geoDropboxLib = new GeoDropboxLib(username, null);
                    final LoginResponse resp = geoDropboxLib.performPostRefreshToken(token);
                    if (resp.success) {
                        prefs.edit().
                                putString("jwtToken", resp.jwtToken).
                                apply();
                        final ProjectCreateResponse proj_resp = geoDropboxLib.performPostProjectCreate(resp.jwtToken,
                                projectName,
                                locatedFileBundle.lat, locatedFileBundle.lon,
                                false, System.currentTimeMillis());
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                receiver.onCreateProjectReceived(proj_resp);
                                waiterView.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        // Handle Login FAIL:
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                waiterView.setVisibility(View.GONE);
                                Toast.makeText(context, "Login fallito! Impossibile creare il nuovo Progetto!", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }).start();
        } catch (Exception ignore) {
        }
    }

    private static final String KEY_vt = "REPLACE_WITH_KEY";
    private String KEY1;
    private String responseServlet1;
    private String emailVisionTime;
    private String pinVisionTime;

    /**
     * Name of the folder inside each project that receives uploads. It is used as-is for the
     * create call and with a leading slash as the upload path.
     */
    private static final String DEFAULT_SCREENSHOT_FOLDER = "eGEOCompass_GS-Data";

    /**
     * Refreshes the token, creates DEFAULT_SCREENSHOT_FOLDER at the project root, then uploads the
     * file at the bundle's filePath into it. Only a successful upload reaches the receiver. Login,
     * folder, missing-file and upload failures each hide the waiter and show their own toast, so
     * the calling activity stays open.
     */
    public void postScreenshot(final View waiterView, final ProgettoGeoDropbox project, final LocatedFileBundle locatedFileBundle,
                               final IGeoDropboxReceiver receiver) {

        final String username = prefs.getString("username", "");
        final String token = prefs.getString("jwtToken", "");
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    GeoDropboxLib geoDropboxLib = new GeoDropboxLib(username, null);
                    final LoginResponse resp = geoDropboxLib.performPostRefreshToken(token);
                    if (resp.success) {
                        prefs.edit().putString("jwtToken", resp.jwtToken).apply();
                        // Create the screenshots folder in the project before uploading:
                        if (geoDropboxLib.performCreateFolder(resp.jwtToken, DEFAULT_SCREENSHOT_FOLDER, "/", project.id).success) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "Cartella Screenshots creata!", Toast.LENGTH_SHORT).show();
                                }
                            });
                            // Upload the file only if it exists:
                            File mFile = new File(locatedFileBundle.filePath);

                            if (mFile.exists()) {
                                // The target path is the folder name with a leading slash,
                                // matching the folder created under "/" just above.
                                final UploadProjectFileResponse upload_resp = geoDropboxLib.performUploadProjectFile(resp.jwtToken,
                                        project, "/" + DEFAULT_SCREENSHOT_FOLDER, mFile);
                                if (upload_resp.success) {
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            receiver.onUploadProjectFileReceived(upload_resp);
                                            waiterView.setVisibility(View.GONE);
                                        }
                                    });
                                }
                                else {
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            waiterView.setVisibility(View.GONE);
                                            Toast.makeText(context, "Impossibile caricare lo Screenshot!", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            }
                            else {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        waiterView.setVisibility(View.GONE);
                                        Toast.makeText(context, "Impossibile trovare lo Screenshot!", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        } else {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    waiterView.setVisibility(View.GONE);
                                    Toast.makeText(context, "Impossibile creare la cartella degli Screenshots!", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    } else {
                        // Handle Login FAIL:
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                waiterView.setVisibility(View.GONE);
                                Toast.makeText(context, "Login fallito! Impossibile creare il nuovo Progetto!", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }).start();
        } catch (Exception ignore) {
        }
    }

    // GeoDropbox API UTILITY:

    private boolean isValidEmail(String s) {
        try {
            // A parse failure or a failure of the stricter validate() check throws
            // AddressException and marks the string as invalid.
            InternetAddress email = new InternetAddress(s);
            email.validate();
        } catch (AddressException e) {
            return false;
        }
        return true;
    }

    private boolean isValidPassword(String s) {
        // Only the length is checked: "ab" passes and "a" fails.
        return s.length() >= 2;
    }
}
