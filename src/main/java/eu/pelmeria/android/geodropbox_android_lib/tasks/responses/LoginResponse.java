/*
 * Decodes a login reply with org.json into either a user profile with its token or an error
 * message. Two private constructors keep the two shapes apart. The profile constructor leaves
 * errors null, and the error constructor leaves every profile field null and isAdmin false.
 * decodeResponse picks a shape from the body's success flag, and buildError gives the error shape
 * for failures found before decoding.
 */
package eu.pelmeria.android.geodropbox_android_lib.tasks.responses;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponse {
    public final boolean success;
    public final String id;
    public final String firstName;
    public final String lastName;
    public final String username;
    public final String jwtToken;
    public final boolean isAdmin;
    public final String immagineProfilo;
    /**
     * Holds the server's message or a local error text. It is typed Object, but every path here
     * stores a String.
     */
    public final Object errors;

    private LoginResponse(boolean success,
                          String id,
                          String firstName,
                          String lastName,
                          String username,
                          String jwtToken,
                          boolean isAdmin,
                          String immagineProfilo
    ) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.username = username;
        this.jwtToken = jwtToken;
        this.isAdmin = isAdmin;
        this.immagineProfilo = immagineProfilo;
        this.success = success;
        this.errors = null;
    }

    private LoginResponse(boolean success, Object errors) {
        this.id = null;
        this.firstName = null;
        this.lastName = null;
        this.username = null;
        this.jwtToken = null;
        this.isAdmin = false;
        this.immagineProfilo = null;
        this.success = success;
        this.errors = errors;
    }

    public static LoginResponse decodeResponse(final String responseBody) {
        String id;
        String firstName;
        String lastName;
        String username;
        String jwtToken;
        boolean isAdmin;
        String immagineProfilo;
        JSONObject item = null;
        try {
            item = new JSONObject(responseBody);
            // A missing success key counts as a failed login.
            boolean success = item.optBoolean("success", false);
            if (success) {
                // getString throws on a missing key, so one absent profile field turns a
                // successful login into the generic decode error below. Only isAdmin may be
                // missing, and it defaults to false.
                id = item.getString("id");
                firstName = item.getString("firstName");
                lastName  = item.getString("lastName");
                username  = item.getString("username");
                jwtToken  = item.getString("jwtToken");
                isAdmin   = item.optBoolean("isAdmin");
                immagineProfilo = item.getString("immagineProfilo");
                return  new LoginResponse(
                        success,
                        id,
                        firstName,
                        lastName,
                        username,
                        jwtToken,
                        isAdmin,
                        immagineProfilo
                );
            } else {
                // A failed reply without a message key also ends in the generic decode error.
                String errors = item.getString("message");
                return new LoginResponse(
                        success,
                        errors
                );
            }
        } catch (JSONException e) {
            // Covers unparsable bodies as well as missing required keys in either branch.
            e.printStackTrace();
            return new LoginResponse(
                    false,
                    "Errore nella decodifica dell'API Response"
            );
        }
    }

    public static LoginResponse buildError(final String errorMessage) {
        return new LoginResponse(
                false,
                errorMessage
        );
    }
}
