/*
 * Records one student's upload of a session with an upload date and a float completion percentage;
 * only session id and date have getters.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

public class SessionUpload {
    @Expose
    private String sessionId;
    @Expose
    private String studentId;
    @Expose
    private String dateUpload;
    @Expose
    private float completePercentage;

    public String getSessionId() {
        return sessionId;
    }

    public String getDateUpload() {
        return dateUpload;
    }
}
