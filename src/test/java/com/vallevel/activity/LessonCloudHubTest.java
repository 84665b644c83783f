package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.brisavan.ageco.AgecoLoginActivity_;
import com.github.signalr4j.client.ConnectionState;
import com.github.signalr4j.client.hubs.HubConnection;
import com.github.signalr4j.client.hubs.HubProxy;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallevel.core.EQLApplication;
import com.vallevel.host.Host;
import com.vallevel.host.HostRunner;
import com.vallevel.standard.activity.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** A teacher-led lesson over the cloud's ExamHub, a second client playing the teacher. */
@RunWith(HostRunner.class)
public class LessonCloudHubTest {
    static final String LESSON = "d0000000-0000-4000-8000-000000000001", STUDENT = "b0000000-0000-4000-8000-000000000001",
            FILL_BLANK = "f0000000-0000-4000-8000-000000000003", PAINT_IN = "f0000000-0000-4000-8000-000000000005";
    Host host;
    Client teacher;

    @Before
    public void logIn() throws Exception {
        Host.startCloud();
        host = Host.start("ageco").run("type:edit_username=student1;type:edit_password=pass1;click:button_login;wait:3");
        // the app is in front (the player's monitor logs the student in then)
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                context.getPackageName(), 1, new String[] {context.getPackageName()});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    @After
    public void stop() {
        if (teacher != null) teacher.connection.stop();
        host.stop();
        Host.stopCloud();
    }

    @Test
    public void theTeacherLeadsTheLessonOverTheCloudHub() throws Exception {
        teacher = new Client("teacher1", "teach123");
        teacher.hub.invoke("TeacherLogin", LESSON).get();
        SessionContentV2Activity player = open();
        // the player logs the student in; the teacher's question, a redo and the display mode reach it
        assertTrue(host.until(() -> teacher.notified(1, STUDENT), 15));
        teacher.hub.invoke("SendQuestion", FILL_BLANK, LESSON).get();
        assertTrue(host.until(() -> "White light splits in a ____".equals(player.getTitle().toString()), 10));
        // the teacher is told the student received it
        assertTrue(host.until(() -> teacher.notified(23, FILL_BLANK), 10));
        // the page hands the bridge the student's answer: it is saved, and the teacher is told of it
        for (int id : new int[] {R.id.mWVMainContent, R.id.web_view1}) {
            WebView view = player.findViewById(id);
            if (Boolean.TRUE.equals(view.getTag(R.id.tag_status))) {
                Object bridge = shadowOf(view).getJavascriptInterface("androidEQ");
                bridge.getClass().getMethod("getUserAnswer", String.class, String.class, String.class, boolean.class)
                        .invoke(bridge, "prism", "prism", "true", false);
            }
        }
        assertTrue(host.until(() -> teacher.notified(24, FILL_BLANK), 10));
        // the question asked again takes no second answer until the teacher asks for a redo
        teacher.hub.invoke("SendQuestion", FILL_BLANK, LESSON).get();
        host.await(2);
        View submit = host.view("mSubmitTool");
        assertFalse(submit.isEnabled());
        teacher.hub.invoke("RedoQuestion", FILL_BLANK, "1", LESSON, STUDENT).get();
        assertTrue(host.until(submit::isEnabled, 10));
        // a PaintIn question is drawn on over the question
        teacher.hub.invoke("SendQuestion", PAINT_IN, LESSON).get();
        assertTrue(host.until(() -> player.findViewById(R.id.mPVMainPaint).getVisibility() == View.VISIBLE, 10));
        teacher.hub.invoke("SetDisplayMode", LESSON, 2, STUDENT).get();
        assertTrue(host.until(() -> player.editLocked, 10));
        // the course's end closes the lesson, and the teacher sees the student leave
        teacher.hub.invoke("EndCourse", LESSON).get();
        assertTrue(host.until(() -> host.activity() instanceof SessionListNewActivity, 10));
        assertTrue(host.until(() -> teacher.notified(2, STUDENT), 10));
    }

    SessionContentV2Activity open() {
        LiveSessionTest.openFromTheList(host, "Light and colour (live class)");
        return (SessionContentV2Activity) host.activity();
    }

    boolean connected(SessionContentV2Activity player) {
        return player.hubConnection != null && player.hubConnection.getState() == ConnectionState.Connected;
    }

    static String base() {
        return EQLApplication.getInstance2().getBaseUrl(RuntimeEnvironment.getApplication());
    }

    static String token(String user, String password) throws Exception {
        try (InputStream in = new URL(base() + "api/login?userName=" + user + "&password=" + password).openStream()) {
            return JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject().get("token").getAsString();
        }
    }

    /** The hub turns the student away: signed in on another device, or the lesson already ended by the student. */
    @Test
    public void theStudentSignedInOnAnotherDeviceIsSentToTheLogin() throws Exception {
        SessionContentV2Activity player = open();
        assertTrue(host.until(() -> connected(player), 10));
        host.await(1);
        Client elsewhere = new Client("student1", "pass1");
        elsewhere.hub.invoke("StudentLogin", LESSON).get();
        assertTrue(host.until(() -> host.shows(player.getString(R.string.user_auth_failed)), 10));
        assertEquals(ConnectionState.Disconnected, player.hubConnection.getState());
        // not remembered, so the login screen stays (a remembered login logs in again by itself)
        EQLApplication.getInstance2().setRemember(false);
        host.click(player.getString(R.string.operation_ok));
        assertTrue(host.until(() -> host.activity() instanceof AgecoLoginActivity_, 5));
        elsewhere.connection.stop();
    }

    @Test
    public void aStudentWhoEndedTheLessonIsNotLetInAgain() throws Exception {
        // the student has ended the lesson (as the player does at a lesson's end)
        HttpURLConnection end = (HttpURLConnection) new URL(base() + "api/session/" + LESSON + "/student/" + STUDENT + "/end").openConnection();
        end.setRequestMethod("POST");
        end.setRequestProperty("Authorization", "Bearer " + token("student1", "pass1"));
        end.setDoOutput(true);
        end.getOutputStream().close();
        assertEquals(200, end.getResponseCode());
        SessionContentV2Activity player = open();
        assertTrue(host.until(() -> host.shows(player.getString(R.string.student_completed_session)), 10));
        assertFalse(connected(player));
        host.click(player.getString(R.string.operation_close));
        assertTrue(host.activity() instanceof SessionListNewActivity);
    }

    /** A client of the hub (the teacher's side, or the student on another device): it keeps the notices the hub sends it. */
    static final class Client {
        final HubConnection connection;
        final HubProxy hub;
        final List<JsonObject> notices = new CopyOnWriteArrayList<>();

        Client(String user, String password) throws Exception {
            connection = new HubConnection(base());
            connection.addHeader("Authorization", "Bearer " + token(user, password));
            hub = connection.createHubProxy("ExamHub");
            hub.subscribe("Notify").addReceivedHandler(args -> notices.add(args[0].getAsJsonObject()));
            connection.start().get();
        }

        boolean notified(int code, String user) {
            // a notice names the student, or the question it is about, among its values
            for (JsonObject n : notices) if (n.get("Code").getAsInt() == code && n.toString().toLowerCase().contains(user)) return true;
            return false;
        }
    }
}
