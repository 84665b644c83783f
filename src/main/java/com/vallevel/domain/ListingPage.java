/*
 * One Gson-mapped page of Session2 items with a count and next-page link; items starts empty, so
 * JSON without items yields an empty list.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ListingPage {
    @Expose
    private String count;

    @Expose
    private String nextPageLink;

    @Expose
    private List<Session2> items = new ArrayList<Session2>();

    public List<Session2> getItems() {
        return this.items;
    }

}
