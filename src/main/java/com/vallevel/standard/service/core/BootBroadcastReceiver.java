/*
 * Reacts to connectivity and hotspot broadcasts. It waits briefly for a local IP address, then
 * refreshes the backend. If the login web activity exists, it asks that activity to restart its
 * backend service. Otherwise it stops and restarts HttpService. lastValue holds the host value
 * relayed by BootBroadcastService.
 */
package com.vallevel.standard.service.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.vallevel.standard.service.common.Utils;

public class BootBroadcastReceiver extends BroadcastReceiver {
    private String lastValue;

    /**
     * Polls for an address up to count times, sleeping 500 ms after each null result except the
     * last. It returns the first non-null address, or null. With count 6 the total wait is at most
     * 2.5 s; with count 1 it checks once.
     */
    private String waitForAddress(int count) {
        int c = 0;
        String addr = null;

        do {
            addr = Utils.getLocalIpAddress();

            c++;
            Log.d("BroadcastReceiver", c + "/" + count + ":" + (addr == null ? "null" : addr));
            if (c >= count) {
                break;
            }

            if (addr == null) {
                try {
                    java.lang.Thread.sleep(500);
                } catch (Exception ex) {
                }
            } else {
                break;
            }
        } while (true);

        return addr;
    }

    public void setLastValue(String value) {
        // Empty strings are stored as null, so lastValue is either null or non-empty.
        lastValue = null;

        if (value != null) {
            if (!value.equals("")) {
                lastValue = value;
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isWifiApState = false;
        String action = intent.getAction();
        int wifiApState = 0;

        isWifiApState = action.equals("android.net.wifi.WIFI_AP_STATE_CHANGED");
        if (isWifiApState) {
            wifiApState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
        }

        int count = 1;

        // Hotspot state 12 gets a longer wait of six polls. Any other action or state polls once.
        if (isWifiApState && wifiApState == 12) {//state:12
            //watch for 3 seconds
            count = 6;
        }

        String s = waitForAddress(count);
        // The receiver acts only once an address exists, and for hotspot broadcasts only in state
        // 13. A state-12 broadcast therefore waits but never refreshes.
        if (s != null && (!isWifiApState || wifiApState == 13)) {//state:13
            boolean x = false;

            if (lastValue != null && lastValue.equalsIgnoreCase(s)) {
            }

            // x stays false unless the activity took the refresh. A thrown exception also leaves
            // it false, which makes the block below restart HttpService.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION) || isWifiApState) {
                try {
                    AppApplication app = (AppApplication) context.getApplicationContext();
                    boolean y = false;

                    if (app.loginWebActivity != null) {
                        app.loginWebActivity.startBackendService(true, false);
                        y = true;
                    }

                    x = y;
                } catch (Exception ex) {
                }
            }

            if (!x) {//如果还无法刷新，重启下
                Intent intent2 = new Intent(context, HttpService.class);
                try {
                    context.stopService(intent2);
                    context.startService(intent2);
                } catch (Exception ex) {
                }
            }
        }
    }
}
