/*
 * Stand-in for the Zoom SDK (proprietary, not served): no video meeting is held. Initialize, login, join and
 * start report their results through the listeners; the meeting screen is the app's own MeetingActivity.
 */
package us.zoom.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ZoomSDK {
    /** Result codes: 0 success, 1 invalid arguments (no key or secret, no user name or password). */
    private static final int SUCCESS = 0;
    private static final int ERROR_INVALID_ARGUMENTS = 1;
    private static final ZoomSDK INSTANCE = new ZoomSDK();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ZoomSDKAuthenticationListener> authListeners = new ArrayList<ZoomSDKAuthenticationListener>();
    private final MeetingService meetingService = new MeetingService();
    private boolean initialized;
    private boolean loggedIn;

    public static ZoomSDK getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String appKey, String appSecret, String webDomain, final ZoomSDKInitializeListener listener) {
        initialized = !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret);
        final int result = initialized ? SUCCESS : ERROR_INVALID_ARGUMENTS;
        mainHandler.post(new Runnable() {
            public void run() {
                listener.onZoomSDKInitializeResult(result, 0);
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public MeetingService getMeetingService() {
        return initialized ? meetingService : null;
    }

    public void addAuthenticationListener(ZoomSDKAuthenticationListener listener) {
        if (!authListeners.contains(listener)) {
            authListeners.add(listener);
        }
    }

    public void removeAuthenticationListener(ZoomSDKAuthenticationListener listener) {
        authListeners.remove(listener);
    }

    /** Answers at once whether the request is taken; the login result comes to the listeners. */
    public int loginWithZoom(String userName, String password) {
        if (!initialized || TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            return ERROR_INVALID_ARGUMENTS;
        }
        loggedIn = true;
        mainHandler.post(new Runnable() {
            public void run() {
                for (ZoomSDKAuthenticationListener listener : new ArrayList<ZoomSDKAuthenticationListener>(authListeners)) {
                    listener.onZoomSDKLoginResult(SUCCESS);
                }
            }
        });
        return SUCCESS;
    }

    public void logoutZoom() {
        loggedIn = false;
        mainHandler.post(new Runnable() {
            public void run() {
                for (ZoomSDKAuthenticationListener listener : new ArrayList<ZoomSDKAuthenticationListener>(authListeners)) {
                    listener.onZoomSDKLogoutResult(SUCCESS);
                }
            }
        });
    }
}
