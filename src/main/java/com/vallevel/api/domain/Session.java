/*
 * Mutable data holder for one session: identifiers, text, live details, client display options and
 * an animation, each read and written through a plain getter and setter with no checks. Nothing is
 * validated or derived, so any field may be null unless a caller sets it.
 */
package com.vallevel.api.domain;

import com.vallevel.domain.SessionAnim;

public class Session {

    private String schoolId;

    private String sessionId;

    private String title;

    private String description;

    private String meetingId;

    private String liveUrl;

    private String realType;

    private String sessionType;

    /**
     * The accessors drop the "is" prefix: isAllowEditAfterSubmit() and setAllowEditAfterSubmit().
     */
    private boolean isAllowEditAfterSubmit;

    /**
     * Read through isClientShowIsCorrect(); like the other booleans without an initialiser it
     * starts false.
     */
    private boolean clientShowIsCorrect;

    private String clientShowResult;

    /**
     * isDownloaded and isLive start false explicitly; their accessors are
     * isDownloaded()/setDownloaded and isLive()/setLive.
     */
    private boolean isDownloaded = false;
    private boolean isLive = false;

    private String sessionVisibility;

    private String sessionCode;

    /**
     * Stored and returned by reference, so changes made through the returned object show up in
     * this Session.
     */
    private SessionAnim sessionAnim;

    public String getClientShowResult() {
        return clientShowResult;
    }

    public String getDescription() {
        return description;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getRealType() {
        return realType;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public SessionAnim getSessionAnim() {
        return sessionAnim;
    }

    public String getSessionCode() {
        return sessionCode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSessionType() {
        return sessionType;
    }

    public String getSessionVisibility() {
        return sessionVisibility;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAllowEditAfterSubmit() {
        return isAllowEditAfterSubmit;
    }

    public boolean isClientShowIsCorrect() {
        return clientShowIsCorrect;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setAllowEditAfterSubmit(boolean isAllowEditAfterSubmit) {
        this.isAllowEditAfterSubmit = isAllowEditAfterSubmit;
    }

    public void setClientShowIsCorrect(boolean clientShowIsCorrect) {
        this.clientShowIsCorrect = clientShowIsCorrect;
    }

    public void setClientShowResult(String clientShowResult) {
        this.clientShowResult = clientShowResult;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    public void setLive(boolean isLive) {
        this.isLive = isLive;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setRealType(String realType) {
        this.realType = realType;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSessionAnim(SessionAnim sessionAnim) {
        this.sessionAnim = sessionAnim;
    }

    public void setSessionCode(String sessionCode) {
        this.sessionCode = sessionCode;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public void setSessionVisibility(String sessionVisibility) {
        this.sessionVisibility = sessionVisibility;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
