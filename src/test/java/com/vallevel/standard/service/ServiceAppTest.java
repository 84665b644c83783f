/*
 * Runs the service app under Robolectric against a small local JSON server, driving its screens,
 * its HttpService and the teacher pages the service serves. Before each test, setUp starts that
 * server from test resources, grants permissions, resets the database and saves service parameters
 * and a server setting that point at it, so the screens a test builds read these settings. Tests
 * reach the running service over real HTTP and a WebSocket, through get, body and open.
 * runRequestedService plays the host's part by building the HttpService the app queued. until
 * pumps the main looper while other threads answer. The service and cloud fields are shared with
 * tearDown, which destroys the service before stopping the cloud.
 */
package com.vallevel.standard.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevel.standard.service.activity.LoginWebActivity;
import com.vallevel.standard.service.activity.MainActivity;
import com.vallevel.standard.service.activity.QRDetailsActivity;
import com.vallevel.standard.service.activity.QRDetailsActivity_v2;
import com.vallevel.standard.service.activity.SessionResultsActivity;
import com.vallevel.standard.service.activity.SettingActivity;
import com.vallevel.standard.service.activity.WebPageActivity;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.core.AppApplication;
import com.vallevel.standard.service.core.HttpService;
import com.vallevel.standard.service.database.DatabaseHelper;
import com.vallevel.standard.service.sdk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;
import fi.iki.elonen.NanoHTTPD;

