/*
 * Maps the HTTP status and body of a project file upload into a success flag and a fixed message,
 * and buildError wraps a caller-supplied message as a failure instead.
 */
package eu.pelmeria.android.geodropbox_android_lib.tasks.responses;

import java.net.HttpURLConnection;

public class AttachmentsUploadProjectFileResponse {
    public final boolean success;
    public final String message;

    private AttachmentsUploadProjectFileResponse(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public static AttachmentsUploadProjectFileResponse decodeResponse(final int code, final String responseBody) {
        // Success needs both status 200 and a non-null body. The body's content is never
        // inspected, so an empty string on 200 still succeeds, while a status such as 201 or 500
        // fails whatever the body holds.
        if (code == HttpURLConnection.HTTP_OK) {
            if(responseBody == null)
                return new AttachmentsUploadProjectFileResponse(
                        false,
                        "Caricato fallito!"
                );
            return new AttachmentsUploadProjectFileResponse(
                    true,
                    "Caricamento completato con successo"
            );
        } else {
            return new AttachmentsUploadProjectFileResponse(
                    false,
                    "Caricato fallito!"
            );
        }
    }

    public static AttachmentsUploadProjectFileResponse buildError(final String errorMessage) {
        return new AttachmentsUploadProjectFileResponse(
                false,
                errorMessage
        );
    }
}
