/*
 * Replacement of the ZXing Android app classes (the app is not published as a library). Decoding is the served
 * com.google.zxing:core; the camera is a stand-in that reads its frames from the image file named by the
 * system property zxing.camera.frame.
 */
package com.google.zxing.client.android.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.client.android.view.ViewfinderView;
import com.vallevel.standard.activity.R;

import java.io.IOException;
import java.util.EnumSet;

/**
 * Scans a QR code and returns its text as the result extra "codedContent". Its layout (activity_qr_capture)
 * holds the preview (preview_view), the viewfinder (viewfinder_view) and the bars scanTop and scanBottom.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {
    private final Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message message) {
            if (message.what == DecodeThread.DECODE_SUCCEEDED) {
                handleDecode(((Pair<Result, Bitmap>) message.obj).first);
            }
        }
    };
    private CameraManager cameraManager;
    private DecodeThread decodeThread;
    private ViewfinderView viewfinderView;
    private BeepManager beepManager;
    private InactivityTimer inactivityTimer;
    private boolean hasSurface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_qr_capture);
        beepManager = new BeepManager(this);
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraManager = new CameraManager(getApplication(), 0);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        viewfinderView.setCameraManager(cameraManager);
        SurfaceHolder holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
        beepManager.updatePrefs();
        inactivityTimer.onResume();
    }

    @Override
    protected void onPause() {
        if (decodeThread != null) {
            cameraManager.stopPreview();
            decodeThread.quit();
            decodeThread = null;
        }
        resultHandler.removeMessages(DecodeThread.DECODE_SUCCEEDED);
        inactivityTimer.onPause();
        beepManager.close();
        cameraManager.closeDriver();
        if (!hasSurface) {
            ((SurfaceView) findViewById(R.id.preview_view)).getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    private void initCamera(SurfaceHolder holder) {
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(holder);
            decodeThread = new DecodeThread(cameraManager, resultHandler, EnumSet.of(BarcodeFormat.QR_CODE), null, null);
            decodeThread.requestDecode();
            viewfinderView.drawViewfinder();
        } catch (IOException e) {
            FinishListener finish = new FinishListener(this);
            new AlertDialog.Builder(this).setMessage(R.string.zxing_msg_camera_framework_bug)
                    .setPositiveButton(R.string.zxing_button_ok, finish).setOnCancelListener(finish).show();
        }
    }

    private void handleDecode(Result result) {
        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();
        setResult(RESULT_OK, new Intent().putExtra("codedContent", result.getText()));
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // the frames don't depend on the surface's size
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
