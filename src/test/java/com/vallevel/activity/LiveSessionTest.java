package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;

import com.github.signalr4j.client.ConnectionState;
import com.vallevel.adapter.SessionListAdapter2;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.Session2;
import com.vallevel.domain.UserProfile;
import com.vallevel.host.Host;
import com.vallevel.host.HostRunner;
import com.vallevel.standard.activity.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import us.zoom.sdk.MeetingService;
import us.zoom.sdk.ZoomSDK;

/** the live web session and the meeting, opened from the student's session list, against the cloud stand-in. */
@RunWith(HostRunner.class)
public class LiveSessionTest {
    /**
     * Ids from the cloud's data: the live web session, the meeting and student1, whose id goes
     * into the question-list URL.
     */
    static final String LIVE = "d0000000-0000-4000-8000-000000000004", ZOOM = "d0000000-0000-4000-8000-000000000005", STUDENT = "b0000000-0000-4000-8000-000000000001";
    Host host;

    @Before
    public void logIn() throws Exception {
        Host.startCloud();
        // Steps are separated by semicolons, each an action with a view name and, for typing, "="
        // and the text.
        host = Host.start("ageco").run("type:edit_username=student1;type:edit_password=pass1;click:button_login;wait:3");
    }

    @After
    public void stop() {
        host.stop();
        Host.stopCloud();
    }

    @Test
    public void aStudentAsksAQuestionInTheLiveSessionSeesItAgainAndDeletesIt() throws Exception {
        LiveSessionContentActivity live = openLive();
        assertTrue(shadowOf(live.webView).getLastLoadedUrl().endsWith("resources/live.html"));
        // an empty question is ignored
        int toasts = ShadowToast.shownToastCount();
        // A whitespace-only question shows no toast and leaves the send panel open, so nothing was
        // sent.
        host.run("click:sessionQuestionSendBtn;type:liveQuestionSendContent=   ;click:liveQuestionSendBtn");
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(View.VISIBLE, live.sendQuestionLayout.getVisibility());

        host.run("type:liveQuestionSendContent=Why is the sky blue?;click:liveQuestionSendBtn");
        // The badge's text is the number of questions, "1" after the first.
        assertTrue(host.until(() -> "1".equals(badge().getText().toString()), 10));
        assertTrue(toastIs(R.string.live_session_question_add_suc));
        assertTrue(questionsOnTheCloud(LIVE).contains("Why is the sky blue?"));

        // leave and come back: the list is the cloud's
        host.run("click:liveSessionLeaveBtn");
        // A fresh screen and hub connection; a badge of "1" again shows the count came from the
        // cloud.
        live = openLive();
        assertTrue(host.until(() -> "1".equals(badge().getText().toString()), 10));
        host.run("click:sessionQuestionListBtn;click:questionDeleteBtn;click:questionActionDelete");
        // With no questions left, the badge is hidden rather than showing 0.
        assertTrue(host.until(() -> badge().getVisibility() == View.GONE, 10));
        assertFalse(questionsOnTheCloud(LIVE).contains("Why is the sky blue?"));
    }

    @Test
    public void aQuestionTheHubRefusesIsReportedAndTheConnectionIsStartedAgain() {
        LiveSessionContentActivity live = openLive();
        // With a session id the cloud does not hold, the hub refuses the question.
        live.mySessionId = "d0000000-0000-4000-8000-0000000000ff"; // a session the cloud doesn't hold
        host.run("click:sessionQuestionSendBtn;type:liveQuestionSendContent=Anyone there?");
        synchronized (cloud.CloudServer.class) { // the hub answers once the tap is done, as over a network
            host.run("click:liveQuestionSendBtn");
        }
        assertTrue(host.until(() -> toastIs(R.string.live_session_question_add_error), 10));
        // Whatever dialog was shown last is off the screen again once the error is reported.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // the hub's error is the connection's too: the screen says so and starts the connection again in 5 s
        assertTrue(ShadowToast.showedToast(live.getString(R.string.connect_fail)));
        // A send while the connection is down reports that it is being started again.
        host.run("click:liveQuestionSendBtn");
        assertTrue(host.until(() -> ShadowToast.showedToast(live.getString(R.string.connect_fail_reconnect)), 5));
        // Waits past the 5 s restart, then puts back the real session id so the next send is
        // accepted.
        host.await(6);
        live.mySessionId = LIVE;
        host.run("click:liveQuestionSendBtn");
        assertTrue(host.until(() -> "1".equals(badge().getText().toString()), 10));
    }

