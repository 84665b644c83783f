package com.vallevel.standard.SoundRecorder;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import java.io.File;
import java.util.Map;

/**
 * The lesson player's recorder: records through RecorderService (whose broadcasts the activity
 * hands back with notifyRecordingState/notifyError) and plays recordings with AudioPlayer.
 * States: 0 idle, 1 recording, 2 playing.
 */
public class AudioRecorder {
    public static final int IDLE_STATE = 0;
    public static final int RECORDING_STATE = 1;
    public static final int PLAYING_STATE = 2;

    public interface StateListener {
        void onStateChanged(int state);

        void onError(int errorCode);
    }

    private final Context context;
    private final AudioPlayer player = new AudioPlayer();
    private StateListener listener;
    private Map<String, String> headers;
    private int state = IDLE_STATE;
    private long startTime;
    private File recordFile;

    public AudioRecorder(Context context) {
        this.context = context;
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    /**
     * Headers sent with remote playback (the session cookie).
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public int getState() {
        return state;
    }

    public long getStartTime() {
        return startTime;
    }

    public File getRecordFile() {
        return recordFile;
    }

    public File getFile(String name) {
        return new File(RecordUtils.getRecordDir(), name);
    }

    public boolean hasRecording(String name) {
        return name != null && getFile(name).exists();
    }

    /**
     * Seconds recorded so far while recording, seconds played while playing, else 0.
     */
    public long getRecordedSeconds() {
        if (state == RECORDING_STATE) {
            return (System.currentTimeMillis() - startTime) / 1000;
        }
        return state == PLAYING_STATE ? player.getPosition() / 1000 : 0;
    }

    /**
     * Starts recording into name + extension in the record folder. outputFormat is a
     * MediaRecorder.OutputFormat value; maxSeconds of -1 means no limit.
     */
    public void startRecording(int outputFormat, String name, String extension, boolean stereo, long maxSeconds) {
        stopPlayback();
        recordFile = getFile(name + extension);
        startTime = System.currentTimeMillis();
        Intent intent = new Intent(context, RecorderService.class);
        intent.putExtra(RecorderService.ACTION_TYPE, RecorderService.ACTION_START);
        intent.putExtra(RecorderService.EXTRA_PATH, recordFile.getAbsolutePath());
        intent.putExtra(RecorderService.EXTRA_FORMAT, outputFormat);
        intent.putExtra(RecorderService.EXTRA_STEREO, stereo);
        intent.putExtra(RecorderService.EXTRA_MAX_SECONDS, maxSeconds);
        context.startService(intent);
    }

    public void stopRecording() {
        if (state == RECORDING_STATE) {
            Intent intent = new Intent(context, RecorderService.class);
            intent.putExtra(RecorderService.ACTION_TYPE, RecorderService.ACTION_STOP);
            context.startService(intent);
        }
        stopPlayback();
    }

    /**
     * Called with the service's "is_recording" broadcast: 1 recording, 0 stopped.
     */
    public void notifyRecordingState(int recording) {
        setState(recording == 1 ? RECORDING_STATE : IDLE_STATE);
    }

    /**
     * Called with the service's "error_code" broadcast.
     */
    public void notifyError(int errorCode) {
        setState(IDLE_STATE);
        if (listener != null) {
            listener.onError(errorCode);
        }
    }

    /**
     * Opens a recording: the server's (url) or the local file (name). startMillis is where
     * playback begins.
     */
    public boolean preparePlayback(String url, String name, int startMillis) {
        if (state == RECORDING_STATE) {
            return false;
        }
        boolean prepared = player.prepare(context, url, url == null ? getFile(name).getAbsolutePath() : null,
                headers, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stopPlayback();
                    }
                });
        if (!prepared) {
            notifyError(1);
        }
        return prepared;
    }

    /**
     * Plays the prepared recording from the given fraction of its length.
     */
    public void play(float fraction) {
        player.start(fraction);
        setState(PLAYING_STATE);
    }

    public void stopPlayback() {
        player.stop();
        if (state == PLAYING_STATE) {
            setState(IDLE_STATE);
        }
    }

    public void deleteFile(String name) {
        getFile(name).delete();
    }

    /**
     * Deletes the last recording and returns to idle.
     */
    public void deleteRecording() {
        stopRecording();
        if (recordFile != null) {
            recordFile.delete();
            recordFile = null;
        }
        setState(IDLE_STATE);
    }

    public void reset() {
        stopRecording();
        recordFile = null;
        setState(IDLE_STATE);
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            if (listener != null) {
                listener.onStateChanged(state);
            }
        }
    }
}
