/*
 * Adds two ORMLite relations to the Users row, the school named by the SchoolId column and the
 * user's UserRole entries, plus a display name built from the inherited name fields.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

public class Users extends UsersBase {
    @DatabaseField(columnName = "SchoolId", foreign = true, foreignColumnName = "Id", maxForeignAutoRefreshLevel = 20)
    private School SchoolObj;
    /**
     * Lazy: the roles are queried each time the collection is iterated, not when the user is
     * loaded.
     */
    @ForeignCollectionField(eager = false)
    private ForeignCollection<UserRole> UserRoles;

    /**
     * Null names count as empty; if both are empty the user name is returned, which may be null,
     * else first and last are joined by one space, so Ann with a null last name gives Ann plus a
     * trailing space.
     */
    public String getFullName() {
        String firstName = getFirstName();
        if (firstName == null)
            firstName = "";

        String lastName = getLastName();
        if (lastName == null)
            lastName = "";

        if (firstName.equals("") && lastName.equals("")) {
            return getUserName();
        }

        return String.format("%1$s %2$s", firstName, lastName);
    }

    public School getSchoolObj() {
        return SchoolObj;
    }

    public ForeignCollection<UserRole> getUserRoles() {
        return UserRoles;
    }

    public void setSchoolObj(School schoolObj) {
        SchoolObj = schoolObj;
    }

    public void setUserRoles(ForeignCollection<UserRole> userRoles) {
        UserRoles = userRoles;
    }
}
