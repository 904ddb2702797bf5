// Stand-in for the GeoDropbox file server, which can't be had here: a small working HTTP server
// on 127.0.0.1 (port chosen at start) that serves the endpoints GeoDropboxLib calls under /api/,
// with the reply shapes its response classes decode. One user, given at start; tokens, projects,
// folders and uploaded files are kept in memory. Compiled with the tests only.
package geodropboxserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GeoDropboxServer {
    private static final Pattern PART_NAME = Pattern.compile(" name=\"([^\"]*)\"");
    private static final Pattern PART_FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final Gson gson = new Gson();
    private final String username;
    private final String password;
    private final HttpServer server;
    private final Set<String> tokens = new HashSet<>();
    private final List<Map<String, Object>> projects = new ArrayList<>();
    /** folder paths of each project id, "/" included */
    private final Map<Long, Set<String>> folders = new HashMap<>();
    /** file contents by "projectId:folder/name"; attachments outside projects by "attachment:name" */
    private final Map<String, byte[]> files = new HashMap<>();

    public GeoDropboxServer(String username, String password) throws IOException {
        this.username = username;
        this.password = password;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The project of that name, as the server keeps it, or null. */
    public synchronized Map<String, Object> project(String name) {
        for (Map<String, Object> project : projects) {
            if (project.get("nomeProgetto").equals(name)) {
                return project;
            }
        }
        return null;
    }

    /** The text of a file uploaded into a project's folder ("/folder/name"), or null. */
    public synchronized String file(String projectName, String path) {
        Map<String, Object> project = project(projectName);
        byte[] content = project == null ? null : files.get(project.get("id") + ":" + path);
        return content == null ? null : new String(content, StandardCharsets.UTF_8);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring("/api/".length());
        byte[] request = readAll(exchange.getRequestBody());
        Object[] reply;
        if (endpoint.equals("account/Authenticate")) {
            Map<?, ?> credentials = json(request);
            reply = username.equals(credentials.get("username")) && password.equals(credentials.get("password"))
                    ? login() : reply(401, "success", false, "message", "Credenziali non valide");
        } else if (endpoint.equals("account/RefreshToken")) {
            reply = tokens.remove(json(request).get("refreshToken"))
                    ? login() : reply(401, "success", false, "message", "Token non valido");
        } else if (!tokens.contains(bearer(exchange))) {
            reply = reply(401, "message", "Unauthorized");
        } else if (endpoint.equals("project/GetSavedProjects")) {
            reply = new Object[] {200, projects};
        } else if (endpoint.equals("project/Create")) {
            reply = createProject(json(request));
        } else if (endpoint.equals("attachments/FileOperations")) {
            reply = createFolder(json(request));
        } else if (endpoint.equals("attachments/UploadProjectFile")) {
            reply = uploadProjectFile(multipart(exchange, request));
        } else if (endpoint.equals("Attachments/Upload")) {
            Map<String, String> parts = multipart(exchange, request);
            byte[] content = parts.get("file").getBytes(StandardCharsets.ISO_8859_1);
            files.put("attachment:" + parts.get("filename"), content);
            reply = reply(200, "name", parts.get("filename"), "size", content.length);
        } else {
            reply = reply(404, "message", "No such endpoint");
        }
        byte[] text = gson.toJson(reply[1]).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders((Integer) reply[0], text.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(text);
        }
    }

    private Object[] login() {
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        return reply(200, "success", true, "id", "1", "firstName", "", "lastName", "", "username", username,
                "jwtToken", token, "isAdmin", false, "immagineProfilo", "");
    }

    private Object[] createProject(Map<?, ?> request) {
        for (Map<String, Object> project : projects) {
            if (project.get("nomeProgetto").equals(request.get("nomeProgetto"))
                    && !(Boolean) project.get("isArchiviato")) {
                return reply(400, "message", "Esiste gia' un progetto con questo nome");
            }
        }
        long id = projects.size() + 1;
        Map<String, Object> project = new LinkedHashMap<>();
        project.put("id", id);
        project.put("nomeProgetto", request.get("nomeProgetto"));
        project.put("latitudine", request.get("latitudine"));
        project.put("longitudine", request.get("longitudine"));
        project.put("isArchiviato", request.get("isArchiviato"));
        project.put("isUserOwner", true);
        project.put("tipoPermesso", ((Number) request.get("tipoPermesso")).longValue());
        projects.add(project);
        folders.put(id, new HashSet<>(List.of("/")));
        return new Object[] {200, project};
    }

    private Object[] createFolder(Map<?, ?> request) {
        Set<String> projectFolders = folders.get(((Number) request.get("projectId")).longValue());
        String parent = (String) request.get("path");
        if (projectFolders == null || !projectFolders.contains(parent)) {
            return reply(404, "message", "Cartella non trovata: " + parent);
        }
        String path = (parent.endsWith("/") ? parent : parent + "/") + request.get("name");
        if (!projectFolders.add(path)) {
            return reply(200, "cwd", path, "error", Map.of("code", "400", "message", "La cartella esiste gia'"));
        }
        Map<String, Object> folder = Map.of("name", request.get("name"), "path", path, "isFile", false,
                "hasChild", false, "size", 0, "type", "");
        return reply(200, "cwd", path, "fileGeoDropboxes", List.of(folder));
    }

    private Object[] uploadProjectFile(Map<String, String> parts) {
        long projectId = Long.parseLong(parts.get("projectId"));
        Set<String> projectFolders = folders.get(projectId);
        if (projectFolders == null || !projectFolders.contains(parts.get("path"))) {
            return reply(404, "message", "Cartella non trovata: " + parts.get("path"));
        }
        byte[] content = parts.get("file").getBytes(StandardCharsets.ISO_8859_1);
        files.put(projectId + ":" + parts.get("path") + "/" + parts.get("filename"), content);
        return reply(200, "name", parts.get("filename"), "path", parts.get("path"), "size", content.length);
    }

    /** A status code and a JSON object made of name, value pairs. */
    private static Object[] reply(int code, Object... namesAndValues) {
        Map<String, Object> object = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            object.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return new Object[] {code, object};
    }

    private static String bearer(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        return authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
    }

    private Map<?, ?> json(byte[] request) {
        return gson.fromJson(new String(request, StandardCharsets.UTF_8), Map.class);
    }

    /** The form fields of a multipart/form-data body; a file part gives its name as "filename". */
    private static Map<String, String> multipart(HttpExchange exchange, byte[] request) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        Map<String, String> parts = new HashMap<>();
        // ISO-8859-1 keeps each byte as one char, so file contents come back unchanged.
        for (String part : new String(request, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headersEnd);
            Matcher name = PART_NAME.matcher(headers);
            Matcher filename = PART_FILENAME.matcher(headers);
            if (name.find()) {
                parts.put(name.group(1), part.substring(headersEnd + 4, part.length() - 2));
            }
            if (filename.find()) {
                parts.put("filename", filename.group(1));
            }
        }
        return parts;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
