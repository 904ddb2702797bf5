/*
 * Blocking HTTP helper used by the background tasks. open sets the method, the timeouts and the
 * optional bearer header. send writes an optional body made of a head, a streamed file and a tail,
 * reads the whole reply into a string and disconnects in every case. get sends no body, postJson
 * sends UTF-8 JSON, and postFile builds a multipart form around the file.
 */
package eu.pelmeria.android.geodropbox_android_lib.tasks;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Una richiesta HTTP al server geodropbox: il codice di stato e il testo della risposta.<br>
 * Il token, se presente, viaggia come <code>Authorization: Bearer ...</code>.
 */
class GeoDropboxRequest {

    final int code;
    /** Testo della risposta, o dell'errore quando il codice non e' 2xx */
    final String body;

    private GeoDropboxRequest(int code, String body) {
        this.code = code;
        this.body = body;
    }

    /** Il testo della risposta solo con codice 200, altrimenti <code>null</code> */
    String okBody() {
        // Only exactly 200 counts; 201 or 204 also give null here.
        return code == HttpURLConnection.HTTP_OK ? body : null;
    }

    static GeoDropboxRequest get(String url, String token) throws IOException {
        return send(open(url, "GET", token), null, null, null);
    }

    static GeoDropboxRequest postJson(String url, String token, JSONObject json) throws IOException {
        HttpURLConnection connection = open(url, "POST", token);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        return send(connection, json.toString().getBytes(StandardCharsets.UTF_8), null, null);
    }

    /** multipart/form-data: i campi di testo, poi il file nella parte "file" */
    static GeoDropboxRequest postFile(String url, String token, Map<String, String> fields, File file) throws IOException {
        String boundary = "----geodropbox" + System.currentTimeMillis();
        HttpURLConnection connection = open(url, "POST", token);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        StringBuilder head = new StringBuilder();
        // Each field becomes one part; e.g. projectId=7 gives "--B", CRLF, Content-Disposition:
        // form-data; name="projectId", a blank line, then 7 and CRLF, where B is the boundary.
        for (Map.Entry<String, String> field : fields.entrySet()) {
            head.append("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(field.getKey()).append("\"\r\n\r\n")
                    .append(field.getValue()).append("\r\n");
        }
        head.append("--").append(boundary).append("\r\n")
                .append("Content-Disposition: form-data; name=\"file\"; filename=\"").append(file.getName()).append("\"\r\n")
                .append("Content-Type: application/octet-stream\r\n\r\n");
        // The closing delimiter ends with two dashes, and its leading CRLF ends the file's bytes;
        // those bytes are streamed between head and tail rather than held in memory.
        String tail = "\r\n--" + boundary + "--\r\n";
        return send(connection, head.toString().getBytes(StandardCharsets.UTF_8), file, tail.getBytes(StandardCharsets.UTF_8));
    }

    private static HttpURLConnection open(String url, String method, String token) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        // Connection timeout is 15 s and read timeout 30 s; either one raises an IOException,
        // which the calling task turns into an error response.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        return connection;
    }

    private static GeoDropboxRequest send(HttpURLConnection connection, byte[] head, File file, byte[] tail) throws IOException {
        try {
            if (head != null) {
                // Output is enabled only when there is a head, so get sends no body;
                // try-with-resources closes the stream before the status is read.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(head);
                    if (file != null) {
                        try (InputStream in = new FileInputStream(file)) {
                            copy(in, out);
                        }
                    }
                    if (tail != null) {
                        out.write(tail);
                    }
                }
            }
            int code = connection.getResponseCode();
            // Statuses of 400 and above are read from the error stream, which can be null when the
            // server sent no body, leaving the text empty.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            if (in != null) {
                try {
                    copy(in, text);
                } finally {
                    in.close();
                }
            }
            // The reply is decoded as UTF-8 whatever charset the server declared.
            return new GeoDropboxRequest(code, text.toString("UTF-8"));
        } finally {
            // disconnect runs whether the exchange succeeded or threw.
            connection.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // 8 KiB buffer; read returns -1 only at end of stream, which ends the loop.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
