/*
 * Decodes a project delete reply whose body is either the status text for 200 or a JSON object
 * carrying an error message. Every result keeps the requested project id.
 */
package eu.pelmeria.android.geodropbox_android_lib.tasks.responses;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

public class ProjectDeleteResponse {
    public final boolean success;
    public final long projectId;
    public final String message;

    private ProjectDeleteResponse(boolean success, long projectId, String message) {
        this.success = success;
        this.projectId = projectId;
        this.message = message;
    }

    public static ProjectDeleteResponse decodeResponse(final long projectId, final String responseBody) {
        JSONObject item = null;
        try {
            // Compares the body text, not an HTTP code, so only the exact string "200" counts as
            // success.
            if (responseBody.equals(Integer.toString(HttpURLConnection.HTTP_OK))) {
                return new ProjectDeleteResponse(
                        true,
                        projectId,
                        "Progetto creato con successo"
                );
            } else {
                item = new JSONObject(responseBody);
                // A JSON error without a message key yields failure with an empty message.
                String errors = item.optString("message", "");
                return new ProjectDeleteResponse(
                        false,
                        projectId,
                        errors
                );
            }
        } catch (JSONException e) {
            // Reached when a body other than "200" is not a JSON object, for example the plain
            // text "Not found".
            e.printStackTrace();
            return new ProjectDeleteResponse(
                    false,
                    projectId,
                    "Errore nella decodifica dell'API Response"
            );
        }
    }

    public static ProjectDeleteResponse buildError(final long projectId, final String errorMessage) {
        return new ProjectDeleteResponse(
                false,
                projectId,
                errorMessage
        );
    }
}
