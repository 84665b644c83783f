/*
 * Drives the standard app's screens under Robolectric against a local CloudServer. Before each
 * test the server starts on a free port with the default seed, and the app's hotspot setting is
 * pointed at it. Tests build screens directly, or through Host in one case, and step through them
 * with shared helpers. waitFor idles the main looper until a condition holds or 10 s pass.
 * started, next and forResult pick up what a screen launched. click waits out a 2 s guard, and
 * alertAfterClick returns the new alert's message. Tests that need other server rules restart it
 * on a seed edited by seedWith, and @After stops the server.
 */
package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.TextView;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.vallevel.core.EQLApplication;
import com.vallevel.host.Host;
import com.vallevel.host.HostRunner;
import com.vallevel.fragment.setting.ResultHolder;
import com.vallevel.standard.activity.R;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.core.HttpService;
import com.vallevel.standard.service.database.DatabaseHelper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cloud.CloudServer;

/** The standard app from LaunchActivity: login by user or session code, settings, students, password. */
@RunWith(HostRunner.class)
@Config(application = EQLApplication.class)
public class StandardAppTest {

    String base;
    /**
     * The port CloudServer picked, kept for the password test, which writes the server setting
     * itself instead of going through applyHotspot.
     */
    int cloudPort;

    /**
     * Session id the tests expect the session reached with the code "light1" to carry; it is
     * checked as the mySessionId extra of the screens that follow.
     */
    static final String LIGHT1 = "d0000000-0000-4000-8000-000000000001";

    /**
     * Every test begins on the default seed; a test that needs different data calls startCloud
     * again with an edited copy.
     */
    @Before
    public void pointTheAppAtTheCloudStandIn() throws Exception {
        startCloud("stubs/cloud/seed.json");
    }

    /** Starts the cloud stand-in on the given seed and makes it the custom host (setting model 2). */
    void startCloud(String seed) throws Exception {
        // The seed path goes through a system property that is cleared as soon as start returns,
        // so a later start does not pick up this seed by accident.
        System.setProperty("cloud.seed", seed);
        // Port 0 lets the server bind any free port; the port it actually bound is returned and
        // used for both the URL and the setting.
        int port = cloudPort = CloudServer.start(0);
        System.clearProperty("cloud.seed");
        base = "http://127.0.0.1:" + port + "/";
        SettingHotspotActivity.applyHotspot(new ResultHolder.DeviceInfo("127.0.0.1", String.valueOf(port), 0), 2, RuntimeEnvironment.getApplication());
    }

    @After
    public void stopTheCloud() {
        CloudServer.stop();
    }

