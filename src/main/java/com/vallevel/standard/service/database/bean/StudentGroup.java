/*
 * Turns the GroupId and StudentId columns of a group membership row into object references. Only
 * the student is auto-loaded, and through Student its user as well, with one query each.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * Adds the group and the student to the StudentGroup columns.
 */
public class StudentGroup extends StudentGroupBase {
    @DatabaseField(columnName = "GroupId", foreign = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
    private Group GroupObj;
    @DatabaseField(columnName = "StudentId", foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
    private Student StudentObj;

    public Student getStudentObj() {
        return StudentObj;
    }
}
