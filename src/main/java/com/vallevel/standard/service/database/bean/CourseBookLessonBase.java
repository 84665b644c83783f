package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Rows of the CourseBookLesson table. CourseBookId and LessonId are plain string columns here, not
 * foreign fields, so nothing in this class checks that they point to existing rows.
 */
@DatabaseTable(tableName = "CourseBookLesson")
public class CourseBookLessonBase {

    @DatabaseField
    protected String AddedBy;
    @DatabaseField
    protected String LessonId;
    @DatabaseField
    protected String CourseBookId;
    /**
     * Stored as "yyyy-MM-dd HH:mm:ss" text, so any sub-second part is dropped on save.
     */
    @DatabaseField(columnName = "DateAdded", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateAdded;
    @DatabaseField(columnName = "DateUpdated", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateUpdated;
    @DatabaseField
    protected String UpdatedBy;
    /**
     * Primitive int: a NULL column reads as 0.
     */
    @DatabaseField
    protected int Sequence;

    /**
     * @return AddedBy
     */
    public String getAddedBy() {
        return AddedBy;
    }

    /**
     * @return CourseBookId
     */
    public String getCourseBookId() {
        return CourseBookId;
    }

    /**
     * @return DateAdded
     */
    public Date getDateAdded() {
        return DateAdded;
    }

    /**
     * @return DateUpdated
     */
    public Date getDateUpdated() {
        return DateUpdated;
    }

    /**
     * @return LessonId
     */
    public String getLessonId() {
        return LessonId;
    }

    /**
     * @return Sequence
     */
    public int getSequence() {
        return Sequence;
    }

    /**
     * @return UpdatedBy
     */
    public String getUpdatedBy() {
        return UpdatedBy;
    }

    /**
     * @param AddedBy new value of AddedBy
     */
    public void setAddedBy(String AddedBy) {
        this.AddedBy = AddedBy;
    }

    /**
     * @param CourseBookId new value of CourseBookId
     */
    public void setCourseBookId(String CourseBookId) {
        this.CourseBookId = CourseBookId;
    }

    /**
     * @param DateAdded new value of DateAdded
     */
    public void setDateAdded(Date DateAdded) {
        this.DateAdded = DateAdded;
    }

    /**
     * @param DateUpdated new value of DateUpdated
     */
    public void setDateUpdated(Date DateUpdated) {
        this.DateUpdated = DateUpdated;
    }

    /**
     * @param LessonId new value of LessonId
     */
    public void setLessonId(String LessonId) {
        this.LessonId = LessonId;
    }

    /**
     * @param Sequence new value of Sequence
     */
    public void setSequence(int Sequence) {
        this.Sequence = Sequence;
    }

    /**
     * @param UpdatedBy new value of UpdatedBy
     */
    public void setUpdatedBy(String UpdatedBy) {
        this.UpdatedBy = UpdatedBy;
    }

}
