package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/**
 * The live session a meeting belongs to, handed from the main process to the meeting screen as
 * JSON.
 */
public class LiveSessionInfo {
    @Expose
    private String sessionId;
    @Expose
    private String title;
    @Expose
    private String description;

    public LiveSessionInfo(String sessionId, String title, String description) {
        this.sessionId = sessionId;
        this.title = title;
        this.description = description;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
