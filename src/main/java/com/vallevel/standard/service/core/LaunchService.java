package com.vallevel.standard.service.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started with HttpService and kept running (sticky); the screens restart HttpService when it is
 * not running.
 */
public class LaunchService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
