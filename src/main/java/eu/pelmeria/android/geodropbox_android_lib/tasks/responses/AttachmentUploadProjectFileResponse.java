package eu.pelmeria.android.geodropbox_android_lib.tasks.responses;

import java.net.HttpURLConnection;

public class AttachmentUploadProjectFileResponse {
    public final boolean success;
    public final String message;

    private AttachmentUploadProjectFileResponse(
            final boolean pSuccess,
            final String pMessage)
    {
        success = pSuccess;
        message = pMessage;
    }

    public static AttachmentUploadProjectFileResponse buildError(final String pMessage)
    {
        return new AttachmentUploadProjectFileResponse(false, pMessage);
    }


    /**
     * decodifica della risposta del server
     * riguardo l'upload del file
     * */
    public static AttachmentUploadProjectFileResponse decodeResponse(final int statusCode, final String pJSONResponse) {
        // Only 200 counts as success; any other code, including other 2xx such as 201, is reported
        // as a failed upload.
        if (statusCode == HttpURLConnection.HTTP_OK)
        {
            // A 200 with a null body is still a failure, while an empty body counts as success.
            if (pJSONResponse != null)
                return new AttachmentUploadProjectFileResponse(true, "Caricamento completato con successo");
            else
                return new AttachmentUploadProjectFileResponse(false, "Caricato fallito!");
        }

        // in tutti gli altri casi non e' stato ricevuto uno statusCode OK quindi il file non
        // e' stato caricato
        return new AttachmentUploadProjectFileResponse(false, "Caricato fallito!");
    }
}
