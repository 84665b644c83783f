/*
 * Turns the QuestionId and CoreStandardId columns into object references; only the core standard
 * is auto-loaded, so each row read runs one more query and getCoreStandardObj returns a full
 * CoreStandard.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * Adds the question and the core standard to the QuestionCoreStandard columns.
 */
public class QuestionCoreStandard extends QuestionCoreStandardBase {
    @DatabaseField(columnName = "QuestionId", foreign = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
    private Question QuestionObj;
    @DatabaseField(columnName = "CoreStandardId", foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
    private CoreStandard CoreStandardObj;

    public CoreStandard getCoreStandardObj() {
        return CoreStandardObj;
    }
}
