/*
 * Replacement of the ZXing Android app classes (the app is not published as a library). Decoding is the served
 * com.google.zxing:core; the camera is a stand-in that reads its frames from the image file named by the
 * system property zxing.camera.frame.
 */
package com.google.zxing.client.android.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Closes the scanning activity after five minutes without a scan while it scans. */
public final class InactivityTimer {
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finisher;

    public InactivityTimer(Activity activity) {
        finisher = new FinishListener(activity);
    }

    public void onActivity() {
        handler.removeCallbacks(finisher);
        handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
    }

    public void onPause() {
        handler.removeCallbacks(finisher);
    }

    public void onResume() {
        onActivity();
    }

    public void shutdown() {
        handler.removeCallbacks(finisher);
    }
}
