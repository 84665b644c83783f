/*
 * Models a course book tag as a tree node on top of TagDetail, with @Expose links to a parent tag
 * and child tags. It also defines the TagType codes.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class TagResponse extends TagDetail {
    @Expose
    protected TagResponse parentTag;
    @Expose
    protected List<TagResponse> childTags;

    public void setChildTags(List<TagResponse> childTags) {
        this.childTags = childTags;
    }

    public enum TagType {
        CourseBook(1);
        public int value;

        TagType(int value) {
            this.value = value;
        }

        /**
         * 1 gives CourseBook; any other code gives null.
         */
        public static TagType valueOf(int value) {
            switch (value) {
                case 1:
                    return CourseBook;
                default:
                    return null;
            }
        }
    }

    public TagResponse getParentTag() {
        return parentTag;
    }


    public List<TagResponse> getChildTags() {
        return childTags;
    }


    /**
     * Copies the tag's own fields into a new TagResponse, sharing their values. parentTag is left
     * null and childTags becomes a new empty list, so the copy is detached from the tree.
     */
    public TagResponse copyWithoutChildren() {
        TagResponse tag = new TagResponse();
        tag.id = this.id;
        tag.dateUpdated = this.dateUpdated;
        tag.name = this.name;
        tag.description = this.description;
        tag.image = this.image;
        tag.type = this.type;
        tag.schoolId = this.schoolId;
        tag.parentTagId = this.parentTagId;

        tag.childTags = new ArrayList<>();
        return tag;
    }
}
