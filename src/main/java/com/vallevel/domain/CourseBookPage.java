/*
 * One Gson-mapped page of course book summaries with a count and next-page link; items starts as
 * an empty list, so JSON without items yields an empty list.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CourseBookPage {
    @Expose
    private String count;

    @Expose
    private String nextPageLink;

    @Expose
    private List<CourseBookSimpleResponse> items = new ArrayList<CourseBookSimpleResponse>();

    public List<CourseBookSimpleResponse> getItems() {
        return this.items;
    }
}
