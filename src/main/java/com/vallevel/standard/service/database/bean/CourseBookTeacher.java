package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * Adds the course book to the CourseBookTeacher columns.
 */
public class CourseBookTeacher extends CourseBookTeacherBase {
    @DatabaseField(columnName = "CourseBookId", foreign = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
    private CourseBook CourseBookObj;
}
