/*
 * Background task that trades a refresh token for a new login reply, posting it as JSON with no
 * bearer header.
 */
package eu.pelmeria.android.geodropbox_android_lib.tasks;

import android.os.AsyncTask;

import eu.pelmeria.android.geodropbox_android_lib.tasks.responses.LoginResponse;

import org.json.JSONObject;

/**
 * Nuovo token in cambio di un refresh token.
 */
public class RefreshToken extends AsyncTask<Void, Void, LoginResponse> {

    private final String url;
    private final String refreshToken;

    public RefreshToken(String url, String refreshToken) {
        this.url = url;
        this.refreshToken = refreshToken;
    }

    @Override
    protected LoginResponse doInBackground(Void... voids) {
        try {
            JSONObject request = new JSONObject().put("refreshToken", refreshToken);
            // Reuses LoginResponse and, like Login, decodes the body for any status; only
            // exceptions go to buildError.
            return LoginResponse.decodeResponse(GeoDropboxRequest.postJson(url, null, request).body);
        } catch (Exception e) {
            return LoginResponse.buildError(e.getMessage());
        }
    }
}
