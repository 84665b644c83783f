/*
 * Holds a user's profile: Gson fills the exposed identity, contact, school, role and token fields,
 * while the offline flag, password and six content counts are set through setters. The counts
 * start at -1 and, together with the role checks in RolePermissions, decide isOnlyCourseBook.
 * getEqlToken turns the token into a signature query parameter for URLs, and getEmptyData builds a
 * profile with blank values.
 */
package com.vallevel.domain;

import com.vallevel.core.RolePermissions;
import com.google.gson.annotations.Expose;

public class UserProfile {
    @Expose
    private String id;
    @Expose
    private String dateUpdated;
    @Expose
    private String firstName;
    /**
     * Role names as strings; isOnlyCourseBook does not read them and asks RolePermissions instead.
     */
    @Expose
    private String[] roles;
    @Expose
    private String lastName;
    @Expose
    private String middleName;
    @Expose
    private String fullName;
    @Expose
    private String email;
    /**
     * Stored as an int code; getEmptyData sets it to 0.
     */
    @Expose
    private int sex;
    @Expose
    private String address;
    @Expose
    private String phone;
    @Expose
    private String zip;
    @Expose
    private String photo;
    @Expose
    private String schoolId;
    @Expose
    private String schoolName;
    @Expose
    private String userName;
    @Expose
    private String type;
    @Expose
    private boolean isShareToFacebook;
    /**
     * Appended by getEqlToken; it has no setter, so only Gson and getEmptyData assign it.
     */
    @Expose
    private String token;

    private boolean isOfflineUser;
    private String password;

    /**
     * -1 is the start value; isOnlyCourseBook compares counts with 0, so a count left at -1 never
     * meets its test.
     */
    private int courseBookCount = -1;
    private int interactiveSessionCount = -1;
    private int selfPacedSessionCount = -1;
    private int publicSessionCount = -1;
    private int offlineSessionCount = -1;
    private int surverySessionCount = -1;

    /**
     * Every string is "", roles is an empty array, sex is 0, flags are false and counts are -1, so
     * no getter returns null; token is assigned directly because it has no setter.
     */
    public static UserProfile getEmptyData() {
        UserProfile user = new UserProfile();
        user.setId("");
        user.setDateUpdated("");
        user.setFirstName("");
        user.setRoles(new String[0]);
        user.setLastName("");
        user.setMiddleName("");
        user.setFullName("");
        user.setEmail("");
        user.setSex(0);
        user.setAddress("");
        user.setPhone("");
        user.setZip("");
        user.setPhoto("");
        user.setSchoolId("");
        user.setSchoolName("");
        user.setUserName("");
        user.setType("");
        user.setShareToFacebook(false);
        user.token = "";
        user.setOfflineUser(false);
        user.setPassword("");

        user.setCourseBookCount(-1);
        user.setInteractiveSessionCount(-1);
        user.setSelfPacedSessionCount(-1);
        user.setPublicSessionCount(-1);
        user.setOfflineSessionCount(-1);
        user.setSurverySessionCount(-1);

        return user;
    }


    public String getAddress() {
        return address;
    }


    public int getCourseBookCount() {
        return courseBookCount;
    }

