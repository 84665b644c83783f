/*
 * Replacement of the ZXing Android app classes (the app is not published as a library). Decoding is the served
 * com.google.zxing:core; the camera is a stand-in that reads its frames from the image file named by the
 * system property zxing.camera.frame.
 */
package com.google.zxing.client.android.android;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Pair;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * Decodes the camera's frames on its own thread until one holds a code, then sends DECODE_SUCCEEDED with a
 * Pair of the Result and the frame to the result handler.
 */
public final class DecodeThread extends HandlerThread {
    public static final int DECODE_SUCCEEDED = 1;
    private static final int DECODE = 2;
    private final CameraManager cameraManager;
    private final Handler resultHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler handler;

    public DecodeThread(CameraManager cameraManager, Handler resultHandler, Collection<BarcodeFormat> decodeFormats,
                        Map<DecodeHintType, ?> baseHints, String characterSet) {
        super("decode");
        this.cameraManager = cameraManager;
        this.resultHandler = resultHandler;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        start();
        handler = new Handler(getLooper()) {
            @Override
            public void handleMessage(Message message) {
                decode((Bitmap) message.obj);
            }
        };
    }

    /** Asks the camera for the next frame. */
    public void requestDecode() {
        cameraManager.requestPreviewFrame(handler, DECODE);
    }

    private void decode(Bitmap frame) {
        Result result = null;
        if (frame != null) {
            int width = frame.getWidth();
            int height = frame.getHeight();
            int[] pixels = new int[width * height];
            frame.getPixels(pixels, 0, width, 0, 0, width, height);
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            } catch (ReaderException e) {
                // no code in this frame
            } finally {
                reader.reset();
            }
        }
        if (result != null) {
            Message.obtain(resultHandler, DECODE_SUCCEEDED, Pair.create(result, frame)).sendToTarget();
        } else {
            requestDecode();
        }
    }
}
