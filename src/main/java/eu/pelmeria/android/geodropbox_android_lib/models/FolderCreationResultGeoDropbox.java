package eu.pelmeria.android.geodropbox_android_lib.models;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so the Object fields and list elements must hold serializable values to be passed
 * in a Bundle or Intent.
 */
@SuppressWarnings("unused")
public class FolderCreationResultGeoDropbox implements Serializable {

    /** se ok contiene il nuovo path (es "utente/progetto/Attachments/Files/pluto") altrimenti il path genericamente associato **/
    public String cwd;
    /**
     * se ok null, altrimenti per serializzare un oggetto così:<code>{"InsufficientPermission":[{"Message":"You are not permitted to perform this operation."}]}</code>
     */
    public Object error;
    public Object details;
    /**
     * Null, not empty, when nothing was set. Check for null before iterating.
     */
    public List<FileGeoDropbox> fileGeoDropboxes = null;
}
