/*
 * Holds one page of course books with a count and a next-page link. count and items have setters,
 * nextPageLink has none, and none of the three has a getter.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 教材的列表。
 */
public class ListPage {
    @Expose
    private int count;
    @Expose
    private List<CourseBookBase2> items;
    @Expose
    private String nextPageLink;

    public void setCount(int count) {
        this.count = count;
    }

    public void setItems(List<CourseBookBase2> items) {
        this.items = items;
    }
}
