/*
 * Builds placeholder user profiles. createDefault fills every UserProfile field with fixed values,
 * and the class adds an exposed password field.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.Date;

/**
 * 拥有默认值的用户对象。
 */
public class DefaultUser extends UserProfile {

    @Expose
    private String password;

    /**
     * Uses userId as the id, the user name and the user id. setId already copies the value into
     * userId, and the later setUserId call writes the same value again. The role array holds only
     * Teacher, and the created date is the moment of the call.
     */
    public static DefaultUser createDefault(String userId, String schoolId, String schoolName) {
        DefaultUser profile = new DefaultUser();
        profile.setId(userId);
        profile.setCreatedDate(new Date());
        profile.setFirstName("default");
        profile.setRoles(new String[]{"Teacher"});
        profile.setLastName("default");
        profile.setMiddleName("default");
        profile.setFullName("default");
        profile.setEmail("");
        profile.setSex(0);
        profile.setAddress("");
        profile.setPhone("");
        profile.setZip("");
        profile.setPhoto("");
        profile.setSchoolId(schoolId);
        profile.setSchoolName(schoolName);
        profile.setUserName(userId);
        profile.setType(0);
        profile.setShareToFacebook(false);
        profile.setSessionId(null);
        profile.setEnabled(true);
        profile.setUserId(userId);
        profile.setPassword("123456");
        return profile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
