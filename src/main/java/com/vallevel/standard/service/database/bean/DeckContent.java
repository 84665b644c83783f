/*
 * Turns the DeckId and ContentId columns of a deck-content row into object references; only the
 * content is auto-loaded, so getContentObj returns a full Question after a DAO read.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * Adds the deck and the content question to the DeckContent columns.
 */
public class DeckContent extends DeckContentBase {
    @DatabaseField(columnName = "DeckId", foreign = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
    private Deck DeckObj;
    @DatabaseField(columnName = "ContentId", foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
    private Question ContentObj;

    public Question getContentObj() {
        return ContentObj;
    }
}
