/*
 * Downloads an APK over HTTP on a background thread while a modal dialog shows progress, then
 * hands the finished file to the system package installer. startDownload takes a screen wake lock,
 * builds the dialog through showDialog, and starts a thread running downloadApk. That thread
 * reports through setState and publishProgress, which post to a main-looper Handler so every view
 * change runs on the UI thread. Reaching STATE_COMPLETED calls installApk, which releases the wake
 * lock and dismisses the dialog; the close button does the same without installing. fileName,
 * wakeLock and the view fields are shared across these steps, so showDialog must run before any
 * state or progress is posted.
 */
package com.vallevel.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.vallevel.standard.activity.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ApkDownloader {
    // Download states shown in the dialog
    private static final int STATE_CANCELED = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_DOWNLOADING = 2;
    private static final int STATE_ERROR = 3;
    private static final int STATE_COMPLETED = 4;

    Activity activity;
    Handler handler;
    /**
     * downloadApk replaces this with a name that carries the version, and installApk reads it back
     * to locate the same file, so both must see the same value.
     */
    String fileName = "update.apk";
    /**
     * Held from startDownload until installApk or the close button releases it; null means not
     * held, which lets releaseWakeLock run more than once without releasing twice.
     */
    PowerManager.WakeLock wakeLock = null;

    public ApkDownloader(Activity activity) {
        this.activity = activity;
        // Bound to the activity's main looper so runnables posted from the download thread touch
        // views on the UI thread.
        this.handler = new Handler(activity.getMainLooper());
    }

    AlertDialog dialog;
    ProgressBar progressBar;
    TextView averageSpeedText;
    TextView timeRemainingText;
    TextView percentageText;
    TextView fractionText;
    TextView statusText;
    Button closeButton;

    /**
     * Builds Android/data/<package>/update/<subDirectory> under external storage and runs mkdirs
     * on the full path, last segment included, ignoring its result; for "update(2.1).apk" the path
     * ends in update/update(2.1).apk.
     */
    private File getDownloadDir(String subDirectory) {
        String path = Environment.getExternalStorageDirectory() + File.separator + "Android"
                + File.separator + "data" + File.separator + this.activity.getPackageName()
                + File.separator + "update" + File.separator + subDirectory;

        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }

    /**
     * Called from both threads, so the view work is posted rather than run inline, and posts run
     * in call order. Only STATE_ERROR shows the close button; STATE_CONNECTING and any unlisted
     * value leave the bar indeterminate.
     */
    private void setState(final int state) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                int msgId = R.string.state_unknown;
                boolean indeterminate = true;
                boolean popupInstall = false;
                boolean showCloseButton = false;

                switch (state) {
                    case STATE_IDLE:
                        msgId = R.string.state_idle;
                        indeterminate = false;
                        break;
                    case STATE_DOWNLOADING:
                        msgId = R.string.state_downloading;
                        indeterminate = false;
                        break;
                    case STATE_CONNECTING:
                        msgId = R.string.state_connecting;
                        break;
                    case STATE_COMPLETED:
                        popupInstall = true;
                        indeterminate = false;
                        break;
                    case STATE_ERROR:
                        msgId = R.string.state_failed_download;
                        showCloseButton = true;
                        indeterminate = false;
                        break;
                    case STATE_CANCELED:
                        indeterminate = false;
                }

                closeButton.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
                statusText.setText(msgId);
                progressBar.setIndeterminate(indeterminate);

                // Runs on the main thread after the status views are updated, so the install
                // intent starts from the UI thread.
                if (popupInstall)
                    installApk();
            }
        });
    }

    /**
     * Runs on downloadThread. Each exit posts one final state: STATE_ERROR for an empty or
     * malformed URL or an IOException, STATE_IDLE for a null target, and STATE_COMPLETED after the
     * whole stream is written.
     */
    private void downloadApk(String urlPath, String versionName) {
        if(urlPath == null || urlPath.equals("")){
            setState(STATE_ERROR);
            return;
        }
        setState(STATE_CONNECTING);

        // Example: versionName "2.1" gives update(2.1).apk; a null versionName gives
        // update(null).apk through string concatenation.
        this.fileName = "update(" + versionName + ").apk";
        File target = getDownloadDir(this.fileName);
        if (target == null) {
            this.setState(STATE_IDLE);
            return;
        }

        // Removes whatever already sits at the target path so the new download starts from empty.
        if (target.exists()) {
            target.delete();
        } else if (!target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }

        URL url = null;
        try {
            url = new URL(urlPath);
        } catch (MalformedURLException e) {
            setState(STATE_ERROR);
            return;
        }

        byte[] data = new byte[8192];
        int count;

        long startTime = System.currentTimeMillis();
        HttpURLConnection urlConnection = null;
        BufferedInputStream bufferedInput = null;
        BufferedOutputStream output = null;
        try {
            urlConnection = (HttpURLConnection) url.openConnection();
            // getContentLength returns -1 when the server sends no length; it is held as a double
            // for the remaining-time division below.
            double totalSize = urlConnection.getContentLength();
            bufferedInput = new BufferedInputStream(url.openStream());
            setState(STATE_DOWNLOADING);

            output = new BufferedOutputStream(new FileOutputStream(target));
            int downloadedSize = 0;
            float speed;
            long time;
            lastUpdateTime = System.currentTimeMillis();
            while ((count = bufferedInput.read(data)) > -1) {
                output.write(data, 0, count);
                downloadedSize += count;
                // speed is bytes per millisecond, which equals thousands of bytes per second;
                // 2,000,000 bytes after 4,000 ms gives 500.
                speed = (float) downloadedSize / (System.currentTimeMillis() - startTime);
                time = System.currentTimeMillis();
                // Throttles UI posts to at most one per second; nothing is published after the
                // loop, so the last figures shown can stay below 100%.
                if (time - lastUpdateTime > 1000) {
                    // Remaining time is in milliseconds: with 10,000,000 total, 2,000,000 done and
                    // speed 500, it is 8,000,000 / 500 = 16,000 ms.
                    publishProgress(new UpdateProgressInfo((long) totalSize, downloadedSize, (long) ((totalSize - downloadedSize) / speed), speed));
                    lastUpdateTime = time;
                }
            }
            // Flushing and closing inside the try lets write errors surface as IOException and
            // reach STATE_ERROR.
            output.flush();
            output.close();
        } catch (IOException e) {
            setState(STATE_ERROR);
            return;
        } finally {
            // Runs on every exit, including the return in the catch, so streams and the connection
            // are released before any later state is posted.
            AsyncHttpClient.silentCloseOutputStream(output);
            AsyncHttpClient.silentCloseInputStream(bufferedInput);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        setState(STATE_COMPLETED);
    }

    void showDialog() {
        this.dialog = new AlertDialog.Builder(this.activity, R.style.Dialog_NotTitle_With_Bg).create();
        // show comes before setContentView so the dialog window exists when the custom layout is
        // set and findViewById runs on it.
        dialog.show();
        // The back key does not dismiss the dialog; it closes only through downloadClose or
        // installApk.
        this.dialog.setCancelable(false);
        Window window = dialog.getWindow();
        dialog.setContentView(R.layout.download_apk);

        window.findViewById(R.id.downloadClose)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides the close button again and releases the screen lock before the
                        // dialog closes.
                        setState(STATE_CANCELED);
                        releaseWakeLock();
                        dialog.dismiss();
                    }
                });

        progressBar = (ProgressBar) window.findViewById(R.id.progressBar);
        averageSpeedText = (TextView) window.findViewById(R.id.progressAverageSpeed);
        timeRemainingText = (TextView) window.findViewById(R.id.progressTimeRemaining);
        percentageText = (TextView) window.findViewById(R.id.progressAsPercentage);
        fractionText = (TextView) window.findViewById(R.id.progressAsFraction);
        statusText = (TextView) window.findViewById(R.id.statusText);
        // The status line starts hidden; setState changes its text but not its visibility.
        statusText.setVisibility(View.GONE);

        this.closeButton = (Button) window.findViewById(R.id.downloadClose);
        // Resets the bar to determinate with no close button; startDownload posts STATE_IDLE right
        // after.
        setState(STATE_CANCELED);
    }

    void publishProgress(final UpdateProgressInfo info) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                refreshProgressViews(info);
                // Example: 2,500,000 of 10,000,000 bytes gives floor(25.0) = 25.
                progressBar.setProgress((int) Math.floor(info.downloadedBytes * 1.0 / info.totalBytes * 100));
            }
        });
    }

    long lastUpdateTime;
    Thread downloadThread;

    public void startDownload(final String urlPath, final String versionName) {
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on during the download; ON_AFTER_RELEASE
        // restarts the user activity timer on release so the screen does not turn off at once.
        this.wakeLock = ((PowerManager) this.activity.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "DownloadApk");
        this.wakeLock.acquire();

        // The dialog and its views must exist before the thread starts, because setState and
        // publishProgress dereference them.
        this.showDialog();
        this.setState(STATE_IDLE);
        this.downloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                downloadApk(urlPath, versionName);
            }
        });
        downloadThread.start();

    }

    void releaseWakeLock() {
        if (this.wakeLock != null) {
            this.wakeLock.release();
            this.wakeLock = null;
        }
    }

    void refreshProgressViews(UpdateProgressInfo info) {
        averageSpeedText.setText(this.activity.getString(R.string.kilobytes_per_second, UpdateProgressInfo.formatSpeed(info.speed)));
        timeRemainingText.setText(UpdateProgressInfo.formatTime(info.durationMillis));
        // Long division truncates: 2,499,999 of 10,000,000 bytes shows 24%.
        percentageText.setText(Long.toString((info.downloadedBytes * 100 / info.totalBytes)) + "%");
        fractionText.setText(UpdateProgressInfo.formatProgress(info.totalBytes, info.downloadedBytes));
    }

    void installApk() {
        this.releaseWakeLock();

        File target = getDownloadDir(this.fileName);
        if (target != null) {
            Intent intent = new Intent();

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            Uri data;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                data = FileProvider.getUriForFile(this.activity, this.activity.getPackageName() + ".fileprovider", target);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                data = Uri.fromFile(target);
            }

            intent.setDataAndType(data, "application/vnd.android.package-archive");
            this.activity.startActivity(intent);
        }

        // Dismissed even when no install intent was started.
        if (this.dialog != null)
            this.dialog.dismiss();
    }
}
