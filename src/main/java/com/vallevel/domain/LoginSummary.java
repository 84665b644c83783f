/*
 * Gson-mapped counts returned at login for course books and for interactive, self-paced, public,
 * offline and survery sessions, each read through its own getter.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

public class LoginSummary {

    /**
     * These ints have no initializer, so a count missing from the JSON reads as 0.
     */
    @Expose
    private int courseBookCount;
    @Expose
    private int interactiveSessionCount;
    @Expose
    private int selfPacedSessionCount;
    @Expose
    private int publicSessionCount;
    @Expose
    private int offlineSessionCount;
    @Expose
    private int surverySessionCount;

    public int getCourseBookCount(){
        return this.courseBookCount;
    }

    public int getInteractiveSessionCount() {
        return this.interactiveSessionCount;
    }

    public int getSelfPacedSessionCount(){
        return this.selfPacedSessionCount;
    }

    public int getPublicSessionCount(){
        return this.publicSessionCount;
    }

    public int getOfflineSessionCount(){
        return this.offlineSessionCount;
    }

    public int getSurverySessionCount(){
        return this.surverySessionCount;
    }
}
