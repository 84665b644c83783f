/*
 * Holds the plain columns of a session-content row: session id, content id and audit fields.
 * Getters cover the two ids and the time added, and there is no order column.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Maps rows of the SessionContent link table; contents added to a session in DateAdded order.
 */
@DatabaseTable(tableName = "SessionContent")
public class SessionContentBase {
    @DatabaseField
    protected String SessionId;
    @DatabaseField
    protected String ContentId;
    /**
     * Stored as zero-padded yyyy-MM-dd HH:mm:ss text, so sorting the column as text gives time
     * order. Two contents added within the same second tie, because milliseconds are dropped.
     */
    @DatabaseField(columnName = "DateAdded", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateAdded;
    @DatabaseField(columnName = "DateUpdated", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateUpdated;
    @DatabaseField
    protected String AddedBy;
    @DatabaseField
    protected String UpdatedBy;

    public String getContentId() {
        return ContentId;
    }

    public Date getDateAdded() {
        return DateAdded;
    }

    public String getSessionId() {
        return SessionId;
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

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }
}
