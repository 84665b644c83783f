/*
 * Holds the plain columns of one deck-content row: deck id, content id, position and audit fields,
 * which ORMLite reads and writes field by field. Besides the two ids, Sequence is the only value
 * with a getter, so rows of one deck can be ordered by it.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Maps rows of the DeckContent link table; Sequence is the order of the content in the deck.
 */
@DatabaseTable(tableName = "DeckContent")
public class DeckContentBase {
    @DatabaseField
    protected String DeckId;
    @DatabaseField
    protected String ContentId;
    @DatabaseField
    protected int Sequence;
    /**
     * Dates are stored as text to whole seconds. A time of 10:15:30.750 is written as 10:15:30 and
     * reads back 750 ms earlier than the Date that was set.
     */
    @DatabaseField(columnName = "DateAdded", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateAdded;
    @DatabaseField(columnName = "DateUpdated", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateUpdated;
    @DatabaseField
    protected String AddedBy;
    @DatabaseField
    protected String UpdatedBy;

    public String getContentId() {
        return ContentId;
    }

    public String getDeckId() {
        return DeckId;
    }

    public int getSequence() {
        return Sequence;
    }

    public void setAddedBy(String addedBy) {
        AddedBy = addedBy;
    }

    public void setContentId(String contentId) {
        ContentId = contentId;
    }

    public void setDateAdded(Date dateAdded) {
        DateAdded = dateAdded;
    }

    public void setDateUpdated(Date dateUpdated) {
        DateUpdated = dateUpdated;
    }

    public void setDeckId(String deckId) {
        DeckId = deckId;
    }

    public void setSequence(int sequence) {
        Sequence = sequence;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }
}
