/*
 * Background task that posts one file as multipart form data with no extra fields and turns the
 * server's reply into an AttachmentUploadResponse.
 */
package eu.pelmeria.android.geodropbox_android_lib.tasks;

import android.os.AsyncTask;

import eu.pelmeria.android.geodropbox_android_lib.tasks.responses.AttachmentUploadResponse;

import java.io.File;
import java.util.Collections;

/**
 * Carica un allegato fuori dai progetti.
 */
public class AttachmentUpload extends AsyncTask<Void, Void, AttachmentUploadResponse> {

    private final String url;
    private final String token;
    private final File attachment;

    public AttachmentUpload(String url, String token, File attachment) {
        this.url = url;
        this.token = token;
        this.attachment = attachment;
    }

    @Override
    protected AttachmentUploadResponse doInBackground(Void... voids) {
        try {
            // okBody passes the reply text only for status 200, so any other status reaches
            // decodeResponse as null; network or decode exceptions become an error response
            // instead of escaping the task.
            return AttachmentUploadResponse.decodeResponse(GeoDropboxRequest.postFile(url, token,
                    Collections.<String, String>emptyMap(), attachment).okBody());
        } catch (Exception e) {
            return AttachmentUploadResponse.buildError(e.getMessage());
        }
    }
}
