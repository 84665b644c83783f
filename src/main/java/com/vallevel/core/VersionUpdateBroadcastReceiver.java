/*
 * Reacts to a finished DownloadManager download and installs the APK only when the id matches the
 * stored version-update download and its status is successful.
 */
package com.vallevel.core;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class VersionUpdateBroadcastReceiver extends BroadcastReceiver {
    public VersionUpdateBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 when the intent carries no id. A stored id of -1 is rejected as well, so two missing
        // ids never count as a match.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        long versionDownloadId = EQLApplication.getVersionUpdateId(context);
        if (downloadId != versionDownloadId || versionDownloadId == -1)
            return;

        int downloadStatus = EQLApplication.getDownloadStatus(context, versionDownloadId);
        if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
            EQLApplication.installDownloadedApk(context, versionDownloadId);
        }
    }
}
