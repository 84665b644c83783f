/*
 * Holds the plain columns of a group row: id, title, class and teacher ids, default and active
 * flags, order and audit fields. ORMLite reads and writes the fields directly rather than through
 * the getters, so isDefault and setIsDefault can be renamed freely, while the field name IsDefault
 * fixes the column name. The id is the primary key, so DAO calls by id work on this table. Group
 * is an SQL keyword: ORMLite escapes table names in the SQL it builds, but a raw query on this
 * table must quote the name itself.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Maps rows of the Group table, the student group a session is given to.
 */
@DatabaseTable(tableName = "Group")
public class GroupBase {
    @DatabaseField(id = true)
    protected String Id;
    @DatabaseField
    protected String Title;
    /**
     * The subclass maps this same ClassId column as its TeacherClass reference, so after a read
     * both fields carry the same class id.
     */
    @DatabaseField
    protected String ClassId;
    @DatabaseField
    protected String TeacherId;
    @DatabaseField
    protected boolean IsDefault;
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

    public String getClassId() {
        return ClassId;
    }

    public Date getDateAdded() {
        return DateAdded;
    }

    public Date getDateUpdated() {
        return DateUpdated;
    }

    public String getId() {
        return Id;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public String getTitle() {
        return Title;
    }

    public boolean isDefault() {
        return IsDefault;
    }

    public void setActiveFlag(boolean activeFlag) {
        ActiveFlag = activeFlag;
    }

    public void setAddedBy(String addedBy) {
        AddedBy = addedBy;
    }

    public void setClassId(String classId) {
        ClassId = classId;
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

    public void setIsDefault(boolean isDefault) {
        IsDefault = isDefault;
    }

    public void setSequence(int sequence) {
        Sequence = sequence;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }
}
