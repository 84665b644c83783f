package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.webkit.WebView;

import com.vallevel.core.EQLApplication;
import com.vallevel.fragment.setting.ResultHolder;
import com.vallevel.standard.activity.R;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import cloud.CloudServer;

/** The standard app (S2) from LaunchActivity: login by user or session code, settings, students, password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EQLApplication.class, shadows = StandardAppTest.StandardProcess.class)
public class StandardAppTest {

    /** The host's part: the standard app runs in its own process. */
    @Implements(ActivityManager.class)
    public static class StandardProcess extends ShadowActivityManager {
        @Implementation
        protected List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() {
            return Collections.singletonList(new ActivityManager.RunningAppProcessInfo("com.vallevel.standard.activity", Process.myPid(), null));
        }
    }

    String base;

    @Before
    public void pointTheAppAtTheCloudStandIn() throws Exception {
        int port = CloudServer.start(0);
        base = "http://127.0.0.1:" + port + "/";
        SettingHotspotActivity.applyHotspot(new ResultHolder.DeviceInfo("127.0.0.1", String.valueOf(port), 0), 2, RuntimeEnvironment.getApplication());
    }

    @After
    public void stopTheCloud() {
        CloudServer.stop();
    }

    static void waitFor(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The host's part: the activity the given one started, created and shown. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent[0].getComponent().getClassName()), intent[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void launchOpensTheLoginScreenWhoseAboutUsOpensTheSchoolsPageAndSettingsTheSettings() {
        LoginActivity_v3 login = next(Robolectric.buildActivity(LaunchActivity_.class).setup().get());
        View aboutUs = login.findViewById(R.id.aboutUSBtn);
        waitFor(() -> aboutUs.getVisibility() == View.VISIBLE);
        aboutUs.performClick();
        WebPageActivity page = next(login);
        waitFor(() -> (base + "resources/about.html").equals(shadowOf((WebView) page.findViewById(R.id.mWebPage)).getLastLoadedUrl()));

        login.findViewById(R.id.mBtnSetting).performClick();
        assertEquals(SettingHotspotActivity_.class.getName(), shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
