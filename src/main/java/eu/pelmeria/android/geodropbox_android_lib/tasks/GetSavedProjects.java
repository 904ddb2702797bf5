/*
 * Background task that fetches the user's saved projects with a GET carrying the token.
 */
package eu.pelmeria.android.geodropbox_android_lib.tasks;

import android.os.AsyncTask;

import eu.pelmeria.android.geodropbox_android_lib.tasks.responses.GetExistingProjectsResponse;

/**
 * Elenco dei progetti salvati dell'utente.
 */
public class GetSavedProjects extends AsyncTask<Void, Void, GetExistingProjectsResponse> {

    private final String url;
    private final String token;

    public GetSavedProjects(String url, String token) {
        this.url = url;
        this.token = token;
    }

    @Override
    protected GetExistingProjectsResponse doInBackground(Void... voids) {
        try {
            // The body is decoded whatever the status, including the error text of e.g. a 401, so
            // decodeResponse must tell an error reply apart; only exceptions go to buildError.
            return GetExistingProjectsResponse.decodeResponse(GeoDropboxRequest.get(url, token).body);
        } catch (Exception e) {
            return GetExistingProjectsResponse.buildError(e.getMessage());
        }
    }
}
