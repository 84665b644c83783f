/*
 * A sticky service that owns two receivers for its lifetime. A BootBroadcastReceiver listens for
 * connectivity and hotspot changes. A second receiver listens for HttpService's host status
 * broadcast and passes the reported host value to the first through setLastValue. Both are
 * registered in onCreate and unregistered in onDestroy.
 */
package com.vallevel.standard.service.core;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class BootBroadcastService extends Service {

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bootReceiver = new BootBroadcastReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        // Because registration happens here, the receiver only hears network changes while this
        // service is alive.
        registerReceiver(bootReceiver, filter);

        hostReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action and extra keys are the package name plus the HttpService suffix. A
                // null or empty extra clears lastValue.
                String value = intent.getStringExtra(getPackageName() + HttpService.hostValueExtra);
                bootReceiver.setLastValue(value);
            }
        };

        IntentFilter filter2 = new IntentFilter(getPackageName() + HttpService.hostStatusAction);
        registerReceiver(hostReceiver, filter2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bootReceiver != null) {
            unregisterReceiver(bootReceiver);
        }

        if (hostReceiver != null) {
            unregisterReceiver(hostReceiver);
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, START_STICKY, startId);
    }

    private BootBroadcastReceiver bootReceiver;
    BroadcastReceiver hostReceiver;
}
