/*
 * Declares what a barcode capture screen built on BaseActivity must provide: it receives each
 * decoded ZXing result with its bitmap and scale factor, and it exposes the viewfinder, message
 * handler, camera manager, preview restart and layout resource id.
 */
package com.vallevel.activity.capture;

import android.graphics.Bitmap;
import android.os.Handler;

import com.vallevel.core.BaseActivity;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.client.android.view.ViewfinderView;

public abstract class ICaptureActivity extends BaseActivity {

    public abstract void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor);

    public abstract ViewfinderView getViewfinderView();

    public abstract Handler getHandler();

    public abstract CameraManager getCameraManager();

    public abstract void restartPreview();

    public abstract int getLayoutResId();
}
