/*
 * Background task that uploads one file into a folder of a GeoDropbox project and returns the
 * decoded reply, filled in with the project name, folder and file name that were used.
 */
package eu.pelmeria.android.geodropbox_android_lib.tasks;

import android.os.AsyncTask;

import eu.pelmeria.android.geodropbox_android_lib.models.ProgettoGeoDropbox;
import eu.pelmeria.android.geodropbox_android_lib.tasks.responses.UploadProjectFileResponse;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Carica un file nella cartella path del progetto; la risposta dice dove e' stato messo.
 */
public class AttachmentUploadProjectFile extends AsyncTask<Void, Void, UploadProjectFileResponse> {

    private final String url;
    private final String token;
    private final ProgettoGeoDropbox progetto;
    private final String path;
    private final File file;

    public AttachmentUploadProjectFile(String url, String token, ProgettoGeoDropbox progetto, String path, File file) {
        this.url = url;
        this.token = token;
        this.progetto = progetto;
        this.path = path;
        this.file = file;
    }

    @Override
    protected UploadProjectFileResponse doInBackground(Void... voids) {
        try {
            // LinkedHashMap keeps insertion order, so the multipart body carries projectId before
            // path.
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("projectId", String.valueOf(progetto.id));
            fields.put("path", path);
            GeoDropboxRequest request = GeoDropboxRequest.postFile(url, token, fields, file);
            // Unlike the other tasks, this one passes the status code and full body on unchanged,
            // so decodeResponse itself tells success from failure.
            UploadProjectFileResponse response = UploadProjectFileResponse.decodeResponse(request.code, request.body);
            // These three fields are set after decoding, so they always hold the request's own
            // values whatever the server sent back; the error path leaves them unset.
            response.geodropbox_project = progetto.nomeProgetto;
            response.geodropbox_folder = path;
            response.geodropbox_filename = file.getName();
            return response;
        } catch (Exception e) {
            return UploadProjectFileResponse.buildError(e.getMessage());
        }
    }
}
