/*
 * Starts a local cloud server and the embedded HTTP service under the host runner, then drives
 * both over real HTTP connections. The call helper sends each request and keeps the latest
 * Set-Cookie so that later calls carry the login session. Downloads go to the local service's
 * routes with an access_token and a time_stamp header; that time stamp then keys the progress and
 * stop routes. Each test uses its own time stamp, and teardown resets the database and stops both
 * servers, so no test sees another's downloads.
 */
package com.vallevel.standard.service.common;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.vallevel.host.HostRunner;
import com.vallevel.standard.service.core.HttpService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** the embedded service downloads from and uploads to the cloud (its stand-in), through its own routes. */
@RunWith(HostRunner.class)
public class CloudSyncTest {
    /**
     * Ids the tests place in route paths and answer bodies; the cloud server must serve a session,
     * teacher, student, course book and question under these ids for the assertions to hold.
     */
    static final String TEACHER = "a0000000-0000-4000-8000-000000000001", STUDENT = "b0000000-0000-4000-8000-000000000001",
            SESSION = "d0000000-0000-4000-8000-000000000002", BOOK = "10000000-0000-4000-8000-000000000001",
            QUESTION = "f0000000-0000-4000-8000-000000000003";
    /**
     * Holds the created and started HttpService so that teardown can destroy it.
     */
    private ServiceController<HttpService> service;
    /**
     * local and cloud are base URLs ending in "/", so route paths are appended directly; cookie is
     * the name=value pair from the last Set-Cookie and is null until the first response that sets
     * one.
     */
    private String local, cloud, cookie;

    @Before
    public void startServiceAndCloud() throws Exception {
        // The port that start returns is used both for the cloud URL and for the server setting
        // the service downloads from.
        int port = CloudServer.start(0);
        cloud = "http://127.0.0.1:" + port + "/";
        Context context = RuntimeEnvironment.getApplication();
        // Both settings are saved before buildService, so they are in place when the service is
        // created and started.
        Utils.saveServiceParams(context, true, 6, "com.vallevel.standard.service", context.getPackageName(), "VallevelOffline");
        Utils.saveServerSetting(context, "127.0.0.1", String.valueOf(port), 2, 0);
        // Creates the service and delivers one start command with flags 0 and start id 0, which is
        // how the service is brought up here.
        service = Robolectric.buildService(HttpService.class).create().startCommand(0, 0);
        // The service's address is read from Utils only after the service is started.
        local = "http://" + Utils.getLocalIpAddress() + ":" + Utils.getPort() + "/";
    }

    @After
    public void stop() {
        ContentDownloader.resetDatabase(); // the database helper is one per process, as on a device
        service.destroy();
        CloudServer.stop();
    }

