/*
 * Maps one name–value setting row of a school with an active flag, order and audit fields. Every
 * column has a setter, while the getters cover only the id, name, value and last update time. The
 * id is the primary key, so DAO reads, updates and deletes by id work.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Maps rows of the Profile table: named settings of a school.
 */
@DatabaseTable(tableName = "Profile")
public class Profile {
    @DatabaseField(id = true)
    private String Id;
    @DatabaseField
    private String Name;
    /**
     * Value is kept as a String with no type attached, so a caller reading a number or a flag has
     * to parse it and cope with null when the column is empty.
     */
    @DatabaseField
    private String Value;
    @DatabaseField
    private String SchoolId;
    @DatabaseField
    private boolean ActiveFlag;
    @DatabaseField
    private int Sequence;
    @DatabaseField(columnName = "DateAdded", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    private Date DateAdded;
    /**
     * Kept as text to whole seconds, so a value read back can look up to 999 ms older than the
     * in-memory Date that was written.
     */
    @DatabaseField(columnName = "DateUpdated", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    private Date DateUpdated;
    @DatabaseField
    private String AddedBy;
    @DatabaseField
    private String UpdatedBy;

    public Date getDateUpdated() {
        return DateUpdated;
    }

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getValue() {
        return Value;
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

    public void setName(String name) {
        Name = name;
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

    public void setValue(String value) {
        Value = value;
    }
}
