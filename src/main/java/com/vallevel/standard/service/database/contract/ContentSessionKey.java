/*
 * Bundles session, content and student ids into one Gson-exposed object. It defines no equals or
 * hashCode, so two keys holding equal ids still count as different objects when used in a map or
 * set.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

public class ContentSessionKey {
    @Expose
    private String sessionId;
    @Expose
    private String contentId;
    @Expose
    private String studentId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
