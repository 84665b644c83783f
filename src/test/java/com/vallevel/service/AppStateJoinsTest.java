/*
 * Checks three pieces of app state that other components read, each test driving real app classes
 * inside a Robolectric sandbox. The first fills EQLApplication with a session, a user and a cookie
 * store, then reads them back through the AIDL interface that AIDLService returns from onBind,
 * decoding its JSON strings and rebuilding the cookie in a new PersistentCookieStore. The second
 * applies a scanned device through SettingHotspotActivity.applyHotspot and reads the SystemSetting
 * preferences. The third sends connectivity broadcasts to NetStateReceiver with no active network.
 * The tests reach the application through getInstance2, so each one first sets the local mode it
 * needs.
 */
package com.vallevel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.PersistentCookieStore;
import com.vallevel.activity.SettingHotspotActivity;
import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.NetStateReceiver;
import com.vallevel.domain.LiveSessionInfo;
import com.vallevel.domain.StoredCookie;
import com.vallevel.domain.UserProfile;
import com.vallevel.fragment.setting.ResultHolder;
import com.vallevel.standard.activity.IMainAidlInterface;

import java.util.List;

import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.impl.cookie.BasicClientCookie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The app state other parts read: the meeting process's view of it, a device applied as the host, local mode. */
@RunWith(RobolectricTestRunner.class)
public class AppStateJoinsTest {

    @Test
    public void theMeetingScreenReadsSessionUserAndCookiesBackAsTheMainProcessHoldsThem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        EQLApplication app = EQLApplication.getInstance2();
        app.setConfig(new LiveSessionInfo("s-42", "Algebra", "Live review"));
        UserProfile user = new UserProfile();
        user.setId("u-7");
        app.setUserInfo(user, false);
        // The store is cleared before the cookie is added, so the cookie read back later at index
        // 0 can only be this one.
        PersistentCookieStore store = new PersistentCookieStore(context);
        store.clear();
        BasicClientCookie cookie = new BasicClientCookie(".ASPXAUTH", "token-1");
        cookie.setDomain("127.0.0.1");
        cookie.setPath("/");
        store.addCookie(cookie);
        app.setCookieStore(store);

        // The service's binder is wrapped with Stub.asInterface, so the getters below are called
        // as a client of the interface would call them, and they return JSON strings rather than
        // objects.
        IMainAidlInterface main = IMainAidlInterface.Stub.asInterface(
                Robolectric.buildService(AIDLService.class).create().get().onBind(new Intent()));

        LiveSessionInfo session = AppUtils.fromJson3(main.getLiveSession(), LiveSessionInfo.class);
        assertEquals("s-42", session.getSessionId());
        assertEquals("Live review", session.getDescription());
        assertEquals("u-7", AppUtils.fromJson3(main.getUserInfo(), UserProfile.class).getId());
        // The settings path must equal the base URL the application builds from the same context.
        assertEquals(app.getBaseUrl(context), main.getSystemSettingPath());

        // Cookies cross the interface as a JSON list of StoredCookie; the anonymous TypeToken
        // carries the generic list type to Gson, which a plain class literal cannot express.
        List<StoredCookie> cookies = AppUtils.fromJson2(main.getCookieStore(),
                new TypeToken<List<StoredCookie>>() {}.getType());
        // The meeting side's store is built on the same context and cleared, so getCookies returns
        // only the cookie rebuilt from the JSON, and its name, value and domain must all survive
        // the round trip.
        PersistentCookieStore meetingStore = new PersistentCookieStore(context);
        meetingStore.clear();
        meetingStore.addCookie(cookies.get(0));
        Cookie back = meetingStore.getCookies().get(0);
        assertEquals(".ASPXAUTH", back.getName());
        assertEquals("token-1", back.getValue());
        assertEquals("127.0.0.1", back.getDomain());
    }

    @Test
    public void aDeviceFromAScannedCodeBecomesTheSavedHostPortAndRegion() {
        Context context = RuntimeEnvironment.getApplication();
        EQLApplication.getInstance2().setLocalMode(false);
        // The host is given with spaces around it and saved without them, so applyHotspot trims
        // it; true means the device was applied.
        assertTrue(SettingHotspotActivity.applyHotspot(new ResultHolder.DeviceInfo(" 127.0.0.5 ", "8886", 2), 1, context));
        SharedPreferences prefs = context.getSharedPreferences("SystemSetting", Context.MODE_PRIVATE);
        assertEquals("127.0.0.5", prefs.getString("SystemSetting_Host", null));
        assertEquals("8886", prefs.getString("SystemSetting_Port", null));
        // The default of -1 makes a missing SystemSetting_Select key fail the check instead of
        // passing by chance.
        assertEquals(2, prefs.getInt("SystemSetting_Select", -1));
        assertEquals("8886", EQLApplication.getInstance2().getPort());
        // A null device is rejected with false.
        assertFalse(SettingHotspotActivity.applyHotspot(null, 1, context));
    }

    @Test
    public void localModeFollowsTheNetworkAndOpenScreensAreToldOnlyOfAChange() {
        Context context = RuntimeEnvironment.getApplication();
        EQLApplication app = EQLApplication.getInstance2();
        app.setLocalMode(false);
        Shadows.shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        NetStateReceiver receiver = new NetStateReceiver();
        // The same broadcast twice: the first moves local mode from false to true, the second
        // finds it already true, so exactly one offline-status broadcast must have been sent.
        receiver.onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        receiver.onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(app.isLocalMode());
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals(NetStateReceiver.getOfflineStatusChangeAction(context), sent.get(0).getAction());
    }
}
