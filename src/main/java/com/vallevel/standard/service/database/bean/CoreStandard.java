/*
 * One bean maps the CoreStandard table for both reading and writing, with no base or read-model
 * split. Code can read only Id, Name and DateUpdated; the other columns are filled only by
 * OrmLite.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Maps rows of the CoreStandard table.
 */
@DatabaseTable(tableName = "CoreStandard")
public class CoreStandard {
    /**
     * Private fields with no setters, so rows come only from OrmLite, which sets them by
     * reflection.
     */
    @DatabaseField(id = true)
    private String Id;
    @DatabaseField
    private String Name;
    @DatabaseField
    private boolean ActiveFlag;
    @DatabaseField
    private int Sequence;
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

    public String getName() {
        return Name;
    }
}
