/*
 * Describes a deck with a code, title, description and content count, on top of the fields of
 * BaseResponse. The fields are protected so that SharedDeck can extend them.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

public class Deck2 extends BaseResponse {
    @Expose
    protected String deckCode;
    @Expose
    protected String deckTitle;
    @Expose
    protected String deckDescription;
    /**
     * Has a setter but no getter here. Nothing in this class derives the count from a list of
     * content items.
     */
    @Expose
    protected int contentCount;


    public String getDeckTitle() {
        return deckTitle;
    }

    public void setContentCount(int contentCount) {
        this.contentCount = contentCount;
    }


    public void setDeckTitle(String deckTitle) {
        this.deckTitle = deckTitle;
    }

    public String getDeckCode() {
        return deckCode;
    }

    public void setDeckCode(String deckCode) {
        this.deckCode = deckCode;
    }

    public String getDeckDescription() {
        return deckDescription;
    }

    public void setDeckDescription(String deckDescription) {
        this.deckDescription = deckDescription;
    }
}
