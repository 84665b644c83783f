/*
 * Logs in through the "ageco" login screen, driven by `Host`, and waits until
 * `SessionListNewActivity_` lists more than one session. The tests then check the list's sections,
 * search, what each kind of row opens, the user panel, and an offline round trip of download,
 * answer and upload. The cloud starts before each test; afterwards the host, the cloud and the
 * download database are reset. The helpers find a row by its title and capture the next requested
 * intent before the host starts it.
 */
package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.brisavan.ageco.AgecoLoginActivity_;
import com.vallevel.adapter.SessionListAdapter2;
import com.vallevel.host.Host;
import com.vallevel.host.HostRunner;
import com.vallevel.standard.service.LessonAnswerTest;
import com.vallevel.standard.service.common.ContentDownloader;
import com.vallevel.standard.activity.R;

import cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** From the user-name login: the session list, and the offline download and upload through the embedded service. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SessionListTest {
    /**
     * Title of the self-paced session that several tests download and open.
     */
    static final String SELF_PACED = "Light at home";
    /**
     * Set by `list`; it stays null if a test fails before logging in, which is why `stop` checks
     * it.
     */
    Host host;

    @Before
    public void startCloud() throws Exception {
        Host.startCloud();
    }

    @After
    public void stop() {
        if (host != null) host.stop();
        Host.stopCloud();
        ContentDownloader.resetDatabase(); // the device's downloads are one per process
    }

    SessionListNewActivity_ list(String user, String password) {
        // Types the credentials into the login fields and presses the login button.
        host = Host.start("ageco").type("edit_username", user).type("edit_password", password).click("button_login");
        // Passes once the current activity is the session list and its adapter holds more than one
        // item.
        assertTrue(host.until(() -> host.activity() instanceof SessionListNewActivity_
                && ((SessionListNewActivity_) host.activity()).getAdapter().getCount() > 1, 15));
        return (SessionListNewActivity_) host.activity();
    }

    /**
     * Linear scan by title that returns the first match, or -1 when no row has that title.
     */
    static int position(SessionListNewActivity a, String title) {
        SessionListAdapter2 adapter = a.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++)
            if (title.equals(adapter.getSessionItem(i).getSession().getTitle())) return i;
        return -1;
    }

    /** The row the list shows for this session, as its adapter builds it. */
    static View row(SessionListNewActivity a, String title) {
        // A null convert view makes the adapter build a new row, whose click handlers the tests
        // then use.
        return a.getAdapter().getView(position(a, title), null, null);
    }

    /** The next activity the app asks for, taken before the host starts it (the looper runs meanwhile). */
    static Intent started() throws InterruptedException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // `peek` leaves the intent queued; polling gives up after 200 rounds of a 50 ms looper run
        // and a 50 ms sleep.
        for (int i = 0; i < 200 && app.peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        app.getNextStartedActivityForResult();
        // Returns `null` if nothing was requested within the polling window.
        return app.getNextStartedActivity();
    }

    @Test
    public void studentListHasItsSectionsSearchAndOpensEachKind() throws Exception {
        SessionListNewActivity_ a = list("student1", "pass1");
        SessionListAdapter2 adapter = a.getAdapter();
        // Live and video sessions are type 1, the self-paced one is type 2 and the open-day quiz
        // is type 3; last term's review is not listed at all.
        assertEquals(1, adapter.getSessionItem(position(a, "Ask the scientist (live)")).getType());
        assertEquals(1, adapter.getSessionItem(position(a, "Video check-in")).getType());
        assertEquals(2, adapter.getSessionItem(position(a, SELF_PACED)).getType());
        assertEquals(3, adapter.getSessionItem(position(a, "Open day quiz")).getType());
        assertEquals(-1, position(a, "Last term's review"));
        assertEquals(View.VISIBLE, row(a, "Video check-in").findViewById(R.id.liveIdentify).getVisibility());
        // The conference button stays hidden for a student.
        assertEquals(View.GONE, a.conferenceButton.getVisibility());

        android.widget.SearchView search = host.view("search_view");
        // "HOME" still matches "Light at home", so the search ignores case and hides the sessions
        // that do not match.
        search.setQuery("HOME", false);
        assertTrue(host.until(() -> position(a, "Video check-in") < 0, 5));
        assertTrue(position(a, SELF_PACED) >= 0);
        search.setQuery("", false);
        assertTrue(host.until(() -> position(a, "Video check-in") >= 0, 5));

        row(a, "Video check-in").findViewById(R.id.sessionBg).performClick();
        Intent zoom = started();
        assertEquals(LiveMeetingStartActivity.class.getName(), zoom.getComponent().getClassName());
        // The meeting id comes from the server's data for that session.
        assertEquals("8123456789", zoom.getStringExtra("liveMeetingId"));
        row(a, "Ask the scientist (live)").findViewById(R.id.sessionBg).performClick();
        Intent live = started();
        assertEquals(LiveSessionContentActivity_.class.getName(), live.getComponent().getClassName());
        assertTrue(live.getStringExtra("liveUrl").endsWith("/resources/live.html"));

        row(a, SELF_PACED).findViewById(R.id.sessionBg).performClick();
        Intent lesson = started();
        assertEquals(SessionContentV2Activity_.class.getName(), lesson.getComponent().getClassName());
        assertEquals("SelfPaced", lesson.getStringExtra("mySessionType"));
        // The default of `true` means a missing extra would fail; a session that was not
        // downloaded opens online.
        assertFalse(lesson.getBooleanExtra("isOfflineSession", true));
    }

    @Test
    public void teacherListsSelfPacedSessionsWithTheCourseBookAndConferenceButtons() throws Exception {
        // A teacher sees the self-paced session but neither the live class nor the course-book
        // lesson.
        SessionListNewActivity_ a = list("teacher1", "teach123");
        assertTrue(position(a, SELF_PACED) >= 0);
        assertEquals(-1, position(a, "Light and colour (live class)"));
        assertEquals(-1, position(a, "Lesson 1: What is light"));
        a.conferenceButton.performClick();
        Intent meeting = started();
        assertEquals(LiveMeetingStartActivity.class.getName(), meeting.getComponent().getClassName());
        // A meeting started from the conference button carries an empty id.
        assertEquals("", meeting.getStringExtra("liveMeetingId"));
        host.click("courseBooksBtn");
        assertTrue(host.activity() instanceof CourseBookListActivity_);
    }

    @Test
    public void userPanelRemembersClearsAndLogsOut() {
        SessionListNewActivity_ a = list("student1", "pass1");
        // The head image opens the panel; the first click turns remembering off and the second
        // turns it back on.
        host.click("headImage").click("rememberMeLayout");
        assertFalse(a.getSharedPreferences("LoginInfo", Context.MODE_PRIVATE).getBoolean("IsRemember", true));
        host.click("rememberMeLayout");
        assertTrue(a.getSharedPreferences("LoginInfo", Context.MODE_PRIVATE).getBoolean("IsRemember", false));
        host.click("clearSession");
        assertTrue(host.until(() -> ShadowToast.showedToast("Downloaded sessions cleared"), 5));
        host.click("logout_eql");
        // Logging out finishes the list with `RESULT_OK`, returns to the ageco login and stores an
        // empty password.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(host.activity() instanceof AgecoLoginActivity_);
        assertEquals("", a.getSharedPreferences("LoginInfo", Context.MODE_PRIVATE).getString("Password", null));
    }

    @Test
    public void downloadedSessionIsLockedOpensFromTheLocalServiceAndUploadMarksItSynced() throws Exception {
        SessionListNewActivity_ a = list("student1", "pass1");
        row(a, SELF_PACED).findViewById(R.id.sessionDownloadBtn).performClick();
        assertTrue(host.until(() -> ShadowToast.showedToast("Downloaded for offline use"), 20));
        // A downloaded session is marked locked once the download completes.
        assertTrue(host.until(() -> a.getAdapter().getSessionItem(position(a, SELF_PACED)).getSession().isLocked(), 5));
        View row = row(a, SELF_PACED);
        // The download control is hidden and the upload control shown in its place.
        assertEquals(View.GONE, row.findViewById(R.id.sessionDownloadBtnLayout).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.sessionUploadBtnLayout).getVisibility());

        // answered offline and left through the app: the end screen shows the answer, its button goes back to the list
        host.click(SELF_PACED);
        // Reuses `LessonAnswerTest` with this host to answer the lesson through its player.
        LessonAnswerTest lesson = new LessonAnswerTest();
        lesson.host = host;
        lesson.answer(lesson.player(), "B", "B", "false", "White light splits in a ____");
        host.click("mIVBackButton");
        assertTrue(host.until(() -> host.activity() instanceof SessionCourseEndActivity_v2_, 15));
        assertTrue(host.shows("1 of 3 questions right"));
        // The end screen's button returns to the same list instance.
        host.click("submit_results_to_lib");
        assertEquals(a, host.activity());

        row(a, SELF_PACED).findViewById(R.id.sessionUploadBtn).performClick();
        // Uploading marks the session synced, and the server's stored answers must then include
        // the offline answer "B".
        assertTrue(host.until(() -> a.getAdapter().getSessionItem(position(a, SELF_PACED)).getSession().isSynced(), 20));
        assertTrue(host.until(() -> ShadowToast.showedToast("Offline answers uploaded"), 5));
        assertTrue(CloudServer.db.getAsJsonArray("answers").toString().contains("\"answerContent\":\"B\""));

        row(a, SELF_PACED).findViewById(R.id.sessionBg).performClick();
        // After the download, opening the session flags it as offline.
        assertTrue(started().getBooleanExtra("isOfflineSession", false));
    }
}
