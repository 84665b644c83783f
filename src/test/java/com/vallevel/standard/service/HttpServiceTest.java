/*
 * Drives HttpService end to end in local mode over loopback sockets, with a NanoHTTPD server on a
 * free port acting as the cloud. Before each test, startService empties the service's database,
 * saves service and server settings that point at that cloud, starts the service and calls its
 * download route for one session, so every test begins with the cloud's data copied in. call is
 * the single HTTP helper: it sends one request without following redirects and returns status,
 * Set-Cookie, Location and body; login wraps it to get a cookie. HubClient exchanges JSON messages
 * with the hub over a WebSocket, and the last test sends a UDP discovery request.
 */
package com.vallevel.standard.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallevel.host.HostRunner;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.core.HttpService;
import com.vallevel.standard.service.database.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import fi.iki.elonen.NanoHTTPD;

/**
 * HttpService in local mode (HTTP 127.0.0.2:8882, hub 8883, discovery 8881) over real loopback sockets; its
 * data comes through the service's own download route from a cloud that serves the JSON files under
 * test resources cloud/.
 */
@RunWith(HostRunner.class)
public class HttpServiceTest {
    /**
     * Fixed ids the tests put in paths, headers and messages and expect back in replies, so they
     * have to match the ids inside the cloud JSON files.
     */
    static final String SCHOOL = "5c100000-0000-4000-8000-000000000001";
    static final String TEACHER = "7eac0000-0000-4000-8000-000000000001";
    static final String STUDENT = "57d00000-0000-4000-8000-000000000001";
    static final String SESSION = "5e550000-0000-4000-8000-000000000001";
    static final String QUESTION = "9e000000-0000-4000-8000-000000000001";
    /**
     * Every call prefixes its path with this, so the paths passed to call have no leading slash.
     */
    static final String BASE = "http://127.0.0.2:8882/";

    private ServiceController<HttpService> service;
    private NanoHTTPD cloud;

    /** status line code, Set-Cookie / Location header and body of one request. */
    static class Reply {
        int status;
        String body, cookie, location;
    }

