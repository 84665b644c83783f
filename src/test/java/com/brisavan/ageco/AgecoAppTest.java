package com.brisavan.ageco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vallevel.activity.CourseBookListActivity_;
import com.vallevel.activity.SessionListNewActivity_;
import com.vallevel.core.AppConfig;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.NetStateReceiver;
import com.vallevel.core.NetStateService;
import com.vallevel.host.Host;
import com.vallevel.host.HostRunner;
import com.vallevel.standard.service.core.HttpService;

import java.net.HttpURLConnection;
import java.net.URL;

import org.acra.ACRA;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import cloud.CloudServer;

/** The Ageco app from its start, against the cloud stand-in. */
@RunWith(HostRunner.class)
public class AgecoAppTest {
    static final String SCHOOL = "5c000000-0000-4000-8000-000000000001";
    static final String STUDENT2 = "b0000000-0000-4000-8000-000000000002";

    private Host host;

    @Before
    public void startCloud() throws Exception {
        Host.startCloud();
    }

    @After
    public void stop() {
        if (host != null) host.stop();
        Host.stopCloud();
    }

    /** Sets the value of a cloud profile (the stand-in keeps its data in memory). */
    static void profile(String name, String value) {
        for (JsonElement p : CloudServer.db.getAsJsonArray("profiles"))
            if (name.equals(p.getAsJsonObject().get("name").getAsString())) p.getAsJsonObject().addProperty("value", value);
    }

