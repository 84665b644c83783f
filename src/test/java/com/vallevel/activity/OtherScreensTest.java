/*
 * Drives the app's other screens under Robolectric. Each test builds an activity from the intent
 * its caller would send, clicks or types into its views, and then checks the intent it starts, the
 * state of its views, or the app-wide `EQLApplication` state. Before each test a `CloudServer`
 * starts on a free loopback port, and that port is saved as the app's host setting so the screens'
 * requests reach it. After each test the server is stopped and the camera frame property is
 * cleared. The helpers at the end open activities, run the main looper in 50 ms steps, and poll
 * until a condition holds or a screen is started; `loggedIn` fills the shared user and cookie
 * store.
 */
package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.loopj.android.http.PersistentCookieStore;
import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.UserProfile;
import com.vallevel.host.HostRunner;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.activity.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cloud.CloudServer;

/** The client's other screens, each opened as its caller opens it, against the cloud stand-in. */
@RunWith(HostRunner.class)
public class OtherScreensTest {
    /**
     * Ids that the cloud server's data returns; the tests compare intent extras and the stored
     * user against them.
     */
    static final String STUDENT = "b0000000-0000-4000-8000-000000000001";
    static final String PUBLIC_ACCOUNT = "c0000000-0000-4000-8000-000000000001";
    static final String SCHOOL = "5c000000-0000-4000-8000-000000000001";
    static final String LIVE_CLASS = "d0000000-0000-4000-8000-000000000001";

    final Context app = RuntimeEnvironment.getApplication();
    /**
     * The app's base URL, built from the saved setting during setup; tests use it to check loaded
     * pages and to query the server directly.
     */
    String base;

    @Before
    public void pointTheAppAtTheCloud() throws Exception {
        // Port 0 lets the server choose a free port, and the returned number is the one the app is
        // told.
        int port = CloudServer.start("127.0.0.1", 0);
        // what the settings screen saves: a typed host and port
        AppUtils.saveSystemSetting("127.0.0.1", String.valueOf(port), 1, 0, false, app);
        // Set before `getBaseUrl` so that `base` is read in the same mode the tests run in.
        EQLApplication.getInstance2().setLocalMode(false);
        base = EQLApplication.getInstance2().getBaseUrl(app);
    }

    @After
    public void stopTheCloud() {
        CloudServer.stop();
        // The QR test points this property at an image file; clearing it keeps that file away from
        // later tests.
        System.clearProperty(CameraManager.FRAME_FILE_PROPERTY);
    }

    @Test
    public void theMainMenuOpensTeacherLoginStudentLoginAndSettings() {
        Activity menu = open(MainActivity_.class, new Intent());
        // `next` pops the intent that this click started, so each assertion sees only the screen
        // its own button opened.
        click(menu, R.id.mBtnTeacher);
        assertEquals(TeacherLoginActivity_.class.getName(), next(menu).getComponent().getClassName());
        click(menu, R.id.mBtnStudent);
        assertEquals(LoginActivity_.class.getName(), next(menu).getComponent().getClassName());
        click(menu, R.id.mBtnSetting);
        assertEquals(SettingActivity_.class.getName(), next(menu).getComponent().getClassName());
    }

