import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the app's cloud server, which cannot be had here. It serves every endpoint that
 * sync/CloudApiClient.kt calls, keeping users, audit log and index sheets in memory while it runs,
 * and wraps in the envelope (sync/PrivacyAuthUtil.kt, same fixed key) the bodies the app wraps.
 * The latest app release is the one with the highest latest_version_code among the *.json files
 * in the releases folder; its "file" (an APK in that folder) is served under /downloads/.
 * It starts with one account, admin / admin123 (role ADMIN).
 *
 * Start: java -cp GSON_JAR stubs/CloudServer.java PORT [RELEASES_DIR]
 */
public class CloudServer {
    private static final SecretKeySpec KEY =
            new SecretKeySpec("RenmeVan-Cloud-Envelope-Key-v1!!".getBytes(StandardCharsets.UTF_8), "AES");

    private final Gson gson = new Gson();
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final List<Map<String, Object>> logs = new ArrayList<>();
    private final List<Map<String, Object>> indexes = new ArrayList<>();
    private final File releases;
    private final HttpServer server;
    private long nextId = 1;

    public static void main(String[] args) throws IOException {
        CloudServer s = start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "releases"));
        System.out.println("Cloud server stand-in on http://127.0.0.1:" + s.port());
    }

    public static CloudServer start(int port, File releases) throws IOException {
        return new CloudServer(port, releases);
    }

    private CloudServer(int port, File releases) throws IOException {
        this.releases = releases;
        addUser("admin", "admin123", "Administrator", "ADMIN", false);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String route = ex.getRequestMethod() + " " + path;
        try {
            if (route.equals("GET /api/health")) send(ex, 200, map("status", "ONLINE"));
            else if (route.equals("GET /api/app/releases/latest") || route.equals("GET /version.json")) latestRelease(ex);
            else if (route.startsWith("GET /downloads/")) download(ex, path.substring("/downloads/".length()));
            else if (route.equals("POST /api/auth/register")) register(ex, open(ex), "REGISTER");
            else if (route.equals("POST /api/admin/users")) register(ex, open(ex), "ADMIN_CREATE_USER");
            else if (route.equals("POST /api/auth/login")) login(ex, open(ex));
            else if (route.equals("POST /api/auth/change-password")) changePassword(ex, open(ex));
            else if (route.equals("GET /api/sync/indexes")) sendIndexes(ex, query(ex, "username"));
            else if (route.equals("POST /api/sync/indexes")) upload(ex, open(ex));
            else if (route.equals("GET /api/admin/users")) listUsers(ex);
            else if (route.equals("POST /api/admin/force-logout")) forceLogout(ex, open(ex));
            else if (route.equals("GET /api/admin/logs")) sealed(ex, 200, map("success", true, "logs", reversed(logs)));
            else if (route.equals("GET /api/admin/cloud-indexes")) sendIndexes(ex, null);
            else if (route.startsWith("DELETE /api/admin/cloud-indexes/")) deleteIndex(ex, Long.parseLong(path.substring(path.lastIndexOf('/') + 1)));
            else send(ex, 404, map("success", false, "message", "Not found: " + route));
        } catch (RuntimeException e) {
            send(ex, 400, map("success", false, "message", "Bad request: " + e.getMessage()));
        }
    }

    // ---------- auth ----------

    private void register(HttpExchange ex, JsonObject req, String action) throws IOException {
        String username = str(req, "username"), password = str(req, "password");
        if (username.isEmpty() || password.isEmpty()) {
            sealed(ex, 400, authReply(false, "Username and password are required", null));
        } else if (users.containsKey(username.toLowerCase())) {
            sealed(ex, 409, authReply(false, "Username '" + username + "' is already taken", null));
        } else {
            Map<String, Object> u = addUser(username, password, str(req, "full_name"),
                    str(req, "role").isEmpty() ? "USER" : str(req, "role"), req.has("biometric_enrolled") && req.get("biometric_enrolled").getAsBoolean());
            log(ex, username, action, "Account created with role " + u.get("role"));
            sealed(ex, 200, authReply(true, "Account created", u));
        }
    }

    private void login(HttpExchange ex, JsonObject req) throws IOException {
        Map<String, Object> u = users.get(str(req, "username").toLowerCase());
        boolean biometric = req.has("is_biometric") && req.get("is_biometric").getAsBoolean();
        // A fingerprint login has been verified on the device; the server then only needs the account
        if (u == null || (!biometric && !u.get("password").equals(str(req, "password")))) {
            log(ex, str(req, "username"), "LOGIN_FAILED", "Invalid username or password");
            sealed(ex, 401, authReply(false, "Invalid username or password", null));
            return;
        }
        if (biometric) u.put("biometric_enrolled", true);
        u.put("last_login_at", now());
        u.put("token", UUID.randomUUID().toString());
        log(ex, (String) u.get("username"), biometric ? "BIOMETRIC_LOGIN" : "LOGIN", "Signed in");
        sealed(ex, 200, authReply(true, "Login successful", u));
    }

    private void changePassword(HttpExchange ex, JsonObject req) throws IOException {
        Map<String, Object> u = users.get(str(req, "username").toLowerCase());
        if (u == null || !u.get("password").equals(str(req, "old_password")) || str(req, "new_password").isEmpty()) {
            sealed(ex, 401, map("success", false, "message", "Invalid username or password"));
            return;
        }
        u.put("password", str(req, "new_password"));
        log(ex, (String) u.get("username"), "PASSWORD_CHANGE", "Password changed");
        sealed(ex, 200, map("success", true, "message", "Password changed"));
    }

    private Map<String, Object> addUser(String username, String password, String fullName, String role, boolean biometric) {
        Map<String, Object> u = map("id", nextId++, "username", username, "full_name", fullName, "role", role,
                "biometric_enrolled", biometric, "created_at", now(), "last_login_at", "",
                "password", password, "token", UUID.randomUUID().toString());
        users.put(username.toLowerCase(), u);
        return u;
    }

    private Map<String, Object> authReply(boolean ok, String message, Map<String, Object> u) {
        return map("success", ok, "message", message,
                "user_id", u == null ? 0 : u.get("id"), "username", u == null ? "" : u.get("username"),
                "full_name", u == null ? "" : u.get("full_name"), "role", u == null ? "" : u.get("role"),
                "biometric_enrolled", u != null && (Boolean) u.get("biometric_enrolled"),
                "token", u == null ? "" : u.get("token"), "isNetworkError", false);
    }

    // ---------- admin ----------

    private void listUsers(HttpExchange ex) throws IOException {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> u : users.values()) {
            list.add(map("id", u.get("id"), "username", u.get("username"), "full_name", u.get("full_name"),
                    "role", u.get("role"), "biometric_enrolled", u.get("biometric_enrolled"),
                    "created_at", u.get("created_at"), "last_login_at", u.get("last_login_at")));
        }
        sealed(ex, 200, map("success", true, "users", list));
    }

    private void forceLogout(HttpExchange ex, JsonObject req) throws IOException {
        Map<String, Object> u = users.get(str(req, "target_username").toLowerCase());
        if (u == null) {
            sealed(ex, 404, map("success", false, "message", "No such user"));
            return;
        }
        u.put("token", "");
        log(ex, (String) u.get("username"), "FORCE_LOGOUT", "Session invalidated by an administrator");
        sealed(ex, 200, map("success", true, "message", "Session invalidated"));
    }

    private void log(HttpExchange ex, String username, String action, String details) {
        logs.add(map("id", (long) logs.size() + 1, "username", username, "action", action,
                "ip_address", ex.getRemoteAddress().getAddress().getHostAddress(), "details", details, "created_at", now()));
    }

    // ---------- index sheets ----------

    private void upload(HttpExchange ex, JsonObject req) throws IOException {
        String username = str(req, "username");
        int count = 0;
        for (JsonElement el : req.getAsJsonArray("indexes")) {
            JsonObject in = el.getAsJsonObject();
            // Upsert per user by title, as the app merges; an older copy does not overwrite a newer one
            Map<String, Object> row = null;
            for (Map<String, Object> i : indexes) {
                if (i.get("author_name").equals(username) && ((String) i.get("title")).equalsIgnoreCase(str(in, "title"))) row = i;
            }
            long updatedAt = in.get("updated_at").getAsLong();
            if (row != null && (Long) row.get("updated_at") >= updatedAt) continue;
            if (row == null) indexes.add(row = map("id", nextId++, "author_name", username));
            row.put("client_id", in.get("client_id").getAsLong());
            for (String f : new String[]{"title", "style_preset", "columns_json", "rows_json", "remarks", "location", "category"}) row.put(f, str(in, f));
            row.put("is_locked", in.get("is_locked").getAsBoolean());
            row.put("updated_at", updatedAt);
            count++;
        }
        log(ex, username, "SYNC_UPLOAD", count + " index sheet(s) stored");
        send(ex, 200, map("success", true, "count", count));
    }

    private void sendIndexes(HttpExchange ex, String username) throws IOException {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> i : indexes) if (username == null || i.get("author_name").equals(username)) list.add(i);
        send(ex, 200, map("success", true, "count", list.size(), "indexes", list));
    }

    private void deleteIndex(HttpExchange ex, long id) throws IOException {
        boolean removed = indexes.removeIf(i -> (Long) i.get("id") == id);
        send(ex, removed ? 200 : 404, map("success", removed));
    }

    // ---------- app releases ----------

    private void latestRelease(HttpExchange ex) throws IOException {
        JsonObject latest = null;
        long published = 0;
        File[] files = releases.listFiles((d, n) -> n.endsWith(".json"));
        for (File f : files == null ? new File[0] : files) {
            JsonObject r = JsonParser.parseString(Files.readString(f.toPath())).getAsJsonObject();
            if (latest == null || r.get("latest_version_code").getAsInt() > latest.get("latest_version_code").getAsInt()) {
                latest = r;
                published = f.lastModified();
            }
        }
        if (latest == null) {
            send(ex, 404, map("success", false, "message", "No release published"));
            return;
        }
        send(ex, 200, map("latest_version", str(latest, "latest_version"),
                "latest_version_code", latest.get("latest_version_code").getAsInt(),
                "release_notes", str(latest, "release_notes"),
                "download_url", "http://" + ex.getRequestHeaders().getFirst("Host") + "/downloads/" + str(latest, "file"),
                "mandatory", latest.has("mandatory") && latest.get("mandatory").getAsBoolean(),
                "published_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(published))));
    }

    private void download(HttpExchange ex, String name) throws IOException {
        File f = new File(releases, name);
        if (name.contains("/") || name.contains("..") || !f.isFile()) {
            send(ex, 404, map("success", false, "message", "No such file"));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, f.length());
        try (OutputStream out = ex.getResponseBody()) { Files.copy(f.toPath(), out); }
    }

    // ---------- envelope and plumbing ----------

    private JsonObject open(HttpExchange ex) throws IOException {
        JsonObject env = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        try {
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.DECRYPT_MODE, KEY, new GCMParameterSpec(128, Base64.getDecoder().decode(str(env, "iv"))));
            return JsonParser.parseString(new String(c.doFinal(Base64.getDecoder().decode(str(env, "data"))), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalArgumentException("envelope does not open", e);
        }
    }

    private void sealed(HttpExchange ex, int status, Map<String, Object> body) throws IOException {
        try {
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, KEY, new GCMParameterSpec(128, iv));
            byte[] data = c.doFinal(gson.toJson(body).getBytes(StandardCharsets.UTF_8));
            send(ex, status, map("iv", Base64.getEncoder().encodeToString(iv), "data", Base64.getEncoder().encodeToString(data)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private void send(HttpExchange ex, int status, Map<String, Object> body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static String query(HttpExchange ex, String key) {
        String q = ex.getRequestURI().getRawQuery();
        for (String pair : q == null ? new String[0] : q.split("&")) {
            if (pair.startsWith(key + "=")) return java.net.URLDecoder.decode(pair.substring(key.length() + 1), StandardCharsets.UTF_8);
        }
        return "";
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static List<Map<String, Object>> reversed(List<Map<String, Object>> list) {
        List<Map<String, Object>> r = new ArrayList<>(list);
        java.util.Collections.reverse(r);
        return r;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
