/*
 * Holds one history row per opened content: its own id, the session, content and student ids, a
 * position, audit fields and an upload flag. The id is the primary key and has no generator, so
 * setId must run before create; with it set, DAO update and delete by object work on this table.
 * Every column has a setter, and getters cover the ids, the position and the upload flag.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Maps rows of the SessionStudentHistory table: which content a student opened, in Sequence order.
 */
@DatabaseTable(tableName = "SessionStudentHistory")
public class SessionStudentHistoryBase {
    @DatabaseField(id = true)
    protected String Id;
    @DatabaseField
    protected String SessionId;
    @DatabaseField
    protected String ContentId;
    @DatabaseField
    protected String StudentId;
    /**
     * Defaults to 0 when never set, so rows created without setSequence all share position 0.
     */
    @DatabaseField
    protected int Sequence;
    @DatabaseField(columnName = "DateAdded", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateAdded;
    @DatabaseField(columnName = "DateUpdated", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateUpdated;
    @DatabaseField
    protected String AddedBy;
    @DatabaseField
    protected String UpdatedBy;
    /**
     * A primitive boolean, so rows whose setter was never called are stored with the Java default,
     * false.
     */
    @DatabaseField
    protected boolean NeedUpload;

    public String getContentId() {
        return ContentId;
    }

    public int getSequence() {
        return Sequence;
    }

    public String getSessionId() {
        return SessionId;
    }

    public String getStudentId() {
        return StudentId;
    }

    public boolean isNeedUpload() {
        return NeedUpload;
    }

    public void setAddedBy(String addedBy) {
        AddedBy = addedBy;
    }

    public void setContentId(String contentId) {
        ContentId = contentId;
    }

    public void setDateAdded(Date dateAdded) {
        DateAdded = dateAdded;
    }

    public void setDateUpdated(Date dateUpdated) {
        DateUpdated = dateUpdated;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setNeedUpload(boolean needUpload) {
        NeedUpload = needUpload;
    }

    public void setSequence(int sequence) {
        Sequence = sequence;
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
