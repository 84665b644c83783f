/*
 * Gson-mapped summary of a deck with its code, description, title, content count, id and update
 * date.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

public class DeckSummary {
    @Expose
    private String deckCode;
    @Expose
    private String deckDescription;
    @Expose
    private String deckTitle;
    @Expose
    private int contentCount;
    @Expose
    private String id;
    @Expose
    private String dateUpdated;

    /**
     * A null title is replaced by "" and kept, so callers need no null check.
     */
    public String getDeckTitle(){
        if(this.deckTitle == null)
            this.deckTitle = "";

        return this.deckTitle;
    }

    public String getId() {
        return this.id;
    }
}
