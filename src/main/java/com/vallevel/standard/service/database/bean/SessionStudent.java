/*
 * Turns the SessionId and StudentId columns of a session-student row into object references. Only
 * the student is auto-loaded, and that Student in turn auto-loads its user, each with one more
 * query.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * Adds the session and the student to the SessionStudent columns.
 */
public class SessionStudent extends SessionStudentBase {
    @DatabaseField(columnName = "SessionId", foreign = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
    private Session SessionObj;
    @DatabaseField(columnName = "StudentId", foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
    private Student StudentObj;

    public Student getStudentObj() {
        return StudentObj;
    }
}
