/*
 * Decodes a folder-creation reply into a success flag and the parsed result model. The body is
 * first unwrapped if it arrives as a quoted JSON string, then parsed with Gson. The parsed error
 * member then decides the outcome, and a server error coded as the string "400" is treated as an
 * existing folder, which still counts as success.
 */
package eu.pelmeria.android.geodropbox_android_lib.tasks.responses;

import com.google.gson.Gson;

import eu.pelmeria.android.geodropbox_android_lib.models.FolderCreationResultGeoDropbox;

import java.util.Map;

public class FolderCreateResponse {
    public final boolean success;
    /**
     * Null on every failure path. On success it holds the Gson-parsed model, including when the
     * folder already existed.
     */
    public final FolderCreationResultGeoDropbox folderCreationResult;

    private FolderCreateResponse(boolean success, FolderCreationResultGeoDropbox folderCreationResult, String folderReturnPath) {
        this.success = success;
        this.folderCreationResult = folderCreationResult;
    }

    public static FolderCreateResponse decodeResponse(final String folderInputPath, final String responseBody) {
        String preparedResponse = responseBody;
        // Unwraps a body sent as a quoted JSON string: "{\"id\":1}" becomes {"id":1}. Apostrophes
        // in the text stay as they are.
        if (preparedResponse != null && preparedResponse.contains("\\\"")) {
            preparedResponse = new Gson().fromJson(preparedResponse, String.class);
        }
        // Gson returns null for a null or empty string, and the check below turns that into a
        // failure.
        FolderCreationResultGeoDropbox folderCreationResultGeoDropbox = new Gson().fromJson(preparedResponse, FolderCreationResultGeoDropbox.class);

        if(preparedResponse != null && !preparedResponse.equals("") && folderCreationResultGeoDropbox != null) {
            // Gson stores an untyped JSON object as a Map, so only an error sent as an object is
            // examined. An error that is absent or a plain value falls to the success branch.
            if (folderCreationResultGeoDropbox.error instanceof Map) {
                boolean isFolderExists = false;
                for (Map.Entry<String, Object> entry : ((Map<String, Object>) folderCreationResultGeoDropbox.error).entrySet()) {
                    if (entry.getKey().equals("code")) {
                        Object errorCode = entry.getValue();
                        // The code must be the JSON string "400". A numeric 400 is read by Gson as
                        // a Double and does not match, so {"error":{"code":400}} ends as a
                        // failure.
                        if (errorCode instanceof String && errorCode.equals("400")) {
                            isFolderExists = true;
                            break;
                        }
                    }
                }
                if (isFolderExists) {
                    return new FolderCreateResponse(
                            true,
                            folderCreationResultGeoDropbox,
                            "La cartella è già esistente"
                    );
                } else {
                    return new FolderCreateResponse(
                            false,
                            null,
                            "E' stato impossibile creare la cartella."
                    );
                }
            } else {
                return new FolderCreateResponse(
                        true,
                        folderCreationResultGeoDropbox,
                        "La cartella è stata creata"
                );
            }
        }else{
            return new FolderCreateResponse(
                    false,
                    null,
                    "E' stato impossibile creare la cartella."
            );
        }
    }

    public static FolderCreateResponse buildError(final String errorMessage) {
        return new FolderCreateResponse(
                false,
                null,
                "La cartella è già esistente"
        );
    }
}
