/*
 * Holds a student's identity for Gson transfer: user and student ids, login name and password,
 * name parts, full name and photo. Each field is a plain reference with a getter and setter,
 * except fullName, which can be set but not read here.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

// 学生档案
public class StudentProfile {
    @Expose
    private String userId;
    /**
     * Kept separately from userId. No setter here links the two, unlike UserProfile.setId, which
     * writes both id and userId.
     */
    @Expose
    private String studentId;
    @Expose
    private String userName;
    @Expose
    private String firstName;
    @Expose
    private String lastName;
    @Expose
    private String middleName;
    /**
     * Nothing here builds it from firstName, middleName and lastName. It holds only what
     * setFullName was given.
     */
    @Expose
    private String fullName;
    @Expose
    private String password;
    @Expose
    private String photo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
