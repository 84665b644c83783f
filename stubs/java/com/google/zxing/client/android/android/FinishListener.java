/*
 * Replacement of the ZXing Android app classes (the app is not published as a library). Decoding is the served
 * com.google.zxing:core; the camera is a stand-in that reads its frames from the image file named by the
 * system property zxing.camera.frame.
 */
package com.google.zxing.client.android.android;

import android.app.Activity;
import android.content.DialogInterface;

/** Closes the activity when its dialog is answered or cancelled. */
public final class FinishListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener, Runnable {
    private final Activity activityToFinish;

    public FinishListener(Activity activityToFinish) {
        this.activityToFinish = activityToFinish;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        run();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        run();
    }

    @Override
    public void run() {
        activityToFinish.finish();
    }
}