    @Test
    public void aHubThatCannotBeReachedAtFirstIsReportedAndConnectedAgain() throws Exception {
        java.util.Map<String, String> signedIn = new java.util.HashMap<>(cloud.CloudServer.tokens);
        Host.stopCloud();
        // With the cloud stopped, the screen's first connection fails and connect_fail is shown.
        openFromTheList(host, "Ask the scientist (live)");
        LiveSessionContentActivity live = (LiveSessionContentActivity) host.activity();
        assertTrue(host.until(() -> toastIs(R.string.connect_fail), 10));
        Host.startCloud();
        cloud.CloudServer.tokens.putAll(signedIn); // the cloud keeps its sign-ins over the break
        // Up to 15 s for the screen to connect by itself after the cloud is back.
        assertTrue(host.until(() -> live.hubConnection.getState() == ConnectionState.Connected, 15));
    }

    @Test
    public void aStudentJoinsTheMeetingAsksAQuestionAndLeaves() throws Exception {
        openFromTheList(host, "Video check-in");
        LiveMeetingActivity meeting = (LiveMeetingActivity) host.activity();
        assertTrue(host.until(() -> meeting.hubConnection != null && meeting.hubConnection.getState() == ConnectionState.Connected, 10));
        assertTrue(host.shows("Video check-in"));
        // A student gets "Leave"; a teacher gets the end-meeting text instead.
        assertEquals("Leave", meeting.leaveBtn.getText().toString());
        // A click step may name a view by its shown text, as here.
        host.run("click:Ask a question;type:liveQuestionSendContent=Can you hear me?;click:liveQuestionSendBtn");
        assertTrue(host.until(() -> "1".equals(badge().getText().toString()), 10));
        assertTrue(questionsOnTheCloud(ZOOM).contains("Can you hear me?"));
        host.run("click:liveSessionLeaveBtn");
        assertTrue(host.activity() instanceof SessionListNewActivity);
        // After leaving, the meeting service is back to idle.
        assertEquals(MeetingService.MEETING_STATUS_IDLE, ZoomSDK.getInstance().getMeetingService().getMeetingStatus());
    }

    @Test
    public void aTeacherLogsInStartsAnInstantMeetingAndEndsIt() {
        // this app's login admits students only: the signed-in user is made a teacher
        UserProfile teacher = EQLApplication.getInstance2().getUserInfo();
        // Set only on the profile in memory; after this, opening the meeting leads to the start
        // screen.
        teacher.setRoles(new String[]{"Teacher"});
        openFromTheList(host, "Video check-in");
        assertTrue(host.activity() instanceof LiveMeetingStartActivity);
        host.run("type:zoomUserNameText=tara@school.example;click:zoomLoginBtn");
        // A password left empty stops the login with an error toast.
        assertTrue(toastIs(R.string.zoom_sdk_login_error_empty));
        // With both fields filled, the meeting screen is in front at once.
        host.run("type:zoomPasswordText=secret;click:zoomLoginBtn");
        LiveMeetingActivity meeting = (LiveMeetingActivity) host.activity();
        // the waiting dialog closes once the hub is set up; until then it takes the back key
        assertTrue(host.until(() -> meeting.hubConnection != null && meeting.progressDialog == null, 10));
        assertEquals(meeting.getString(R.string.zm_bo_btn_end_meeting), meeting.leaveBtn.getText().toString());
        // Back asks for confirmation; yes ends the meeting and returns to the list.
        host.run("back;click:" + meeting.getString(R.string.operation_yes));
        assertTrue(host.activity() instanceof SessionListNewActivity);
        // The meeting login's user name is kept in the ZoomSetting preferences.
        assertEquals("tara@school.example", RuntimeEnvironment.getApplication()
                .getSharedPreferences("ZoomSetting", 0).getString("ZoomUserName", ""));
    }

    LiveSessionContentActivity openLive() {
        openFromTheList(host, "Ask the scientist (live)");
        LiveSessionContentActivity live = (LiveSessionContentActivity) host.activity();
        assertTrue(host.until(() -> live.hubConnection != null && live.hubConnection.getState() == ConnectionState.Connected, 10));
        return live;
    }

    /** Opens a session of the list as a tap on its row does (rows below the screen are not laid out under Robolectric). */
    static void openFromTheList(Host host, String title) {
        SessionListNewActivity list = (SessionListNewActivity) host.activity();
        SessionListAdapter2 sessions = list.getAdapter();
        // openSession is called for each row whose session has this title; rows with no session
        // are skipped.
        for (int i = 0; i < sessions.getCount(); i++) {
            Session2 session = sessions.getSessionItem(i).getSession();
            if (session != null && title.equals(session.getTitle())) list.openSession(i);
        }
        // One second for the opened screen to come to the front.
        host.await(1);
    }

    boolean toastIs(int message) {
        // showedToast matches any toast shown so far, not only the latest one.
        return ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(message));
    }

    Button badge() {
        return host.view("sessionQuestionListBtn");
    }

    static String questionsOnTheCloud(String session) throws Exception {
        String base = EQLApplication.getInstance2().getBaseUrl(RuntimeEnvironment.getApplication());
        // Reads the whole body as one string, since the \A delimiter gives a single token.
        try (InputStream in = new URL(base + "api/Session/" + session + "/student/" + STUDENT + "/livesession/qalist").openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
