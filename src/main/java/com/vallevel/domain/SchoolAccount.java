/*
 * Gson-mapped school id together with a public account's user name and password, each readable and
 * writable through a getter and setter.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

public class SchoolAccount {
    /**
     * The capitalized field names are what Gson matches against the JSON keys under its default
     * naming, so renaming them changes which keys are read.
     */
    @Expose
    private String SchoolId;
    @Expose
    private String PublicAccountUserName;
    @Expose
    private String PublicAccountPassword;

    public String getPublicAccountPassword() {
        return PublicAccountPassword;
    }

    public String getPublicAccountUserName() {
        return PublicAccountUserName;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setPublicAccountPassword(String publicAccountPassword) {
        this.PublicAccountPassword = publicAccountPassword;
    }

    public void setPublicAccountUserName(String publicAccountUserName) {
        this.PublicAccountUserName = publicAccountUserName;
    }

    public void setSchoolId(String schoolId) {
        this.SchoolId = schoolId;
    }
}
