package com.vallevel.standard.SoundRecorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Environment;

import java.io.File;

/**
 * Helpers for the lesson player's sound recorder.
 */
public class RecordUtils {

    /**
     * The type the recorder writes when the caller asked for "audio/*".
     */
    public static String getDefaultMimeType(Context context) {
        return "audio/amr";
    }

    /**
     * True when the microphone can be opened with two channels.
     */
    public static boolean supportsStereo(Context context) {
        return AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT) > 0;
    }

    /**
     * The folder recordings are written to, created when missing.
     */
    static File getRecordDir() {
        File dir = new File(Environment.getExternalStorageDirectory() + "/Vallevel/Temp");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
