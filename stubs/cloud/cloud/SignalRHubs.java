/*
 * Stand-in for the vendor's cloud server: its SignalR hubs ExamHub and LiveSessionHub (part of the cloud stand-in,
 * see CloudServer). The smallest SignalR 2 subset (protocol 1.3) the served signalr4j client can use: its automatic
 * transport starts with WebSockets and gives up when they fail, so this serves negotiate, the WebSocket connect
 * (text frames: hub invocations in, results, hub calls and keep-alives out) and abort. ExamHub relays between a
 * session's teacher and students the way the embedded service's session/SessionHandler does on the local hub;
 * LiveSessionHub keeps a live session's questions.
 */
package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class SignalRHubs {
    /** Notification codes of the hub (the client's EnumType.NotificationCode). */
    static final int STUDENT_LOGIN = 1, STUDENT_LOGOUT = 2, STUDENT_LOGIN_OK = 5, TEACHER_LOGIN_OK = 6,
            TEACHER_OTHER_TERMINAL = 9, STUDENT_OTHER_TERMINAL = 10, STUDENT_LIMIT = 11, STUDENT_COMPLETED_SESSION = 12, SEND_STUDENTS = 20,
            SEND_QUESTION = 22, STUDENT_RECEIVED_QUESTION = 23, RECEIVE_ANSWER = 24, COURSE_START = 25;
    static final int MAX_ONLINE = 1000;

    static final class Conn {
        final String id = UUID.randomUUID().toString(), token = UUID.randomUUID().toString();
        String userId;
        OutputStream out;
        int cursor;
    }

    private static final Map<String, Conn> conns = new ConcurrentHashMap<>();
    /** group name (Teacher_/Student_ + session id) -> connection ids. */
    private static final Map<String, List<String>> groups = new ConcurrentHashMap<>();
    private static ScheduledExecutorService keepAlive;

    static synchronized void reset() {
        conns.values().forEach(SignalRHubs::close);
        conns.clear();
        groups.clear();
        if (keepAlive == null) {
            keepAlive = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "cloud-stand-in-keepalive");
                t.setDaemon(true);
                return t;
            });
            // Every connection gets a "{}" keep-alive every 5 seconds, whereas an ASP.NET SignalR
            // server by default sends one every 10 seconds, a third of the KeepAliveTimeout handed
            // out in negotiate.
            keepAlive.scheduleAtFixedRate(() -> conns.values().forEach(c -> write(c, "{}")), 5, 5, TimeUnit.SECONDS);
        }
    }

    static CloudServer.Resp handle(CloudServer.Req r, String path) {
        String action = path.toLowerCase(Locale.ROOT);
        if (action.equals("/signalr/negotiate")) {
            Conn c = new Conn();
            c.userId = r.userId;
            conns.put(c.token, c);
            JsonObject o = new JsonObject();
            o.addProperty("Url", "/signalr");
            o.addProperty("ConnectionToken", c.token);
            o.addProperty("ConnectionId", c.id);
            o.addProperty("KeepAliveTimeout", 20.0);
            o.addProperty("DisconnectTimeout", 30.0);
            o.addProperty("ConnectionTimeout", 110.0);
            o.addProperty("TryWebSockets", true);
            o.addProperty("ProtocolVersion", "1.3");
            o.addProperty("TransportConnectTimeout", 5.0);
            o.addProperty("LongPollDelay", 0.0);
            return CloudServer.ok(o);
        }
        Conn c = conns.get(String.valueOf(r.query.get("connectionToken")));
        if (action.equals("/signalr/abort") && c != null) {
            disconnect(c);
            return new CloudServer.Resp(200, "");
        }
        // Any other /signalr/ request gets 400 here, including a connect over the longPolling or
        // serverSentEvents transports, whereas an ASP.NET SignalR 2 server also serves those
        // transports when the client falls back to them.
        return action.startsWith("/signalr/") ? CloudServer.error(400, "Only the WebSocket transport is served.") : null;
    }

    /** The WebSocket transport of a negotiated connection: handshake, then frames until the client closes. */
    static void webSocket(CloudServer.Req r, InputStream in, OutputStream out) throws Exception {
        Conn c = conns.get(String.valueOf(r.query.get("connectionToken")));
        String key = r.headers.get("sec-websocket-key");
        if (c == null || key == null || !r.path.toLowerCase(Locale.ROOT).matches("/signalr/(re)?connect")) {
            out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            return;
        }
        String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        c.out = out;
        write(c, "{\"C\":\"" + c.cursor + "\",\"S\":1,\"M\":[]}");
        try {
            while (true) {
                int b0 = in.read(), b1 = in.read();
                if (b0 < 0 || b1 < 0) break;
                long n = b1 & 0x7f;
                if (n == 126) n = ((in.read() & 0xff) << 8) | (in.read() & 0xff);
                else if (n == 127) n = new DataInputStream(in).readLong();
                byte[] mask = (b1 & 0x80) != 0 ? in.readNBytes(4) : new byte[4];
                byte[] data = in.readNBytes((int) n);
                for (int i = 0; i < data.length; i++) data[i] ^= mask[i % 4];
                // Each frame is handled on its own, without reading the FIN bit, whereas RFC 6455
                // has fragments of one message joined first. A text message split across frames
                // therefore has only its first part parsed, and continuation frames (opcode 0)
                // match no branch, so their payload is dropped.
                int opcode = b0 & 0x0f;
                if (opcode == 8) break;
                if (opcode == 9) frame(c, 10, data);
                if (opcode == 1) write(c, send(c, JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject()).toString());
            }
        } finally {
            disconnect(c);
        }
    }

    private static void write(Conn c, String text) {
        frame(c, 1, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void frame(Conn c, int opcode, byte[] data) {
        if (c.out == null) return;
        synchronized (c) {
            try {
                ByteArrayOutputStream f = new ByteArrayOutputStream();
                f.write(0x80 | opcode);
                if (data.length < 126) f.write(data.length);
                else if (data.length < 65536) f.write(new byte[]{126, (byte) (data.length >> 8), (byte) data.length});
                else f.write(ByteBuffer.allocate(9).put((byte) 127).putLong(data.length).array());
                f.write(data);
                c.out.write(f.toByteArray());
                c.out.flush();
            } catch (IOException e) {
                c.out = null;
            }
        }
    }

    private static void close(Conn c) {
        frame(c, 8, new byte[0]);
        c.out = null;
    }

    private static JsonObject send(Conn c, JsonObject call) {
        JsonObject result = new JsonObject();
        result.add("I", call.get("I"));
        JsonArray a = call.getAsJsonArray("A");
        List<String> args = new ArrayList<>();
        for (JsonElement e : a) args.add(e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString());
        synchronized (CloudServer.class) {
            String hub = call.get("H").getAsString().toLowerCase(Locale.ROOT);
            JsonElement r;
            try {
                r = hub.equals("examhub") ? exam(c, call.get("M").getAsString(), args)
                        : hub.equals("livesessionhub") ? live(c, call.get("M").getAsString(), args) : null;
            } catch (RuntimeException e) {
                // a hub method that fails answers its caller with the error, as SignalR does
                result.addProperty("E", String.valueOf(e.getMessage()));
                return result;
            }
            if (r == null) result.addProperty("E", "No hub method " + call.get("H").getAsString() + "." + call.get("M").getAsString());
            else if (!r.isJsonNull()) result.add("R", r);
        }
        return result;
    }

    private static void disconnect(Conn c) {
        synchronized (CloudServer.class) {
            close(c);
            if (conns.remove(c.token) == null) return;
            for (Map.Entry<String, List<String>> g : groups.entrySet()) {
                if (g.getValue().remove(c.id) && g.getKey().startsWith("Student_")) {
                    notifyGroup("Teacher_" + g.getKey().substring(8), code(STUDENT_LOGOUT, c.userId));
                }
            }
        }
    }

    // ---- ExamHub ---------------------------------------------------------------------------------------------

    private static JsonElement exam(Conn c, String method, List<String> a) {
        switch (method) {
            case "StudentLogin": {
                String students = "Student_" + a.get(0).toLowerCase(Locale.ROOT);
                Conn previous = userIn(students, c.userId);
                if (previous != null && previous != c) {
                    groups.get(students).remove(previous.id);
                    invoke(previous, "Notify", code(STUDENT_OTHER_TERMINAL, c.userId));
                } else if (group(students).size() >= MAX_ONLINE) {
                    invoke(c, "Notify", code(STUDENT_LIMIT, c.userId));
                    return JsonNull.INSTANCE;
                } else if (!CloudServer.where("ends", e -> CloudServer.str(e, "sessionId").equalsIgnoreCase(a.get(0))
                        && CloudServer.str(e, "studentId").equalsIgnoreCase(c.userId)).isEmpty()) {
                    // a student who has ended the session is not let in again
                    invoke(c, "Notify", code(STUDENT_COMPLETED_SESSION, c.userId));
                    return JsonNull.INSTANCE;
                }
                if (!group(students).contains(c.id)) group(students).add(c.id);
                notifyGroup("Teacher_" + a.get(0).toLowerCase(Locale.ROOT), code(STUDENT_LOGIN, c.userId));
                invoke(c, "Notify", code(STUDENT_LOGIN_OK, c.userId));
                return JsonNull.INSTANCE;
            }
            case "StudentLogout":
                group("Student_" + a.get(0).toLowerCase(Locale.ROOT)).remove(c.id);
                notifyGroup("Teacher_" + a.get(0).toLowerCase(Locale.ROOT), code(STUDENT_LOGOUT, c.userId));
                return JsonNull.INSTANCE;
            case "StudentReceivedQuestion":
                notifyGroup("Teacher_" + a.get(0).toLowerCase(Locale.ROOT), code(STUDENT_RECEIVED_QUESTION, c.userId, a.get(0), a.get(1)));
                return JsonNull.INSTANCE;
            case "ReceiveAnswer":
                notifyGroup("Teacher_" + a.get(1).toLowerCase(Locale.ROOT), code(RECEIVE_ANSWER, c.userId, a.get(2), a.get(0)));
                return JsonNull.INSTANCE;
            case "TeacherLogin": {
                String teachers = "Teacher_" + a.get(0).toLowerCase(Locale.ROOT);
                Conn previous = userIn(teachers, c.userId);
                if (previous != null && previous != c) {
                    groups.get(teachers).remove(previous.id);
                    invoke(previous, "Notify", code(TEACHER_OTHER_TERMINAL, c.userId));
                }
                if (!group(teachers).contains(c.id)) group(teachers).add(c.id);
                invoke(c, "Notify", code(TEACHER_LOGIN_OK, c.userId));
                List<String> online = new ArrayList<>();
                for (String id : group("Student_" + a.get(0).toLowerCase(Locale.ROOT))) online.add(conn(id).userId);
                invoke(c, "Notify", code(SEND_STUDENTS, c.userId, online.toArray(new String[0])));
                return JsonNull.INSTANCE;
            }
            case "TeacherLogout":
                group("Teacher_" + a.get(0).toLowerCase(Locale.ROOT)).remove(c.id);
                return JsonNull.INSTANCE;
            case "SendQuestion":
                invokeGroup("Student_" + a.get(1).toLowerCase(Locale.ROOT), "SendQuestionToStudent", a.get(0), a.get(1));
                notifyGroup("Teacher_" + a.get(1).toLowerCase(Locale.ROOT), code(SEND_QUESTION, c.userId, a.get(0)));
                return JsonNull.INSTANCE;
            case "SendQuestionToStudent": {
                Conn student = userIn("Student_" + a.get(1).toLowerCase(Locale.ROOT), a.get(2));
                if (student != null) invoke(student, "SendQuestionToStudent", a.get(0), a.get(1));
                return JsonNull.INSTANCE;
            }
            case "RedoQuestion": {
                Conn student = userIn("Student_" + a.get(2).toLowerCase(Locale.ROOT), a.get(3));
                if (student != null) invoke(student, "RedoQuestion", a.get(0), a.get(1), a.get(2));
                return JsonNull.INSTANCE;
            }
            case "SetDisplayMode": {
                String students = "Student_" + a.get(0).toLowerCase(Locale.ROOT);
                Object mode = Integer.valueOf(a.get(1));
                if (a.size() < 3 || a.get(2) == null || a.get(2).isEmpty()) invokeGroup(students, "SetDisplayMode", mode);
                else if (userIn(students, a.get(2)) != null) invoke(userIn(students, a.get(2)), "SetDisplayMode", mode);
                return JsonNull.INSTANCE;
            }
            case "StartCourse":
                notifyGroup("Student_" + a.get(0).toLowerCase(Locale.ROOT), code(COURSE_START, c.userId));
                return JsonNull.INSTANCE;
            case "EndCourse":
                invokeGroup("Student_" + a.get(0).toLowerCase(Locale.ROOT), "CourseEnd", a.get(0));
                invokeGroup("Teacher_" + a.get(0).toLowerCase(Locale.ROOT), "CourseEnd", a.get(0));
                JsonObject s = CloudServer.session(a.get(0));
                if (s != null) s.addProperty("status", "Completed");
                return JsonNull.INSTANCE;
            default:
                return null;
        }
    }

    // ---- LiveSessionHub --------------------------------------------------------------------------------------

    private static JsonElement live(Conn c, String method, List<String> a) {
        switch (method) {
            case "StudentAddQa": {
                JsonObject user = CloudServer.byId("users", a.get(1));
                if (CloudServer.session(a.get(0)) == null || user == null || a.get(2) == null || a.get(2).trim().isEmpty()) {
                    throw new IllegalArgumentException("A question needs a session, a student and a text.");
                }
                JsonObject note = new JsonObject();
                note.addProperty("id", UUID.randomUUID().toString());
                note.addProperty("sessionId", a.get(0).toLowerCase(Locale.ROOT));
                note.addProperty("studentId", a.get(1).toLowerCase(Locale.ROOT));
                note.addProperty("studentName", CloudServer.str(user, "firstName") + " " + CloudServer.str(user, "lastName"));
                note.addProperty("content", a.get(2));
                note.addProperty("attachement", "");
                note.addProperty("answerd", "false");
                note.addProperty("starred", "false");
                note.addProperty("dateAdded", CloudServer.now());
                CloudServer.list("notes").add(note);
                JsonObject record = new JsonObject();
                note.keySet().forEach(k -> record.add(Character.toUpperCase(k.charAt(0)) + k.substring(1), note.get(k)));
                return record;
            }
            case "StudentDeleteQa": {
                JsonArray notes = CloudServer.list("notes");
                for (int i = notes.size() - 1; i >= 0; i--) {
                    JsonObject n = notes.get(i).getAsJsonObject();
                    if (CloudServer.str(n, "id").equalsIgnoreCase(a.get(1)) && CloudServer.str(n, "sessionId").equalsIgnoreCase(a.get(0))) notes.remove(i);
                }
                return JsonNull.INSTANCE;
            }
            default:
                return null;
        }
    }

    // ---- relaying --------------------------------------------------------------------------------------------

    private static List<String> group(String name) {
        return groups.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private static Conn conn(String id) {
        for (Conn c : conns.values()) if (c.id.equals(id)) return c;
        return new Conn();
    }

    private static Conn userIn(String group, String userId) {
        for (String id : group(group)) if (String.valueOf(conn(id).userId).equalsIgnoreCase(userId)) return conn(id);
        return null;
    }

    static JsonObject code(int code, String userId, String... params) {
        JsonObject n = new JsonObject();
        n.addProperty("UserId", userId);
        n.addProperty("Code", code);
        JsonArray p = new JsonArray();
        for (String s : params) p.add(s);
        n.add("Params", p);
        return n;
    }

    private static void invoke(Conn c, String method, Object... args) {
        JsonObject m = new JsonObject();
        m.addProperty("H", "ExamHub");
        m.addProperty("M", method);
        m.add("A", CloudServer.GSON.toJsonTree(args));
        JsonObject message = new JsonObject();
        message.addProperty("C", String.valueOf(++c.cursor));
        JsonArray list = new JsonArray();
        list.add(m);
        message.add("M", list);
        write(c, message.toString());
    }

    private static void invokeGroup(String group, String method, Object... args) {
        for (String id : new ArrayList<>(group(group))) invoke(conn(id), method, args);
    }

    private static void notifyGroup(String group, JsonObject notification) {
        invokeGroup(group, "Notify", notification);
    }
}
