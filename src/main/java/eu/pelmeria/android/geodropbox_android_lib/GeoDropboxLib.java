package eu.pelmeria.android.geodropbox_android_lib;

import android.os.AsyncTask;

import eu.pelmeria.android.geodropbox_android_lib.models.ProgettoGeoDropbox;
import eu.pelmeria.android.geodropbox_android_lib.tasks.AttachmentUpload;
import eu.pelmeria.android.geodropbox_android_lib.tasks.AttachmentUploadProjectFile;
import eu.pelmeria.android.geodropbox_android_lib.tasks.AttachmentsFileOperationsFolderCreate;
import eu.pelmeria.android.geodropbox_android_lib.tasks.GetSavedProjects;
import eu.pelmeria.android.geodropbox_android_lib.tasks.Login;
import eu.pelmeria.android.geodropbox_android_lib.tasks.ProjectCreate;
import eu.pelmeria.android.geodropbox_android_lib.tasks.RefreshToken;
import eu.pelmeria.android.geodropbox_android_lib.tasks.responses.AttachmentUploadResponse;
import eu.pelmeria.android.geodropbox_android_lib.tasks.responses.AttachmentsUploadProjectFileResponse;
import eu.pelmeria.android.geodropbox_android_lib.tasks.responses.FolderCreateResponse;
import eu.pelmeria.android.geodropbox_android_lib.tasks.responses.GetExistingProjectsResponse;
import eu.pelmeria.android.geodropbox_android_lib.tasks.responses.LoginResponse;
import eu.pelmeria.android.geodropbox_android_lib.tasks.responses.ProjectCreateResponse;
import eu.pelmeria.android.geodropbox_android_lib.tasks.responses.UploadProjectFileResponse;

import java.io.File;
import java.util.List;
import java.util.Random;

/**
 * Interagisce con un server che implementa geodropbox.<br>
 * Fornisce i metodi per interagire con i principali endpoint del server.
 */
public class GeoDropboxLib {

    /**
     * Public and non-final, so a reassignment only affects instances built afterwards through the
     * two-argument constructor.
     */
    public static String BASE_URL_DEFAULT = "https://files.example/api/";
    public static String ENDPOINT_LOGIN = "account/Authenticate";
    public static String ENDPOINT_REFRESHTOKEN = "account/RefreshToken";
    public static String ENDPOINT_PROJECT_CREATE = "project/Create";
    public static String ENDPOINT_PROJECT_SAVED = "project/GetSavedProjects";
    public static String ENDPOINT_PROJECT_DELETE = "project/Delete";
    public static String ENDPOINT_ATTACHMENTS_UPLOAD = "Attachments/Upload";
    public static String ENDPOINT_ATTACHMENTS_UPLOAD_PROJECT_FILE = "attachments/UploadProjectFile";
    /**
     * Endpoint per operazioni su file quali spostare, rinominare, creare cartella, ecc
     */
    public static String ENDPOINT_ATTACHMENTS_FOLDER_CREATE = "attachments/FileOperations";

    /**
     * target
     **/
    private final String BASE_URL;
    /**
     * user
     **/
    private static String username;
    /**
     * Static like username, so every instance shares one set of credentials. Each constructor call
     * overwrites them for all existing instances.
     */
    private static String password;

    /**
     * Server di default
     * @param usr identificativo di Sistema o indirizzo email
     * @param pwd password
     */
    public GeoDropboxLib(String usr, String pwd) {
        // Reads BASE_URL_DEFAULT at construction time. A later change to it does not alter this
        // instance.
        this(usr, pwd, BASE_URL_DEFAULT);
    }

    /**
     * Specifica server diverso da quello di default
     * @param usr identificativo di Sistema o indirizzo email
     * @param pwd password
     * @param BASE_URL url server geosturdropbox comprensivo della directory dal quale si accede
     */
    public GeoDropboxLib(String usr, String pwd, String BASE_URL) {
        setUsername(usr);
        setPassword(pwd);
        this.BASE_URL = BASE_URL;
    }

    public static String getUsername() { return username; }

    /** Identificativo Sistema oppure indirizzo email */
    public static void setUsername(String username) { GeoDropboxLib.username = username; }

    public static String getPassword() { return password; }
    /**
     * Password per autenticazione su server
     */
    public static void setPassword(String password) { GeoDropboxLib.password = password; }

    /**
     * Entry point autenticazione per ottenere token.
     * GeoDropboxLib può essere utilizzato in maniera stateless.
     * La responsabilità di effettuare il login utilizzando il token è del chiamante.
     */
    public LoginResponse performPostLogin() {

        // Only the URL is passed. The credentials are not handed over here.
        Login task = new Login(BASE_URL + ENDPOINT_LOGIN);
        // AsyncTask.execute must be called on the main thread.
        AsyncTask<Void, Void, LoginResponse> task_ = task.execute();
        // get() blocks the caller until the background task ends. Interruption, cancellation or a
        // failure inside the task becomes an error response instead of an exception.
        try {
            return task_.get();
        } catch (Exception e) {
            // The message may be null when the exception carries none.
            return LoginResponse.buildError(e.getMessage());
        }
    }

    /**
     * Entry point autenticazione con refresh token.
     */
    public LoginResponse performPostRefreshToken(String refreshtoken) {
        RefreshToken task = new RefreshToken(BASE_URL + ENDPOINT_REFRESHTOKEN, refreshtoken);
        AsyncTask<Void, Void, LoginResponse> task_ = task.execute();
        try {
            return task_.get();
        } catch (Exception e) {
            return LoginResponse.buildError(e.getMessage());
        }
    }

