/*
 * Extends a TeacherClass row with its Teacher and Grade objects, which ORMLite loads from the
 * TeacherId and GradeId columns on each query. The loaded Teacher in turn loads its user.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * Adds the teacher and the grade to the TeacherClass columns.
 */
public class TeacherClass extends TeacherClassBase {
    @DatabaseField(columnName = "TeacherId", foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
    private Teacher TeacherObj;
    @DatabaseField(columnName = "GradeId", foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
    private Grade GradeObj;

    public Grade getGradeObj() {
        return GradeObj;
    }

    public Teacher getTeacherObj() {
        return TeacherObj;
    }
}
