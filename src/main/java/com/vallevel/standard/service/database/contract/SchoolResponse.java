/*
 * Describes a school on top of the inherited id and update time: its name, a school type from
 * EnumType, a logo, and the name and password of a public account. Each field has a plain getter,
 * and every field except type has a setter. Values are stored exactly as passed, with no checks.
 */
package com.vallevel.standard.service.database.contract;

import com.vallevel.standard.service.database.enums.EnumType;
import com.google.gson.annotations.Expose;

public class SchoolResponse extends BaseResponse {
    @Expose
    private String schoolName;
    @Expose
    private EnumType.EnumSchoolType type;


    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getPublicAccountPassword() {
        return publicAccountPassword;
    }

    public void setPublicAccountPassword(String publicAccountPassword) {
        this.publicAccountPassword = publicAccountPassword;
    }

    @Expose
    private String publicAccountName;
    @Expose
    private String publicAccountPassword;
    @Expose
    private String logo;

    public String getPublicAccountName() {
        return publicAccountName;
    }

    public void setPublicAccountName(String publicAccountName) {
        this.publicAccountName = publicAccountName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public EnumType.EnumSchoolType getType() {
        return type;
    }
}