    public String getDateUpdated() {
        return dateUpdated;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Builds a parameter that starts a URL query, e.g. token "abc" gives "?signature=abc"; a null
     * or empty token gives "", leaving the URL unchanged.
     */
    public String getEqlToken() {
        if (token != null && !token.equals("")) {
            String signatureToken = "?signature=" + token;

            return signatureToken;
        }

        return "";
    }

    /**
     * Lets the caller pick the separator: true gives "?signature=abc" to start a query, false
     * gives "&signature=abc" to follow existing parameters.
     */
    public String getEqlToken(boolean hasQuestionMark) {
        if (token != null && !token.equals("")) {
            String signatureToken = (hasQuestionMark ? "?" : "&") + "signature=" + token;

            return signatureToken;
        }

        return "";
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * Stores "" in place of a null fullName, so this and later calls return a non-null string.
     */
    public String getFullName() {
        if (this.fullName == null)
            this.fullName = "";
        return fullName;
    }

    public String getId() {
        return id;
    }

    public int getInteractiveSessionCount() {
        return interactiveSessionCount;
    }


    public String getLastName() {
        return lastName;
    }


    public String getMiddleName() {
        return middleName;
    }


    public int getOfflineSessionCount() {
        return offlineSessionCount;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public int getPublicSessionCount() {
        return publicSessionCount;
    }

    /**
     * Returns the stored array itself, so a caller changing its elements changes this profile's
     * roles.
     */
    public String[] getRoles() {
        return roles;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }


    public int getSelfPacedSessionCount() {
        return selfPacedSessionCount;
    }


    public int getSex() {
        return sex;
    }


    public int getSurverySessionCount() {
        return surverySessionCount;
    }


    public String getType() {
        return type;
    }


    public String getUserName() {
        return userName;
    }

    public String getZip() {
        return zip;
    }

    public boolean isOfflineUser() {
        return isOfflineUser;
    }

    /**
     * Students and school public accounts count as course-book-only when the interactive,
     * self-paced, public and survery counts are all 0; course book and offline counts are not
     * checked. Any other role needs only self-paced and survery counts of 0. E.g. a student with
     * interactive 0, self-paced 0, public 0 and survery 1 gets false, while another role with
     * self-paced 0, survery 0 and interactive 5 gets true.
     */
    public boolean isOnlyCourseBook() {
        if (RolePermissions.isStudent() || RolePermissions.isSchoolPublicAccount()) {
            if (interactiveSessionCount == 0 && selfPacedSessionCount == 0 && publicSessionCount == 0 && surverySessionCount == 0) {
                return true;
            }
        } else {
            if (selfPacedSessionCount == 0 && surverySessionCount == 0)
                return true;
        }
        return false;
    }

    public boolean isShareToFacebook() {
        return isShareToFacebook;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCourseBookCount(int tmpCourseBookCount) {
        courseBookCount = tmpCourseBookCount;
    }


    public void setDateUpdated(String dateUpdated) {
        this.dateUpdated = dateUpdated;
    }


    public void setEmail(String email) {
        this.email = email;
    }


    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }


    public void setFullName(String fullName) {
        this.fullName = fullName;
    }


    public void setId(String id) {
        this.id = id;
    }


    public void setInteractiveSessionCount(int interactiveSessionCount) {
        this.interactiveSessionCount = interactiveSessionCount;
    }


    public void setLastName(String lastName) {
        this.lastName = lastName;
    }


    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }


    public void setOfflineSessionCount(int offlineSessionCount) {
        this.offlineSessionCount = offlineSessionCount;
    }


    public void setOfflineUser(boolean isOfflineUser) {
        this.isOfflineUser = isOfflineUser;
    }


    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }


    public void setPhoto(String photo) {
        this.photo = photo;
    }


    public void setPublicSessionCount(int publicSessionCount) {
        this.publicSessionCount = publicSessionCount;
    }


    public void setRoles(String[] roles) {
        this.roles = roles;
    }


    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }


    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }


    public void setSelfPacedSessionCount(int selfPacedSessionCount) {
        this.selfPacedSessionCount = selfPacedSessionCount;
    }


    public void setSex(int sex) {
        this.sex = sex;
    }


    public void setShareToFacebook(boolean isShareToFacebook) {
        this.isShareToFacebook = isShareToFacebook;
    }


    public void setSurverySessionCount(int surverySessionCount) {
        this.surverySessionCount = surverySessionCount;
    }


    public void setType(String type) {
        this.type = type;
    }


    public void setUserName(String userName) {
        this.userName = userName;
    }


    public void setZip(String zip) {
        this.zip = zip;
    }


}
