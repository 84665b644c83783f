package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import java.util.Date;

import cz.msebera.android.httpclient.cookie.Cookie;

/**
 * A cookie of the main process's store in the JSON form the meeting process reads back into its
 * own store.
 */
public class StoredCookie implements Cookie {
    @Expose
    private String name;
    @Expose
    private String value;
    @Expose
    private String domain;
    @Expose
    private String path;
    @Expose
    private Date expiryDate;
    @Expose
    private boolean secure;
    @Expose
    private int version;

    public StoredCookie(Cookie cookie) {
        name = cookie.getName();
        value = cookie.getValue();
        domain = cookie.getDomain();
        path = cookie.getPath();
        expiryDate = cookie.getExpiryDate();
        secure = cookie.isSecure();
        version = cookie.getVersion();
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getComment() {
        return null;
    }

    public String getCommentURL() {
        return null;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public boolean isPersistent() {
        return expiryDate != null;
    }

    public String getDomain() {
        return domain;
    }

    public String getPath() {
        return path;
    }

    public int[] getPorts() {
        return null;
    }

    public boolean isSecure() {
        return secure;
    }

    public int getVersion() {
        return version;
    }

    public boolean isExpired(Date date) {
        return expiryDate != null && expiryDate.getTime() <= date.getTime();
    }
}
