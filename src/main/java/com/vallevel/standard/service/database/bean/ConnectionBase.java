/*
 * Maps one row of the Connection table in protected fields, which Connection inherits to add a
 * foreign user. Id is the caller-supplied primary key, while ConnectionId is a separate plain
 * column. The dates are stored as text with seconds precision.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Maps rows of the Connection table: one hub connection of a user in a session.
 */
@DatabaseTable(tableName = "Connection")
public class ConnectionBase {
    /**
     * Caller-set string key; a second row with the same Id clashes on create.
     */
    @DatabaseField(id = true)
    protected String Id;
    @DatabaseField
    protected String ConnectionId;
    /**
     * Connection maps this same column name as a foreign Users matched on its Id.
     */
    @DatabaseField
    protected String UserId;
    @DatabaseField
    protected String SessionId;
    @DatabaseField
    protected boolean ActiveFlag;
    /**
     * An unset int is stored as 0.
     */
    @DatabaseField
    protected int Sequence;
    @DatabaseField(columnName = "DateAdded", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateAdded;
    @DatabaseField(columnName = "DateUpdated", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateUpdated;
    /**
     * Write-only from code: no getter exists for AddedBy, UpdatedBy or the dates.
     */
    @DatabaseField
    protected String AddedBy;
    @DatabaseField
    protected String UpdatedBy;

    public String getConnectionId() {
        return ConnectionId;
    }

    public int getSequence() {
        return Sequence;
    }

    public String getSessionId() {
        return SessionId;
    }

    public String getUserId() {
        return UserId;
    }

    public boolean isActiveFlag() {
        return ActiveFlag;
    }

    public void setActiveFlag(boolean activeFlag) {
        ActiveFlag = activeFlag;
    }

    public void setAddedBy(String addedBy) {
        AddedBy = addedBy;
    }

    public void setConnectionId(String connectionId) {
        ConnectionId = connectionId;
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

    public void setSequence(int sequence) {
        Sequence = sequence;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
