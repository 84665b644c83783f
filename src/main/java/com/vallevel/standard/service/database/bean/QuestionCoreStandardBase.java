/*
 * Holds the question id, core standard id and active flag of one link row, as filled by a DAO
 * read; the flag is the only value with an accessor.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Maps rows of the QuestionCoreStandard link table.
 */
@DatabaseTable(tableName = "QuestionCoreStandard")
public class QuestionCoreStandardBase {
    @DatabaseField
    protected String QuestionId;
    @DatabaseField
    protected String CoreStandardId;
    @DatabaseField
    protected boolean ActiveFlag;

    public boolean isActiveFlag() {
        return ActiveFlag;
    }
}
