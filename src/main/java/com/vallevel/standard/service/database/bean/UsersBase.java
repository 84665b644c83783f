/*
 * Holds one row of the Users table as an ORMLite bean: each annotated field is a column, and plain
 * getters and setters read and write the fields with no checks. Id is the primary key, three dates
 * are stored as formatted text, and EmailConfirmed, PhoneNumberConfirmed, TwoFactorEnabled and
 * LockoutEnabled are int columns while ActiveFlag is a boolean. Users extends it with relations
 * and getFullName.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "Users")
public class UsersBase {
    /**
     * String primary key marked id rather than generatedId, so the caller must set a unique value
     * before create, and ORMLite finds the row by it for update and delete.
     */
    @DatabaseField(id = true)
    protected String Id;
    @DatabaseField
    protected String Address;
    @DatabaseField
    protected String UserName;
    @DatabaseField
    protected String FirstName;
    @DatabaseField
    protected String MiddleName;
    @DatabaseField
    protected String LastName;
    @DatabaseField
    protected String Email;
    /**
     * An int, not a boolean, so values other than 0 and 1 are stored as given; the same holds for
     * the other int flags below.
     */
    @DatabaseField
    protected int EmailConfirmed;
    /**
     * Kept exactly as set; nothing in this class hashes, checks or hides the value.
     */
    @DatabaseField
    protected String PasswordHash;
    @DatabaseField
    protected String SecurityStamp;
    @DatabaseField
    protected String Phone;
    @DatabaseField
    protected String PhoneNumber;
    @DatabaseField
    protected int PhoneNumberConfirmed;
    @DatabaseField
    protected int TwoFactorEnabled;
    /**
     * Saved as text in yyyy-MM-dd HH:mm:ss with no zone in the pattern, so the text does not
     * record which zone the time is in, and milliseconds are dropped, so 08:00:00.900 reads back
     * as 08:00:00.
     */
    @DatabaseField(columnName = "LockoutEndDateUtc", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date LockoutEndDateUtc;
    @DatabaseField
    protected int LockoutEnabled;
    @DatabaseField
    protected int Type;
    @DatabaseField
    protected String SchoolId;
    @DatabaseField
    protected int Sex;
    @DatabaseField
    protected String Photo;
    @DatabaseField
    protected String Zip;
    /**
     * Plain int with no bound or reset logic here; any counting is done by callers through
     * setAccessFailedCount.
     */
    @DatabaseField
    protected int AccessFailedCount;
    @DatabaseField
    protected boolean ActiveFlag;
    @DatabaseField
    protected String AddedBy;
    /**
     * Same text date format as LockoutEndDateUtc, so DateUpdated and DateAdded also lose
     * milliseconds on a save and reload.
     */
    @DatabaseField(columnName = "DateUpdated", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateUpdated;
    @DatabaseField(columnName = "DateAdded", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateAdded;
    @DatabaseField
    protected String UpdatedBy;

    public int getAccessFailedCount() {
        return AccessFailedCount;
    }

    /**
     * Uses a get prefix, unlike the is prefix SessionBase uses for its ActiveFlag.
     */
    public boolean getActiveFlag() {
        return ActiveFlag;
    }

    public String getAddedBy() {
        return AddedBy;
    }

    public String getAddress() {
        return Address;
    }

    public Date getDateAdded() {
        return DateAdded;
    }

    public Date getDateUpdated() {
        return DateUpdated;
    }

    public String getEmail() {
        return Email;
    }

    public int getEmailConfirmed() {
        return EmailConfirmed;
    }

    /**
     * May return null; Users.getFullName treats a null first or last name as empty.
     */
    public String getFirstName() {
        return FirstName;
    }

    public String getId() {
        return Id;
    }

    public String getLastName() {
        return LastName;
    }

    public int getLockoutEnabled() {
        return LockoutEnabled;
    }

    public Date getLockoutEndDateUtc() {
        return LockoutEndDateUtc;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public String getPasswordHash() {
        return PasswordHash;
    }

    public String getPhone() {
        return Phone;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public int getPhoneNumberConfirmed() {
        return PhoneNumberConfirmed;
    }

    public String getPhoto() {
        return Photo;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public String getSecurityStamp() {
        return SecurityStamp;
    }

    public int getSex() {
        return Sex;
    }

    public int getTwoFactorEnabled() {
        return TwoFactorEnabled;
    }

    public int getType() {
        return Type;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    /**
     * Users.getFullName returns this value when both first and last names are null or empty, so a
     * null here can reach the display name.
     */
    public String getUserName() {
        return UserName;
    }

    public String getZip() {
        return Zip;
    }

    public void setAccessFailedCount(int accessFailedCount) {
        AccessFailedCount = accessFailedCount;
    }

    public void setActiveFlag(boolean activeFlag) {
        ActiveFlag = activeFlag;
    }

    public void setAddedBy(String addedBy) {
        AddedBy = addedBy;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setDateAdded(Date dateAdded) {
        DateAdded = dateAdded;
    }

    public void setDateUpdated(Date dateUpdated) {
        DateUpdated = dateUpdated;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setEmailConfirmed(int emailConfirmed) {
        EmailConfirmed = emailConfirmed;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setLockoutEnabled(int lockoutEnabled) {
        LockoutEnabled = lockoutEnabled;
    }

    /**
     * Stores the caller's Date reference, not a copy, so later changes to that Date also change
     * the value saved.
     */
    public void setLockoutEndDateUtc(Date lockoutEndDateUtc) {
        LockoutEndDateUtc = lockoutEndDateUtc;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public void setPasswordHash(String passwordHash) {
        PasswordHash = passwordHash;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setPhoneNumberConfirmed(int phoneNumberConfirmed) {
        PhoneNumberConfirmed = phoneNumberConfirmed;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public void setSecurityStamp(String securityStamp) {
        SecurityStamp = securityStamp;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public void setTwoFactorEnabled(int twoFactorEnabled) {
        TwoFactorEnabled = twoFactorEnabled;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }

    /**
     * No check for empty or duplicate names is made here.
     */
    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setZip(String zip) {
        Zip = zip;
    }
}