    /**
     * Polls the condition first, so one that already holds returns at once; otherwise each round
     * checks the wall-clock deadline, advances Robolectric's main looper by 200 ms and sleeps 20
     * ms so background network threads can post their results.
     */
    static void waitFor(BooleanSupplier done) {
        // The 10 s limit is measured on the real clock, not Robolectric's, because the work being
        // waited for runs on real threads.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure rather than ignored.
                throw new AssertionError(e);
            }
        }
    }

    /** The next screen the given one opened for the given request code. */
    static ShadowActivity.IntentForResult forResult(Activity from, int requestCode) {
        // A one-element array lets the lambda keep the last entry it polled, so it can be
        // returned.
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        // Each poll removes the next queued entry; an entry with another request code is dropped
        // and polling continues, so forResult(start, 21) skips a queued code-11 launch.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivityForResult()) != null && next[0].requestCode == requestCode);
        return next[0];
    }

    /**
     * Returns the next plain start of the given activity, taken off its queue, waiting until one
     * appears.
     */
    static Intent started(Activity from) {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** The host's part: the activity the given one started, created and shown. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        // The intent must name an explicit component, because the class to build is read from
        // getComponent().
        Intent intent = started(from);
        try {
            // setup() takes the new activity through create, start and resume with the intent as
            // its getIntent().
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theStartOpensTheLoginScreenWhoseAboutUsOpensTheSchoolsPageAndSettingsTheSettings() {
        // Host launches the launcher activity the way Android would and handles later screen
        // changes itself.
        Host host = Host.start("standard");
        try {
            // The login screen counts as ready only once its about button is visible, not merely
            // when the activity exists.
            assertTrue(host.until(() -> host.activity() instanceof LoginActivity_v3 && host.view("aboutUSBtn").getVisibility() == View.VISIBLE, 10));
            host.click("aboutUSBtn");
            WebPageActivity page = (WebPageActivity) host.activity();
            // The about page is served by the configured host, so the WebView's URL must start
            // with this test's server base.
            assertTrue(host.until(() -> (base + "resources/about.html").equals(shadowOf((WebView) page.findViewById(R.id.mWebPage)).getLastLoadedUrl()), 10));
            // The page viewer's QR and PDF panels stay hidden when it shows a web page.
            assertFalse(host.view("qrCodeLayout").isShown() || host.view("mPdfLayout").isShown());
            // Back closes the web page so the login screen is on top again, where the settings
            // button is.
            host.back().click("mBtnSetting");
            assertTrue(host.activity() instanceof SettingHotspotActivity);
        } finally {
            // Activities and services are torn down even when an assertion failed.
            host.stop();
        }
    }

    /**
     * Sets the text directly, with no focus change or key events.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks after the screen's fast-click guard (2 s of the wall clock) has let go. */
    static void click(Activity activity, int id) {
        // Sleeps 100 ms past the 2 s guard, so every click in these tests costs about 2.1 s of
        // real time.
        try {
            Thread.sleep(2100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        activity.findViewById(id).performClick();
    }

    /**
     * Returns the message of the first alert that differs from the one shown before the click and
     * is not a ProgressDialog. A ProgressDialog is an AlertDialog, so a loading spinner would
     * otherwise be taken for the answer.
     */
    static String alertAfterClick(Activity activity, int id) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(activity, id);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Plain GET to the cloud server, used to check server-side state after the app acted. A
     * non-2xx reply makes getInputStream throw, which fails the test.
     */
    static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void loginByUserOpensTheSessionListAndAnEmptyNameOrALostNetworkIsShownThenLeadsToTheHotspotSetting() throws Exception {
        LoginActivity_v3 start = Robolectric.buildActivity(LoginActivity_v3_.class).setup().get();
        // The login screen opens the by-user screen with request code 11; next() consumes only the
        // plain start, which is why forResult can still find code 11 later.
        click(start, R.id.mBtnGoByUser);
        LoginByUserActivity_v3 byUser = next(start);
        // An empty user name is refused with the username error alert before any request is made.
        type(byUser, R.id.usernameText, "");
        assertEquals(byUser.getString(R.string.login_error_username_msg), alertAfterClick(byUser, R.id.mBtnGo));

        type(byUser, R.id.usernameText, "student1");
        type(byUser, R.id.passwordText, "pass1");
        // With valid credentials the session list opens for the seeded student's id, with listType
        // 2.
        click(byUser, R.id.mBtnGo);
        Intent list = started(byUser);
        assertEquals(SessionListNewActivity_.class.getName(), list.getComponent().getClassName());
        assertEquals("b0000000-0000-4000-8000-000000000001", list.getStringExtra("myStudentId"));
        assertEquals(2, list.getIntExtra("listType", 0));

        // With the server stopped, the next attempt fails, and the screen's suggestDialog appears
        // instead of an alert.
        CloudServer.stop();
        click(byUser, R.id.mBtnGo);
        waitFor(() -> byUser.suggestDialog != null && byUser.suggestDialog.isShowing());
        // Pressing yes finishes the by-user screen.
        byUser.suggestDialog.findViewById(R.id.btn_yes).performClick();
        assertTrue(byUser.isFinishing());
        // The login screen is handed RESULT_OK for request 11; in reply it opens the hotspot
        // setting for request 21, with mNeedSetting set.
        shadowOf(start).receiveResult(forResult(start, 11).intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult hotspot = forResult(start, 21);
        assertTrue(hotspot.intent.getBooleanExtra("mNeedSetting", false));
        // By this point the stored port reads "8886", not the port of the stopped server.
        assertEquals("8886", EQLApplication.getInstance2().getPort());
        // Returning RESULT_OK from the setting makes the login screen open the by-user screen
        // again, with request code 11.
        shadowOf(start).receiveResult(hotspot.intent, Activity.RESULT_OK, null);
        assertEquals(LoginByUserActivity_v3_.class.getName(), forResult(start, 11).intent.getComponent().getClassName());
    }

    @Test
    public void sessionCodeOpensTheStudentsOfTheSessionAndTheStatusAndTypeChecksAreShown() throws Exception {
        // The seed swap changes one self-paced session from Active to Pending, so one of the
        // status checks below has a case to hit.
        startCloud(seedWith("\"Self-paced homework\", \"type\": \"SelfPaced\", \"status\": \"Active\"", "\"Self-paced homework\", \"type\": \"SelfPaced\", \"status\": \"Pending\""));
        LoginBySessionCodeActivity_v3 byCode = Robolectric.buildActivity(LoginBySessionCodeActivity_v3_.class).setup().get();
        // Each code below meets a different refusal, and each refusal is shown as its own alert
        // message.
        type(byCode, R.id.sessionCodeText, "done8");
        assertEquals(byCode.getString(R.string.login_sessionCode_status_completed), alertAfterClick(byCode, R.id.mBtnGo));
        type(byCode, R.id.sessionCodeText, "home2");
        assertEquals(byCode.getString(R.string.login_sessionCode_status), alertAfterClick(byCode, R.id.mBtnGo));
        type(byCode, R.id.sessionCodeText, "open3");
        assertEquals(byCode.getString(R.string.activity_session_public_login_error), alertAfterClick(byCode, R.id.mBtnGo));

        // A code that passes every check opens the student list of its session.
        type(byCode, R.id.sessionCodeText, "light1");
        click(byCode, R.id.mBtnGo);
        StudentListActivity_v2 students = next(byCode);
        assertEquals(LIGHT1, students.getIntent().getStringExtra("mySessionId"));
        android.widget.AdapterView<?> list = students.findViewById(R.id.mGVStudent);
        // The grid fills once the server's two students arrive; the register button stays hidden
        // for this session.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, students.findViewById(R.id.btn_register).getVisibility());
    }

    /**
     * Native graphics mode gives real bitmap pixels, which the camera path in this test needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aScannedCodeAppliesItsHostAndFillsTheSessionCode() throws Exception {
        File frame = File.createTempFile("frame", ".png");
        // The payload the QR code carries: host, port, session code and session type.
        String json = "{\"host\":\"127.0.0.7\",\"port\":8886,\"sessionCode\":\"light1\",\"sessionType\":\"Interactive\"}";
        // 250 by 250 modules' worth of pixels with error correction level M.
        BitMatrix qr = new QRCodeWriter().encode(json, BarcodeFormat.QR_CODE, 250, 250,
                Collections.singletonMap(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M));
        BufferedImage image = new BufferedImage(250, 250, BufferedImage.TYPE_INT_RGB);
        // A set module becomes black (0), any other pixel white (0xFFFFFF).
        for (int x = 0; x < 250; x++)
            for (int y = 0; y < 250; y++) image.setRGB(x, y, qr.get(x, y) ? 0 : 0xFFFFFF);
        ImageIO.write(image, "png", frame);
        // The property names the PNG for the scanner and is cleared in finally so later tests do
        // not see it.
        System.setProperty("zxing.camera.frame", frame.getPath());
        try {
            LoginBySessionCodeActivity_v3 byCode = Robolectric.buildActivity(LoginBySessionCodeActivity_v3_.class).setup().get();
            click(byCode, R.id.mBtnTap);
            SurfaceView preview = byCode.findViewById(R.id.preview_view);
            // Each callback registered on the preview's holder gets surfaceCreated with that
            // holder, which lets the scan start.
            for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
                callback.surfaceCreated(preview.getHolder());
            EditText code = byCode.findViewById(R.id.sessionCodeText);
            // Once the code is decoded, the session code field reads "light1", and the host, port
            // and model 1 from the payload are stored as the setting.
            waitFor(() -> "light1".equals(code.getText().toString()));
            assertEquals("127.0.0.7", EQLApplication.getInstance2().getHost(byCode));
            assertEquals("8886", EQLApplication.getInstance2().getPort());
            assertEquals(1, EQLApplication.getInstance2().getModel());
        } finally {
            System.clearProperty("zxing.camera.frame");
        }
    }

    /** A copy of the seed with one change (the rules the test needs that the seed lacks), as a file. */
    static String seedWith(String from, String to) throws Exception {
        // The default seed is read relative to the working directory.
        String seed = new String(Files.readAllBytes(Paths.get("stubs/cloud/seed.json")), StandardCharsets.UTF_8);
        // The text to replace must be present, so a seed that no longer contains it fails here
        // instead of running the test on unchanged data.
        assertTrue(seed.contains(from));
        File file = File.createTempFile("seed", ".json");
        // replace changes every occurrence of from, and the result goes to a new temp file whose
        // path is handed to startCloud.
        Files.write(file.toPath(), seed.replace(from, to).getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    /**
     * Builds the student-list intent these tests open: the given session and visibility ("Private"
     * or "Public"), type Interactive, a fixed school id and the title "Light".
     */
    Intent studentsOf(String sessionId, String visibility) {
        return new Intent(RuntimeEnvironment.getApplication(), StudentListActivity_v2_.class).putExtra("mySessionId", sessionId)
                .putExtra("mySessionType", "Interactive").putExtra("sessionVisibility", visibility)
                .putExtra("schoolId", "5c000000-0000-4000-8000-000000000001").putExtra("mSessionTitle", "Light");
    }

    @Test
    public void aStudentSignsInWithThePasswordAndAWrongOneIsMarked() throws Exception {
        // The list is built straight from this intent, skipping the login screens.
        StudentListActivity_v2 students = Robolectric.buildActivity(StudentListActivity_v2_.class, studentsOf(LIGHT1, "Private")).setup().get();
        android.widget.AdapterView<?> list = students.findViewById(R.id.mGVStudent);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Clicking position 0 with a null view opens the sign-in screen for the first student,
        // student1.
        list.performItemClick(null, 0, 0);
        StudentItemLoginActivity item = next(students);
        assertEquals("student1", item.getIntent().getStringExtra("username"));
        // A wrong password leaves the screen open and shows the password_check mark.
        type(item, R.id.student_item_input_password, "nope");
        click(item, R.id.btn_sgin_in);
        waitFor(() -> item.findViewById(R.id.password_check).getVisibility() == View.VISIBLE);

        // The right password opens the session content and stores the seeded student's id as the
        // logged-in user.
        type(item, R.id.student_item_input_password, "pass1");
        click(item, R.id.btn_sgin_in);
        Intent lesson = started(item);
        assertEquals(SessionContentV2Activity_.class.getName(), lesson.getComponent().getClassName());
        assertEquals(LIGHT1, lesson.getStringExtra("mySessionId"));
        assertEquals("b0000000-0000-4000-8000-000000000001", EQLApplication.getInstance2().getUserInfo().getId());
    }

    @Test
    public void aNewStudentRegistersJoinsThePublicSessionAndOpensIt() throws Exception {
        StudentListActivity_v2 students = Robolectric.buildActivity(StudentListActivity_v2_.class, studentsOf(LIGHT1, "Public")).setup().get();
        // The public session shows the register button, and clicking it opens the registration
        // form.
        click(students, R.id.btn_register);
        StudentRegisterActivity register = next(students);
        type(register, R.id.edit_text_firstname, "Ada");
        type(register, R.id.edit_text_lastname, "Byron");
        type(register, R.id.edit_text_username, "ada");
        type(register, R.id.edit_text_password, "secret");
        click(register, R.id.btn_sgin_up);
        Intent lesson = started(register);
        assertEquals(SessionContentV2Activity_.class.getName(), lesson.getComponent().getClassName());
        // After sign-up the server lists user name "ada" among the session's students, so
        // registration also joined the session.
        assertTrue(get(base + "api/student/session/" + LIGHT1).contains("\"userName\":\"ada\""));
    }

    @Test
    public void registeringIsRefusedWhenTheSessionIsFull() throws Exception {
        // The capacity drops from 30 to 2, and the seeded session already holds two students, so
        // it is full.
        startCloud(seedWith("\"name\": \"InteractStudentCapacity\", \"value\": \"30\"", "\"name\": \"InteractStudentCapacity\", \"value\": \"2\""));
        StudentListActivity_v2 students = Robolectric.buildActivity(StudentListActivity_v2_.class, studentsOf(LIGHT1, "Public")).setup().get();
        click(students, R.id.btn_register);
        // The refusal comes as a toast, and no screen is started.
        waitFor(() -> ShadowToast.showedToast(students.getString(R.string.student_list_regeist_full)));
        assertEquals(null, shadowOf(students).getNextStartedActivity());
    }

    @Test
    public void aChangedPasswordIsResetInTheLocalServiceThenInTheCloudAndTheOldOneMustMatchAndDiffer() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The local database is emptied so no stored user or password from an earlier test affects
        // this one.
        DatabaseHelper.getInstance(context).clearAll();
        // the local service on 127.0.0.9 (the service tests use .2, the Ageco tests .7), as the client learns when it starts
        Utils.saveServiceParams(context, true, 9, "com.vallevel.standard.service", context.getPackageName(), "Classroom");
        com.vallevel.core.AppConfig.baseUrl = "http://127.0.0.9:8882/";
        Utils.saveServerSetting(context, "127.0.0.1", String.valueOf(cloudPort), 0, 0);
        // The local HttpService is created and started here and destroyed in finally.
        org.robolectric.android.controller.ServiceController<HttpService> local = Robolectric.buildService(HttpService.class).create().startCommand(0, 0);
        try {
            boolean[] signedIn = {false};
            // Only onSuccess sets the flag, so a failed login makes the wait below time out.
            com.vallevel.api.LoginHelper.Login("student1", "pass1", new com.vallevel.api.LoginHelper.LoginCallBack() {
                @Override
                public void onSuccess(int code, com.vallevel.api.domain.LoginUser user, int userType) {
                    signedIn[0] = true;
                }

                @Override
                public void onFailure(int code, String msg) {
                }
            }, context);
            waitFor(() -> signedIn[0]);
            Intent intent = new Intent(context, ChangePasswordActivity_.class)
                    .putExtra("loginUserName", "student1").putExtra("loginPassword", "pass1");
            ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity_.class, intent).setup().get();
            // "pass2" does not match the current password and gets the incorrect-password alert.
            type(change, R.id.currentPasswordText, "pass2");
            type(change, R.id.newPasswordText, "pass3");
            assertEquals(change.getString(R.string.change_password_error_current_password_incorrect), alertAfterClick(change, R.id.changePasswordBtn));
            // "PASS1" passes the current-password check despite its case, and the new "pass1" is
            // refused as equal to the old one.
            type(change, R.id.currentPasswordText, "PASS1");
            type(change, R.id.newPasswordText, "pass1");
            assertEquals(change.getString(R.string.change_password_error_password_same), alertAfterClick(change, R.id.changePasswordBtn));

            type(change, R.id.newPasswordText, "Pass9");
            // "Pass9" is accepted, and the screen finishes with RESULT_OK.
            assertEquals(change.getString(R.string.change_password_success_info), alertAfterClick(change, R.id.changePasswordBtn));
            assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
            // A cloud login with "pass9" returns student1, which shows the change reached the
            // cloud.
            assertTrue(get(base + "api/login?userName=student1&password=pass9").contains("student1"));
        } finally {
            local.destroy();
        }
    }

    @Test
    public void aSavedSettingIsWhatTheNextRequestUses() {
        // The settings screen is opened with mNeedSetting true, as the login flow does.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingHotspotActivity_.class).putExtra("mNeedSetting", true);
        SettingHotspotActivity settings = Robolectric.buildActivity(SettingHotspotActivity_.class, intent).setup().get();
        // Index 2 selects the custom address; its field appears only after the selection is
        // applied, hence the wait.
        settings.selectIndex(2);
        waitFor(() -> settings.findViewById(R.id.edit_custom) != null);
        type(settings, R.id.edit_custom, "127.0.0.9:8890");
        assertEquals("Save", ((TextView) settings.findViewById(R.id.mIVBackButton)).getText().toString());
        settings.findViewById(R.id.mIVBackButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertEquals("http://127.0.0.9:8890/", EQLApplication.getInstance2().getBaseUrl(settings));

        SettingHotspotActivity cloud = Robolectric.buildActivity(SettingHotspotActivity_.class, intent).setup().get();
        // Index 0 selects the cloud; picking entry 1 of its address list and going back stores
        // model 0, source 1 and the "China" region host.
        cloud.selectIndex(0);
        waitFor(() -> cloud.findViewById(R.id.cloudAddressSpinner_cloud) != null);
        ((com.vallevel.activity.view.spinner.NiceSpinner) cloud.findViewById(R.id.cloudAddressSpinner_cloud)).setSelectedIndex(1);
        cloud.onBackPressed();
        assertEquals(0, EQLApplication.getInstance2().getModel());
        assertEquals(1, EQLApplication.getInstance2().getSource());
        assertEquals(EQLApplication.getRegionHost("China"), EQLApplication.getInstance2().getHost(cloud));
    }
}
