/*
 * Each test starts a local HTTP server with one account, points a new GeoDropboxLib at its base
 * URL and logs in for a token that the later calls pass. The server is stopped after each test.
 * The tests cover token refresh, attachment upload, project lookup by name, folder replies that
 * arrive as a quoted JSON string, and a login that cannot connect.
 */
package eu.pelmeria.android.geodropbox_android_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import eu.pelmeria.android.geodropbox_android_lib.models.ProgettoGeoDropbox;
import eu.pelmeria.android.geodropbox_android_lib.tasks.responses.AttachmentUploadResponse;
import eu.pelmeria.android.geodropbox_android_lib.tasks.responses.AttachmentsFileOperationsFolderCreateResponse;
import eu.pelmeria.android.geodropbox_android_lib.tasks.responses.FolderCreateResponse;
import eu.pelmeria.android.geodropbox_android_lib.tasks.responses.LoginResponse;

import geodropboxserver.GeoDropboxServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The library calls that the app itself does not make, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GeoDropboxLibTest {
    private GeoDropboxServer server;
    private GeoDropboxLib lib;
    private String token;

    @Before
    public void login() throws Exception {
        server = new GeoDropboxServer("user@example.com", "secret");
        lib = new GeoDropboxLib("user@example.com", "secret", server.baseUrl());
        token = lib.performPostLogin().jwtToken;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void refreshTokenGivesANewTokenOnlyForAKnownOne() {
        LoginResponse refreshed = lib.performPostRefreshToken(token);
        assertTrue(refreshed.success);
        // The server drops a token when it issues a new one.
        assertNotEquals(token, refreshed.jwtToken);
        // The message of the 401 reply comes back in errors.
        assertEquals("Token non valido", lib.performPostRefreshToken("unknown").errors);
    }

    @Test
    public void attachmentUploadSendsTheFile() throws Exception {
        File attachment = File.createTempFile("note", ".txt");
        Files.write(attachment.toPath(), "strike 30".getBytes(StandardCharsets.UTF_8));
        AttachmentUploadResponse response = lib.performPostAttachmentUpload(token, attachment);
        assertTrue(response.success);
        // "strike 30" is 9 bytes in UTF-8, so the reply text in message reports size 9.
        assertTrue(response.message.contains("\"size\":9"));
        assertFalse(lib.performPostAttachmentUpload("unknown", attachment).success);
    }

    @Test
    public void projectByNameFindsOnlyThatProject() {
        assertTrue(lib.performPostProjectCreate(token, "Quarry", 44.0, 8.0, false, 1).success);
        ProgettoGeoDropbox found = lib.performGetSavedProjectByName(token, "Quarry");
        assertEquals(44.0, found.latitudine, 1e-9);
        // A name with no project gives null rather than a failed response.
        assertNull(lib.performGetSavedProjectByName(token, "Other"));
    }

    @Test
    public void aFolderReplySentAsAQuotedStringKeepsItsApostrophes() {
        // The reply is a JSON string whose content is itself JSON with escaped quotes. It must be
        // unquoted before the folder is read, and the apostrophe has to survive both steps.
        String reply = "\"{\\\"cwd\\\":\\\"/Cava dell'Orso\\\"}\"";
        assertEquals("/Cava dell'Orso", FolderCreateResponse.decodeResponse("/", reply).folderCreationResult.cwd);
        assertEquals("/Cava dell'Orso",
                AttachmentsFileOperationsFolderCreateResponse.decodeResponse("", reply).folderCreationResult.cwd);
    }

    @Test
    public void anUnreachableServerGivesAnError() {
        server.stop();
        // The port is closed now, so the connection fails; the library reports this as an
        // unsuccessful response with no token instead of throwing.
        LoginResponse response = new GeoDropboxLib("user@example.com", "secret", server.baseUrl()).performPostLogin();
        assertFalse(response.success);
        assertNull(response.jwtToken);
    }
}
