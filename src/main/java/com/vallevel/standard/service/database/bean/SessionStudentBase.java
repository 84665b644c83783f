/*
 * Holds the plain columns of one student's place in a session: both ids, a completion figure, the
 * upload time and audit fields. Getters expose the ids, the completion figure and the upload time.
 * Setters cover the ids and audit fields, so CompletePercentage and DateUpload have no setter here
 * and come from the database.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Maps rows of the SessionStudent link table; DateUpload is set when the student's answers were uploaded.
 */
@DatabaseTable(tableName = "SessionStudent")
public class SessionStudentBase {
    @DatabaseField
    protected String SessionId;
    @DatabaseField
    protected String StudentId;
    /**
     * A float, so a value read back can differ slightly from its decimal text; compare it with a
     * tolerance rather than ==.
     */
    @DatabaseField
    protected float CompletePercentage;
    /**
     * Null when the column holds no value, and getDateUpload passes that null on; when present it
     * is text to whole seconds.
     */
    @DatabaseField(columnName = "DateUpload", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateUpload;
    @DatabaseField(columnName = "DateAdded", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateAdded;
    @DatabaseField(columnName = "DateUpdated", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateUpdated;
    @DatabaseField
    protected String AddedBy;
    @DatabaseField
    protected String UpdatedBy;

    public float getCompletePercentage() {
        return CompletePercentage;
    }

    public Date getDateUpload() {
        return DateUpload;
    }

    public String getSessionId() {
        return SessionId;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setAddedBy(String addedBy) {
        AddedBy = addedBy;
    }

    public void setDateAdded(Date dateAdded) {
        DateAdded = dateAdded;
    }

    public void setDateUpdated(Date dateUpdated) {
        DateUpdated = dateUpdated;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }
}
