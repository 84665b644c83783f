/*
 * Extends a UserRole link row with its user and role. ORMLite loads the role on each query, while
 * the user object holds only its id until it is refreshed.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * Adds the user and the role to the UserRole columns.
 */
public class UserRole extends UserRoleBase {
    @DatabaseField(columnName = "UserId", foreign = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
    private Users UserObj;
    @DatabaseField(columnName = "RoleId", foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
    private Role RoleObj;

    public Role getRoleObj() {
        return RoleObj;
    }
}
