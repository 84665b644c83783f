package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

/**
 * Adds the parent tag and the child tags to the Tag columns.
 */
public class Tag extends TagBase {
    @DatabaseField(columnName = "ParentTagId", foreign = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
    private Tag ParentTagObj;
    @ForeignCollectionField(eager = false)
    private ForeignCollection<Tag> ChildTags;

    public ForeignCollection<Tag> getChildTags() {
        return ChildTags;
    }
}
