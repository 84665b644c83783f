/*
 * One Gson-mapped page of Tag2 items with a count and next-page link; items starts as an empty
 * list.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class TagPage {
    @Expose
    private String count;

    @Expose
    private String nextPageLink;

    @Expose
    private List<Tag2> items = new ArrayList<Tag2>();

    public List<Tag2> getItems(){
        return items;
    }
}
