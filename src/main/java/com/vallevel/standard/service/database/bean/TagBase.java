/*
 * Maps one row of the Tag table to fields that ORMLite reads and writes by column name. Tag
 * extends it with the parent object and the child collection. The getters and setters only copy
 * values and make no checks, so an empty name or a null parent id is stored as given.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Maps rows of the Tag table; a root tag has no ParentTagId.
 */
@DatabaseTable(tableName = "Tag")
public class TagBase {
    /**
     * Primary key that the caller supplies through setId, since ORMLite does not generate string
     * ids. A row saved without one has no key.
     */
    @DatabaseField(id = true)
    protected String Id;
    @DatabaseField
    protected String Name;
    @DatabaseField
    protected String Description;
    @DatabaseField
    protected String Image;
    @DatabaseField
    protected int Type;
    @DatabaseField
    protected String SchoolId;
    /**
     * Plain copy of the parent's Id. Tag maps the same ParentTagId column again as its
     * ParentTagObj object.
     */
    @DatabaseField
    protected String ParentTagId;
    @DatabaseField
    protected boolean ActiveFlag;
    @DatabaseField
    protected int Sequence;
    /**
     * DATE_STRING stores the date as text in this pattern, so only whole seconds survive. A time
     * of 10:15:30.750 is written as 10:15:30 and reads back without the 750 ms. DateUpdated below
     * works the same way.
     */
    @DatabaseField(columnName = "DateAdded", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateAdded;
    @DatabaseField(columnName = "DateUpdated", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateUpdated;
    @DatabaseField
    protected String AddedBy;
    @DatabaseField
    protected String UpdatedBy;

    public Date getDateUpdated() {
        return DateUpdated;
    }

    public String getDescription() {
        return Description;
    }

    public String getId() {
        return Id;
    }

    public String getImage() {
        return Image;
    }

    public String getName() {
        return Name;
    }

    public String getParentTagId() {
        return ParentTagId;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public int getType() {
        return Type;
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

    public void setDescription(String description) {
        Description = description;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setImage(String image) {
        Image = image;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setParentTagId(String parentTagId) {
        ParentTagId = parentTagId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public void setSequence(int sequence) {
        Sequence = sequence;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }
}
