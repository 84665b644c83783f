/*
 * Extends the Teacher row with its Users object, which ORMLite loads from the UserId column
 * whenever a Teacher is queried.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * Adds the user to the Teacher columns.
 */
public class Teacher extends TeacherBase {
    @DatabaseField(columnName = "UserId", foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
    private Users UserObj;

    public Users getUserObj() {
        return UserObj;
    }
}
