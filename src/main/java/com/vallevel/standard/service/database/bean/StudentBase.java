/*
 * Holds the plain columns of a student row: id, user id, school id, active flag, order and audit
 * fields. The id is the primary key and has no generator, so the caller sets it, and DAO reads,
 * updates and deletes by id work. Every column has a setter, while getters cover the id, the user
 * id and the active flag.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Maps rows of the Student table.
 */
@DatabaseTable(tableName = "Student")
public class StudentBase {
    @DatabaseField(id = true)
    protected String Id;
    /**
     * The subclass maps this same UserId column as its Users reference, so after a read the user
     * id is held both as this String and as the loaded Users.
     */
    @DatabaseField
    protected String UserId;
    @DatabaseField
    protected String SchoolId;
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

    public String getId() {
        return Id;
    }

    public String getUserId() {
        return UserId;
    }

    public boolean isActiveFlag() {
        return ActiveFlag;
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

    public void setId(String id) {
        Id = id;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public void setSequence(int sequence) {
        Sequence = sequence;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
