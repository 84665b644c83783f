/*
 * Holds one named configuration record whose value text is a JSON document describing an app
 * version. getVersionInfo parses that text into a VersionInfo the first time it is called, using a
 * Gson instance that reads only @Expose fields. Any failure falls back to an all-default
 * VersionInfo, so callers always get a non-null object.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public class AppVersionConfig {
    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String value;
    @Expose
    private String dateUpdated;

    private VersionInfo cachedInfo;

    /**
     * Callers see the defaults of 0 and empty strings when value is missing or cannot be parsed.
     */
    public class VersionInfo {
        @Expose
        private int versionCode = 0;
        @Expose
        private String versionName = "";
        @Expose
        private String url = "";

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getUrl() {
            return url;
        }
    }

    public VersionInfo getVersionInfo() {
        if (cachedInfo == null) {
            try {
                // A null value makes this throw, and the catch below turns that into a default
                // VersionInfo.
                String json = new String(this.value);
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.excludeFieldsWithoutExposeAnnotation();
                Gson g = gsonBuilder.create();
                cachedInfo = g.fromJson(json, VersionInfo.class);
                // fromJson returns null for empty JSON input, so this check keeps the result
                // non-null.
                if (cachedInfo == null) {
                    cachedInfo = new VersionInfo();
                }
            } catch (Exception ex) {
                cachedInfo = new VersionInfo();
            }
        }
        return cachedInfo;
    }
}
