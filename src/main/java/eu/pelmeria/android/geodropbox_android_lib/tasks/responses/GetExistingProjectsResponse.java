/*
 * Decodes a JSON array of projects into a list of models. org.json checks the array and each
 * element, and Gson then maps every object element to a project. buildError gives a failure with a
 * null list for errors found before decoding.
 */
package eu.pelmeria.android.geodropbox_android_lib.tasks.responses;

import com.google.gson.Gson;

import eu.pelmeria.android.geodropbox_android_lib.models.ProgettoGeoDropbox;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetExistingProjectsResponse {
    public final boolean success;
    public final List<ProgettoGeoDropbox> progetti;
    public final String message;

    private GetExistingProjectsResponse(boolean success, List<ProgettoGeoDropbox> progettiGeodropbox, String message) {
        this.success = success;
        this.progetti = progettiGeodropbox;
        this.message = message;
    }

    public static GetExistingProjectsResponse decodeResponse(final String responseBody) {
        List<ProgettoGeoDropbox> progettiGeoDropbox = new ArrayList<>();

        JSONArray array = null;
        try {
            array = new JSONArray(responseBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A body that is not a JSON array leaves array null and yields failure with a null list.
        if(array == null){
            return new GetExistingProjectsResponse(
                    false,
                    null,
                    "Errore nella decodifica dei dati JSON ricevuti dal Server"
            );
        }

        for (int i = 0; i < array.length(); i++) {
            JSONObject item = null;
            // Elements that are not objects are skipped rather than failing the whole list, so
            // [{"id":1}, 5] gives one project.
            try {
                item = array.getJSONObject(i);
            } catch (JSONException e) {
                continue;
            }

            // Each object is re-serialised to text so Gson can bind it to the model class.
            String json = item.toString();
            ProgettoGeoDropbox pg = new Gson().fromJson(json, ProgettoGeoDropbox.class);
            progettiGeoDropbox.add(pg);
        }
        // An empty array still succeeds and returns an empty list.
        return new GetExistingProjectsResponse(
                true,
                progettiGeoDropbox,
                "Decodifica dei progetti ricevuti completata con successo"
        );
    }

    public static GetExistingProjectsResponse buildError(final String errorMessage) {
        return new GetExistingProjectsResponse(
                false,
                null,
                errorMessage
        );
    }
}
