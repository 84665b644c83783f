package com.vallevel.standard.service.controller;

import com.google.gson.annotations.Expose;

/**
 * Who makes a request: the login routes write it into the EQ_Cookie (Utils.toJson4, hex-encoded)
 * and Controller.RequestContext() reads it back (Utils.parseJson).
 */
public class RequestContext {
    @Expose
    private String userId;
    @Expose
    private String schoolId;
    @Expose
    private String[] roles;
    @Expose
    private int type;
    @Expose
    private String userName;
    @Expose
    private String token;

    public String getUserId() {
        return userId;
    }

    public void setRoles(String[] roles) {
        this.roles = roles;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
