/*
 * Describes a teacher's class for Gson transfer, on top of the fields of BaseResponse. It holds
 * the owning school and teacher, the class period as start and end dates, a display name, a grade
 * and a student count.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class ClassInfo extends BaseResponse {
    @Expose
    private String schoolId;
    @Expose
    private String teacherId;
    @Expose
    private Date startDate;
    @Expose
    private Date endDate;
    @Expose
    private String teacherClassName;
    /**
     * A nested GradeItem object, which Gson writes as a sub-object of the class.
     */
    @Expose
    private GradeItem grade;
    @Expose
    private String teacherName;
    /**
     * Exposed, but it has no setter or getter here, so it keeps its default of 0 unless it is
     * filled by deserialisation. teacherName likewise has a setter but no getter.
     */
    @Expose
    private int studentCount;

    public String getTeacherClassName() {
        return teacherClassName;
    }

    public void setGrade(GradeItem grade) {
        this.grade = grade;
    }

    public void setTeacherClassName(String teacherClassName) {
        this.teacherClassName = teacherClassName;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public GradeItem getGrade() {
        return grade;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getTeacherId() {
        return teacherId;
    }
}
