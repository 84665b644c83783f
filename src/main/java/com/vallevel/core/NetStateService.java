/*
 * Runs a background thread that waits 10 s, then keeps checking the local server through
 * ServerStarter.startCheck in server mode with a 30 s timeout, pausing between checks. A
 * connectivity receiver stays registered for the service's lifetime. The volatile stopped flag,
 * set in onDestroy, is how the thread is told to end.
 */
package com.vallevel.core;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

public class NetStateService extends Service {
    private NetStateReceiver receiver;
    private volatile boolean stopped = false;
    private Thread netStateThread;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service can only be started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();


        receiver = new NetStateReceiver();
        IntentFilter mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, mFilter);
        stopped = false;
        // Cleared so that a failed check starts the offline service instead of reporting failure
        // just because updating was still set.
        ServerStarter.updating = false;
        netStateThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(10000);
                } catch (Exception e) {

                }
                while (!stopped) {
                    // Atomic flag so the anonymous callback can set it from another thread; success
                    // and failure both just end the wait.
                    final AtomicBoolean retry = new AtomicBoolean(false);
                    // Server mode makes ApiHttpClient use a blocking client, so the connect
                    // attempt runs on this thread.
                    new ServerStarter(NetStateService.this, true, 30000).startCheck(new ServerStarter.ServerCallback() {
                        @Override
                        public void onReady() {
                            retry.set(true);

                        }

                        @Override
                        public void onFailed() {
                            retry.set(true);

                        }
                    });
                    if (stopped) {
                        break;
                    }
                    // wait in 5 s steps (once in the foreground, 24 times in the background) until the check has reported back
                    do {
                        // The foreground test runs before each sleep, so bringing the app forward
                        // cuts a background round short after the current 5 s step.
                        for (int i = 0; i < (AppUtils.isAppInForeground(NetStateService.this) ? 1 : 24); i++) {

                            if (stopped) {
                                break;
                            }
                            try {
                                Thread.sleep(5000);
                            } catch (Exception e) {

                            }
                        }
                    }
                    while (!stopped && !retry.get());
                }
            }
        });
        netStateThread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null)
            unregisterReceiver(receiver);
        // The thread notices this after its current sleep or check ends.
        stopped = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On current API levels the base implementation returns START_STICKY, which asks the
        // system to recreate the service after its process is killed.
        return super.onStartCommand(intent, START_STICKY, startId);
    }

}
