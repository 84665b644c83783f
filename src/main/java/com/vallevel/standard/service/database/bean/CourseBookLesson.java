package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * Adds the lesson (a deck) and the course book to the CourseBookLesson columns.
 */
public class CourseBookLesson extends CourseBookLessonBase {
    @DatabaseField(columnName = "LessonId", foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
    private Deck LessonObj;
    @DatabaseField(columnName = "CourseBookId", foreign = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
    private CourseBook CourseBookObj;

    public Deck getLessonObj() {
        return LessonObj;
    }
}