    @Before
    public void startService() throws Exception {
        // Port 0 lets the system choose a free port, read back with getListeningPort when the
        // server setting is saved. Each URI maps to the resource /cloud plus the URI plus .json,
        // for example /api/x to /cloud/api/x.json; a missing resource gives 404 with an empty
        // body.
        cloud = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                InputStream data = HttpServiceTest.class.getResourceAsStream("/cloud" + session.getUri() + ".json");
                return data == null ? newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "")
                        : newChunkedResponse(Response.Status.OK, "application/json", data);
            }
        };
        cloud.start();
        Context context = RuntimeEnvironment.getApplication();
        // the service's database is one per process: start each test from an empty one
        DatabaseHelper.getHelper(context).beginDownload();
        DatabaseHelper.getInstance(context).clearAll();
        // These settings are saved before the service is built below; the server setting names the
        // local cloud's host and the port it was given.
        Utils.saveServiceParams(context, true, 2, "com.vallevel.standard.service", context.getPackageName(), "Classroom");
        Utils.saveServerSetting(context, "127.0.0.1", String.valueOf(cloud.getListeningPort()), 0, 0);
        // create then startCommand runs the service's lifecycle as a started service; stopService
        // calls destroy to end it.
        service = Robolectric.buildService(HttpService.class).create().startCommand(0, 0);
        // Headers are name and value pairs, here a time stamp and an access token. The reply body
        // is the assertion message, so a failed download shows what the service answered.
        Reply download = call("GET", "api/session/" + SESSION + "/teacher/" + TEACHER + "/download", null, null,
                "time_stamp", "ts1", "access_token", "token1");
        assertEquals(download.body, 200, download.status);
    }

    @After
    public void stopService() {
        // Both are stopped after each test because the next startService starts them again, and
        // the service listens on fixed ports.
        service.destroy();
        cloud.stop();
    }

    /**
     * Headers come as alternating name and value, so an odd count throws
     * ArrayIndexOutOfBoundsException at headers[i + 1]. Redirects are not followed, so a 301 and
     * its Location stay visible. A non-null body turns on output and is written as UTF-8 before
     * getResponseCode sends the request.
     */
    static Reply call(String method, String path, String body, String cookie, String... headers) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(BASE + path).openConnection();
        connection.setRequestMethod(method);
        connection.setInstanceFollowRedirects(false);
        if (cookie != null)
            connection.setRequestProperty("Cookie", cookie);
        for (int i = 0; i < headers.length; i += 2)
            connection.setRequestProperty(headers[i], headers[i + 1]);
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        Reply reply = new Reply();
        reply.status = connection.getResponseCode();
        reply.cookie = connection.getHeaderField("Set-Cookie");
        reply.location = connection.getHeaderField("Location");
        // HttpURLConnection throws from getInputStream for status 400 and above, so those bodies
        // come from getErrorStream, which may be null; the body is then the empty string.
        InputStream in = reply.status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null)
            in.transferTo(bytes);
        reply.body = bytes.toString(StandardCharsets.UTF_8);
        return reply;
    }

    static String login(String userName, String password) throws Exception {
        Reply reply = call("GET", "api/login?userName=" + userName + "&password=" + password, null, null);
        assertEquals(reply.body, 200, reply.status);
        // The raw Set-Cookie value is returned and later sent back unchanged as the Cookie header.
        return reply.cookie;
    }

    @Test
    public void accountLoginSetsTheCookieTheRoutesReadBack() throws Exception {
        // connect needs no cookie and answers with the plain text true.
        assertEquals("true", call("GET", "api/client/connect", null, null).body);
        Reply wrong = call("GET", "api/login?userName=student1&password=nope", null, null);
        assertEquals(400, wrong.status);
        assertTrue(wrong.body, wrong.body.contains("incorrect"));
        String cookie = login("student1", "spass");
        assertTrue(cookie, cookie.startsWith("EQ_Cookie="));
        // the cookie's user id picks the student's session contents
        Reply contents = call("GET", "api/app/session/" + SESSION + "/contents", null, cookie);
        assertTrue(contents.body, contents.body.contains(QUESTION));
    }

    @Test
    public void sessionListsAndContents() throws Exception {
        String cookie = login("teacher1", "tpass");
        assertTrue(call("GET", "api/session/student/" + STUDENT, null, cookie).body.contains(SESSION));
        assertTrue(call("GET", "api/session/FRAC12", null, cookie).body.contains("Fractions"));
        Reply contents = call("GET", "api/session/" + SESSION + "/contents", null, cookie);
        assertTrue(contents.body, contents.body.contains(QUESTION) && contents.body.contains("9e000000-0000-4000-8000-000000000002"));
        Reply page = call("GET", "api/session/option/Active/paging/isOffline/true", null, cookie);
        assertTrue(page.body, page.body.contains(SESSION));
        // The session is ended by a PUT with an empty body, and the GET that follows must show it
        // as Completed.
        assertEquals(200, call("PUT", "api/session/" + SESSION + "/end", "", cookie).status);
        assertTrue(call("GET", "api/session/" + SESSION, null, cookie).body.contains("Completed"));
    }

    @Test
    public void profiles() throws Exception {
        assertTrue(call("GET", "api/profile/IsUsingSimpleLogin", null, null).body.contains("True"));
        // An unknown profile name gives 404 rather than an empty reply.
        assertEquals(404, call("GET", "api/profile/NoSuchProfile", null, null).status);
        assertTrue(call("GET", "api/profile/school/" + SCHOOL + "/names/SchoolColor", null, null).body.contains("blue"));
    }

    @Test
    public void school() throws Exception {
        assertTrue(call("GET", "api/school/" + SCHOOL, null, null).body.contains("Hill School"));
    }

    @Test
    public void studentsAndTheirSessions() throws Exception {
        assertTrue(call("GET", "api/student/session/" + SESSION, null, null).body.contains("student1"));
        assertTrue(call("GET", "api/student/" + STUDENT + "/sessions", null, null).body.contains(SESSION));
    }

    @Test
    public void downloadProgress() throws Exception {
        assertTrue(call("GET", "api/download/list", null, null).body.contains(SESSION));
        Reply progress = call("GET", "api/download/data/" + SESSION + "/type/Session/timestamp/ts1", null, null);
        // Spaces are stripped before matching, so both "progress": 100 and "progress":100 pass.
        assertTrue(progress.body, progress.body.replace(" ", "").contains("\"progress\":100"));
    }

    static final String BOOK = "cb000000-0000-4000-8000-000000000001";

    /**
     * A second download, of one course book with its own time stamp; only tests that need course
     * book data call it, after the session download in startService.
     */
    static void downloadCourseBook() throws Exception {
        Reply download = call("GET", "api/coursebook/" + BOOK + "/owner/" + TEACHER + "/download", null, null,
                "time_stamp", "ts2", "access_token", "token1");
        assertEquals(download.body, 200, download.status);
    }

    @Test
    public void tags() throws Exception {
        downloadCourseBook();
        // The user id goes in a header here, not in a cookie.
        assertTrue(call("GET", "api/tag/paging", null, null, "userId", TEACHER).body.contains("Math shelf"));
    }

    @Test
    public void courseBooks() throws Exception {
        String book = BOOK;
        downloadCourseBook();
        String cookie = login("teacher1", "tpass");
        Reply books = call("GET", "api/coursebook/paging", null, cookie);
        // A count of 1 means the paging reply holds only this book after one course book download.
        assertTrue(books.body, books.body.contains(book) && books.body.replace(" ", "").contains("\"count\":1"));
        assertTrue(call("GET", "api/coursebook/" + book, null, cookie).body.contains("Counting"));
        assertTrue(call("GET", "api/coursebook/student/" + STUDENT, null, cookie).body.contains("Numbers Book"));
        Reply lesson = call("GET", "api/coursebook/" + book + "/lesson/dec00000-0000-4000-8000-000000000002/ownerId/" + TEACHER, null, cookie);
        assertTrue(lesson.body, lesson.body.contains("5e550000-0000-4000-8000-000000000002"));
    }

    @Test
    public void webPagesComeFromTheStorageRoot() throws Exception {
        // The page is written straight into the storage root; both the empty path and Login.html
        // must return its content.
        try (FileOutputStream out = new FileOutputStream(new File(Utils.getStorageRoot(), "Login.html"))) {
            out.write("<html>login page</html>".getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(call("GET", "", null, null).body.contains("login page"));
        assertTrue(call("GET", "Login.html", null, null).body.contains("login page"));
        // A file is created one directory above the storage root, and the percent-encoded parent
        // path that names it must give 404.
        new File(Utils.getStorageRoot()).getParentFile().toPath().resolve("Secret.html").toFile().createNewFile();
        assertEquals(404, call("GET", "%2e%2e/Secret.html", null, null).status);
        // A form post with the right password gives 301 to /Sessions; with a wrong one the
        // redirect goes to /Login.
        Reply loggedIn = call("POST", "Account/Login", "UserName=teacher1&Password=tpass", null);
        assertEquals(301, loggedIn.status);
        assertEquals("/Sessions", loggedIn.location);
        assertEquals("/Login", call("POST", "Account/Login", "UserName=teacher1&Password=x", null).location);
        assertEquals("/download/eqlandroid.apk", call("GET", "android", null, null).location);
    }

    @Test
    public void unknownRouteAndMethodMismatchAre404() throws Exception {
        assertEquals(404, call("GET", "api/no/such/route", null, null).status);
        // api/answer is a route for POST, as the hub test uses it, so a GET to it gives 404 like
        // an unknown path.
        assertEquals(404, call("GET", "api/answer", null, null).status);
    }

    /** Collects the hub's notifications to one connection. */
    static class HubClient implements WebSocket.Listener {
        /**
         * Whole messages parsed as JSON objects, added by the WebSocket's listener calls and taken
         * out by await on the test thread.
         */
        final BlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();
        /**
         * A message may arrive as several text parts; they are joined here until last is true,
         * then the builder is emptied for the next message.
         */
        final StringBuilder text = new StringBuilder();
        WebSocket socket;

        /**
         * The login cookie is sent with the handshake, so the hub connection carries the logged-in
         * user; the connection must open within 5 seconds.
         */
        HubClient(String cookie) throws Exception {
            socket = HttpClient.newHttpClient().newWebSocketBuilder().header("Cookie", cookie)
                    .buildAsync(URI.create("ws://127.0.0.2:8883/"), this).get(5, TimeUnit.SECONDS);
        }

        @Override
        public CompletionStage<?> onText(WebSocket webSocket, CharSequence data, boolean last) {
            text.append(data);
            if (last) {
                received.add(JsonParser.parseString(text.toString()).getAsJsonObject());
                text.setLength(0);
            }
            // The java.net.http WebSocket delivers messages on demand, so each onText asks for one
            // more; without it no further messages would arrive.
            webSocket.request(1);
            return null;
        }

        /**
         * Sends an object with method and params, the params as a JSON array of strings, for
         * example send("TeacherLogin", SESSION) gives params [SESSION].
         */
        void send(String method, String... params) throws Exception {
            JsonObject request = new JsonObject();
            request.addProperty("method", method);
            request.add("params", new com.google.gson.Gson().toJsonTree(params));
            socket.sendText(request.toString(), true).get(5, TimeUnit.SECONDS);
        }

        /**
         * Messages with other codes are dropped until one matches. Each poll waits up to 5
         * seconds, and 5 seconds with no message fails with an AssertionError naming the code.
         * Dropped messages are gone, so awaits must follow the order in which messages arrive.
         */
        JsonObject await(String code) throws Exception {
            for (JsonObject message; (message = received.poll(5, TimeUnit.SECONDS)) != null; ) {
                if (code.equals(message.get("code").getAsString()))
                    return message;
            }
            throw new AssertionError("no " + code);
        }
    }

    @Test
    public void hubRelaysQuestionsAnswersAndCourseEnd() throws Exception {
        // Both users log in over HTTP first, and each hub connection carries that user's cookie.
        HubClient teacher = new HubClient(login("teacher1", "tpass"));
        String studentCookie = login("student1", "spass");
        HubClient student = new HubClient(studentCookie);
        teacher.send("TeacherLogin", SESSION);
        teacher.await("TeacherLoginSuccessfully");
        student.send("StudentLogin", SESSION);
        student.await("StudentLoginSuccessfully");
        // After the student joins, the teacher gets a StudentLogin message carrying the student's
        // user id.
        assertEquals(STUDENT, teacher.await("StudentLogin").get("userId").getAsString());
        // the app is told how many students and teachers are connected
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The last matching broadcast is kept, so the counts are those after both logins; if none
        // matches, counts stays null and the test fails with a NullPointerException.
        Intent counts = null;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            if ((pkg + ".connection.manager.broadcast").equals(intent.getAction()))
                counts = intent;
        assertEquals(1, counts.getIntExtra(pkg + ".connection.manager.student.count", 0));
        assertEquals(1, counts.getIntExtra(pkg + ".connection.manager.teacher.count", 0));

        // Each teacher action reaches the student under its own code, and the student's receipt
        // goes back to the teacher.
        teacher.send("SendQuestion", QUESTION, SESSION);
        assertEquals(QUESTION, student.await("SendQuestionToStudent").get("params").getAsJsonArray().get(0).getAsString());
        student.send("StudentReceivedQuestion", SESSION, QUESTION);
        teacher.await("StudentReceivedQuestion");
        teacher.send("RedoQuestion", QUESTION, "1", SESSION, STUDENT);
        student.await("RedoQuestion");

        // the answer route tells the teachers of the session
        String answer = "{\"studentId\":\"" + STUDENT + "\",\"questionId\":\"" + QUESTION + "\",\"sessionId\":\"" + SESSION
                + "\",\"answerContent\":\"A\",\"isCorrect\":true}";
        // The answer is posted as JSON with the student's cookie and a JSON content type.
        Reply saved = call("POST", "api/answer", answer, studentCookie, "Content-Type", "application/json");
        assertEquals(saved.body, 200, saved.status);
        JsonObject told = teacher.await("ReceiveAnswer");
        assertEquals(QUESTION, told.get("params").getAsJsonArray().get(0).getAsString());
        // The second param of ReceiveAnswer is the new answer's id, used just below to read the
        // answer back.
        String answerId = told.get("params").getAsJsonArray().get(1).getAsString();
        assertTrue(call("GET", "api/answer/" + answerId, null, studentCookie).body.contains(QUESTION));
        // the choice's options come out of the question's HTML; the answer counts for option A, picked by one of the two students
        String summaries = call("GET", "api/session/" + SESSION + "/summaries", null, studentCookie).body;
        // All whitespace is removed first, so only the JSON content must match, with the keys in
        // exactly this order.
        assertTrue(summaries, summaries.replaceAll("\\s", "").contains("\"respondentList\":[\"BoKim\"],\"percentage\":0.5,\"progress\":\"1/2\",\"option\":\"A\",\"text\":\"1/2\""));

        // Ending the course sends CourseEnd to the student and CloseWindow to the teacher.
        teacher.send("EndCourse", SESSION);
        assertEquals(SESSION, student.await("CourseEnd").get("params").getAsJsonArray().get(0).getAsString());
        teacher.await("CloseWindow");
    }

    @Test
    public void discoveryAnswers10With11() throws Exception {
        // Bound to loopback on a free port; the 500 ms timeout limits each wait for a reply.
        try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            socket.setSoTimeout(500);
            byte[] request = "$10_1".getBytes(StandardCharsets.UTF_8);
            DatagramPacket reply = new DatagramPacket(new byte[64], 64);
            // Attempts 0 through 10 make 11 sends of 500 ms each, so about 5.5 seconds pass before
            // the last timeout is rethrown.
            for (int attempt = 0; ; attempt++) {
                // the server's thread may not listen yet: ask again, as the clients do
                socket.send(new DatagramPacket(request, request.length, InetAddress.getByName("127.0.0.1"), 8881));
                try {
                    socket.receive(reply);
                    break;
                } catch (java.net.SocketTimeoutException e) {
                    if (attempt == 10)
                        throw e;
                }
            }
            // Only getLength bytes are decoded, since the 64-byte buffer is longer than the reply.
            assertEquals("$11", new String(reply.getData(), 0, reply.getLength(), StandardCharsets.UTF_8));
        }
    }
}