    /** GET/POST/PUT; returns the status code, then the body. */
    private String[] call(String method, String url, String body, String... headers) throws Exception {
        // A new connection is opened for every call; only the cookie field carries state between
        // calls.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        // Replays the last session cookie, so a login made through this helper applies to every
        // later request, to either server.
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        // Headers come in name, value pairs: ("access_token", t, "time_stamp", "1001") sets two
        // headers, with i stepping 0 then 2.
        for (int i = 0; i < headers.length; i += 2) c.setRequestProperty(headers[i], headers[i + 1]);
        if (body != null) {
            c.setDoOutput(true);
            // A body is always sent as UTF-8 JSON; calls with an empty-string body still set this
            // header and open the output stream.
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Reading the status sends the request and waits for the reply.
        int status = c.getResponseCode();
        String setCookie = c.getHeaderField("Set-Cookie");
        // Keeps only the first part of the header, so "sid=abc; Path=/" is stored as "sid=abc".
        if (setCookie != null) cookie = setCookie.split(";")[0];
        // Statuses of 400 and up are read from the error stream, because getInputStream throws for
        // them; a null stream gives an empty body.
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String[]{String.valueOf(status), in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8)};
        }
    }

    private String token(String user, String password) throws Exception {
        // Logs in through the local service with isOffline=false and returns the access_token from
        // the JSON reply; as a side effect the reply's cookie becomes the session for later calls.
        String[] r = call("GET", local + "api/eql/login?userName=" + user + "&password=" + password + "&isOffline=false", null);
        return new JSONObject(r[1]).getString("access_token");
    }

    private String[] download(String path, String timeStamp) throws Exception {
        // Fetches a fresh teacher token for every download made this way.
        return download(path, timeStamp, token("teacher1", "teach123"));
    }

    private String[] download(String path, String timeStamp, String token) throws Exception {
        // The time_stamp header names this download; the progress and stop routes later address it
        // by the same value.
        return call("GET", local + path, null, "access_token", token, "time_stamp", timeStamp);
    }

    private File stored(String path) {
        // Files that a download fetches are looked for under the service's storage root.
        return new File(Utils.getStorageRoot(), path);
    }

    @Test
    public void downloadsASessionWithItsStudentsContentsAndFiles() throws Exception {
        String[] r = download("api/session/" + SESSION + "/teacher/" + TEACHER + "/download", "1001");
        assertEquals("Download success.", new JSONObject(r[1]).getString("message"));
        // Progress is looked up by the session id, the Session type and the download's time stamp,
        // 1001.
        JSONObject progress = new JSONObject(call("GET", local + "api/download/data/" + SESSION + "/type/Session/timestamp/1001", null)[1]);
        assertEquals(100, progress.getInt("progress"));
        assertEquals(progress.getInt("fileTotalCount"), progress.getInt("fileDownloadedCount"));
        assertTrue(stored("resources/questions/q1.png").length() > 0);
        // Student login succeeds only once the download has brought the student accounts; the stop
        // and reset tests expect 400 here.
        assertEquals("200", call("GET", local + "api/login?userName=student1&password=pass1", null)[0]);
        assertEquals(6, new JSONArray(call("GET", local + "api/session/" + SESSION + "/contents", null)[1]).length());
        // over a hotspot, the student's code finds the downloaded session
        assertEquals(SESSION, new JSONObject(call("GET", local + "api/session/home2", null)[1]).getString("id"));
    }

    /** The results pages' statistics read the downloaded questions' options and blanks. */
    @Test
    public void resultsCountTheAnswersByTheDownloadedOptionsAndBlanks() throws Exception {
        // Each test passes its own time stamp (here 1007), so no two downloads share progress.
        download("api/session/" + SESSION + "/teacher/" + TEACHER + "/download", "1007");
        call("GET", local + "api/login?userName=student1&password=pass1", null);
        // Posts one answer to a choice question and "prism" to the question this class calls
        // QUESTION.
        for (String[] qa : new String[][]{{"f0000000-0000-4000-8000-000000000001", "B"}, {QUESTION, "prism"}})
            call("POST", local + "api/answer", "{\"studentId\":\"" + STUDENT + "\",\"questionId\":\"" + qa[0] + "\",\"sessionId\":\"" + SESSION
                    + "\",\"answerContent\":\"" + qa[1] + "\"}");
        JSONArray results = new JSONArray(call("GET", local + "api/session/" + SESSION + "/summaries", null)[1]);
        // The first summary holds the choice question's options and the second holds the blank
        // question's.
        JSONArray choices = results.getJSONObject(0).getJSONArray("options"), blanks = results.getJSONObject(1).getJSONArray("options");
        assertEquals(3, choices.length());
        assertEquals("Red", choices.getJSONObject(1).getString("text"));
        assertTrue(choices.getJSONObject(1).getBoolean("isCorrect"));
        assertEquals("1/2", choices.getJSONObject(1).getString("progress"));
        assertEquals("1", blanks.getJSONObject(1).getString("count")); // one answer with its one blank right
    }

    /** The player submits a question page's #answer against its #correctAnswer, on the local service and on the cloud. */
    @Test
    public void questionPagesHoldTheLastAnswerAndTheRightOne() throws Exception {
        download("api/session/" + SESSION + "/teacher/" + TEACHER + "/download", "1008");
        Utils.syncWebsiteAssets(RuntimeEnvironment.getApplication());
        call("GET", local + "api/login?userName=student1&password=pass1", null);
        String answer = "{\"studentId\":\"" + STUDENT + "\",\"questionId\":\"" + QUESTION + "\",\"sessionId\":\"" + SESSION + "\",\"answerContent\":\"mirror\"}";
        call("POST", local + "api/answer", answer);
        // The same answer is also posted to the cloud, so the cloud's page has an answer to
        // render.
        call("POST", cloud + "api/answer", answer);
        String query = "content/html/" + QUESTION + "?sessionid=" + SESSION + "&userId=" + STUDENT;
        // the local page fills its fields by script from the question's route and the student's answer route
        String page = call("GET", local + query, null)[1];
        assertTrue(page, page.contains("id=\"answer\"") && page.contains("id=\"correctAnswer\""));
        // The page's script reads the question route; the next line calls that route directly to
        // show it returns the answer the script copies.
        assertTrue(page.contains("EQ.get('api/question/' + id)") && page.contains("getElementById('correctAnswer').value = q.answer"));
        assertEquals("prism", new JSONObject(call("GET", local + "api/question/" + QUESTION, null)[1]).getString("answer"));
        assertTrue(page.contains("'api/Session/' + sessionId + '/content/' + id + '/student/' + userId + '/answer'")
                && page.contains("getElementById('answer').value = answers[0].answerContent"));
        // The student's answer route returns a JSON array whose first entry holds "mirror",
        // matching the answers[0] that the script reads.
        assertEquals("mirror", new JSONArray(call("GET", local + "api/Session/" + SESSION + "/content/" + QUESTION + "/student/" + STUDENT + "/answer", null)[1])
                .getJSONObject(0).getString("answerContent"));
        // Unlike the local page, the cloud page renders both values straight into the HTML.
        page = call("GET", cloud + query, null)[1];
        assertTrue(page, page.contains("<input id='answer' value='mirror'>") && page.contains("id='correctAnswer' value='prism'"));
        assertTrue(page, page.contains("<textarea></textarea>")); // the blank the body fills for the results is the student's to fill
    }

    @Test
    public void downloadsACourseBookWithItsLessons() throws Exception {
        String[] r = download("api/coursebook/" + BOOK + "/owner/" + TEACHER + "/download", "1002");
        // On a non-200 status the body is shown as the failure message.
        assertEquals(r[1], "200", r[0]);
        assertTrue(stored("resources/ebook/page1.png").length() > 0);
        call("GET", local + "api/login?userName=teacher1&password=teach123", null);
        JSONObject book = new JSONObject(call("GET", local + "api/coursebook/" + BOOK, null)[1]);
        assertEquals(2, book.getJSONArray("lessons").length());
    }

    @Test
    public void stopAbortsARunningDownload() throws Exception {
        // Two threads are used: one runs the blocking download and the other sends the stop.
        ExecutorService pool = Executors.newFixedThreadPool(2);
        String token = token("teacher1", "teach123");
        Future<String[]> running;
        synchronized (CloudServer.class) { // the cloud answers nothing until the stop is sent
            running = pool.submit(() -> download("api/session/" + SESSION + "/teacher/" + TEACHER + "/download", "1003", token));
            while (ContentDownloader.getDownloader("1003") == null) Thread.sleep(20);
            pool.submit(() -> call("GET", local + "api/download/stop/timestamp/1003", null));
            // Holds the lock for another half second so the stop is handled before the cloud is
            // let go.
            Thread.sleep(500);
        }
        assertEquals("400", running.get()[0]);
        // The aborted download leaves no files and no student accounts behind.
        assertFalse(stored("resources/questions/q1.png").exists());
        assertEquals("400", call("GET", local + "api/login?userName=student1&password=pass1", null)[0]);
    }

    @Test
    public void aTokenTheCloudRefusesFailsTheDownload() throws Exception {
        // The local service passes the token on to the cloud, which refuses it; the service
        // answers with 400.
        String[] r = download("api/session/" + SESSION + "/teacher/" + TEACHER + "/download", "1006", "not-a-token");
        assertEquals("400", r[0]);
        assertEquals("Server invalid.", new JSONObject(r[1]).getString("message"));
    }

    @Test
    public void resetClearsTheDownloadedData() throws Exception {
        download("api/session/" + SESSION + "/teacher/" + TEACHER + "/download", "1004");
        // Resetting removes the stored files as well as the rows, as the next two assertions
        // check.
        ContentDownloader.resetDatabase();
        assertFalse(stored("resources/questions/q1.png").exists());
        assertEquals("400", call("GET", local + "api/login?userName=student1&password=pass1", null)[0]);
    }

    @Test
    public void uploadPostsLocalAnswersAndHistoryThenClosesTheSession() throws Exception {
        download("api/session/" + SESSION + "/teacher/" + TEACHER + "/download", "1005");
        call("GET", local + "api/login?userName=student1&password=pass1", null);
        String answer = "{\"studentId\":\"" + STUDENT + "\",\"questionId\":\"" + QUESTION + "\",\"sessionId\":\"" + SESSION + "\",\"answerContent\":\"prism\"}";
        assertEquals("200", call("POST", local + "api/answer", answer)[0]);
        // An empty body is posted to the history route; the check on isRead below relies on it.
        assertEquals("200", call("POST", local + "api/Session/" + SESSION + "/content/" + QUESTION + "/history", "")[0]);
        String token = token("student1", "pass1");
        // The per-student upload is sent with the student's token.
        assertEquals("200", call("GET", local + "api/session/" + SESSION + "/student/" + STUDENT + "/upload", null, "access_token", token)[0]);
        JSONArray uploaded = new JSONArray(call("GET", cloud + "api/session/" + SESSION + "/student/" + STUDENT + "/answer", null)[1]);
        assertEquals("prism", uploaded.getJSONObject(0).getString("answerContent"));
        // Logs in to the cloud so the contents route below is called with its session cookie.
        call("GET", cloud + "api/login?userName=student1&password=pass1", null);
        // The question is the second entry of the session's contents.
        JSONObject read = new JSONArray(call("GET", cloud + "api/app/session/" + SESSION + "/Contents", null)[1]).getJSONObject(1);
        assertEquals(QUESTION, read.getString("id"));
        assertTrue(read.getBoolean("isRead"));
        // The session-wide upload is what leaves the cloud session with the status Completed.
        assertEquals("200", call("GET", local + "api/session/" + SESSION + "/upload", null, "access_token", token)[0]);
        assertEquals("Completed", new JSONObject(call("GET", cloud + "api/session/" + SESSION, null)[1]).getString("status"));
    }
}
