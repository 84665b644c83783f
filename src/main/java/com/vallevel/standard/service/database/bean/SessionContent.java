/*
 * Turns the SessionId and ContentId columns of a session-content row into object references; only
 * the content is auto-loaded, so getContentObj returns a full Question after a DAO read.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * Adds the session and the content question to the SessionContent columns.
 */
public class SessionContent extends SessionContentBase {
    @DatabaseField(columnName = "SessionId", foreign = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
    private Session SessionObj;
    @DatabaseField(columnName = "ContentId", foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
    private Question ContentObj;

    public Question getContentObj() {
        return ContentObj;
    }
}
