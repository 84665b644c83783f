/*
 * A tag in a tree: Gson fills the exposed fields, including nested childTags, while parentTag,
 * displayName, subtitle and suffix are set in code. Parent links are not read from JSON;
 * getChildTags points each child's parentTag at this tag on every call, so isRoot and getParentTag
 * on a child are correct only after its parent's getChildTags has run. Name and suffix join into
 * the text getNameWithSuffix returns.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class Tag2 {

    @Expose
    private String name;
    @Expose
    private String description;
    @Expose
    private String image;
    @Expose
    private String type;
    @Expose
    private String schoolId;
    @Expose
    private String id;
    @Expose
    private String dateUpdated;
    @Expose
    private String parentTagId;
    @Expose
    private List<Tag2> childTags;

    private String subtitle = "";
    private String displayName;
    private String suffix = "";
    private Tag2 parentTag;

    /**
     * Builds a tag by hand with empty strings for the other text fields and an empty child list.
     */
    public Tag2(String id, String name, String type, String subtitle) {
        this.name = name;
        this.description = "";
        this.image = "";
        this.type = type;
        this.schoolId = "";
        this.id = id;
        this.dateUpdated = "";
        this.subtitle = subtitle;
        this.parentTagId = "";
        childTags = new ArrayList<Tag2>();
    }

    public String getName() {
        if (this.name == null)
            this.name = "";
        return name;
    }

    public void setParentTag(Tag2 parentTag) {
        this.parentTag = parentTag;
    }

    public void setDisplayName(String value) {
        this.displayName = value;
    }

    public String getImage() {
        return this.image;
    }

    /**
     * A non-empty value is wrapped in parentheses, e.g. "3" becomes "(3)"; null or "" is stored as
     * given, and getSuffix turns a stored null into "".
     */
    public void setSuffix(String value) {
        if (value != null && !value.equals("")) {
            this.suffix = "(" +
                    value +
                    ")";
        } else
            this.suffix = value;
    }

    public String getId() {
        return id;
    }

    public String getSubtitle() {
        if (this.subtitle == null)
            this.subtitle = "";
        return this.subtitle;
    }

    /**
     * Falls back to the name field itself when displayName is null or empty, so it can return null
     * where getName would return "".
     */
    public String getDisplayName() {
        return this.displayName != null && !"".equals(this.displayName) ? this.displayName : this.name;
    }

    public List<Tag2> getChildTags() {
        if (this.childTags != null) {
            for (Tag2 tag : this.childTags) {
                tag.setParentTag(this);
            }
        }
        return this.childTags;
    }

    public Tag2 getParentTag() {
        return this.parentTag;
    }

    public String getSuffix() {
        if (this.suffix == null)
            this.suffix = "";
        return this.suffix;
    }

    /**
     * E.g. name "Math" with suffix "(3)" gives "Math(3)", with no space between them.
     */
    public String getNameWithSuffix() {
        return this.getName() + this.getSuffix();
    }

    public boolean isRoot() {
        return this.parentTag == null;
    }

    public boolean hasChildren() {
        return this.childTags != null && this.childTags.size() > 0;
    }
}
