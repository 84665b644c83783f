/*
 * Suppresses repeated clicks. Each pair of calling method and key gets a ClickEntry, and
 * isRapidClick reports true while a click comes within that entry's interval of the last accepted
 * one. The caller's class and method are taken from the stack trace, so the same key used from two
 * methods is tracked separately. release drops a key's entries for every caller.
 */
package com.vallevel.core;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ClickGuard {
    private final static String TAG = ClickGuard.class.getName();
    /**
     * Searched linearly by key; entries are only ever removed by release.
     */
    private List<ClickEntry> clickRecords = new ArrayList<ClickEntry>();

    public static class ClickEntry {
        private String key;
        private long lastClickTime;
        /**
         * Set once when the entry is created; later calls that pass another interval don't change
         * it.
         */
        private int interval;
        private int DEFAULT_INTERVAL = 2000;

        public ClickEntry(String key, int interval) {
            super();
            this.interval = DEFAULT_INTERVAL;
            this.lastClickTime = 0;

            this.key = key;
            // Zero or negative values, such as the -1 from the one-argument isRapidClick, fall
            // back to 2000 ms.
            if (interval <= 0)
                this.interval = DEFAULT_INTERVAL;
            else
                this.interval = interval;
        }

        public String getKey() {
            return key;
        }

        /**
         * Accepts a click only when more than interval ms have passed since the last accepted one,
         * then records its time. A rejected click keeps the old time, so tapping every 1 s against
         * 2000 ms accepts taps at 0 s, 3 s and 6 s. The first call always accepts, because
         * lastClickTime starts at 0.
         */
        public boolean isWithinInterval() {
            boolean withinInterval = true;

            Calendar calendar = Calendar.getInstance();
            long curTime = calendar.getTimeInMillis();
            if ((curTime - lastClickTime) > interval) {
                withinInterval = false;
                lastClickTime = curTime;
                Log.d(TAG, "click_check_" + key);
            }

            return withinInterval;
        }

    }

    // returns the first stack frame after a frame of this class named "isRapidClick"
    private String findCallerName() {
        // Set on a frame of isRapidClick and kept across consecutive such frames. This way the
        // one-argument overload calling the two-argument one still yields the outside caller.
        boolean isNextParent = false;

        try {
            StackTraceElement[] elems = Thread.currentThread().getStackTrace();
            for (int i = 0; i < elems.length; i++) {
                StackTraceElement elem = elems[i];
                String strClassName = elem.getClassName();
                if (strClassName.equals(this.getClass().getName()) && elem.getMethodName().equals("isRapidClick")) {
                    isNextParent = true;
                } else if (isNextParent) {
                    String strParentMethodName = elem.getMethodName();
                    String strParentClassName = elem.getClassName();
                    return strParentClassName + "." + strParentMethodName;
                }
            }
        } catch (Exception e) {
        }

        // Empty when no such frame is found or the stack walk throws; the key then consists of the
        // suffix alone.
        return "";
    }

    public boolean isRapidClick(Object key) {
        return isRapidClick(key, -1);
    }

    public boolean isRapidClick(Object key, int interval) {
        String clickKey = findCallerName();
        // A null key is recorded under the caller name with a "_null" suffix.
        if (key != null) {
            if (key instanceof View) {
                // Views are keyed by hashCode and other objects by toString, so equal strings from
                // one caller share an entry.
                clickKey += "_" + key.hashCode();
            } else {
                clickKey += "_" + key.toString();
            }

        } else {
            clickKey += "_null";
        }

        for (ClickEntry entry : clickRecords) {
            if (entry.getKey().equals(clickKey)) {
                return entry.isWithinInterval();
            }
        }
        ClickEntry entry = new ClickEntry(clickKey, interval);
        clickRecords.add(entry);
        return entry.isWithinInterval();
    }

    /**
     * Forgets the last accepted click of key, so the next click on it is accepted at once.
     */
    public void release(Object key) {
        // Builds the suffix the same way isRapidClick does. A null key gives "_null", which
        // matches the entries recorded for null.
        String suffix = "_" + (key instanceof View ? String.valueOf(key.hashCode()) : String.valueOf(key));
        // Walks backwards so removing an entry doesn't shift entries not yet checked.
        for (int i = clickRecords.size() - 1; i >= 0; i--) {
            if (clickRecords.get(i).getKey().endsWith(suffix)) {
                clickRecords.remove(i);
            }
        }
    }
}
