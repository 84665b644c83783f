/*
 * Holds one class record mapped by Gson over BaseResponse: its id, title, date added, default
 * flag, student and session counts, a nested ClassInfo under the JSON key "class", and the
 * teacher's id. Gson maps fields by reflection, so studentCount and sessionCount still round-trip
 * although they only have setters.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ClassInfo2 extends BaseResponse {

    @Expose
    private String classId;
    @Expose
    private int studentCount;
    @Expose
    @SerializedName("class")
    private ClassInfo teacherClass;
    @Expose
    private String title;
    @Expose
    private Date dateAdded;
    /**
     * The JSON key follows the field name isDefault, not the accessor names setDefault and
     * isDefault.
     */
    @Expose
    private boolean isDefault;
    @Expose
    private int sessionCount;

    /**
     * teacher
     */
    @Expose
    private String teacherId;

    public String getClassId() {
        return classId;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public void setTeacherClass(ClassInfo teacherClass) {
        this.teacherClass = teacherClass;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDateAdded(Date dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public ClassInfo getTeacherClass() {
        return teacherClass;
    }

    public void setSessionCount(int sessionCount) {
        this.sessionCount = sessionCount;
    }


    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public Date getDateAdded() {
        return dateAdded;
    }

    public boolean isDefault() {
        return isDefault;
    }

}
