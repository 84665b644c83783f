/*
 * Gson-mapped settings of one school: name, logo, book background image and colour, business and
 * offline flags, and an SDK key and secret.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

public class SchoolConfig {
    @Expose
    private String id;
    @Expose
    private String dateUpdated;
    @Expose
    private String schoolName;
    @Expose
    private String logo;
    @Expose
    private String bookBgImage;
    @Expose
    private boolean isBusiness;
    @Expose
    private String bookBgColor;
    /**
     * Starts false, so a config whose JSON leaves this out does not allow offline use through
     * isAllowOffline.
     */
    @Expose
    private boolean allowOffline = false;
    @Expose
    private String sdkKey;
    @Expose
    private String sdkSecret;

    /**
     * Sets every string field to "" and both flags to false, so each getter on the result returns
     * "" or false instead of null.
     */
    public static SchoolConfig createEmpty() {
        SchoolConfig sc = new SchoolConfig();

        sc.schoolName = "";
        sc.logo = "";
        sc.id = "";
        sc.dateUpdated = "";
        sc.isBusiness = false;
        sc.allowOffline = false;
        sc.bookBgColor = "";
        sc.bookBgImage = "";

        sc.sdkKey = "";
        sc.sdkSecret = "";

        return sc;
    }


    public String getLogo() {
        return this.logo;
    }

    public boolean isBusiness() {
        return this.isBusiness;
    }

    public boolean isAllowOffline() {
        return this.allowOffline;
    }

    public String getSdkKey() {
        return sdkKey;
    }

    public String getSdkSecret() {
        return sdkSecret;
    }
}
