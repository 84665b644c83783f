/*
 * Stand-in for the vendor's cloud server (the real one can't be had here; see stubs/README.md).
 * A small HTTP server on loopback (plain JDK sockets: the SignalR client's WebSocket upgrade must be served on the
 * same port, which com.sun.net.httpserver can't hand over) that answers the cloud calls the client and the embedded service make,
 * from its seed data file (stubs/cloud/seed.json, or the file the system property cloud.seed names) and
 * what clients write to it (kept in memory). The SignalR hubs are in SignalRHubs.
 * Start: CloudServer.start(port) / stop() in-process, or main() (port from -Dcloud.port, default 8090).
 */
package cloud;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every call is served from a JSON tree that start reloads from the seed file, with the answers,
 * histories, records, ends, notes and logs lists emptied and all tokens dropped. handle runs each
 * route under the class lock, so no two calls overlap, and nothing a client writes outlives the
 * next start.
 */
public final class CloudServer {
    static final String AUTH_COOKIE = "CloudAuth";
    static final Gson GSON = new Gson();
    private static ServerSocket server;
    public static JsonObject db;
    public static final Map<String, String> tokens = new HashMap<>();
    private static final List<Object[]> routes = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        String host = System.getProperty("cloud.host", "127.0.0.1");
        int port = start(host, Integer.getInteger("cloud.port", 8090));
        System.out.println("Cloud stand-in on http://" + host + ":" + port + "/");
        Thread.currentThread().join();
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with fresh seed data; returns the port. */
    public static int start(int port) throws IOException {
        return start("127.0.0.1", port);
    }

