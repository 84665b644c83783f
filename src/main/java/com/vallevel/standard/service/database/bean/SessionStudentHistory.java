/*
 * Adds to a history row a reference to its session, mapped on the same SessionId column that the
 * base class maps as a String.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * Adds the session to the SessionStudentHistory columns.
 */
public class SessionStudentHistory extends SessionStudentHistoryBase {
    @DatabaseField(columnName = "SessionId", foreign = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
    private Session SessionObj;
}
