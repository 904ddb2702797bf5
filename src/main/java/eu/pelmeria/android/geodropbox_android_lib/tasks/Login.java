/*
 * Background task that posts the username and password held by GeoDropboxLib as JSON, with no
 * bearer header, and decodes the login reply.
 */
package eu.pelmeria.android.geodropbox_android_lib.tasks;

import android.os.AsyncTask;

import eu.pelmeria.android.geodropbox_android_lib.GeoDropboxLib;
import eu.pelmeria.android.geodropbox_android_lib.tasks.responses.LoginResponse;

import org.json.JSONObject;

/**
 * Autenticazione con le credenziali di {@link GeoDropboxLib}: restituisce il token.
 */
public class Login extends AsyncTask<Void, Void, LoginResponse> {

    private final String url;

    public Login(String url) {
        this.url = url;
    }

    @Override
    protected LoginResponse doInBackground(Void... voids) {
        try {
            JSONObject credentials = new JSONObject()
                    .put("username", GeoDropboxLib.getUsername())
                    .put("password", GeoDropboxLib.getPassword());
            // The body is decoded for any status, so a refused login reaches decodeResponse with
            // the server's error text rather than with null.
            return LoginResponse.decodeResponse(GeoDropboxRequest.postJson(url, null, credentials).body);
        } catch (Exception e) {
            return LoginResponse.buildError(e.getMessage());
        }
    }
}