    public static synchronized int start(String host, int port) throws IOException {
        stop();
        db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(System.getProperty("cloud.seed", "stubs/cloud/seed.json"))),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (String list : new String[]{"answers", "histories", "records", "ends", "notes", "logs"}) db.add(list, new JsonArray());
        tokens.clear();
        SignalRHubs.reset();
        ServerSocket socket = new ServerSocket(port, 50, InetAddress.getByName(host));
        server = socket;
        ExecutorService workers = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloud-stand-in");
            t.setDaemon(true);
            return t;
        });
        workers.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    workers.execute(() -> serve(client));
                } catch (IOException e) {
                    workers.shutdownNow();
                }
            }
        });
        return socket.getLocalPort();
    }

    public static synchronized void stop() {
        try {
            if (server != null) server.close();
        } catch (IOException ignored) {
        }
        server = null;
        SignalRHubs.reset();
    }

    // ---- plumbing: HTTP/1.1 (one request per connection) and the WebSocket upgrade the SignalR client asks for ----

    static final class Req {
        String method, path, body, userId;
        Matcher m;
        Map<String, String> query = new HashMap<>(), headers = new HashMap<>();
        String g(int i) { return m.group(i).toLowerCase(Locale.ROOT); }
        JsonObject json() { return JsonParser.parseString(body).getAsJsonObject(); }
    }

    static final class Resp {
        int status; byte[] body; String type = "application/json; charset=utf-8"; String cookie;
        Resp(int status, String body) { this.status = status; this.body = body.getBytes(StandardCharsets.UTF_8); }
    }

    static Resp ok(JsonElement e) { return new Resp(200, e.toString()); }
    static Resp error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return new Resp(status, o.toString());
    }

    static void route(String method, String regex, Function<Req, Resp> handler) {
        routes.add(new Object[]{method, Pattern.compile("^/" + regex + "$", Pattern.CASE_INSENSITIVE), handler});
    }

    static String line(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        // Each byte is taken as one char, so request and header lines are read as ISO-8859-1, and
        // a header value holding multi-byte UTF-8 text comes out garbled.
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) throw new EOFException();
            if (c != '\r') b.append((char) c);
        }
        return b.toString();
    }

    private static void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            Req r = new Req();
            String[] requestLine = line(in).split(" ");
            r.method = requestLine[0];
            // A repeated header keeps only its last value, where HTTP would join the values. A
            // header line with no colon makes substring throw, and serve then closes the socket
            // without sending any reply.
            for (String h; !(h = line(in)).isEmpty(); ) {
                int i = h.indexOf(':');
                r.headers.put(h.substring(0, i).trim().toLowerCase(Locale.ROOT), h.substring(i + 1).trim());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if ("chunked".equalsIgnoreCase(r.headers.get("transfer-encoding"))) {
                // Chunk extensions after ';' are dropped, and the line after each chunk's data is
                // read as its CRLF. After the zero-size chunk only one more line is read, so
                // trailer fields of a chunked request never reach headers.
                for (int n; (n = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0; line(in)) body.write(in.readNBytes(n));
                line(in);
            } else {
                body.write(in.readNBytes(Integer.parseInt(r.headers.getOrDefault("content-length", "0"))));
            }
            r.body = body.toString("UTF-8");
            URI uri = URI.create(requestLine[1]);
            // Runs of slashes collapse to one, so a request for "//api//login" matches the same
            // route as "/api/login".
            r.path = uri.getRawPath().replaceAll("/+", "/");
            parseForm(uri.getRawQuery(), r.query);
            if (r.headers.getOrDefault("content-type", "").startsWith("application/x-www-form-urlencoded")) parseForm(r.body, r.query);
            r.userId = currentUser(r);
            if ("websocket".equalsIgnoreCase(r.headers.get("upgrade"))) {
                SignalRHubs.webSocket(r, in, out);
                return;
            }
            Resp resp = handle(r);
            if (resp.type.startsWith("application/json")) {
                resp.body = new String(resp.body, StandardCharsets.UTF_8).replace("{base}", "http://" + r.headers.get("host") + "/").getBytes(StandardCharsets.UTF_8);
            }
            // The reason phrase is only "OK" below 300 and "Error" otherwise, not the standard
            // phrase for the code. For example, a 404 reply starts "HTTP/1.1 404 Error".
            StringBuilder head = new StringBuilder("HTTP/1.1 " + resp.status + " " + (resp.status < 300 ? "OK" : "Error") + "\r\n");
            head.append("Content-Type: ").append(resp.type).append("\r\nContent-Length: ").append(resp.body.length).append("\r\nConnection: close\r\n");
            if (resp.cookie != null) head.append("Set-Cookie: ").append(AUTH_COOKIE).append('=').append(resp.cookie).append("; path=/\r\n");
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
            out.write(resp.body);
            out.flush();
        } catch (Exception ignored) {
        }
    }

    @SuppressWarnings("unchecked")
    static Resp handle(Req r) {
        Resp resp = null;
        try {
            // URLDecoder applies form rules, so a '+' in the path becomes a space here, whereas in
            // a URI path it stays a literal plus. As a result, "%20" and "+" both reach the route
            // patterns as a space.
            String path = URLDecoder.decode(r.path, "UTF-8");
            synchronized (CloudServer.class) {
                // a login the server no longer knows (expired) is refused outside the login calls
                if (r.userId == null && !path.matches("(?i).*login.*|/Token") && (r.headers.getOrDefault("authorization", "").startsWith("Bearer ")
                        || r.headers.getOrDefault("cookie", "").contains(AUTH_COOKIE + "="))) return error(401, "Authorization has been denied for this request.");
                for (Object[] route : routes) {
                    Matcher m = ((Pattern) route[1]).matcher(path);
                    if (m.matches() && route[0].equals(r.method)) {
                        r.m = m;
                        resp = ((Function<Req, Resp>) route[2]).apply(r);
                        break;
                    }
                }
                if (resp == null) resp = SignalRHubs.handle(r, path);
                if (resp == null && r.method.equals("GET")) resp = file(path.substring(1));
            }
        } catch (RuntimeException | UnsupportedEncodingException e) {
            resp = error(400, String.valueOf(e.getMessage()));
        }
        return resp != null ? resp : error(404, "No resource found for " + r.method + " " + r.path);
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            try {
                into.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (Exception ignored) {
            }
        }
    }

    /** The signed-in user: a bearer token, the login cookie, or a file link's signature. */
    static String currentUser(Req r) {
        String auth = r.headers.get("authorization");
        if (auth != null && auth.startsWith("Bearer ")) return tokens.get(auth.substring(7).trim());
        String cookies = r.headers.get("cookie");
        if (cookies != null) {
            for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(AUTH_COOKIE)) return tokens.get(kv[1]);
            }
        }
        return r.query.containsKey("signature") ? tokens.get(r.query.get("signature")) : null;
    }

    static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static JsonArray list(String name) { return db.getAsJsonArray(name); }

    static List<JsonObject> where(String list, Function<JsonObject, Boolean> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(list)) if (test.apply(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject byId(String list, String id) {
        for (JsonObject o : where(list, o -> true)) if (o.get("id").getAsString().equalsIgnoreCase(id)) return o;
        return null;
    }

    static boolean has(JsonObject o, String arrayKey, String value) {
        JsonArray a = o.getAsJsonArray(arrayKey);
        if (a != null) for (JsonElement e : a) if (e.getAsString().equalsIgnoreCase(value)) return true;
        return false;
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    static Resp file(String path) {
        JsonElement e = db.getAsJsonObject("files").get(path);
        if (e == null) return null;
        String v = e.getAsString();
        Resp resp = new Resp(200, "");
        resp.body = v.startsWith("base64:") ? Base64.getDecoder().decode(v.substring(7)) : v.getBytes(StandardCharsets.UTF_8);
        String ext = path.substring(path.lastIndexOf('.') + 1);
        resp.type = Map.of("png", "image/png", "pdf", "application/pdf", "html", "text/html", "mp3", "audio/mpeg", "amr", "audio/amr")
                .getOrDefault(ext, "application/octet-stream");
        return resp;
    }

    // ---- users ----------------------------------------------------------------------------------------------

    static JsonObject userByName(String userName) {
        for (JsonObject u : where("users", u -> true)) if (u.get("userName").getAsString().equalsIgnoreCase(userName)) return u;
        return null;
    }

    static boolean hasRole(JsonObject user, String role) { return user != null && has(user, "roles", role); }

    /** A user as the profile the code reads (UserProfile, LoginUser, DefaultUser); withPassword for the service's copy. */
    static JsonObject profile(JsonObject u, boolean withPassword) {
        JsonObject p = u.deepCopy();
        if (!withPassword) p.remove("password");
        JsonObject school = db.getAsJsonObject("school");
        p.addProperty("userId", str(u, "id"));
        p.addProperty("studentId", str(u, "id"));
        p.addProperty("fullName", str(u, "firstName") + " " + str(u, "lastName"));
        p.addProperty("schoolId", str(school, "id"));
        p.addProperty("schoolName", str(school, "schoolName"));
        p.addProperty("type", hasRole(u, "Teacher") ? 1 : 2);
        p.addProperty("dateUpdated", str(school, "dateUpdated"));
        return p;
    }

    static JsonObject checkLogin(String userName, String password) {
        JsonObject u = userByName(userName);
        return u != null && u.get("password").getAsString().equals(password) && u.get("enabled").getAsBoolean() ? u : null;
    }

    static Resp loginFailed() {
        JsonObject o = new JsonObject();
        o.addProperty("message", "The user name or password is incorrect.");
        o.addProperty("code", 10010);
        return new Resp(400, o.toString());
    }

    static String issueToken(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(u, "id"));
        return token;
    }

    static Resp login(String userName, String password, boolean withSummary) {
        JsonObject u = checkLogin(userName, password);
        if (u == null) return loginFailed();
        String token = issueToken(u);
        JsonObject user = profile(u, false);
        user.addProperty("token", token);
        JsonObject body = user;
        if (withSummary) {
            String uid = str(u, "id");
            JsonObject summary = new JsonObject();
            summary.addProperty("courseBookCount", booksOf(uid).size());
            for (String type : new String[]{"Interactive", "SelfPaced", "Public"}) {
                int count = 0;
                for (JsonElement s : sessionsFor(uid, s -> type.equals(str(s, "type")) && (has(s, "studentIds", uid) || uid.equals(str(teacher(), "id"))))) count++;
                summary.addProperty(type.substring(0, 1).toLowerCase() + type.substring(1) + "SessionCount", count);
            }
            summary.addProperty("offlineSessionCount", 0);
            summary.addProperty("surverySessionCount", 0);
            body = new JsonObject();
            body.add("userInfo", user);
            body.add("loginSummary", summary);
        }
        Resp resp = ok(body);
        resp.cookie = token;
        return resp;
    }

    static Resp userOfRole(Req r, String role) {
        if (r.userId == null) return error(401, "Authorization has been denied for this request.");
        JsonObject u = byId("users", r.g(1));
        return hasRole(u, role) ? ok(profile(u, true)) : error(404, "No " + role.toLowerCase() + " " + r.g(1));
    }

    // ---- sessions -------------------------------------------------------------------------------------------

    static JsonObject question(String id) {
        for (JsonObject q : where("questions", q -> true)) {
            if (str(q, "id").equalsIgnoreCase(id)) return q;
            if (q.has("childQuestions")) for (JsonElement c : q.getAsJsonArray("childQuestions")) {
                if (str(c.getAsJsonObject(), "id").equalsIgnoreCase(id)) return c.getAsJsonObject();
            }
        }
        return null;
    }

    /** A question as QuestionResponse/CompositeQuestion read it, with the lists the service maps filled. */
    static JsonObject questionView(JsonObject q, int sequence) {
        JsonObject v = q.deepCopy();
        JsonObject school = db.getAsJsonObject("school");
        v.addProperty("schoolId", str(school, "id"));
        v.addProperty("ownerId", str(list("users").get(0).getAsJsonObject(), "id"));
        v.addProperty("sequence", sequence);
        v.addProperty("version", 1);
        if (!v.has("difficulty")) v.addProperty("difficulty", "Normal");
        v.addProperty("isDetail", !q.has("childQuestions")); // answered itself (the service counts a question's answers by it), not through its children
        v.addProperty("subjectId", "50000000-0000-4000-8000-000000000001");
        v.addProperty("subjectName", "Science");
        v.add("grades", list("grades").deepCopy());
        v.add("topics", list("topics").deepCopy());
        v.add("coreStandards", new JsonArray());
        v.addProperty("dateUpdated", str(school, "dateUpdated"));
        JsonArray children = new JsonArray();
        if (q.has("childQuestions")) {
            int i = 0;
            for (JsonElement c : q.getAsJsonArray("childQuestions")) children.add(questionView(c.getAsJsonObject(), ++i));
        }
        v.add("childQuestions", children);
        return v;
    }

    static JsonObject deck(JsonObject session) { return session.has("deckId") ? byId("decks", str(session, "deckId")) : null; }

    static List<JsonObject> contents(JsonObject session) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject deck = deck(session);
        if (deck != null) for (JsonElement id : deck.getAsJsonArray("contentIds")) out.add(questionView(question(id.getAsString()), out.size() + 1));
        return out;
    }

    /** A session as Session2 (client) and SessionResponse (service) read it. */
    static JsonObject sessionView(JsonObject s, String studentId) {
        JsonObject v = new JsonObject();
        v.addProperty("isAllowEditAfterSubmit", false);
        v.addProperty("clientShowResult", "None");
        v.addProperty("clientShowIsCorrect", false);
        for (String k : new String[]{"correctImage", "inCorrectImage", "correctAudio", "inCorrectAudio", "liveUrl", "zoomMeetingID"}) v.addProperty(k, "");
        s.entrySet().forEach(e -> v.add(e.getKey(), e.getValue().deepCopy()));
        JsonObject school = db.getAsJsonObject("school");
        JsonObject teacher = teacher();
        v.addProperty("schoolId", str(school, "id"));
        v.addProperty("ownerId", str(teacher, "id"));
        v.addProperty("studentGroupId", str(db.getAsJsonObject("group"), "id"));
        v.addProperty("groupType", "StudentGroup");
        v.addProperty("isConvert", false);
        v.addProperty("dateAdded", str(school, "dateUpdated"));
        v.addProperty("dateUpdated", str(school, "dateUpdated"));
        JsonObject deck = deck(s);
        if (deck != null) {
            JsonObject d = deck.deepCopy();
            d.addProperty("ownerId", str(teacher, "id"));
            d.addProperty("contentCount", d.getAsJsonArray("contentIds").size());
            d.addProperty("dateUpdated", str(school, "dateUpdated"));
            v.add("deck", d);
        }
        JsonObject group = db.getAsJsonObject("group").deepCopy();
        JsonObject teacherClass = db.getAsJsonObject("teacherClass").deepCopy();
        teacherClass.addProperty("schoolId", str(school, "id"));
        teacherClass.add("grade", list("grades").get(0));
        group.addProperty("classId", str(teacherClass, "id"));
        group.addProperty("teacherId", str(teacher, "id"));
        group.addProperty("studentCount", s.getAsJsonArray("studentIds").size());
        group.add("class", teacherClass);
        v.add("group", group);
        if (studentId != null) {
            double p = percentage(str(s, "id"), studentId);
            v.addProperty("completePercentage", p / 100);
            v.addProperty("formattedPercentage", Math.round(p) + "%");
        }
        return v;
    }

    static JsonObject teacher() {
        return where("users", u -> hasRole(u, "Teacher")).get(0);
    }

    static JsonObject session(String idOrCode) {
        for (JsonObject s : where("sessions", s -> true)) {
            if (str(s, "id").equalsIgnoreCase(idOrCode) || str(s, "sessionCode").equalsIgnoreCase(idOrCode)) return s;
        }
        return null;
    }

    static JsonArray sessionsFor(String studentId, Function<JsonObject, Boolean> test) {
        JsonArray a = new JsonArray();
        for (JsonObject s : where("sessions", s -> "Active".equals(str(s, "status")) && !s.has("courseBookId") && test.apply(s))) {
            a.add(sessionView(s, studentId));
        }
        return a;
    }

    /** The latest answer of each question of a session by a student. */
    static Map<String, JsonObject> latestAnswers(String sessionId, String studentId) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject a : where("answers", a -> str(a, "sessionId").equalsIgnoreCase(sessionId) && str(a, "studentId").equalsIgnoreCase(studentId))) {
            out.put(str(a, "questionId").toLowerCase(Locale.ROOT), a);
        }
        return out;
    }

    /** Per cent of a session's questions with a right answer (questions with no right answer count when answered). */
    static double percentage(String sessionId, String studentId) {
        JsonObject s = session(sessionId);
        List<JsonObject> qs = s == null ? new ArrayList<>() : contents(s);
        if (qs.isEmpty()) return 0;
        Map<String, JsonObject> latest = latestAnswers(sessionId, studentId);
        int right = 0;
        for (JsonObject q : qs) {
            JsonObject a = latest.get(str(q, "id").toLowerCase(Locale.ROOT));
            if (a != null && (a.get("isCorrect").isJsonNull() || a.get("isCorrect").getAsBoolean())) right++;
        }
        return Math.round(right * 10000.0 / qs.size()) / 100.0;
    }

    static String normal(String s) {
        return s == null ? "" : s.replaceAll("\\s", "").toLowerCase(Locale.ROOT);
    }

    /** A value as an HTML attribute's text (null as empty). */
    static String attr(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("'", "&#39;").replace("<", "&lt;");
    }

    static Resp saveAnswer(JsonObject in) {
        JsonObject q = question(str(in, "questionId"));
        JsonObject s = session(str(in, "sessionId"));
        if (q == null || s == null) return error(400, "Unknown question or session.");
        JsonObject a = new JsonObject();
        a.addProperty("id", UUID.randomUUID().toString());
        for (String k : new String[]{"studentId", "questionId", "sessionId", "answerContent"}) a.addProperty(k, str(in, k));
        JsonElement correct = in.get("isCorrect");
        if ((correct == null || correct.isJsonNull()) && q.has("answer")) {
            correct = new JsonPrimitive(normal(str(q, "answer")).equals(normal(str(in, "answerContent"))));
        }
        a.add("isCorrect", correct == null || q.has("noRightAnswerFlag") ? JsonNull.INSTANCE : correct);
        String media = str(in, "answerMedia");
        if (media != null && !media.isEmpty()) {
            String path = "answers/" + a.get("id").getAsString() + ".png";
            db.getAsJsonObject("files").addProperty(path, "base64:" + media.replaceAll("\\s", ""));
            a.addProperty("imageUrl", path);
        }
        a.addProperty("correctAnswer", str(q, "answer"));
        a.addProperty("questionType", str(q, "questionTypeId"));
        a.addProperty("questionTitle", str(q, "title"));
        a.addProperty("dateUpdated", now());
        list("answers").add(a);
        return ok(a);
    }

    static Resp history(String sessionId, String contentId, String studentId) {
        if (session(sessionId) == null || question(contentId) == null || studentId == null) return error(400, "Unknown session, content or student.");
        JsonObject h = new JsonObject();
        h.addProperty("sessionId", sessionId);
        h.addProperty("contentId", contentId);
        h.addProperty("studentId", studentId);
        h.addProperty("dateAdded", now());
        list("histories").add(h);
        return error(200, "History saved.");
    }

    /** A session's download bundle (SessionDataResponse): the session, its students, contents, profiles and files. */
    static JsonObject sessionData(JsonObject s) {
        JsonObject data = new JsonObject();
        data.add("school", db.getAsJsonObject("school"));
        JsonObject session = sessionView(s, null);
        data.add("session", session);
        JsonArray students = new JsonArray();
        for (JsonElement id : s.getAsJsonArray("studentIds")) students.add(profile(byId("users", id.getAsString()), true));
        data.add("students", students);
        JsonArray contents = array(contents(s));
        data.add("contents", contents);
        data.add("profiles", array(where("profiles", p -> p.has("schoolId"))));
        data.add("resources", resources(data));
        return data;
    }

    /** Every seed file a bundle names, as cloud URL -> path under the service's storage root. */
    static JsonObject resources(JsonElement bundle) {
        JsonObject out = new JsonObject();
        String text = bundle.toString();
        for (String path : db.getAsJsonObject("files").keySet()) {
            if (path.startsWith("resources/") && text.contains("\"" + path + "\"")) out.addProperty("/" + path, path);
        }
        return out;
    }

    // ---- course books and tags ------------------------------------------------------------------------------

    static List<JsonObject> booksOf(String userId) {
        return where("courseBooks", b -> has(b, "studentIds", userId) || has(b, "teacherIds", userId));
    }

    /** A course book as CourseBookBaseResponse, CourseBookBase2 and CourseBookResponse read it. */
    static JsonObject bookView(JsonObject b) {
        JsonObject v = b.deepCopy();
        JsonObject school = db.getAsJsonObject("school");
        v.addProperty("schoolId", str(school, "id"));
        v.addProperty("ownerId", str(teacher(), "id"));
        v.addProperty("uuId", str(b, "id"));
        v.addProperty("dateUpdated", str(school, "dateUpdated"));
        JsonArray lessons = new JsonArray();
        for (JsonElement sid : b.getAsJsonArray("lessonSessionIds")) {
            JsonObject deck = deck(session(sid.getAsString())).deepCopy();
            deck.addProperty("contentCount", deck.getAsJsonArray("contentIds").size());
            deck.addProperty("dateUpdated", str(school, "dateUpdated"));
            lessons.add(deck);
        }
        v.add("lessons", lessons);
        v.addProperty("lessonCount", lessons.size());
        JsonArray tags = new JsonArray(), names = new JsonArray();
        for (JsonElement t : b.getAsJsonArray("bookTagIds")) {
            tags.add(tagView(byId("tags", t.getAsString()), false));
            names.add(str(byId("tags", t.getAsString()), "name"));
        }
        v.add("bookTags", tags);
        v.add("tagNames", names);
        v.addProperty("tagsCount", tags.size());
        return v;
    }

    static JsonObject tagView(JsonObject t, boolean withChildren) {
        JsonObject v = t.deepCopy();
        v.addProperty("schoolId", str(db.getAsJsonObject("school"), "id"));
        v.addProperty("dateUpdated", str(db.getAsJsonObject("school"), "dateUpdated"));
        if (!withChildren && t.has("parentTagId")) v.add("parentTag", tagView(byId("tags", str(t, "parentTagId")), false)); // a book's tag names its parent
        if (withChildren) {
            JsonArray children = new JsonArray();
            for (JsonObject c : where("tags", c -> str(t, "id").equalsIgnoreCase(str(c, "parentTagId")))) children.add(tagView(c, true));
            v.add("childTags", children);
        }
        return v;
    }

    static JsonObject page(JsonArray items) {
        JsonObject p = new JsonObject();
        p.add("items", items);
        p.addProperty("count", items.size());
        p.add("nextPageLink", JsonNull.INSTANCE);
        return p;
    }

    /** A course book's download bundle (CourseBundle): the book, its lessons with contents and sessions, students, files. */
    static JsonObject courseBundle(JsonObject b) {
        JsonObject data = new JsonObject();
        data.add("school", db.getAsJsonObject("school"));
        data.add("courseBook", bookView(b));
        JsonArray students = new JsonArray();
        for (JsonElement id : b.getAsJsonArray("studentIds")) students.add(profile(byId("users", id.getAsString()), true));
        data.add("students", students);
        JsonArray items = new JsonArray();
        for (JsonElement sid : b.getAsJsonArray("lessonSessionIds")) {
            JsonObject s = session(sid.getAsString());
            JsonObject item = new JsonObject();
            item.add("lesson", deck(s));
            item.add("contents", array(contents(s)));
            item.add("session", sessionView(s, null));
            items.add(item);
        }
        data.add("items", items);
        data.add("profiles", array(where("profiles", p -> p.has("schoolId"))));
        data.add("resources", resources(data));
        return data;
    }

    /** The OData $filter subset the code sends: eq / ne on fields, null, and / or, parentheses, indexof(tolower(F),'x') gt -1. */
    static boolean filter(JsonObject o, String f) {
        f = f.trim();
        if (f.isEmpty()) return true;
        int depth = 0;
        for (String op : new String[]{" or ", " and "}) {
            depth = 0;
            for (int i = 0; i < f.length(); i++) {
                char c = f.charAt(i);
                if (c == '(') depth++;
                else if (c == ')') depth--;
                else if (depth == 0 && f.regionMatches(true, i, op, 0, op.length())) {
                    boolean l = filter(o, f.substring(0, i)), r = filter(o, f.substring(i + op.length()));
                    return op.equals(" or ") ? l || r : l && r;
                }
            }
        }
        if (f.startsWith("(") && f.endsWith(")")) return filter(o, f.substring(1, f.length() - 1));
        Matcher m = Pattern.compile("indexof\\(tolower\\((\\w+)\\),'(.*)'\\) gt -1", Pattern.CASE_INSENSITIVE).matcher(f);
        if (m.matches()) return String.valueOf(field(o, m.group(1))).toLowerCase(Locale.ROOT).contains(m.group(2).replace("''", "'"));
        m = Pattern.compile("(\\w+)\\s+(eq|ne)\\s+(null|'(.*)')", Pattern.CASE_INSENSITIVE).matcher(f);
        if (!m.matches()) throw new IllegalArgumentException("Unsupported $filter: " + f);
        String value = field(o, m.group(1));
        // String equality here ignores case, unlike OData's eq, which compares strings exactly.
        // field also matches property names without regard to case, and a property the object
        // lacks counts as null, so "Foo eq null" is true for an object with no Foo.
        boolean eq = m.group(4) == null ? value == null : m.group(4).equalsIgnoreCase(value);
        return m.group(2).equalsIgnoreCase("eq") == eq;
    }

    static String field(JsonObject o, String pascal) {
        for (String k : o.keySet()) if (k.equalsIgnoreCase(pascal)) return str(o, k);
        return null;
    }

    static JsonArray paging(Req r, List<JsonObject> items, Function<JsonObject, JsonObject> view) {
        String f = r.query.getOrDefault("$filter", "");
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject o : items) if (filter(o, f)) kept.add(o);
        String order = r.query.get("$orderby");
        // Only a single bare property name is understood, unlike OData, which takes a direction
        // and a list of keys. For example, "$orderby=Name desc" looks up a property literally
        // named "Name desc", so every item yields "null" and the stable sort leaves the filtered
        // order unchanged. Values compare as text, so "10" sorts before "9".
        if (order != null) kept.sort((a, b) -> String.valueOf(field(a, order)).compareToIgnoreCase(String.valueOf(field(b, order))));
        // Without $top, every match up to 1000 is returned, and page always sets nextPageLink to
        // null, so a client is never handed a link to further items.
        int skip = Integer.parseInt(r.query.getOrDefault("$skip", "0")), top = Integer.parseInt(r.query.getOrDefault("$top", "1000"));
        JsonArray out = new JsonArray();
        for (int i = skip; i < Math.min(kept.size(), skip + top); i++) out.add(view.apply(kept.get(i)));
        return out;
    }

    // ---- the calls ------------------------------------------------------------------------------------------

    static {
        route("POST", "Token", r -> {
            JsonObject u = "password".equals(r.query.get("grant_type")) ? checkLogin(r.query.get("username"), r.query.get("password")) : null;
            if (u == null) {
                JsonObject e = new JsonObject();
                e.addProperty("error", "invalid_grant");
                e.addProperty("error_description", "The user name or password is incorrect.");
                return new Resp(400, e.toString());
            }
            String token = issueToken(u);
            JsonObject o = new JsonObject();
            o.addProperty("access_token", token);
            o.addProperty("token_type", "bearer");
            // The reply reports a lifetime of 86399 seconds, but tokens are never expired here.
            // Each token stays in tokens, and keeps authorizing requests, until start clears the
            // map. Every login adds another token, and earlier tokens for the same user stay
            // valid.
            o.addProperty("expires_in", 86399);
            o.addProperty("userName", str(u, "userName"));
            o.addProperty("userId", str(u, "id"));
            o.addProperty("token", token);
            return ok(o);
        });
        route("GET", "api/app/login", r -> login(r.query.get("userName"), r.query.get("password"), true));
        route("GET", "api/login", r -> login(r.query.get("userName"), r.query.get("password"), false));
        route("GET", "api/login/([^/]+)/([^/]+)", r -> login(r.m.group(1), r.m.group(2), false));
        route("POST", "api/account/resetpassword/username/([^/]+)/password/([^/]+)", r -> {
            JsonObject u = userByName(r.m.group(1));
            if (u == null) return error(400, "No such user.");
            if (!str(u, "id").equalsIgnoreCase(String.valueOf(r.userId))) return error(401, "Authorization has been denied for this request.");
            u.addProperty("password", r.m.group(2));
            return error(200, "Password changed.");
        });
        route("POST", "api/student/registerStudent", r -> {
            JsonObject in = r.json();
            String name = str(in, "userName");
            if (name == null || name.isEmpty() || str(in, "password") == null || str(in, "password").isEmpty()) return error(400, "User name and password are required.");
            if (userByName(name) != null) return error(400, "The user name " + name + " is taken.");
            JsonObject u = new JsonObject();
            u.addProperty("id", UUID.randomUUID().toString());
            for (String k : new String[]{"userName", "password", "firstName", "lastName", "email"}) u.addProperty(k, str(in, k) == null ? "" : str(in, k));
            JsonArray roles = new JsonArray();
            roles.add("Student");
            u.add("roles", roles);
            u.addProperty("photo", "");
            u.addProperty("enabled", true);
            list("users").add(u);
            return ok(profile(u, false));
        });
        route("GET", "api/teacher/([^/]+)", r -> userOfRole(r, "Teacher"));
        route("GET", "api/student/([^/]+)", r -> userOfRole(r, "Student"));
        route("GET", "api/school/([^/]+)", r -> str(db.getAsJsonObject("school"), "id").equalsIgnoreCase(r.g(1))
                ? ok(db.getAsJsonObject("school")) : error(404, "No school " + r.g(1)));
        route("GET", "api/profile/school/([^/]+)/names/([^/]+)", r -> {
            List<String> names = List.of(r.m.group(2).split(","));
            return ok(array(where("profiles", p -> r.g(1).equalsIgnoreCase(str(p, "schoolId")) && names.contains(str(p, "name")))));
        });
        route("GET", "api/profile/([^/]+)", r -> {
            List<JsonObject> p = where("profiles", o -> str(o, "name").equalsIgnoreCase(r.m.group(1)));
            return p.isEmpty() ? error(404, "No profile " + r.m.group(1)) : ok(p.get(0));
        });
        route("POST", "api/pad/log", r -> {
            JsonObject log = new JsonObject();
            log.addProperty("dateAdded", now());
            log.addProperty("report", r.body);
            list("logs").add(log);
            return error(200, "Logged.");
        });

        route("GET", "api/session/student/([^/]+)", r -> ok(sessionsFor(r.g(1), s -> has(s, "studentIds", r.g(1)))));
        route("GET", "api/Session/school/([^/]+)/student/([^/]+)/tag/([^/]+)", r -> ok(sessionsFor(r.g(2), s -> has(s, "studentIds", r.g(2))
                && (has(s, "tagIds", r.g(3)) || !where("tags", t -> str(t, "name").equalsIgnoreCase(r.g(3)) && has(s, "tagIds", str(t, "id"))).isEmpty()))));
        route("GET", "api/Session/school/([^/]+)/tag/([^/]+)", r -> ok(sessionsFor(null, s -> has(s, "tagIds", r.g(2)))));
        route("GET", "api/Session/tag/([^/]+)", r -> ok(array(where("tags", t -> r.g(1).equalsIgnoreCase(str(db.getAsJsonObject("school"), "id"))))));
        route("GET", "api/session/type/public", r -> ok(sessionsFor(r.userId, s -> "Public".equals(str(s, "type")))));
        route("GET", "api/session/option/(\\w+)/paging", r -> ok(page(paging(r,
                where("sessions", s -> (r.g(1).equalsIgnoreCase("All") || r.g(1).equalsIgnoreCase(str(s, "status")))
                        && (!hasRole(byId("users", String.valueOf(r.userId)), "Student") || has(s, "studentIds", r.userId))), s -> sessionView(s, r.userId)))));
        route("GET", "api/Session/download/([^/]+)", r -> {
            JsonObject s = session(r.g(1));
            if (r.userId == null) return error(401, "Authorization has been denied for this request.");
            return s == null ? error(404, "No session " + r.g(1)) : ok(sessionData(s));
        });
        route("PUT", "api/Session/([^/]+)/status", r -> {
            JsonObject s = session(r.g(1));
            String status = r.query.get("sessionStatus");
            if (s == null || !List.of("New", "Active", "Completed").contains(status)) return error(400, "Unknown session or status.");
            s.addProperty("status", status);
            return ok(sessionView(s, null));
        });
        route("GET", "api/app/session/([^/]+)/Contents", r -> {
            JsonObject s = session(r.g(1));
            if (s == null) return error(404, "No session " + r.g(1));
            Map<String, JsonObject> latest = r.userId == null ? new HashMap<>() : latestAnswers(r.g(1), r.userId);
            JsonArray out = new JsonArray();
            for (JsonObject q : contents(s)) {
                JsonObject a = latest.get(str(q, "id").toLowerCase(Locale.ROOT));
                if (a != null) q.add("response", a);
                q.addProperty("answered", a != null);
                // the client downloads a document from its address
                if ("Documentation".equals(str(q, "questionTypeId"))) q.addProperty("body", "{base}" + str(q, "body"));
                q.addProperty("isRead", where("histories", h -> str(h, "contentId").equalsIgnoreCase(str(q, "id")) && str(h, "studentId").equalsIgnoreCase(r.userId)).size() > 0);
                out.add(q);
            }
            return ok(out);
        });
        route("GET", "content/html/([^/]+)", r -> {
            JsonObject q = question(r.g(1));
            if (q == null) return error(404, "No content " + r.g(1));
            // the player submits #answer (the student's last answer, where the query names one) against #correctAnswer
            String sessionId = r.query.getOrDefault("sessionid", r.query.get("sessionId")), userId = r.query.get("userId");
            JsonObject last = sessionId == null || userId == null ? null : latestAnswers(sessionId, userId).get(r.g(1));
            Resp resp = new Resp(200, "<html><head><meta charset='utf-8'><title>" + str(q, "title") + "</title></head><body><h1>" + str(q, "title")
                    + "</h1>" + str(q, "body").replace(" checked", "").replaceAll("<textarea>[^<]*</textarea>", "<textarea></textarea>") // the student's, unmarked
                    + "<p><input id='answer' value='" + attr(str(last, "answerContent")) + "'>"
                    + "<input type='hidden' id='correctAnswer' value='" + attr(str(q, "answer")) + "'></p></body></html>");
            resp.type = "text/html; charset=utf-8";
            return resp;
        });
        route("POST", "api/answer", r -> saveAnswer(r.json()));
        route("POST", "api/Session/([^/]+)/content/([^/]+)/history", r -> history(r.g(1), r.g(2), r.userId));
        route("POST", "api/Session/([^/]+)/content/([^/]+)/student/([^/]+)/history", r -> history(r.g(1), r.g(2), r.g(3)));
        route("POST", "api/Session/([^/]+)/content/([^/]+)/student/([^/]+)/record", r -> {
            String path = "records/" + r.g(1) + "_" + r.g(2) + "_" + r.g(3) + ".amr";
            db.getAsJsonObject("files").addProperty(path, "base64:" + JsonParser.parseString(r.body).getAsString().replaceAll("\\s", ""));
            JsonObject rec = new JsonObject();
            rec.addProperty("sessionId", r.g(1));
            rec.addProperty("contentId", r.g(2));
            rec.addProperty("studentId", r.g(3));
            rec.addProperty("url", path);
            list("records").add(rec);
            return new Resp(200, path);
        });
        route("POST", "api/session/([^/]+)/student/([^/]+)/end", r -> {
            if (session(r.g(1)) == null) return error(400, "No session " + r.g(1));
            JsonObject end = new JsonObject();
            end.addProperty("sessionId", r.g(1));
            end.addProperty("studentId", r.g(2));
            end.addProperty("dateAdded", now());
            list("ends").add(end);
            return error(200, "Session ended.");
        });
        route("GET", "api/session/([^/]+)/student/([^/]+)/percentage", r -> new Resp(200, String.valueOf(percentage(r.g(1), r.g(2)))));
        route("GET", "api/session/([^/]+)/student/([^/]+)/answer", r -> ok(array(new ArrayList<>(latestAnswers(r.g(1), r.g(2)).values()))));
        route("GET", "api/session/([^/]+)", r -> {
            JsonObject s = session(r.m.group(1));
            return s == null ? error(400, "The session code is not valid.") : ok(sessionView(s, r.userId));
        });
        route("GET", "api/student/session/([^/]+)", r -> {
            JsonObject s = session(r.g(1));
            if (s == null) return error(400, "No session " + r.g(1));
            JsonArray out = new JsonArray();
            for (JsonElement id : s.getAsJsonArray("studentIds")) out.add(profile(byId("users", id.getAsString()), true));
            return ok(out);
        });
        route("POST", "api/Session/([^/]+)/students", r -> {
            JsonObject s = session(r.g(1));
            if (s == null) return error(400, "No session " + r.g(1));
            for (JsonElement id : JsonParser.parseString(r.body).getAsJsonArray()) {
                if (byId("users", id.getAsString()) != null && !has(s, "studentIds", id.getAsString())) s.getAsJsonArray("studentIds").add(id.getAsString().toLowerCase(Locale.ROOT));
            }
            return ok(sessionView(s, null));
        });
        route("GET", "api/Session/([^/]+)/student/([^/]+)/livesession/qalist", r -> ok(array(where("notes", n -> str(n, "sessionId").equalsIgnoreCase(r.g(1))))));

        route("GET", "api/coursebook/student/([^/]+)", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : where("courseBooks", b -> has(b, "studentIds", r.g(1)))) out.add(bookView(b));
            return ok(out);
        });
        route("GET", "api/coursebook/paging", r -> {
            String uid = r.userId != null ? r.userId : r.headers.getOrDefault("userid", "");
            return ok(page(paging(r, where("courseBooks", b -> has(b, "teacherIds", uid)), CloudServer::bookView)));
        });
        route("GET", "api/coursebook/([^/]+)/owner/([^/]+)/download", r -> {
            JsonObject b = byId("courseBooks", r.g(1));
            if (r.userId == null) return error(401, "Authorization has been denied for this request.");
            return b == null ? error(404, "No course book " + r.g(1)) : ok(courseBundle(b));
        });
        route("GET", "api/coursebook/([^/]+)/lesson/([^/]+)/ownerId/([^/]+)", r -> {
            for (JsonObject s : where("sessions", s -> r.g(1).equalsIgnoreCase(str(s, "courseBookId")) && r.g(2).equalsIgnoreCase(str(s, "deckId")))) {
                return ok(sessionView(s, r.userId));
            }
            return error(404, "No lesson " + r.g(2));
        });
        route("GET", "api/coursebook/([^/]+)", r -> {
            JsonObject b = byId("courseBooks", r.g(1));
            return b == null ? error(404, "No course book " + r.g(1)) : ok(bookView(b));
        });
        route("GET", "api/tag/paging", r -> ok(page(paging(r, where("tags", t -> !t.has("parentTagId")), t -> tagView(t, true)))));
    }
}
