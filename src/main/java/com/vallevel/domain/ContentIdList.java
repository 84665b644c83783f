/*
 * Gson-mapped list of content id strings; getContentIds creates and keeps an empty list when none
 * was set, so it never returns null.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ContentIdList {

    @Expose
    private List<String> contentIds;

    public List<String> getContentIds() {
        if (this.contentIds == null) {
            this.contentIds = new ArrayList<String>();
        }
        return contentIds;
    }

}
