/*
 * Turns the raw body of an attachment upload reply into a success flag and message, and builds a
 * failed result for errors raised before any reply is read.
 */
package eu.pelmeria.android.geodropbox_android_lib.tasks.responses;

public class AttachmentUploadResponse {
    public final boolean success;
    public final String message;

    private AttachmentUploadResponse(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public static AttachmentUploadResponse decodeResponse(final String responseBody) {
        // Any non-empty body counts as success and is kept verbatim as the message, while a null
        // or empty body gives the fixed failure text.
        if (responseBody != null && !responseBody.equals("")) {
            return new AttachmentUploadResponse(
                    true,
                    responseBody
            );
        }
        return new AttachmentUploadResponse(
                false,
                "Caricato fallito!"
        );
    }

    public static AttachmentUploadResponse buildError(final String errorMessage) {
        return new AttachmentUploadResponse(
                false,
                errorMessage
        );
    }
}
