/*
 * Background task that creates a project from a name, a position, an archived flag and a
 * permission type, posting them as JSON under the keys built below.
 */
package eu.pelmeria.android.geodropbox_android_lib.tasks;

import android.os.AsyncTask;

import eu.pelmeria.android.geodropbox_android_lib.tasks.responses.ProjectCreateResponse;

import org.json.JSONObject;

/**
 * Crea un progetto; una risposta diversa da 200 (es. nome gia' usato) e' un errore.
 */
public class ProjectCreate extends AsyncTask<Void, Void, ProjectCreateResponse> {

    private final String url;
    private final String token;
    private final String nomeProgetto;
    private final double lat;
    private final double lon;
    private final boolean isArchived;
    private final long tipoPermesso;

    public ProjectCreate(String url, String token, String nomeProgetto, double lat, double lon, boolean isArchived, long tipoPermesso) {
        this.url = url;
        this.token = token;
        this.nomeProgetto = nomeProgetto;
        this.lat = lat;
        this.lon = lon;
        this.isArchived = isArchived;
        this.tipoPermesso = tipoPermesso;
    }

    @Override
    protected ProjectCreateResponse doInBackground(Void... voids) {
        try {
            // JSONObject.put throws for NaN or infinite coordinates, and the catch turns that into
            // an error response.
            JSONObject progetto = new JSONObject()
                    .put("nomeProgetto", nomeProgetto)
                    .put("latitudine", lat)
                    .put("longitudine", lon)
                    .put("isArchiviato", isArchived)
                    .put("tipoPermesso", tipoPermesso);
            // The project name goes to both decodeResponse and buildError, so the response carries
            // it on success and on failure alike.
            return ProjectCreateResponse.decodeResponse(nomeProgetto,
                    GeoDropboxRequest.postJson(url, token, progetto).okBody());
        } catch (Exception e) {
            return ProjectCreateResponse.buildError(nomeProgetto, e.getMessage());
        }
    }
}
