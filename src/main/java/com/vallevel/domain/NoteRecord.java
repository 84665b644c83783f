/*
 * Gson-mapped note with its session, student, content, attachement, answerd, starred and
 * date-added values, all kept as strings. The capitalized field names are what Gson matches
 * against the JSON keys under its default naming. StudentNote copies every field from it through
 * its record constructor.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

public class NoteRecord {

    @Expose
    private String Id;

    @Expose
    private String SessionId;

    @Expose
    private String StudentId;

    @Expose
    private String StudentName;

    @Expose
    private String Content;

    @Expose
    private String Attachement;

    @Expose
    private String Answerd;

    @Expose
    private String Starred;

    @Expose
    private String DateAdded;


    public String getId() {
        return Id;
    }

    public String getSessionId() {
        return SessionId;
    }

    public String getStudentId() {
        return StudentId;
    }

    public String getStudentName() {
        return StudentName;
    }

    public String getContent() {
        return Content;
    }

    public String getAttachement() {
        return Attachement;
    }

    public String getAnswerd() {
        return Answerd;
    }

    public String getStarred() {
        return Starred;
    }

    public String getDateAdded() {
        return DateAdded;
    }
}
