package com.vallevel.standard.service.common;

import android.content.Context;

/**
 * Named values the service keeps across starts (e.g. "website": where the web pages were put).
 */
public class SettingsStore {

    public static void saveValue(Context context, String key, String value) {
        context.getSharedPreferences("SettingsStore", Context.MODE_MULTI_PROCESS).edit().putString(key, value).commit();
    }
}