    /**
     * Metodo per creare nuovo progetto.<br>
     * @param nome_progetto non può avere un nome già presente in altri progetti in stato <code>isArchived = false</code>
     */
    public ProjectCreateResponse performPostProjectCreate(String token, String nome_progetto, double lat, double lon, boolean isArchived, long tipo_permesso) {

        ProjectCreate task = new ProjectCreate(BASE_URL + ENDPOINT_PROJECT_CREATE, token, nome_progetto, lat, lon, isArchived, tipo_permesso);
        AsyncTask<Void, Void, ProjectCreateResponse> task_ = task.execute();
        try {
            return task_.get();
        } catch (Exception e) {
            // The error response keeps the requested project name so the caller can tell which
            // creation failed.
            return ProjectCreateResponse.buildError(nome_progetto, e.getMessage());
        }
    }

    /**
     * Memorizza/trasferisce un file per un certo progetto
     * @param token token corrente
     * @param attachment file da upload
     * @return {@link AttachmentUploadResponse} in caso di errore il suo campo {@link AttachmentUploadResponse#ko} sarà <code>true</code>
     */
    public AttachmentUploadResponse performPostAttachmentUpload(String token, File attachment){
        AttachmentUpload task = new AttachmentUpload(BASE_URL+ENDPOINT_ATTACHMENTS_UPLOAD, token, attachment);
        AsyncTask<Void, Void, AttachmentUploadResponse> task_ = task.execute();
        try {
            return task_.get();
        } catch (Exception e) {
            return AttachmentUploadResponse.buildError(e.getMessage());
        }
    }

    /**
     * Ottiene la lista dei progetti salvati sotto geodropbox
     */
    public GetExistingProjectsResponse performGetSavedProjects(String token) {
        GetSavedProjects task = new GetSavedProjects(BASE_URL + ENDPOINT_PROJECT_SAVED, token);
        AsyncTask<Void, Void, GetExistingProjectsResponse> task_ = task.execute();
        try {
            return task_.get();
        } catch (Exception e) {
            return GetExistingProjectsResponse.buildError(e.getMessage());
        }
    }

    /**
     * Ottiene il progetto cercato per nome tra quelli salvati nel proprio geodropbox
     * @param nomeProgetto nome dettaglio progetto
     * @return il progetto trovato, altrimenti <code>null</code>
     */
    public ProgettoGeoDropbox performGetSavedProjectByName(String token, String nomeProgetto) {
        // This fetches the full saved-project list on every call. Nothing is cached between
        // lookups.
        GetSavedProjects task = new GetSavedProjects(BASE_URL + ENDPOINT_PROJECT_SAVED, token);
        AsyncTask<Void, Void, GetExistingProjectsResponse> task_ = task.execute();
        GetExistingProjectsResponse response;
        try {
            response = task_.get();
        } catch (Exception e) {
            response = GetExistingProjectsResponse.buildError(e.getMessage());
        }
        // A failed request, a null list and an empty list all fall through to null, just like a
        // name that is not found.
        if (response != null && response.progetti != null && response.progetti.size() > 0) {
            for (ProgettoGeoDropbox progetto : response.progetti) {
                // Exact, case-sensitive comparison. When names repeat, the first project in server
                // order wins.
                if (progetto.nomeProgetto.equals(nomeProgetto)) {
                    return progetto;
                }
            }
        }
        return null;
    }

    /**
     * Creazione cartella.<br>
     * Se un nome non alfanumerico viene utilizzato, restituisce errore 400
     * @param token settato dalla richiesta di login
     * @param currentPath basata su come cwd dei response delle richieste viene ritornata. Alternativamente è il nome del progetto.
     * @return esito con nuovo elenco file/cartelle aggiornato
     */
    public FolderCreateResponse performCreateFolder(String token, String nomeCartella, String currentPath, long projectId ) {
        AttachmentsFileOperationsFolderCreate task = new AttachmentsFileOperationsFolderCreate(BASE_URL + ENDPOINT_ATTACHMENTS_FOLDER_CREATE, token, nomeCartella, currentPath, projectId);
        AsyncTask<Void, Void, FolderCreateResponse> task_ = task.execute();
        try {
            return task_.get();
        } catch (Exception e) {
            return FolderCreateResponse.buildError(e.getMessage());
        }
    }

    /**
     * @param nomeProgetto progetto selezionato
     * @param path cartella
     * @param file file da uploadare
     */
    public UploadProjectFileResponse performUploadProjectFile (String token, ProgettoGeoDropbox nomeProgetto, String path, File file) {
        // The whole project object is passed, not just its name, despite the parameter name.
        AttachmentUploadProjectFile task = new AttachmentUploadProjectFile(BASE_URL + ENDPOINT_ATTACHMENTS_UPLOAD_PROJECT_FILE, token, nomeProgetto, path, file);
        AsyncTask<Void, Void, UploadProjectFileResponse> task_ = task.execute();
        try {
            return task_.get();
        } catch (Exception e) {
            return UploadProjectFileResponse.buildError(e.getMessage());
        }
    }

    @SuppressWarnings("unused")
    public static String randomString(int len) {
        // A new unseeded Random per call, so results are not reproducible.
        Random rand = new Random();
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++)
            sb.append((char)('a' + (int) (rand.nextFloat() * 26)));
        return sb.toString();
    }

    public AttachmentsUploadProjectFileResponse performPostAttachmentsUploadProjectFile(String token, long idProjectOrgin, String s, List<File> saved_files) {
        return null;
    }
}
