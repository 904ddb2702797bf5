/*
 * Decodes the server's JSON array of saved projects into a list of ProgettoGeoDropbox, with a
 * success flag and a status message. decodeResponse parses the text with org.json and maps each
 * element with Gson; buildError and an unparseable body both give a failed result with a null
 * list.
 */
package eu.pelmeria.android.geodropbox_android_lib.tasks.responses;

import eu.pelmeria.android.geodropbox_android_lib.models.ProgettoGeoDropbox;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSavedProjectsResponse {
    public final boolean success;
    public final List<ProgettoGeoDropbox> progetti;
    public final String message;

    private GetSavedProjectsResponse(
            final boolean pSuccess,
            final List<ProgettoGeoDropbox> pProgetti,
            final String pMessage
    )
    {
        success = pSuccess;
        progetti = pProgetti;
        message = pMessage;
    }

    public static GetSavedProjectsResponse buildError(final String pMessage)
    {
        return new GetSavedProjectsResponse(false,null, pMessage);
    }

    public static GetSavedProjectsResponse decodeResponse(final String jSonProjects) {

        final Gson gson = new Gson();
        final List<ProgettoGeoDropbox> projectsFound = new ArrayList<>();
        JSONArray array = null;
        try {
            array = new JSONArray(jSonProjects);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Parse errors only print a stack trace, so text that is not a JSON array arrives here as
        // null and fails with a null list.
        if(array==null)
            return new GetSavedProjectsResponse(false, null, "Errore nella decodifica dei dati JSON ricevuti dal Server");
        for(int i =0; i<array.length(); i++)
        {
            JSONObject obj = null;
            try{
                obj = array.getJSONObject(i);
            } catch (JSONException ignored) {
                // Elements that are not objects are skipped: [{...},5,{...}] yields two projects.
                continue;
            }

            String objJSONString = obj.toString();

            // Each object is turned back into text so Gson can map it onto ProgettoGeoDropbox.
            ProgettoGeoDropbox progetto = gson.fromJson(objJSONString, ProgettoGeoDropbox.class);
            projectsFound.add(progetto);
        }
        // An empty array still counts as success, with an empty list.
        return new GetSavedProjectsResponse(true, projectsFound, "Decodifica dei progetti ricevuti completata con successo");

    }
}
