/*
 * Adds the user of a student row, auto-loaded through the UserId column, so getUserObj returns a
 * full Users after a DAO read.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * Adds the user to the Student columns.
 */
public class Student extends StudentBase {
    @DatabaseField(columnName = "UserId", foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
    private Users UserObj;

    public Users getUserObj() {
        return UserObj;
    }
}
