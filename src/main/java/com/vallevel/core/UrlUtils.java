package com.vallevel.core;

public class UrlUtils {
    /**
     * A path the server gives relative to itself ("Upload/a.png" or "/Upload/a.png") is put under
     * the current base URL; the user's token is then appended as for every resource URL.
     */
    public static String getFullUrl(String url) {
        if (url != null && !url.equals("") && !url.toLowerCase().startsWith("http://")
                && !url.toLowerCase().startsWith("https://")) {
            url = EQLApplication.getInstance2().getBaseUrl(null) + (url.startsWith("/") ? url.substring(1) : url);
        }
        return AppUtils.appendEqlToken(url);
    }
}
