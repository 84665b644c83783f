/*
 * Maps one Topic table row for ORMLite as a single class with private fields and no subclass.
 * ORMLite fills the fields on reads, and callers set them through the setters. Only DateUpdated,
 * Id and TopicName can be read back.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Maps rows of the Topic table.
 */
@DatabaseTable(tableName = "Topic")
public class Topic {
    /**
     * Primary key that the caller supplies through setId, because ORMLite does not generate string
     * ids.
     */
    @DatabaseField(id = true)
    private String Id;
    @DatabaseField
    private String TopicName;
    @DatabaseField
    private String SchoolId;
    @DatabaseField
    private boolean ActiveFlag;
    @DatabaseField
    private int Sequence;
    /**
     * DATE_STRING keeps this date as yyyy-MM-dd HH:mm:ss text, so milliseconds are dropped on
     * save. A value of 09:00:00.999 reads back as 09:00:00.
     */
    @DatabaseField(columnName = "DateAdded", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    private Date DateAdded;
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

    public String getTopicName() {
        return TopicName;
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

    public void setTopicName(String topicName) {
        TopicName = topicName;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }
}
