/*
 * Read model of a connection that eagerly loads the Users row whose Id matches the UserId column.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * Adds the connected user to the Connection columns.
 */
public class Connection extends ConnectionBase {
    @DatabaseField(columnName = "UserId", foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
    private Users UserObj;

    public Users getUserObj() {
        return UserObj;
    }
}
