package com.vallevel.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Follows connectivity changes: when the network comes or goes, the app's local mode is switched
 * to match and every open screen is told through the offline-status broadcast.
 */
public class NetStateReceiver extends BroadcastReceiver {
    public NetStateReceiver() {
    }

    public static String getOfflineStatusChangeAction(Context context) {
        return context.getPackageName() + ".offlineStatusChange";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean localMode = !EQLApplication.isNetworkAvailable(context);
        EQLApplication app = EQLApplication.getInstance2();
        if (app.isLocalMode() != localMode) {
            app.setLocalMode(localMode);
            context.sendBroadcast(new Intent(getOfflineStatusChangeAction(context)));
        }
    }
}
