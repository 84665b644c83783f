/*
 * Records one upload of a student's progress in a session: the session and student ids, a
 * completion percentage and the upload time. It has setters only, and each one stores its argument
 * as given.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class SessionUploadResponse {
    @Expose
    private String sessionId;
    @Expose
    private String studentId;
    @Expose
    private float completePercentage;
    @Expose
    private Date dateUpload;

    public void setCompletePercentage(float completePercentage) {
        this.completePercentage = completePercentage;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setDateUpload(Date dateUpload) {
        this.dateUpload = dateUpload;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
