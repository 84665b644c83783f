package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;

import com.github.signalr4j.client.hubs.HubConnection;
import com.github.signalr4j.client.hubs.HubProxy;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallevel.adapter.SessionListAdapter2;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.Session2;
import com.vallevel.host.Host;
import com.vallevel.host.HostRunner;

import java.io.InputStream;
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

/** C5, cloud half: a teacher-led lesson over the cloud's ExamHub, a second client playing the teacher. */
@RunWith(HostRunner.class)
public class LessonCloudHubTest {
    static final String LESSON = "d0000000-0000-4000-8000-000000000001", STUDENT = "b0000000-0000-4000-8000-000000000001",
            FILL_BLANK = "f0000000-0000-4000-8000-000000000003";
    Host host;
    Teacher teacher;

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
        teacher = new Teacher("teacher1", "teach123");
        teacher.hub.invoke("TeacherLogin", LESSON).get();
        SessionContentV2Activity player = open();
        // the player logs the student in; the teacher's question, a redo and the display mode reach it
        assertTrue(host.until(() -> teacher.notified(1, STUDENT), 15));
        teacher.hub.invoke("SendQuestion", FILL_BLANK, LESSON).get();
        assertTrue(host.until(() -> "White light splits in a ____".equals(player.getTitle().toString()), 10));
        View submit = host.view("mSubmitTool");
        assertFalse(submit.isEnabled());
        teacher.hub.invoke("RedoQuestion", FILL_BLANK, "1", LESSON, STUDENT).get();
        assertTrue(host.until(submit::isEnabled, 10));
        teacher.hub.invoke("SetDisplayMode", LESSON, 2, STUDENT).get();
        assertTrue(host.until(() -> player.editLocked, 10));
        // the course's end closes the lesson, and the teacher sees the student leave
        teacher.hub.invoke("EndCourse", LESSON).get();
        assertTrue(host.until(() -> host.activity() instanceof SessionListNewActivity, 10));
        assertTrue(host.until(() -> teacher.notified(2, STUDENT), 10));
    }

    SessionContentV2Activity open() {
        SessionListNewActivity list = (SessionListNewActivity) host.activity();
        SessionListAdapter2 sessions = list.getAdapter();
        for (int i = 0; i < sessions.getCount(); i++) {
            Session2 session = sessions.getSessionItem(i).getSession();
            if (session != null && LESSON.equals(session.getId())) list.openSession(i);
        }
        host.await(1);
        SessionContentV2Activity player = (SessionContentV2Activity) host.activity();
        assertTrue(host.until(() -> player.hubConnection != null && player.hubConnection.getState()
                == com.github.signalr4j.client.ConnectionState.Connected, 10));
        return player;
    }

    /** The teacher's side of the hub: signed in to the cloud, it keeps the notices the hub sends it. */
    static final class Teacher {
        final HubConnection connection;
        final HubProxy hub;
        final List<JsonObject> notices = new CopyOnWriteArrayList<>();

        Teacher(String user, String password) throws Exception {
            String base = EQLApplication.getInstance2().getBaseUrl(RuntimeEnvironment.getApplication());
            String token;
            try (InputStream in = new URL(base + "api/login?userName=" + user + "&password=" + password).openStream()) {
                token = JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject().get("token").getAsString();
            }
            connection = new HubConnection(base);
            connection.addHeader("Authorization", "Bearer " + token);
            hub = connection.createHubProxy("ExamHub");
            hub.subscribe("Notify").addReceivedHandler(args -> notices.add(args[0].getAsJsonObject()));
            connection.start().get();
        }

        boolean notified(int code, String user) {
            for (JsonObject n : notices) if (n.get("Code").getAsInt() == code && user.equalsIgnoreCase(n.get("UserId").getAsString())) return true;
            return false;
        }
    }
}
