/*
 * Joins a course book to a tag, turning the TagId and CourseBookId columns into object references;
 * only the tag is auto-loaded, so getTagObj returns a full Tag after a DAO read.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * Adds the tag and the course book to the CourseBookTag columns.
 */
public class CourseBookTag extends CourseBookTagBase {
    @DatabaseField(columnName = "TagId", foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
    private Tag TagObj;
    @DatabaseField(columnName = "CourseBookId", foreign = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
    private CourseBook CourseBookObj;

    public Tag getTagObj() {
        return TagObj;
    }
}
