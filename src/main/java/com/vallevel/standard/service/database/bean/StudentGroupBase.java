/*
 * Holds a group id, a student id and an active flag for one membership row, with no accessors of
 * its own here.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Maps rows of the StudentGroup link table.
 */
@DatabaseTable(tableName = "StudentGroup")
public class StudentGroupBase {
    @DatabaseField
    protected String GroupId;
    @DatabaseField
    protected String StudentId;
    @DatabaseField
    protected boolean ActiveFlag;
}
