/*
 * Adds the book's tag list to CourseBookBase2. The private list has a getter but no setter.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 教材数据单元。
 */

public class CourseBook2 extends CourseBookBase2 {
    @Expose
    private List<TagResponse> bookTags;

    public List<TagResponse> getBookTags() {
        return bookTags;
    }
}
