/*
 * Turns the server's reply to a folder-creation request into an immutable result holding a success
 * flag and, on success, the parsed FolderCreationResultGeoDropbox. decodeResponse unwraps a reply
 * that arrives as a JSON-encoded string, then maps it with Gson; buildError gives a failed result
 * with no folder.
 */
package eu.pelmeria.android.geodropbox_android_lib.tasks.responses;

import eu.pelmeria.android.geodropbox_android_lib.models.FolderCreationResultGeoDropbox;

import com.google.gson.Gson;

public class AttachmentsFileOperationsFolderCreateResponse {

    public final boolean success;
    public final FolderCreationResultGeoDropbox folderCreationResult;


    /**
     * The third argument is accepted but not stored, so callers see only the flag and the folder.
     */
    private AttachmentsFileOperationsFolderCreateResponse(
            final boolean pSuccess,
            final FolderCreationResultGeoDropbox pFolderCreationResult,
            final String pLoginResult
    )
    {
        success = pSuccess;
        folderCreationResult = pFolderCreationResult;
    }

    public static AttachmentsFileOperationsFolderCreateResponse buildError(final String pMessage)
    {
        return new AttachmentsFileOperationsFolderCreateResponse(false,null, "La cartella \u00e8 gi\u00e0 esistente");
    }

    public static AttachmentsFileOperationsFolderCreateResponse decodeResponse(final String downloadAlreadyDone, final String jsonResponse)
    {
        String remakeServerResponse=jsonResponse;
        // il testo tra virgolette e' letto come stringa JSON: le virgolette con escape diventano
        // virgolette normali, gli apostrofi restano
        if(remakeServerResponse != null && remakeServerResponse.contains("\\\"")){
            remakeServerResponse=new Gson().fromJson(remakeServerResponse, String.class);
        }
        final Gson gson = new Gson();
        FolderCreationResultGeoDropbox cartella = gson.fromJson(remakeServerResponse, FolderCreationResultGeoDropbox.class);
        // Success needs a non-empty body and a non-null mapped object; otherwise the result
        // carries false and a null folder.
        if (remakeServerResponse !=null && !remakeServerResponse.equals("") && cartella!=null){
            return new AttachmentsFileOperationsFolderCreateResponse(true, cartella, "La cartella \u00e8 stata creata");
        }
        else
            return new AttachmentsFileOperationsFolderCreateResponse(false, null, "E' stato impossibile creare la cartella.");
    }
}
