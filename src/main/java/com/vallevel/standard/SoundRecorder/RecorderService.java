/*
 * Runs one microphone recording at a time for callers that send it intents carrying ACTION_TYPE,
 * and reports every change by broadcast. onStartCommand picks the action. START replaces any
 * current recording. STOP ends the recording and the service. RESUME and QUERY rebroadcast whether
 * a recorder is held. The recorder field is non-null only between a successful start and
 * stopRecording. The static running flag lives from onCreate to onDestroy, so isRunning tells any
 * code in the process whether an instance exists.
 */
package com.vallevel.standard.SoundRecorder;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.IBinder;

/**
 * Records from the microphone for AudioRecorder and reports by broadcast
 * (getBroadcastAction): "is_recording" (started/stopped), "error_code" (1 storage,
 * 2 internal, 11 microphone refused) and "is_recording_stop" (the length limit was reached).
 */
public class RecorderService extends Service {
    /**
     * Int extra that selects the action; a missing extra reads as 0, and 0 or any unknown value
     * only returns START_NOT_STICKY.
     */
    public static final String ACTION_TYPE = "action_type";
    public static final int ACTION_START = 1;
    public static final int ACTION_STOP = 2;
    /** The activity is in front again: it gets the current state. */
    public static final int ACTION_RESUME = 3;
    /** A receiver was registered: it gets the current state. */
    public static final int ACTION_QUERY = 4;
    static final String EXTRA_PATH = "path";
    static final String EXTRA_FORMAT = "format";
    static final String EXTRA_STEREO = "stereo";
    static final String EXTRA_MAX_SECONDS = "max_seconds";

    /**
     * Static, so it is shared across the process. It is set before any command is handled and
     * cleared only after onDestroy has stopped the recording.
     */
    private static boolean running;
    /**
     * Null whenever nothing is recording; RESUME and QUERY report "is_recording" as recorder !=
     * null.
     */
    private MediaRecorder recorder;

    public static String getBroadcastAction(Context context) {
        return context.getPackageName() + ".recorder.broadcast";
    }

    public static boolean isRunning() {
        return running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent also maps to action 0, which keeps the getIntExtra calls below from
        // touching null.
        int action = intent == null ? 0 : intent.getIntExtra(ACTION_TYPE, 0);
        if (action == ACTION_START) {
            // Defaults: format 1, which is OutputFormat.THREE_GPP's value, so AMR_NB in 3GPP;
            // mono; and -1, meaning no length limit.
            startRecording(intent.getStringExtra(EXTRA_PATH), intent.getIntExtra(EXTRA_FORMAT, 1),
                    intent.getBooleanExtra(EXTRA_STEREO, false), intent.getLongExtra(EXTRA_MAX_SECONDS, -1L));
        } else if (action == ACTION_STOP) {
            stopRecording();
            // onDestroy calls stopRecording again, but by then recorder is null, so no second
            // broadcast is sent.
            stopSelf();
        } else if (action == ACTION_RESUME || action == ACTION_QUERY) {
            send("is_recording", recorder != null);
        }
        return START_NOT_STICKY;
    }

    private void startRecording(String path, int format, boolean stereo, long maxSeconds) {
        // A second START first ends the running file and broadcasts "is_recording" false, before
        // the new one is set up.
        stopRecording();
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // Mapping: AMR_WB gives the AMR_WB container and encoder, AMR_NB gives AMR_NB for
            // both, and THREE_GPP gives 3GPP with AMR_NB. Any other value, unknown ones included,
            // becomes MPEG_4 with AAC.
            boolean amr = format == MediaRecorder.OutputFormat.AMR_NB || format == MediaRecorder.OutputFormat.AMR_WB;
            mediaRecorder.setOutputFormat(amr || format == MediaRecorder.OutputFormat.THREE_GPP
                    ? format : MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(format == MediaRecorder.OutputFormat.AMR_WB ? MediaRecorder.AudioEncoder.AMR_WB
                    : amr || format == MediaRecorder.OutputFormat.THREE_GPP ? MediaRecorder.AudioEncoder.AMR_NB
                    : MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setAudioChannels(stereo ? 2 : 1);
            mediaRecorder.setOutputFile(path);
            // A value of 0 or less sets no limit. For example, 90 becomes setMaxDuration(90000) in
            // milliseconds.
            if (maxSeconds > 0) {
                mediaRecorder.setMaxDuration((int) (maxSeconds * 1000));
                mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                    @Override
                    public void onInfo(MediaRecorder mr, int what, int extra) {
                        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                            // This only broadcasts. The recorder field stays set, so QUERY still
                            // reports true until an ACTION_STOP or onDestroy runs stopRecording.
                            send("is_recording_stop", true);
                        }
                    }
                });
            }
            mediaRecorder.prepare();
        } catch (Exception e) {
            // Any failure in setup or prepare releases the half-built recorder, reports code 1 and
            // leaves recorder null.
            mediaRecorder.release();
            send("error_code", 1);
            return;
        }
        try {
            // Start failures are caught apart from prepare failures so that they can be reported
            // with their own code, 11.
            mediaRecorder.start();
        } catch (RuntimeException e) {
            mediaRecorder.release();
            send("error_code", 11);
            return;
        }
        // Assigned only after start succeeded, so a failed attempt never leaves a recorder that
        // stopRecording would try to stop.
        recorder = mediaRecorder;
        send("is_recording", true);
    }

    private void stopRecording() {
        if (recorder != null) {
            try {
                // If stop throws, code 2 is sent, but release, clearing the field and the "false"
                // broadcast still follow.
                recorder.stop();
            } catch (RuntimeException e) {
                send("error_code", 2);
            }
            recorder.release();
            recorder = null;
            send("is_recording", false);
        }
    }

    /**
     * value must be a Boolean or an Integer; anything else fails the Integer cast. For example,
     * send("error_code", 11) autoboxes to Integer and is put as an int extra.
     */
    private void send(String extra, Object value) {
        Intent intent = new Intent(getBroadcastAction(this));
        if (value instanceof Boolean) {
            intent.putExtra(extra, (Boolean) value);
        } else {
            intent.putExtra(extra, (Integer) value);
        }
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        // The recording is stopped before running is cleared, so its last "is_recording" false
        // goes out while isRunning is still true.
        stopRecording();
        running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service is driven only by start intents.
        return null;
    }
}
