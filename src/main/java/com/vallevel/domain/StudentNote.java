/*
 * A student's note in a session, built either by Gson from camel-case JSON keys or from a
 * NoteRecord through the copy constructor. Beyond the stored note data it keeps a per-note
 * selected flag that only setSelected changes.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

public class StudentNote {

    @Expose
    private String id;

    @Expose
    private String sessionId;

    @Expose
    private String studentId;

    @Expose
    private String studentName;

    @Expose
    private String content;

    @Expose
    private String attachement;

    @Expose
    private String answerd;

    @Expose
    private String starred;

    @Expose
    private String dateAdded;

    private boolean selected = false;

    public StudentNote() {
    }

    /**
     * Copies each of the nine values from the record's getters; a null record throws
     * NullPointerException.
     */
    public StudentNote(NoteRecord record) {
        this.id = record.getId();
        this.sessionId = record.getSessionId();
        this.studentId = record.getStudentId();
        this.studentName = record.getStudentName();
        this.content = record.getContent();
        this.attachement = record.getAttachement();
        this.answerd = record.getAnswerd();
        this.starred = record.getStarred();
        this.dateAdded = record.getDateAdded();
    }

    public String getId() {
        return this.id;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getContent() {
        return this.content;
    }

    public boolean isSelected() {
        return this.selected;
    }

}
