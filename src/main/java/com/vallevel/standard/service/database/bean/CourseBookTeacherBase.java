/*
 * Holds the plain columns of a course-book-to-teacher link row: both ids, an order number and
 * audit fields. A DAO fills the fields straight from the columns and writes them back once the
 * setters have run, and only the two ids have getters.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Maps rows of the CourseBookTeacher link table.
 */
@DatabaseTable(tableName = "CourseBookTeacher")
public class CourseBookTeacherBase {
    /**
     * No field carries id = true, so DAO calls that need a primary key, such as update, refresh or
     * deleteById, cannot be used on this table; rows are added with create and changed through
     * query builders.
     */
    @DatabaseField
    protected String CourseBookId;
    @DatabaseField
    protected String TeacherId;
    @DatabaseField
    protected int Sequence;
    @DatabaseField(columnName = "DateAdded", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateAdded;
    @DatabaseField(columnName = "DateUpdated", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateUpdated;
    @DatabaseField
    protected String AddedBy;
    @DatabaseField
    protected String UpdatedBy;

    public String getCourseBookId() {
        return CourseBookId;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setAddedBy(String addedBy) {
        AddedBy = addedBy;
    }

    public void setCourseBookId(String courseBookId) {
        CourseBookId = courseBookId;
    }

    public void setDateAdded(Date dateAdded) {
        DateAdded = dateAdded;
    }

    public void setDateUpdated(Date dateUpdated) {
        DateUpdated = dateUpdated;
    }

    public void setSequence(int sequence) {
        Sequence = sequence;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }
}
