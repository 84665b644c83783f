package com.android.internal.util;

/**
 * The host's part: the framework interface older Android platforms held and the served ACRA 4.9.2 calls
 * (org.acra.util.IOUtils); Robolectric's android-all 35 lacks it.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