/**
 * The service app: AppApplication with its screens, the service in network mode on the first real
 * interface and the teacher's pages it serves. Runs in a network namespace of its own (build/netns/bin/java):
 * eth0 there is 10.86.0.1, the cloud is a loopback server of the JSON files under test resources cloud/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, shadows = ShadowAppDexFile.class)
public class ServiceAppTest {
    /**
     * Reuses HttpServiceTest's ids, so the session the download routes store is the one the list,
     * contents and hub calls here refer to.
     */
    static final String SESSION = HttpServiceTest.SESSION;
    static final String TEACHER = HttpServiceTest.TEACHER;

    private Context app;
    private NanoHTTPD cloud;
    /**
     * Stays null in tests that never build the service; runRequestedService replaces it and
     * tearDown destroys whichever instance it holds last.
     */
    private ServiceController<HttpService> service;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which setUp reads back with getListeningPort
        // when it saves the server setting.
        cloud = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                // Maps each request path to a resource under /cloud with a .json suffix, so a
                // request for /a/b is answered from /cloud/a/b.json.
                InputStream data = ServiceAppTest.class.getResourceAsStream("/cloud" + session.getUri() + ".json");
                // An unknown path gets a 404 with an empty body; a known one is streamed chunked,
                // so its length need not be known in advance.
                return data == null ? newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "")
                        : newChunkedResponse(Response.Status.OK, "application/json", data);
            }
        };
        // Started before the setting below is saved, since that setting needs the port the server
        // is listening on.
        cloud.start();
        app = RuntimeEnvironment.getApplication();
        // Grants storage and camera permissions up front, so the app's checks for them succeed
        // under the test runtime without prompting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        DatabaseHelper.getHelper(app).beginDownload();
        DatabaseHelper.getInstance(app).clearAll();
        // the app's own service parameters (MainActivity and LoginWebActivity write the same); the cloud
        // host is typed in (model 1)
        Utils.saveServiceParams(app, false, 0, "com.vallevel.standard.service", app.getPackageName(), "ExampleLearnService");
        // Saved after the cloud has started because it needs its port. Tests that use another
        // server overwrite this setting before building any screen.
        Utils.saveServerSetting(app, "127.0.0.1", String.valueOf(cloud.getListeningPort()), 1, 0);
    }

    @After
    public void tearDown() {
        // Only tests that built or requested the service leave an instance here.
        if (service != null)
            service.destroy();
        cloud.stop();
    }

    /** The host's part: runs (or reruns) the HttpService the app asked for. */
    void runRequestedService() {
        Intent intent;
        // Each getNextStartedService call removes the intent it returns. Intents queued before the
        // first HttpService one are consumed and lost, while those after it stay queued for a
        // later call.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (HttpService.class.getName().equals(intent.getComponent().getClassName())) {
                // A rerun, such as the restart after saving server settings, destroys the earlier
                // instance first, so the field never loses track of one still running.
                if (service != null)
                    service.destroy();
                // Mirrors a system start: the service is created, then handed the app's own
                // intent, with zero flags and start id.
                service = Robolectric.buildService(HttpService.class, intent).create().startCommand(0, 0);
                return;
            }
        }
        // Reached when the queue empties without any HttpService request, which fails the test.
        throw new AssertionError("no HttpService started");
    }

    /**
     * Polls up to 300 rounds. Each round advances the main looper by 100 ms of fake time and
     * sleeps 50 ms of real time so server threads can progress, which gives roughly 15 seconds of
     * real time before the timeout assertion fails.
     */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    static String base() {
        // Built from whatever address and port Utils reports at call time, so it follows the
        // service's current network settings.
        return "http://" + Utils.getLocalIpAddress() + ":" + Utils.getPort() + "/";
    }

    /** GETs url (200 expected): its Set-Cookie header if it sets one, else its body. */
    static String get(String url, String cookie) throws Exception {
        // A null cookie sends no extra headers at all.
        HttpURLConnection connection = open(url, cookie == null ? new String[0] : new String[] {"Cookie", cookie});
        String body = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        String setCookie = connection.getHeaderField("Set-Cookie");
        // Prefers the Set-Cookie header over the body, so a login URL yields the cookie string
        // later tests send back as a Cookie header.
        return setCookie != null ? setCookie : body;
    }

    /** GETs url with the headers (name, value, ...) given (200 expected): its body. */
    static String body(String url, String... headers) throws Exception {
        return new String(open(url, headers).getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    static HttpURLConnection open(String url, String... headers) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Headers alternate name and value. An odd count would read past the array end at
        // headers[i + 1].
        for (int i = 0; i < headers.length; i += 2)
            connection.setRequestProperty(headers[i], headers[i + 1]);
        // getResponseCode sends the request, so any status other than 200 fails here, with the URL
        // as the message.
        assertEquals(url, 200, connection.getResponseCode());
        return connection;
    }

    static Object bridge(WebPageActivity activity, String method, Object... args) throws Exception {
        Object bridge = shadowOf(activity.getWebView()).getJavascriptInterface("androidEQ");
        // Matches methods by name only, and the first declared method with that name wins, so
        // overloads are not told apart.
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                Object result = m.invoke(bridge, args);
                // Runs the UI work the bridge method posted before the caller asserts on views.
                shadowOf(Looper.getMainLooper()).idle();
                return result;
            }
        }
        // The missing method's name becomes the failure message.
        throw new AssertionError(method);
    }

    @Test
    public void mainActivityStartsTheServiceCopiesTheWebsiteOpensTheLoginPageAndCountsDevices() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        runRequestedService();
        // A one-slot array because the lambda passed to until may only capture effectively final
        // locals; it stores the intent there as it polls.
        ShadowActivity.IntentForResult[] login = new ShadowActivity.IntentForResult[1];
        until(() -> (login[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
        assertEquals(22, login[0].requestCode);
        assertEquals(LoginWebActivity.class.getName(), login[0].intent.getComponent().getClassName());
        assertEquals(base() + "LoginWithQR", login[0].intent.getStringExtra("url"));
        // the website was copied from the assets and the service serves it
        assertTrue(get(base() + "LoginWithQR", null).contains("EQ.login(this, 'SessionsWithQR')"));

        String pkg = app.getPackageName();
        // Both the action and the extra name are prefixed with the app's package; the count of 3
        // sent here is the number the label below must show.
        app.sendBroadcast(new Intent(pkg + ".connection.manager.broadcast").putExtra(pkg + ".connection.manager.student.count", 3));
        shadowOf(Looper.getMainLooper()).idle();
        TextView count = main.findViewById(R.id.step1_3);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertTrue(count.getText().toString(), count.getText().toString().contains("3 Devices Authenticated"));
    }

    /**
     * On a second start (the cloud already set, so nothing restarts the service MainActivity started): the
     * files of a lesson the Online page downloads are served. The cloud here is the stand-in (stubs/cloud).
     */
    @Test
    public void aSecondStartServesTheFilesOfALessonTheOnlinePageDownloads() throws Exception {
        // Replaces setUp's server setting with the port CloudServer.start returns, before
        // MainActivity reads it.
        Utils.saveServerSetting(app, "127.0.0.1", String.valueOf(CloudServer.start(0)), 1, 0);
        // The finally block stops CloudServer even when an assertion fails.
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            runRequestedService();
            // the service runs on, as on a device
            ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
            running.service = new ComponentName(app, HttpService.class);
            // Makes ActivityManager report HttpService among running services, as it would be on a
            // device after MainActivity started it.
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
            ShadowActivity.IntentForResult[] login = new ShadowActivity.IntentForResult[1];
            until(() -> (login[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
            LoginWebActivity web = Robolectric.buildActivity(LoginWebActivity.class, login[0].intent).setup().get();
            // api/client/connect answers ("Starting..." closes): the login screen keeps the running service
            Dialog starting = ShadowDialog.getLatestDialog();
            until(() -> !starting.isShowing());
            until(() -> (base() + "LoginWithQR").equals(shadowOf(web.getWebView()).getLastLoadedUrl()));

            // the Online page's calls: the cloud login, the download, the list (whose isDownload the page reads)
            JSONObject cloudUser = new JSONObject(body(base() + "api/eql/login?isOffline=false&userName=teacher1&password=teach123"));
            String token = cloudUser.getString("access_token"), session = "d0000000-0000-4000-8000-000000000002";
            // The download call carries the time stamp and the cloud token as request headers, not
            // as query parameters.
            body(base() + "api/session/" + session + "/teacher/" + cloudUser.getString("id") + "/download", "time_stamp", "1", "access_token", token);
            get(base() + "resources/questions/q1.png", null); // served from where the download stored it
            assertTrue(get(base() + "Online", null).contains("s.isDownload ? 'Download again'"));
            String list = body(base() + "api/session/option/Active/paging/isOffline/false", "access_token", token, "userId", cloudUser.getString("id"));
            JSONArray items = new JSONObject(list).getJSONArray("items");
            boolean downloaded = false;
            for (int i = 0; i < items.length(); i++)
                downloaded |= session.equals(items.getJSONObject(i).getString("id")) && items.getJSONObject(i).getBoolean("isDownload");
            assertTrue(list, downloaded);
        } finally {
            CloudServer.stop();
        }
    }

    @Test
    public void mainActivityAdvancedPanelClearsSavesTheServerAndChecksForUpdates() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mBtnSetting).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.content_advanced).getVisibility());

        // Choosing the update tab hides the clear section, as the next assertion shows.
        main.findViewById(R.id.radio_update).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.content_clear).getVisibility());
        main.findViewById(R.id.advancedUpdateBtnCheck).performClick();
        TextView newVersion = main.findViewById(R.id.advancedUpdateNewVersion);
        until(() -> newVersion.getVisibility() == View.VISIBLE);
        assertEquals("New Version : V 2.0", newVersion.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.advancedUpdateBtnUpdate).getVisibility());

        main.findViewById(R.id.radio_server).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.content_server).getVisibility());
        ((EditText) main.findViewById(R.id.mTVSettingHost)).setText("cloud.test");
        ((EditText) main.findViewById(R.id.mTVSettingPort)).setText("81");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) ;
        // The started-service queue was drained just before this click, so the HttpService intent
        // runRequestedService takes below comes from this save.
        main.findViewById(R.id.advancedServerSave).performClick();
        assertEquals("cloud.test", app.getSharedPreferences("ServiceSystemSetting", 0).getString("ServiceSystemSetting_Host", null));
        assertEquals("http://cloud.test:81", Utils.getServerAddress());
        // saving restarts the service
        runRequestedService();

        main.findViewById(R.id.radio_clear).performClick();
        main.findViewById(R.id.advancedClear).performClick();
        // Confirms the clear prompt through its positive button; the success toast appears
        // asynchronously, hence the wait.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> ShadowToast.showedToast("Clear Success"));
    }

    @Test
    public void loginWebActivityShowsTheLoginPageAndItsBridgeStartsASession() throws Exception {
        service = Robolectric.buildService(HttpService.class).create().startCommand(0, 0);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) ;
        // The service's own start requests were drained above, so the one awaited next comes from
        // this screen's connect step.
        LoginWebActivity login = Robolectric.buildActivity(LoginWebActivity.class).setup().get();
        WebView web = login.getWebView();
        // api/client/connect answers: the app restarts the service, copies the files, then shows the page
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        runRequestedService();
        until(() -> (base() + "LoginWithQR").equals(shadowOf(web).getLastLoadedUrl()));

        bridge(login, "setting");
        assertEquals(View.VISIBLE, login.findViewById(R.id.content_advanced).getVisibility());
        bridge(login, "startSession", SESSION, "FRAC12", "Interactive", false, "teacher1");
        Intent qr = shadowOf(login).getNextStartedActivity();
        // Skips any other activities the bridge started until it reaches the QRDetailsActivity_v2
        // intent; null means none was found.
        while (qr != null && !QRDetailsActivity_v2.class.getName().equals(qr.getComponent().getClassName()))
            qr = shadowOf(login).getNextStartedActivity();
        assertNotNull(qr);
        assertEquals("FRAC12", qr.getStringExtra("sessionCode"));
        assertEquals("teacher1", qr.getStringExtra("identity"));
    }

    /**
     * Both QR screens take the same extras; only the session type differs between the interactive
     * and self-paced cases.
     */
    static Intent qrIntent(Class<? extends Activity> screen, String type) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("sessionId", SESSION)
                .putExtra("sessionCode", "FRAC12").putExtra("sessionType", type).putExtra("isMobile", false);
    }

    @Test
    public void qrDetailsShowTheCodeAndOpenThePanelOrTheResults() throws Exception {
        QRDetailsActivity_v2 qr = Robolectric.buildActivity(QRDetailsActivity_v2.class, qrIntent(QRDetailsActivity_v2.class, "Interactive")).setup().get();
        assertEquals("FRAC12", ((TextView) qr.findViewById(R.id.qrSessionCode)).getText().toString());
        assertEquals(Utils.getLocalIpAddress() + ":8886", ((TextView) qr.findViewById(R.id.qrIPAddress)).getText().toString());
        ImageView image = qr.findViewById(R.id.qrImage);
        until(() -> image.getVisibility() == View.VISIBLE && image.getDrawable() != null);
        qr.findViewById(R.id.mBtnTeacher).performClick();
        Intent panel = shadowOf(qr).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), panel.getComponent().getClassName());
        // The isMobile extra set to false in qrIntent shows up as the URL's query parameter.
        assertEquals(base() + "RedirectInteractpa?isMobile=false", panel.getStringExtra("url"));
        assertTrue(panel.getStringExtra("qrCodeContent").contains("\"sessionCode\":\"FRAC12\""));

        // the instructor panel's bridge: the QR code over the page, a document, finish
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, panel).setup().get();
        assertEquals(panel.getStringExtra("url"), shadowOf(page.getWebView()).getLastLoadedUrl());
        bridge(page, "showQrCode");
        assertEquals(View.VISIBLE, page.findViewById(R.id.qrCodeLayout).getVisibility());
        // Writes a one-byte file under the storage root's resources folder, so openDocument has a
        // file to find at the matching server URL.
        File doc = new File(Utils.getStorageRoot(), "resources/notes.docx");
        doc.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write(1);
        }
        bridge(page, "openDocument", Utils.getServerRootUrl() + "resources/notes.docx");
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        bridge(page, "finish");
        assertTrue(page.isFinishing());

        // A self-paced session relabels the teacher button and sends it to the results page
        // instead of the panel.
        QRDetailsActivity_v2 selfPaced = Robolectric.buildActivity(QRDetailsActivity_v2.class, qrIntent(QRDetailsActivity_v2.class, "SelfPaced")).setup().get();
        assertEquals("Show Results View", ((TextView) selfPaced.findViewById(R.id.mBtnTeacher)).getText().toString());
        selfPaced.findViewById(R.id.mBtnTeacher).performClick();
        Intent results = shadowOf(selfPaced).getNextStartedActivity();
        assertEquals(base() + "SessionsResults?sessionId=" + SESSION, results.getStringExtra("url"));
        SessionResultsActivity shown = Robolectric.buildActivity(SessionResultsActivity.class, results).setup().get();
        assertEquals(app.getResources().getColor(R.color.sessionResultsBg),
                ((ColorDrawable) shown.getMainView().getBackground()).getColor());

        // The first-version QR screen gets the same intent and still opens WebPageActivity from
        // its teacher button.
        QRDetailsActivity first = Robolectric.buildActivity(QRDetailsActivity.class, qrIntent(QRDetailsActivity.class, "Interactive")).setup().get();
        assertTrue(((TextView) first.findViewById(R.id.qrInfoScan)).getText().toString().contains("interactive"));
        first.findViewById(R.id.mBtnTeacher).performClick();
        assertEquals(WebPageActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingActivitySavesTheCloudHost() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Selects the typed-in host mode before the host and port fields are filled.
        setting.findViewById(R.id.ipModelInput).performClick();
        ((EditText) setting.findViewById(R.id.mTVSettingHost)).setText("cloud.test");
        ((EditText) setting.findViewById(R.id.mTVSettingPort)).setText("8080");
        // Leaving through the back button saves the fields and reports RESULT_OK.
        setting.findViewById(R.id.mIVBackButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        assertEquals("8080", app.getSharedPreferences("ServiceSystemSetting", 0).getString("ServiceSystemSetting_Port", null));
    }

    /** The pages' joins: each page route serves its file; the routes and hub methods a page calls answer. */
    @Test
    public void teacherPagesAreServedAndTheirCallsAnswer() throws Exception {
        // Copies the website before the service is built directly, without MainActivity, so the
        // pages exist on storage and the up-to-date check below can pass.
        Utils.syncWebsiteAssets(app);
        service = Robolectric.buildService(HttpService.class).create().startCommand(0, 0);
        // The empty entry is the root route. Every page must contain a "<", except the .js files,
        // which only need to answer 200.
        for (String page : new String[]{"", "Login", "LoginWithQR", "Sessions", "SessionsWithQR", "SessionsResults",
                "InteractPa", "InteractPaNew", "InteractpaMobile", "RedirectInteractpa", "Register", "Online", "Close",
                "content/html/q1", "content/preview/q1", "Empty.html", "Error.html", "eq.js", "interactpa.js"})
            assertTrue(page, get(base() + page, null).contains("<") || page.endsWith(".js"));
        String website = Utils.getStorageRoot() + "/";
        // The scripts are read from the copied website, so each route or hub method this test
        // calls is first checked to appear in the script text that calls it.
        String eq = new String(Files.readAllBytes(Paths.get(website + "eq.js")), StandardCharsets.UTF_8);
        String panel = new String(Files.readAllBytes(Paths.get(website + "interactpa.js")), StandardCharsets.UTF_8);
        assertTrue(Utils.isWebsiteUpToDate(app));

        // log in as the login pages do, list the sessions as the sessions pages do
        get(base() + "api/session/" + SESSION + "/teacher/" + TEACHER + "/download", null);
        assertTrue(eq.contains("'api/login?userName='") && eq.contains("'api/session/option/Active/paging/isOffline/true'"));
        // The login answers with Set-Cookie, which get returns in place of the body.
        String cookie = get(base() + "api/login?userName=teacher1&password=tpass", null);
        assertTrue(get(base() + "api/session/option/Active/paging/isOffline/true", cookie).contains(SESSION));
        assertTrue(panel.contains("'api/session/' + sessionId + '/contents'"));
        assertTrue(get(base() + "api/session/" + SESSION + "/contents", cookie).contains(HttpServiceTest.QUESTION));

        // the panel's hub: port + 1 at /api/ (where the login's cookie goes), TeacherLogin, SendQuestion, EndCourse
        assertTrue(eq.contains("(Number(location.port || 80) + 1) + '/api/'"));
        // Collects each text frame the hub sends, for the reader loop below.
        LinkedBlockingQueue<String> notes = new LinkedBlockingQueue<>();
        // The socket carries the login cookie, the same one the page's script uses when it opens
        // the hub.
        WebSocket hub = HttpClient.newHttpClient().newWebSocketBuilder().header("Cookie", cookie)
                .buildAsync(URI.create("ws://" + Utils.getLocalIpAddress() + ":8887/api/"), new WebSocket.Listener() {
                    @Override
                    public CompletionStage<?> onText(WebSocket socket, CharSequence data, boolean last) {
                        notes.add(data.toString());
                        // Asks for the next message. Without this request the listener would
                        // receive nothing after the first frame.
                        socket.request(1);
                        // Returning null tells the client that handling of this frame is already
                        // done.
                        return null;
                    }
                }).get(5, TimeUnit.SECONDS);
        // Sends TeacherLogin before EndCourse, each as a method and params JSON message, waiting
        // up to 5 seconds for each send.
        for (String method : new String[]{"TeacherLogin", "EndCourse"}) {
            assertTrue(method, panel.contains("hub.send2('" + method + "', [sessionId])"));
            hub.sendText("{\"method\":\"" + method + "\",\"params\":[\"" + SESSION + "\"]}", true).get(5, TimeUnit.SECONDS);
        }
        assertTrue(panel.contains("hub.send2('SendQuestion', [q.id, sessionId])"));
        String note, codes = "";
        // Reads until a CloseWindow note arrives or 5 seconds pass with no message. Everything
        // before that is joined into one string for the checks.
        while ((note = notes.poll(5, TimeUnit.SECONDS)) != null && !note.contains("CloseWindow"))
            codes += note;
        assertTrue(codes, codes.contains("TeacherLoginSuccessfully") && codes.contains("CourseEnd"));
        // The summaries route must answer with a JSON array.
        assertTrue(get(base() + "api/session/" + SESSION + "/summaries", cookie).startsWith("["));
    }
}
