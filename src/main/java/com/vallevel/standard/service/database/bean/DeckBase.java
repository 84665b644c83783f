package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Columns of the Deck table. Each column takes the field name unless a columnName is given, so
 * field renames change the schema.
 */
@DatabaseTable(tableName = "Deck")
public class DeckBase {
    
    /**
     * Primitive boolean: a NULL column reads as false.
     */
    @DatabaseField
    protected boolean ActiveFlag;
    @DatabaseField
    protected String AddedBy;
    /**
     * Stored as "yyyy-MM-dd HH:mm:ss" text, so precision stops at whole seconds.
     */
    @DatabaseField(columnName = "DateAdded", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateAdded;
    @DatabaseField(columnName = "DateUpdated", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateUpdated;
    @DatabaseField
    protected String UpdatedBy;
    @DatabaseField
    protected String SchoolId;
    @DatabaseField
    protected String OwnerId;
    /**
     * String primary key that is never generated, so the caller must assign it before create.
     */
    @DatabaseField(id = true)
    protected String Id;
    @DatabaseField
    protected String DeckCode;
    @DatabaseField
    protected String DeckTitle;
    @DatabaseField
    protected String DeckDescription;
    /**
     * DeckTags is a single string column rather than a relation. This class does no splitting or
     * parsing of it.
     */
    @DatabaseField
    protected String DeckTags;
    /**
     * Plain string column, not a foreign field, so a referenced deck may be absent.
     */
    @DatabaseField
    protected String CopyFromDeckId;
    /**
     * A single string column. Any list it holds is not split or checked here.
     */
    @DatabaseField
    protected String CombinedDeckIds;
    /**
     * Primitive int: a NULL column reads as 0.
     */
    @DatabaseField
    protected int Sequence;
    
    /**
     * @return AddedBy
     */
    public String getAddedBy() {
        return AddedBy;
    }
    
    /**
     * @return CombinedDeckIds
     */
    public String getCombinedDeckIds() {
        return CombinedDeckIds;
    }
    
    /**
     * @return CopyFromDeckId
     */
    public String getCopyFromDeckId() {
        return CopyFromDeckId;
    }
    
    /**
     * @return DateAdded
     */
    public Date getDateAdded() {
        return DateAdded;
    }
    
    /**
     * @return DateUpdated
     */
    public Date getDateUpdated() {
        return DateUpdated;
    }
    
    /**
     * @return DeckCode
     */
    public String getDeckCode() {
        return DeckCode;
    }
    
    /**
     * @return DeckDescription
     */
    public String getDeckDescription() {
        return DeckDescription;
    }
    
    /**
     * @return DeckTags
     */
    public String getDeckTags() {
        return DeckTags;
    }
    
    /**
     * @return DeckTitle
     */
    public String getDeckTitle() {
        return DeckTitle;
    }
    
    /**
     * @return Id
     */
    public String getId() {
        return Id;
    }
    
    /**
     * @return OwnerId
     */
    public String getOwnerId() {
        return OwnerId;
    }
    
    /**
     * @return SchoolId
     */
    public String getSchoolId() {
        return SchoolId;
    }
    
    /**
     * @return Sequence
     */
    public int getSequence() {
        return Sequence;
    }
    
    /**
     * @return UpdatedBy
     */
    public String getUpdatedBy() {
        return UpdatedBy;
    }
    
    /**
     * @return ActiveFlag
     */
    public boolean isActiveFlag() {
        return ActiveFlag;
    }
    
    /**
     * @param ActiveFlag new value of ActiveFlag
     */
    public void setActiveFlag(boolean ActiveFlag) {
        this.ActiveFlag = ActiveFlag;
    }
    
    /**
     * @param AddedBy new value of AddedBy
     */
    public void setAddedBy(String AddedBy) {
        this.AddedBy = AddedBy;
    }
    
    /**
     * @param CombinedDeckIds new value of CombinedDeckIds
     */
    public void setCombinedDeckIds(String CombinedDeckIds) {
        this.CombinedDeckIds = CombinedDeckIds;
    }
    
    /**
     * @param CopyFromDeckId new value of CopyFromDeckId
     */
    public void setCopyFromDeckId(String CopyFromDeckId) {
        this.CopyFromDeckId = CopyFromDeckId;
    }
    
    /**
     * @param DateAdded new value of DateAdded
     */
    public void setDateAdded(Date DateAdded) {
        this.DateAdded = DateAdded;
    }
    
    /**
     * @param DateUpdated new value of DateUpdated
     */
    public void setDateUpdated(Date DateUpdated) {
        this.DateUpdated = DateUpdated;
    }
    
    /**
     * @param DeckCode new value of DeckCode
     */
    public void setDeckCode(String DeckCode) {
        this.DeckCode = DeckCode;
    }
    
    /**
     * @param DeckDescription new value of DeckDescription
     */
    public void setDeckDescription(String DeckDescription) {
        this.DeckDescription = DeckDescription;
    }
    
    /**
     * @param DeckTags new value of DeckTags
     */
    public void setDeckTags(String DeckTags) {
        this.DeckTags = DeckTags;
    }
    
    /**
     * @param DeckTitle new value of DeckTitle
     */
    public void setDeckTitle(String DeckTitle) {
        this.DeckTitle = DeckTitle;
    }
    
    /**
     * @param Id new value of Id
     */
    public void setId(String Id) {
        this.Id = Id;
    }
    
    /**
     * @param OwnerId new value of OwnerId
     */
    public void setOwnerId(String OwnerId) {
        this.OwnerId = OwnerId;
    }
    
    /**
     * @param SchoolId new value of SchoolId
     */
    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }
    
    /**
     * @param Sequence new value of Sequence
     */
    public void setSequence(int Sequence) {
        this.Sequence = Sequence;
    }
    
    /**
     * @param UpdatedBy new value of UpdatedBy
     */
    public void setUpdatedBy(String UpdatedBy) {
        this.UpdatedBy = UpdatedBy;
    }
}
