/*
 * Extends a deck with sharing data: the owner id, the ids of its content items, a shared flag, a
 * use count, a scope, and tags held in a single String.
 */
package com.vallevel.standard.service.database.contract;

import com.vallevel.standard.service.database.enums.EnumType;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 共享套题。
 */
public class SharedDeck extends Deck2 {
    @Expose
    private String ownerId;
    /**
     * Stored and returned as the same list reference. Setting it does not update contentCount in
     * Deck2.
     */
    @Expose
    private List<String> contentIds;
    @Expose
    private boolean isShared;
    @Expose
    private int usedSessionCount;
    @Expose
    private String deckTags;
    @Expose
    private EnumType.EnumScope scope;

    public void setContentIds(List<String> contentIds) {
        this.contentIds = contentIds;
    }

    public String getDeckTags() {
        return deckTags;
    }

    public void setDeckTags(String deckTags) {
        this.deckTags = deckTags;
    }

    public List<String> getContentIds() {
        return contentIds;
    }

    public String getOwnerId() {
        return ownerId;
    }
}