    static boolean answers(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(2000);
            return c.getResponseCode() == 200;
        } catch (Exception e) {
            return false;
        }
    }

    Host login(String user, String password) {
        host = Host.start("ageco");
        return host.type("edit_username", user).type("edit_password", password).click("button_login");
    }

    // launch -> login screen; the application's settings are the ones every screen reads; the offline service runs.
    @Test
    public void startOpensTheLoginScreenWithTheLocalServiceRunning() {
        host = Host.start("ageco");
        assertTrue(host.activity() instanceof AgecoLoginActivity_);
        assertSame(RuntimeEnvironment.getApplication(), EQLApplication.getInstance2());
        assertEquals("AgecoAndroidVersion", EQLApplication.getInstance2().getAndroidVersionProfile());
        assertEquals("http://www.vallevel.net:80/", EQLApplication.getInstance2().getBaseUrl(host.activity()));
        assertNotNull(host.service(HttpService.class));
        assertTrue(AppConfig.baseUrl, host.until(() -> AppConfig.baseUrl.equals("http://127.0.0.7:8882/") && answers(AppConfig.baseUrl + "api/client/connect"), 10));
        assertFalse(host.shows("Update"));
    }

    // a newer version in the cloud is offered; accepting downloads it and hands it to the installer.
    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() {
        profile("AgecoAndroidVersion", "{\"versionCode\":2,\"versionName\":\"2.0\",\"url\":\"{base}download/ageco.apk\"}");
        host = Host.start("ageco");
        assertTrue(host.until(() -> host.shows("Version 2.0 is available"), 10));
        host.click("Update");
        assertTrue(host.until(() -> !host.outside().isEmpty(), 10));
        Intent install = host.outside().get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    // user name and password -> the session list, which shows the student's sessions from the cloud.
    @Test
    public void loginOpensTheSessionList() {
        login("student1", "pass1");
        assertTrue(host.until(() -> host.activity() instanceof SessionListNewActivity_ && host.shows("Light and colour (live class)"), 10));
        assertEquals("student1", EQLApplication.getInstance2().getUserInfo().getUserName());
        SharedPreferences ageco = host.activity().getSharedPreferences("Ageco", Context.MODE_PRIVATE);
        assertEquals("pass1", ageco.getString("password", ""));
    }

    // a student with course books and no sessions lands on the course books.
    @Test
    public void courseBookOnlyStudentOpensTheCourseBooks() {
        for (JsonElement s : CloudServer.db.getAsJsonArray("sessions")) {
            JsonObject session = s.getAsJsonObject();
            for (int i = session.getAsJsonArray("studentIds").size() - 1; i >= 0; i--)
                if (STUDENT2.equals(session.getAsJsonArray("studentIds").get(i).getAsString()))
                    session.getAsJsonArray("studentIds").remove(i);
        }
        login("student2", "pass2");
        assertTrue(host.until(() -> host.activity() instanceof CourseBookListActivity_, 10));
    }

    // remembered credentials log in by themselves at the next start.
    @Test
    public void rememberedLoginGoesStraightToTheList() {
        login("student1", "pass1");
        assertTrue(host.until(() -> host.activity() instanceof SessionListNewActivity_, 10));
        host.stop();
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("LoginInfo", Context.MODE_PRIVATE).getBoolean("IsRemember", false));
        host = Host.start("ageco");
        assertTrue(host.until(() -> host.activity() instanceof SessionListNewActivity_, 15));
    }

    // a login the cloud no longer accepts (401) is told, and OK goes back to the login screen.
    @Test
    public void expiredLoginAsksToLogInAgain() {
        login("student1", "pass1");
        assertTrue(host.until(() -> host.activity() instanceof SessionListNewActivity_ && host.shows("Light and colour (live class)"), 10));
        CloudServer.tokens.clear();
        // the list reloads on the app's offline-status broadcast
        host.activity().sendBroadcast(new Intent(NetStateReceiver.getOfflineStatusChangeAction(host.activity())));
        assertTrue(host.until(() -> host.shows("Your login has expired"), 10));
        // not remembered, so the login screen stays (a remembered login logs in again by itself)
        EQLApplication.getInstance2().setRemember(false);
        host.click("OK");
        assertTrue(host.until(() -> host.activity() instanceof AgecoLoginActivity_, 5));
    }

    // each login error the screen checks is shown and the screen stays.
    @Test
    public void loginErrorsAreShown() {
        login("", "x");
        assertTrue(host.shows("Please enter your user name."));
        host.back();

        host.type("edit_username", "student1").type("edit_password", "wrong").click("button_login");
        assertTrue(host.until(() -> host.shows("The user name or password is incorrect."), 10));
        host.back();

        profile("AgecoConfig", "{\"SchoolId\":\"5c000000-0000-4000-8000-000000000099\"}");
        host.type("edit_password", "pass1").click("button_login");
        assertTrue(host.until(() -> host.shows("does not belong to this app"), 10));
        host.back();

        Host.stopCloud();
        host.click("button_login");
        assertTrue(host.until(() -> host.shows("The internet cannot be reached"), 30));
        assertTrue(host.activity() instanceof AgecoLoginActivity_);
    }

    // when the local service stops, the connection upkeep starts it again.
    @Test
    public void stoppedLocalServiceIsStartedAgain() {
        host = Host.start("ageco");
        assertTrue(host.until(() -> answers(AppConfig.baseUrl + "api/client/connect"), 10));
        // past the upkeep's first check (10 s after it starts), so the restart below is its periodic one
        // (its checks come 5 s apart and a start copies the site first, so under load the restart takes a while)
        host.await(11);
        host.activity().stopService(new Intent(host.activity(), HttpService.class));
        assertTrue(host.until(() -> host.service(HttpService.class) == null, 5));
        assertTrue(host.until(() -> host.service(HttpService.class) != null && answers(AppConfig.baseUrl + "api/client/connect"), 60));
    }

    // an exception ACRA handles is reported to the cloud's api/pad/log.
    @Test
    public void handledExceptionIsReportedToTheCloud() {
        host = Host.start("ageco");
        ACRA.getErrorReporter().handleException(new IllegalStateException("lost the lesson"));
        assertTrue(host.until(() -> CloudServer.db.getAsJsonArray("logs").toString().contains("lost the lesson"), 20));
    }

    // losing the network puts the app in local mode and the open screen reloads from the local service.
    @Test
    public void lostNetworkSwitchesTheScreenToTheLocalService() {
        host = Host.start("ageco");
        assertTrue(host.until(() -> host.service(NetStateService.class) != null, 5));
        ConnectivityManager cm = (ConnectivityManager) host.activity().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        host.activity().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.await(0.5);
        assertTrue(EQLApplication.getInstance2().isLocalMode());
        assertEquals("http://127.0.0.7:8882/", ((BaseActivity) host.activity()).systemSettingPath);
    }
}
