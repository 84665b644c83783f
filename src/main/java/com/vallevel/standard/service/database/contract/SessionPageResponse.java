/*
 * Holds one page of sessions together with a count and the link to the next page. The items list
 * is stored and returned by reference.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

public class SessionPageResponse {
    @Expose
    private int count;
    @Expose
    private String nextPageLink;
    @Expose
    private List<SessionResponse> items;

    public List<SessionResponse> getItems() {
        return items;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setItems(List<SessionResponse> items) {
        this.items = items;
    }
}
