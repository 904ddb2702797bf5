/*
 * Parses the reply to a project creation with Gson into a project model and puts the project name
 * into each message it builds. buildError instead takes a ready message.
 */
package eu.pelmeria.android.geodropbox_android_lib.tasks.responses;

import com.google.gson.Gson;

import eu.pelmeria.android.geodropbox_android_lib.models.ProgettoGeoDropbox;

public class ProjectCreateResponse {
    public final boolean success;
    public final ProgettoGeoDropbox project;
    public final String message;

    private ProjectCreateResponse(boolean success, ProgettoGeoDropbox progettoGeodropbox, String message) {
        this.success = success;
        this.project = progettoGeodropbox;
        this.message = message;
    }

    public static ProjectCreateResponse decodeResponse(final String projectName, final String responseBody) {
        // A null body fails before parsing. For example, the name "Rilievo" gives "Errore nella
        // creazione del Progetto Rilievo."
        if(responseBody == null)
            return new ProjectCreateResponse(
                    false,
                    null,
                    "Errore nella creazione del Progetto " + projectName + "."
            );

        try {
            // No field of the parsed project is checked here.
            ProgettoGeoDropbox progetto = new Gson().fromJson(responseBody, ProgettoGeoDropbox.class);
            return new ProjectCreateResponse(
                    true,
                    progetto,
                    "Progetto " + projectName + " creato con successo"
            );
        } catch (Exception e){
            // For any parse failure, such as a body that is not a JSON object, Gson's exception
            // text is kept in the message after the project name.
            e.printStackTrace();
            return new ProjectCreateResponse(
                    false,
                    null,
                    "Errore nella creazione del Progetto " + projectName + " : " + e.getMessage()
            );
        }
    }

    public static ProjectCreateResponse buildError(final String genericProjectName, final String errorMessage) {
        return new ProjectCreateResponse(
                false,
                null,
                errorMessage
        );
    }
}
