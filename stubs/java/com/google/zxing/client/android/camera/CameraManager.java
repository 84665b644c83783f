/*
 * Replacement of the ZXing Android app classes (the app is not published as a library). Decoding is the served
 * com.google.zxing:core; the camera is a stand-in that reads its frames from the image file named by the
 * system property zxing.camera.frame.
 */
package com.google.zxing.client.android.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The camera: while open it hands out the image in the file named by the system property zxing.camera.frame as
 * its preview frame, one frame per request, a frame interval after the request.
 */
public final class CameraManager {
    public static final String FRAME_FILE_PROPERTY = "zxing.camera.frame";
    private static final long FRAME_INTERVAL_MS = 200;
    private final Handler frameHandler = new Handler(Looper.getMainLooper());
    private final Runnable deliverFrame = new Runnable() {
        @Override
        public void run() {
            deliverFrame();
        }
    };
    private File frameFile;
    private Rect framingRect;
    private Handler previewHandler;
    private int previewMessage;

    /** deviceType turns a real camera's picture to the screen; a frame file needs no turn. */
    public CameraManager(Context context, int deviceType) {
    }

    /** Where on the screen the frame to scan is shown. */
    public void setFramePosition(Rect rect) {
        framingRect = rect;
    }

    public Rect getFramingRect() {
        return framingRect;
    }

    public synchronized boolean isOpen() {
        return frameFile != null;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        String path = System.getProperty(FRAME_FILE_PROPERTY);
        if (path == null || !new File(path).isFile()) {
            throw new IOException("no camera: " + FRAME_FILE_PROPERTY + " names no image file");
        }
        frameFile = new File(path);
    }

    public synchronized void closeDriver() {
        stopPreview();
        frameFile = null;
    }

    /** Focusing gives a sharp frame at once: a waiting request gets its frame now. */
    public synchronized void tapCameraFocus() {
        if (previewHandler != null) {
            frameHandler.removeCallbacks(deliverFrame);
            frameHandler.post(deliverFrame);
        }
    }

    /** The next frame goes to the handler as message.obj (null when the file can't be read). */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        previewHandler = handler;
        previewMessage = message;
        frameHandler.postDelayed(deliverFrame, FRAME_INTERVAL_MS);
    }

    public synchronized void stopPreview() {
        frameHandler.removeCallbacks(deliverFrame);
        previewHandler = null;
    }

    private synchronized void deliverFrame() {
        if (previewHandler != null && frameFile != null) {
            Bitmap frame = null;
            try (InputStream in = new FileInputStream(frameFile)) {
                frame = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // an unreadable frame is handed on as none
            }
            previewHandler.obtainMessage(previewMessage, frame).sendToTarget();
            previewHandler = null;
        }
    }
}
