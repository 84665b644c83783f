/*
 * Holds one page of tag responses with a count and a next-page link. count is set apart from
 * items, so it need not equal items.size(), and nothing here has a getter.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 标签列表。
 */
public class TagPage {
    @Expose
    private int count;
    @Expose
    private List<TagResponse> items;
    @Expose
    private String nextPageLink;

    public void setCount(int count) {
        this.count = count;
    }

    public void setItems(List<TagResponse> items) {
        this.items = items;
    }
}
