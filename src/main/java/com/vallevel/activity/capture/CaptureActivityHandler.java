package com.vallevel.activity.capture;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.client.android.android.DecodeThread;
import com.google.zxing.client.android.camera.CameraManager;

import java.util.Collection;
import java.util.Map;

/**
 * Runs the scan of an ICaptureActivity: created once the camera is open, it decodes frames until one holds a
 * code and hands that to handleDecode on the main thread. quit() stops decoding before the camera closes.
 */
public final class CaptureActivityHandler extends Handler {
    private final ICaptureActivity activity;
    private final CameraManager cameraManager;
    private final DecodeThread decodeThread;
    private boolean quit;

    public CaptureActivityHandler(ICaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
                                  Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        decodeThread = new DecodeThread(cameraManager, this, decodeFormats, baseHints, characterSet);
        decodeThread.requestDecode();
        activity.restartPreview();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message message) {
        if (message.what == DecodeThread.DECODE_SUCCEEDED && !quit) {
            Pair<Result, Bitmap> decoded = (Pair<Result, Bitmap>) message.obj;
            activity.handleDecode(decoded.first, decoded.second, 1.0f);
        }
    }

    /** A frame decoded while quitting is dropped. */
    public void quit() {
        quit = true;
        cameraManager.stopPreview();
        decodeThread.quit();
        removeMessages(DecodeThread.DECODE_SUCCEEDED);
    }
}
