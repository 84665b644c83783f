/*
 * Maps a student id to a teacher class id for each link row, with no primary key and no accessors
 * in the class.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Maps rows of the StudentTeacherClass link table.
 */
@DatabaseTable(tableName = "StudentTeacherClass")
public class StudentTeacherClass {
    @DatabaseField
    private String StudentId;
    @DatabaseField
    private String TeacherClassId;
}
