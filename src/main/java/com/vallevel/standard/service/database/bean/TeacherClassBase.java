/*
 * Maps one TeacherClass table row for ORMLite: a named class of one teacher and one grade, with a
 * start and end date. TeacherClass extends it by mapping the TeacherId and GradeId columns again
 * as loaded objects. Every value is copied in and out as given, with no check that EndDate is
 * after StartDate.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Maps rows of the TeacherClass table.
 */
@DatabaseTable(tableName = "TeacherClass")
public class TeacherClassBase {
    /**
     * Primary key that the caller must set through setId, since ORMLite does not generate string
     * ids.
     */
    @DatabaseField(id = true)
    protected String Id;
    @DatabaseField
    protected String TeacherClassName;
    @DatabaseField
    protected String SchoolId;
    /**
     * Stored as text in this pattern, so a date is kept to the second. A StartDate of 08:00:00.500
     * reads back as 08:00:00. EndDate, DateAdded and DateUpdated behave the same way.
     */
    @DatabaseField(columnName = "StartDate", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date StartDate;
    @DatabaseField(columnName = "EndDate", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date EndDate;
    /**
     * GradeId and TeacherId hold the raw ids. TeacherClass maps these same column names as its
     * GradeObj and TeacherObj.
     */
    @DatabaseField
    protected String GradeId;
    @DatabaseField
    protected String TeacherId;
    @DatabaseField
    protected boolean ActiveFlag;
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

    public Date getDateUpdated() {
        return DateUpdated;
    }

    public Date getEndDate() {
        return EndDate;
    }

    public String getId() {
        return Id;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public Date getStartDate() {
        return StartDate;
    }

    public String getTeacherClassName() {
        return TeacherClassName;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setActiveFlag(boolean activeFlag) {
        ActiveFlag = activeFlag;
    }

    public void setAddedBy(String addedBy) {
        AddedBy = addedBy;
    }

    public void setDateAdded(Date dateAdded) {
        DateAdded = dateAdded;
    }

    public void setDateUpdated(Date dateUpdated) {
        DateUpdated = dateUpdated;
    }

    public void setEndDate(Date endDate) {
        EndDate = endDate;
    }

    public void setGradeId(String gradeId) {
        GradeId = gradeId;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public void setSequence(int sequence) {
        Sequence = sequence;
    }

    public void setStartDate(Date startDate) {
        StartDate = startDate;
    }

    public void setTeacherClassName(String teacherClassName) {
        TeacherClassName = teacherClassName;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }
}
