/*
 * Tries to switch the device into Wi-Fi hotspot mode and to read the hotspot state through hidden
 * WifiManager methods found by reflection. isHotspotSupported returns false, so enableHotspot
 * returns false without ever calling enableWifiAp.
 */
package com.vallevel.standard.service.common;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WifiApManager {
    public boolean isHotspotSupported() {
        return false;
    }

    public boolean enableHotspot(Context context) {
        return isHotspotSupported() ? enableWifiAp((WifiManager) context.getSystemService(Context.WIFI_SERVICE)) : false;
    }

    // hotspot methods are hidden in WifiManager and reached by reflection
    public boolean enableWifiAp(WifiManager wifi) {
        boolean succ = false;

        Method getConfigMethod;

        try {
            // Client Wi-Fi is switched off before the access point is enabled.
            if (wifi.isWifiEnabled()) {
                wifi.setWifiEnabled(false);
            }

            Method method = wifi.getClass().getMethod("setWifiApEnabled",
                    WifiConfiguration.class, boolean.class);
            getConfigMethod = wifi.getClass().getMethod("getWifiApConfiguration");
            WifiConfiguration wcfg = (WifiConfiguration) getConfigMethod.invoke(wifi);

            // The hotspot is enabled with the configuration already stored on the device, so no
            // network name or password is set here.
            method.invoke(wifi, wcfg, true);
            // Set only after both reflective calls return; each listed exception is printed and
            // leaves the result false.
            succ = true;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return succ;
    }

    public int getWifiApState(WifiManager manager) {
        Method method;
        // Returned unchanged when the hidden getter is missing or fails, because every exception
        // is swallowed.
        int state = 14;
        try {
            method = manager.getClass().getMethod("getWifiApState");
            state = (int) method.invoke(manager);
        } catch (Exception e) {
        }
        return state;
    }
}
