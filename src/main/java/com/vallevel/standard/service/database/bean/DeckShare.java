package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Maps rows of the DeckShare table, the shares of a deck.
 */
@DatabaseTable(tableName = "DeckShare")
public class DeckShare {
    @DatabaseField(id = true)
    private String Id;
    @DatabaseField(columnName = "DeckId", foreign = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
    private Deck DeckObj;
}
