package com.vallevel.domain;

public class ValueUtils {
    /**
     * True for a "true" flag or for the show-result setting "all" (results after every answer), in
     * any case; null gives false.
     */
    public static boolean isTrue(String value) {
        return "true".equalsIgnoreCase(value) || Session2.isAll(value);
    }
}
