/*
 * Background task that posts one JSON folder operation and decodes the reply against the path the
 * folder was created in.
 */
package eu.pelmeria.android.geodropbox_android_lib.tasks;

import android.os.AsyncTask;

import eu.pelmeria.android.geodropbox_android_lib.tasks.responses.FolderCreateResponse;

import org.json.JSONObject;

/**
 * Crea la cartella nomeCartella sotto currentPath nel progetto projectId.
 */
public class AttachmentsFileOperationsFolderCreate extends AsyncTask<Void, Void, FolderCreateResponse> {

    private final String url;
    private final String token;
    private final String nomeCartella;
    private final String currentPath;
    private final long projectId;

    public AttachmentsFileOperationsFolderCreate(String url, String token, String nomeCartella, String currentPath, long projectId) {
        this.url = url;
        this.token = token;
        this.nomeCartella = nomeCartella;
        this.currentPath = currentPath;
        this.projectId = projectId;
    }

    @Override
    protected FolderCreateResponse doInBackground(Void... voids) {
        try {
            // Example: name "rocks" under "/data" in project 7 sends
            // {"action":"create","path":"/data","name":"rocks","projectId":7}; any exception, from
            // JSON or the network, becomes an error response.
            JSONObject operation = new JSONObject()
                    .put("action", "create")
                    .put("path", currentPath)
                    .put("name", nomeCartella)
                    .put("projectId", projectId);
            // okBody gives null for any status other than 200, and that null is what
            // decodeResponse then receives.
            return FolderCreateResponse.decodeResponse(currentPath,
                    GeoDropboxRequest.postJson(url, token, operation).okBody());
        } catch (Exception e) {
            return FolderCreateResponse.buildError(e.getMessage());
        }
    }
}
