/*
 * Host stand-in: the platform's hidden Predicate interface, which ACRA's IOUtils implements and the
 * Android 15 jar that Robolectric runs on no longer holds. Devices of the app's time hold it.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
