package com.vallevel.standard.SoundRecorder;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import java.util.Map;

/**
 * Plays one recording, from a local file or from the server (with the session's cookie headers).
 */
public class AudioPlayer {
    private MediaPlayer player;

    /**
     * Opens url (with headers) or, when url is null, the file at path. Returns false when the
     * source can't be opened.
     */
    public boolean prepare(Context context, String url, String path, Map<String, String> headers,
                           MediaPlayer.OnCompletionListener onCompletion) {
        stop();
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            if (url != null) {
                mediaPlayer.setDataSource(context, Uri.parse(url), headers);
            } else {
                mediaPlayer.setDataSource(path);
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(onCompletion);
            mediaPlayer.prepare();
        } catch (Exception e) {
            mediaPlayer.release();
            return false;
        }
        player = mediaPlayer;
        return true;
    }

    /**
     * Starts at the given fraction (0 to 1) of the recording.
     */
    public void start(float fraction) {
        if (player != null) {
            if (fraction > 0) {
                player.seekTo((int) (player.getDuration() * fraction));
            }
            player.start();
        }
    }

    public int getPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
