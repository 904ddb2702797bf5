/*
 * Maps the HTTP status and body of a project file upload into a success flag and a fixed message,
 * with the same rules as the attachment upload variant.
 */
package eu.pelmeria.android.geodropbox_android_lib.tasks.responses;

import java.net.HttpURLConnection;

public class UploadProjectFileResponse {
    public final boolean success;
    public final String message;
    /**
     * These three fields are not set anywhere in this class and stay null unless a caller assigns
     * them after decoding.
     */
    public String geodropbox_folder;
    public String geodropbox_filename;
    public String geodropbox_project;

    private UploadProjectFileResponse(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public static UploadProjectFileResponse decodeResponse(final int code, final String responseBody) {
        // Status 200 with any non-null body, even an empty one, succeeds. Any other status fails
        // regardless of the body.
        if (code == HttpURLConnection.HTTP_OK) {
            if(responseBody == null)
                return new UploadProjectFileResponse(
                        false,
                        "Caricato fallito!"
                );
            return new UploadProjectFileResponse(
                    true,
                    "Caricamento completato con successo"
            );
        } else {
            return new UploadProjectFileResponse(
                    false,
                    "Caricato fallito!"
            );
        }
    }

    public static UploadProjectFileResponse buildError(final String errorMessage) {
        return new UploadProjectFileResponse(
                false,
                errorMessage
        );
    }
}
