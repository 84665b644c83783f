/*
 * Holds a user's account and contact data for Gson transfer, together with school membership,
 * roles and session id. It keeps two id fields: setId writes both id and userId, while setUserId
 * changes only userId, so calling setUserId after setId can leave them different. enabled and
 * createdDate carry no @Expose, so a Gson instance built to skip unexposed fields neither writes
 * nor reads them.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.Date;

/**
 * 用户资料。
 */
public class UserProfile {
    @Expose
    protected String id;
    @Expose
    protected String firstName;
    @Expose
    protected String middleName;
    @Expose
    protected String lastName;
    /**
     * getRoles returns this array itself, so a caller that changes an element changes the
     * profile's roles.
     */
    @Expose
    protected String[] roles;
    @Expose
    protected String fullName;
    @Expose
    protected String email;
    /**
     * A plain int code. This class gives its values no meaning and does not check them, and the
     * same holds for type.
     */
    @Expose
    protected int sex;
    @Expose
    protected String address;
    @Expose
    protected String phone;
    @Expose
    protected String zip;
    @Expose
    protected String photo;
    @Expose
    protected String schoolId;
    @Expose
    protected String schoolName;
    @Expose
    protected String userName;
    @Expose
    protected int type;
    /**
     * Under Gson's default naming the JSON key is isShareToFacebook, while the setter is
     * setShareToFacebook. There is no getter.
     */
    @Expose
    protected boolean isShareToFacebook;
    @Expose
    protected String sessionId;
    protected boolean enabled;
    @Expose
    protected String userId;
    /**
     * Set but never read here, and not exposed, so with unexposed fields excluded it does not
     * survive a Gson round trip.
     */
    protected Date createdDate;

    public String getId() {
        return id;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Keeps id and userId equal. For example, setId("u1") makes both getId() and getUserId()
     * return u1.
     */
    public void setId(String id) {
        this.id = id;
        this.userId = id;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public void setShareToFacebook(boolean shareToFacebook) {
        isShareToFacebook = shareToFacebook;
    }

    public void setRoles(String[] roles) {
        this.roles = roles;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String[] getRoles() {
        return roles;
    }

    public String getLastName() {
        return lastName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getSex() {
        return sex;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getZip() {
        return zip;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhoto() {
        return photo;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getType() {
        return type;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