    @Test
    public void theOldLoginSendsAStudentToTheSessionListAPublicAccountToThePublicSessionsAndACodeToItsStudents() {
        // The login screen expects a stored user and cookie store before it opens.
        loggedIn();
        Activity login = open(LoginActivity_.class, new Intent());
        // Typing starts only once the screen has hidden its session layout.
        await(() -> login.findViewById(R.id.sessionLayout).getVisibility() == View.GONE);
        type(login, R.id.mTVUserName, "student1");
        type(login, R.id.mTVPassword, "pass1");
        click(login, R.id.mBtnStudent);
        // The login reply arrives off the main thread, so the started intent is polled for rather
        // than read at once.
        Intent list = awaitNext(login);
        assertEquals(SessionListNewActivity_.class.getName(), list.getComponent().getClassName());
        assertEquals(STUDENT, list.getStringExtra("myStudentId"));
        assertNotNull(EQLApplication.getInstance2().getCookieStore());
        // The server's login response must have left cookies in the shared store.
        assertFalse(EQLApplication.getInstance2().getCookieStore().getCookies().isEmpty());

        // The same screen is reused: a public account's login is routed to the public session list
        // instead.
        type(login, R.id.mTVUserName, "lakeside.public");
        type(login, R.id.mTVPassword, "public1");
        click(login, R.id.mBtnStudent);
        Intent publicList = awaitNext(login);
        assertEquals(PublicSessionListActivity_.class.getName(), publicList.getComponent().getClassName());
        assertEquals(PUBLIC_ACCOUNT, publicList.getStringExtra("myStudentId"));

        click(login, R.id.mBtnSwitchLogin);
        // The switch button opens a dialog for a session code; the latest dialog is that one.
        android.app.AlertDialog code = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) code.findViewById(R.id.mETSessionCode)).setText("light1");
        // Submitting the code makes the app resolve it on the server to the live class's id and
        // type.
        code.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Intent students = awaitNext(login);
        assertEquals(StudentListActivity_.class.getName(), students.getComponent().getClassName());
        assertEquals(LIVE_CLASS, students.getStringExtra("mySessionId"));
        assertEquals("Interactive", students.getStringExtra("mySessionType"));
    }

    @Test
    public void theOldLoginShowsTheServersMessageForAWrongPassword() {
        loggedIn();
        Activity login = open(LoginActivity_.class, new Intent());
        type(login, R.id.mTVUserName, "student1");
        type(login, R.id.mTVPassword, "wrong");
        click(login, R.id.mBtnStudent);
        // A rejected password shows a dialog with the server's message instead of moving on.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        // `null` means that no activity was started.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aScannedSessionQrCodeSetsTheHostAndOpensTheSessionsStudents() throws Exception {
        // The cloud port is read before the setting is overwritten, because the QR code must carry
        // it.
        int port = Integer.parseInt(EQLApplication.getInstance2().getPort());
        // A different host is saved first, so the check against `base` below proves that the
        // scanned host and port replaced it.
        AppUtils.saveSystemSetting("www.cloud.example", "80", 0, 0, false, app);
        File frame = new File("target/qr-frame.png");
        // The payload is JSON with the host, port, session code and type, encoded as a 300×300 QR
        // matrix.
        BitMatrix code = new QRCodeWriter().encode("{\"host\":\"127.0.0.1\",\"port\":" + port
                + ",\"sessionCode\":\"light1\",\"sessionType\":\"Interactive\"}", BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++)
            for (int y = 0; y < 300; y++) image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
        ImageIO.write(image, "png", frame);
        // The written PNG is handed to `CameraManager` through this system property, and the scan
        // below reads it as its frame.
        System.setProperty(CameraManager.FRAME_FILE_PROPERTY, frame.getAbsolutePath());

        Activity login = open(LoginActivity_v2_.class, new Intent());
        click(login, R.id.mBtnTeacher);
        assertEquals(TeacherLoginActivity_.class.getName(), next(login).getComponent().getClassName());
        click(login, R.id.mBtnSetting);
        assertEquals(SettingHotspotActivity_.class.getName(), next(login).getComponent().getClassName());
        click(login, R.id.mBtnScanQR);
        Intent scan = next(login);
        assertEquals(CustomCaptureActivity.class.getName(), scan.getComponent().getClassName());
        // Robolectric does not start the scanner, so the captured intent is opened by hand.
        Activity scanner = open(CustomCaptureActivity.class, scan);
        SurfaceView preview = scanner.findViewById(R.id.preview_view);
        // Robolectric creates no real surface, so the preview's holder callbacks are fired
        // directly to start scanning.
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
            c.surfaceCreated(preview.getHolder());
        // The scanner finishes once it has decoded the frame.
        assertTrue(await(scanner::isFinishing));

        // Hands the scanner's result code and intent back to the login screen, as the system would
        // on return.
        shadowOf(login).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals(base, EQLApplication.getInstance2().getBaseUrl(app));
        // With the host set, the login screen resolves the code and opens the v2 student list.
        Intent students = awaitNext(login);
        assertEquals(StudentListActivity_v2_.class.getName(), students.getComponent().getClassName());
        assertEquals(LIVE_CLASS, students.getStringExtra("mySessionId"));
        assertEquals("light1", students.getStringExtra("mySessionCode"));
    }

    @Test
    public void theOldSettingsSaveATypedHostAndPort() {
        loggedIn();
        Activity settings = open(SettingActivity_.class, new Intent());
        // Selecting the typed-host mode; the saved model must then read 1.
        settings.findViewById(R.id.ipModelInput).performClick();
        type(settings, R.id.mTVSettingHost, "127.0.0.9");
        type(settings, R.id.mTVSettingPort, "8886");
        // Leaving through the back button saves the fields and finishes the screen.
        click(settings, R.id.mIVBackButton);
        assertTrue(settings.isFinishing());
        assertEquals("http://127.0.0.9:8886/", EQLApplication.getInstance2().getBaseUrl(app));
        assertEquals("127.0.0.9", app.getSharedPreferences("SystemSetting", Context.MODE_PRIVATE)
                .getString("SystemSetting_Host", ""));
        assertEquals(1, app.getSharedPreferences("SystemSetting", Context.MODE_PRIVATE).getInt("SystemSetting_Model", 0));
    }

    @Test
    public void theOldStudentListLogsInTheTappedStudent() {
        loggedIn();
        // Opened with the session id and type that the login screen passes.
        Activity list = open(StudentListActivity_.class, new Intent()
                .putExtra("mySessionId", LIVE_CLASS).putExtra("mySessionType", "Interactive"));
        AdapterView<?> grid = list.findViewById(R.id.mGVStudent);
        // The server lists two students for this class.
        assertTrue(await(() -> grid.getAdapter().getCount() == 2));
        // The cookie store is cleared so that its return proves the tap logged a student in.
        EQLApplication.getInstance2().setCookieStore(null);
        // A tap on position 0 with no row view; the first student is `STUDENT`.
        grid.performItemClick(null, 0, 0);
        assertTrue(await(() -> EQLApplication.getInstance2().getCookieStore() != null));
        assertEquals(STUDENT, EQLApplication.getInstance2().getUserInfo().getId());
    }

    @Test
    public void theTeacherLoginAndTheWebPageLoadTheirPages() {
        Activity teacher = open(TeacherLoginActivity_.class, new Intent());
        WebView page = teacher.findViewById(R.id.mWVLoginPage);
        // The teacher page loads the base URL itself, so the test waits for that load.
        assertTrue(await(() -> base.equals(shadowOf(page).getLastLoadedUrl())));
        // The page can call back into the app only through this registered JavaScript interface.
        assertNotNull(shadowOf(page).getJavascriptInterface("androidEQ"));

        // The web page screen loads whatever URL arrives in its `url` extra.
        Activity web = open(WebPageActivity_.class, new Intent().putExtra("url", base + "about"));
        WebView about = web.findViewById(R.id.mWebPage);
        assertTrue(await(() -> (base + "about").equals(shadowOf(about).getLastLoadedUrl())));
    }

    @Test
    public void theSessionListsShowTheSessionsOfTheStudentTheTagTheTeacherAndThePublic() throws Exception {
        loggedIn();
        Activity sessions = open(SessionListActivity_.class, new Intent().putExtra("myStudentId", STUDENT));
        AdapterView<?> inter = sessions.findViewById(R.id.mLVSession_Inter);
        AdapterView<?> self = sessions.findViewById(R.id.mLVSession_Self);
        // The expected count is read straight from the server; more than one is needed to fill
        // both lists.
        int mine = cloudCount("api/session/student/" + STUDENT);
        assertTrue(mine > 1);
        // A student's sessions are split between the interactive and self-paced lists, which
        // together must match the server.
        assertTrue(await(() -> inter.getAdapter().getCount() + self.getAdapter().getCount() == mine));
        assertTrue(inter.getAdapter().getCount() > 0 && self.getAdapter().getCount() > 0);

        // Tags are listed for the student's school; there are two of them.
        Activity tags = open(TagListActivity_.class, new Intent().putExtra("myStudentId", STUDENT).putExtra("mySchoolId", SCHOOL));
        AdapterView<?> tagList = tags.findViewById(R.id.mLVList_Tag);
        assertTrue(await(() -> tagList.getAdapter().getCount() == 2));
        // Searching "phys" narrows the list to one tag, which opens a session list filtered to
        // that tag.
        type(tags, R.id.searchTagText, "phys");
        click(tags, R.id.searchTagBtn);
        assertTrue(await(() -> tagList.getAdapter().getCount() == 1));
        tagList.performItemClick(null, 0, 0);
        Intent tagged = next(tags);
        assertEquals("Physics", tagged.getStringExtra("tagName"));
        Activity physics = open(SessionListActivity_.class, tagged);
        AdapterView<?> physicsSelf = physics.findViewById(R.id.mLVSession_Self);
        AdapterView<?> physicsInter = physics.findViewById(R.id.mLVSession_Inter);
        assertTrue(await(() -> physicsInter.getAdapter().getCount() + physicsSelf.getAdapter().getCount() == 1));

        Activity teacher = open(TeacherSessionActivity_.class, new Intent());
        AdapterView<?> teacherList = teacher.findViewById(R.id.mLVSessionList);
        // Counts the server's self-paced sessions that belong to no course book, the set the
        // teacher screen is expected to show.
        int selfPaced = cloudCount("api/session/option/All/paging?$filter=CourseBookId+eq+null+and+Type+eq+'SelfPaced'");
        assertTrue(selfPaced > 0);
        assertTrue(await(() -> teacherList.getAdapter().getCount() == selfPaced));
        // a row that showed a description, recycled for a session without one, shows none
        com.vallevel.adapter.SessionListAdapter rows = (com.vallevel.adapter.SessionListAdapter) teacherList.getAdapter();
        // A fresh row for position 0, whose session has a description.
        TextView description = rows.getView(0, null, teacherList).findViewById(R.id.mTVSessionDesc);
        assertFalse(description.getText().toString().isEmpty());
        // Appends a session with an empty description at index `selfPaced`, one past the existing
        // rows.
        rows.addSessions(java.util.Collections.singletonList(AppUtils.fromJson3("{\"id\":\"s9\",\"title\":\"Plain\",\"description\":\"\"}", com.vallevel.domain.Session2.class)));
        // Passes row 0's view as the convert view, so the same `TextView` is rebound to the new
        // session.
        rows.getView(selfPaced, (View) description.getParent(), teacherList);
        assertEquals("", description.getText().toString());

        Activity open = open(PublicSessionListActivity_.class, new Intent().putExtra("myStudentId", STUDENT));
        AdapterView<?> publicGrid = open.findViewById(R.id.mLVSession_Public);
        // The public screen shows one session and the school logo once both loads are done.
        assertTrue(await(() -> publicGrid.getAdapter().getCount() == 1
                && open.findViewById(R.id.schoolLogo).getVisibility() == View.VISIBLE));
    }

    @Test
    public void theCourseEndShowsTheScoreTheCertificateAndEachQuestionsResult() {
        loggedIn();
        // `sessionString` nests the deck's content ids as a JSON string inside JSON; two of the
        // three questions have answers and q3 has none.
        Activity end = open(SessionCourseEndActivity_.class, new Intent()
                .putExtra("sessionString", "{\"completePercentage\":0.8,\"certificate\":\"" + base
                        + "resources/school/logo.png\",\"deck\":{\"contentIds\":\"[\\\"q1\\\",\\\"q2\\\",\\\"q3\\\"]\"}}")
                .putExtra("percentageString", "85.0")
                .putExtra("contentsString", "[{\"id\":\"q1\",\"title\":\"Red\"},{\"id\":\"q2\",\"title\":\"Blue\"},{\"id\":\"q3\",\"title\":\"Prism\"}]")
                .putExtra("answerString", "[{\"questionId\":\"q1\",\"isCorrect\":true},{\"questionId\":\"q2\",\"isCorrect\":false}]"));
        idle();
        // The result text is the resource string followed by the percentage extra in parentheses.
        assertEquals(end.getString(R.string.result) + "(85.0%)", ((TextView) end.findViewById(R.id.resultText)).getText().toString());
        // Shown because the session carries a certificate URL.
        assertEquals(View.VISIBLE, end.findViewById(R.id.certificateLayout).getVisibility());
        AdapterView<?> answers = end.findViewById(R.id.answerList);
        // One row for each content id, including q3, which has no answer.
        assertEquals(3, answers.getAdapter().getCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePaintTestDrawsWithThePickedPenAndUndoesRedoesErasesAndClears() {
        Activity paint = open(EmptyActivity_.class, new Intent());
        EQ_PaintView view = paint.findViewById(R.id.mEQPCView);
        // No real surface exists, so the 200×200 size is set by hand before drawing.
        view.surfaceChanged(view.getHolder(), 0, 200, 200);
        // Buffer snapshots are compared as strings built from the bitmap bytes.
        String blank = new String(view.getBitmapBuffer());
        // The first button opens the pen-size picker; a progress of 30 must become the view's
        // size.
        click(paint, R.id.mButton1);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((android.widget.SeekBar) picker.findViewById(R.id.PaintSizeView)).setProgress(30);
        picker.dismiss();
        assertEquals(30, view.getSize());

        stroke(view);
        String drawn = new String(view.getBitmapBuffer());
        assertTrue(view.isDirty());
        assertFalse(drawn.equals(blank));
        // Button 4 undoes the stroke back to blank, and button 5 redoes it.
        click(paint, R.id.mButton4);
        assertEquals(blank, new String(view.getBitmapBuffer()));
        click(paint, R.id.mButton5);
        String redone = new String(view.getBitmapBuffer());
        assertFalse(redone.equals(blank));
        // Button 2 changes the pen mode before the second stroke, so the buffer must then differ
        // from the redone one.
        click(paint, R.id.mButton2);
        stroke(view);
        assertFalse(new String(view.getBitmapBuffer()).equals(redone));
        // Button 3 clears the view, which leaves it blank and no longer dirty.
        click(paint, R.id.mButton3);
        assertFalse(view.isDirty());
        assertEquals(blank, new String(view.getBitmapBuffer()));
    }

    /**
     * A horizontal stroke at y = 100 from x = 20 to 180: down, two moves, then up, 10 ms apart.
     */
    static void stroke(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 20, 100, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 100, 100, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, 180, 100, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_UP, 180, 100, 0));
    }

    @Test
    public void theQuestionAndRecordScreensOpen() {
        // Both screens must survive opening without finishing themselves.
        Activity question = open(QuestionActivity_.class, new Intent());
        assertFalse(question.isFinishing());
        Activity record = open(RecordActivity.class, new Intent());
        assertFalse(record.isFinishing());
    }

    // ---- the host's part: open as the system does, let the main looper run ----

    void loggedIn() {
        // what a login leaves: the user and the cookie store
        UserProfile user = new UserProfile();
        // Fills the shared user with the student's id and school, then sets the persistent cookie
        // store a login would leave.
        user.setId(STUDENT);
        user.setSchoolId(SCHOOL);
        EQLApplication.getInstance2().setUserInfo(user, false);
        EQLApplication.getInstance2().setCookieStore(new PersistentCookieStore(app));
    }

    /**
     * Fetches `base + path` and counts the JSON result, which is either a bare array or an object
     * whose `items` field holds the array.
     */
    int cloudCount(String path) throws Exception {
        try (java.io.InputStream in = new java.net.URL(base + path).openStream()) {
            com.google.gson.JsonElement list = com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), "UTF-8"));
            return (list.isJsonArray() ? list : list.getAsJsonObject().get("items")).getAsJsonArray().size();
        }
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // `setup` runs the activity through create, start and resume, then the looper runs so that
        // tasks posted during startup execute.
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Advances the main looper's clock by 50 ms and runs every task due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Up to 200 rounds of a 50 ms looper run plus a 25 ms sleep, which lets background threads
     * post results; the final check decides. An interrupt ends the wait with `false`.
     */
    static boolean await(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    static Intent next(Activity activity) {
        // Pops the oldest intent not yet taken, or `null` if there is none.
        return shadowOf(activity).getNextStartedActivity();
    }

    static Intent awaitNext(Activity activity) {
        // A one-element array because the lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = next(activity)) != null);
        assertNotNull("no screen opened", next[0]);
        return next[0];
    }

    static void click(Activity activity, int id) {
        // `performClick` returns true only when the view has a click listener, so a button without
        // one fails here.
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
