/*
 * Maps one UserRole row linking a user id to a role id. There is no id field, so ORMLite DAO calls
 * that work by id do not apply to this table.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Maps rows of the UserRole link table.
 */
@DatabaseTable(tableName = "UserRole")
public class UserRoleBase {
    @DatabaseField
    protected String UserId;
    @DatabaseField
    protected String RoleId;

    public String getRoleId() {
        return RoleId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setRoleId(String roleId) {
        RoleId = roleId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
