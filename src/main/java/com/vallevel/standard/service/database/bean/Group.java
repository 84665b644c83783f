/*
 * Adds to a group row its class, auto-loaded through the ClassId column, plus lazy collections of
 * sessions and of StudentGroup rows, which point here through GroupId. The collections are set
 * only on groups a DAO has read, and each pass over one queries the database.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

/**
 * Adds the teacher class, the students and the sessions to the Group columns.
 */
public class Group extends GroupBase {
    @DatabaseField(columnName = "ClassId", foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
    private TeacherClass TeacherClassObj;
    @ForeignCollectionField(eager = false)
    private ForeignCollection<StudentGroup> StudentGroups;
    @ForeignCollectionField(eager = false)
    private ForeignCollection<Session> Sessions;

    public ForeignCollection<Session> getSessions() {
        return Sessions;
    }

    public ForeignCollection<StudentGroup> getStudentGroups() {
        return StudentGroups;
    }

    public TeacherClass getTeacherClassObj() {
        return TeacherClassObj;
    }
}
