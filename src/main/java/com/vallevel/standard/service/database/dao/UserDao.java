/*
 * Reads and writes user records through two DAOs, Users for reads that need related roles and
 * school, and UsersBase for plain row writes. getUserContractById and loginUser build the same
 * UserProfile from a Users row, differing only in the lookup: by lowercased id, or by lowercased
 * user name together with the PasswordHash column. replaceUsersBase deletes the row with the same
 * Id and then inserts the new one, and the other methods query or update single rows by user name.
 */
package com.vallevel.standard.service.database.dao;

import android.content.Context;
import android.util.Log;

import com.vallevel.standard.service.common.UrlResolver;
import com.vallevel.standard.service.database.DatabaseHelper;
import com.vallevel.standard.service.database.bean.UserRole;
import com.vallevel.standard.service.database.bean.Users;
import com.vallevel.standard.service.database.bean.UsersBase;
import com.vallevel.standard.service.database.contract.UserProfile;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class UserDao {
    private DatabaseHelper dbHelper;
    private Dao<Users, Integer> usersDao;
    private Dao<UsersBase, Integer> usersBaseDao;
    private Context context;


    /**
     * Any SQLException during setup is printed, and the DAO fields not yet assigned stay null.
     */
    public UserDao(Context cxt) {
        context = cxt;
        try {
            dbHelper = DatabaseHelper.getHelper(context);
            usersDao = dbHelper.getDao(Users.class);
            usersBaseDao = dbHelper.getDao(UsersBase.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no user matches the lowercased id or the query throws.
     */
    public UserProfile getUserContractById(String userId) {
        Users userPersist = null;
        try {
            userPersist = usersDao.queryBuilder()
                    .where().eq("Id", userId.toLowerCase())
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        UserProfile userProfile = null;
        if(userPersist != null) {
            userProfile = new UserProfile();
            userProfile.setId(userPersist.getId());
            userProfile.setCreatedDate(userPersist.getDateUpdated());
            userProfile.setFirstName(userPersist.getFirstName());
            // The roles array is sized from the role collection and filled in iteration order. Two
            // roles give a two-element array of role names.
            String[] roles = new String[userPersist.getUserRoles().size()];
            int index = 0;
            for (UserRole element : userPersist.getUserRoles()) {
                roles[index] = element.getRoleObj().getName();
                index++;
            }
            userProfile.setRoles(roles);
            userProfile.setLastName(userPersist.getLastName());
            userProfile.setMiddleName(userPersist.getMiddleName());
            // The full name is the first name, a space, then the last name. For example, "Ann" and
            // "Lee" give "Ann Lee", and a null part prints as "null".
            userProfile.setFullName(String.format("%1$s %2$s", userPersist.getFirstName(),
                    userPersist.getLastName()));
            userProfile.setEmail(userPersist.getEmail());
            userProfile.setSex(userPersist.getSex());
            userProfile.setAddress(userPersist.getAddress());
            userProfile.setPhone(userPersist.getPhone());
            userProfile.setZip(userPersist.getZip());
            // The stored photo value is passed through UrlResolver before being placed on the
            // profile.
            userProfile.setPhoto(UrlResolver.resolveUrl( userPersist.getPhoto()));
            userProfile.setSchoolId(userPersist.getSchoolId());
            userProfile.setSchoolName(userPersist.getSchoolObj().getSchoolName());
            userProfile.setUserName(userPersist.getUserName());
            userProfile.setType(userPersist.getType());
            userProfile.setEnabled(userPersist.getActiveFlag());
            SessionRepository sessionDao = new SessionRepository(context);
        }

        return userProfile;
    }


    /**
     * Deletes by Id and then creates. A delete failure is printed and does not stop the create.
     * The method returns true only if create inserted a row.
     */
    public boolean replaceUsersBase(UsersBase usersBase){
        try {
            DeleteBuilder<UsersBase, Integer> deleteBuilder = usersBaseDao.deleteBuilder();
            deleteBuilder.where().eq("Id", usersBase.getId());
            int delete = deleteBuilder.delete();
            Log.d("delete", "UsersBase_" + delete);
        } catch (SQLException sql) {
            sql.printStackTrace();
        }
        int rowUpdated = 0;
        try {
            rowUpdated = usersBaseDao.create(usersBase);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return rowUpdated > 0;
    }


    /**
     * Matches role names case-insensitively against the second argument, so "teacher" and
     * "Teacher" both match. Returns false for an unknown user or a null role collection.
     */
    public boolean hasUserRole(String userId, String teacher) {
        Users userPersist = null;
        try {
            userPersist = usersDao.queryBuilder()
                    .where().eq("Id", userId.toLowerCase())
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if(userPersist != null) {
            if(userPersist.getUserRoles() != null) {
                for (UserRole role : userPersist.getUserRoles()) {
                    if(role.getRoleObj().getName().equalsIgnoreCase(teacher)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The user name is lowercased, but pass is compared to the PasswordHash column exactly as
     * given. Any hashing must happen before this call.
     */
    public UserProfile loginUser(String username, String pass){
        Users userPersist = null;
        try {
           userPersist = usersDao.queryBuilder()
                    .where().eq("UserName", username.toLowerCase())
                    .and().eq("PasswordHash", pass)
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        UserProfile userProfile = null;
        if(userPersist != null) {
            userProfile = new UserProfile();
            userProfile.setId(userPersist.getId());
            userProfile.setCreatedDate(userPersist.getDateUpdated());
            userProfile.setFirstName(userPersist.getFirstName());
            String[] roles = new String[userPersist.getUserRoles().size()];
            int index = 0;
            for (UserRole element : userPersist.getUserRoles()) {
                roles[index] = element.getRoleObj().getName();
                index++;
            }
            userProfile.setRoles(roles);
            userProfile.setLastName(userPersist.getLastName());
            userProfile.setMiddleName(userPersist.getMiddleName());
            userProfile.setFullName(String.format("%1$s %2$s", userPersist.getFirstName(),
                    userPersist.getLastName()));
            userProfile.setEmail(userPersist.getEmail());
            userProfile.setSex(userPersist.getSex());
            userProfile.setAddress(userPersist.getAddress());
            userProfile.setPhone(userPersist.getPhone());
            userProfile.setZip(userPersist.getZip());
            userProfile.setPhoto(UrlResolver.resolveUrl(userPersist.getPhoto()));
            userProfile.setSchoolId(userPersist.getSchoolId());
            userProfile.setSchoolName(userPersist.getSchoolObj().getSchoolName());
            userProfile.setUserName(userPersist.getUserName());
            userProfile.setType(userPersist.getType());
            userProfile.setEnabled(userPersist.getActiveFlag());
            SessionRepository sessionDao = new SessionRepository(context);
        }

        return userProfile;
    }

    /**
     * True when any row has the lowercased user name, and false when none does or the query
     * throws.
     */
    public boolean userNameExists(String strUserName) {
        UsersBase usersBasePersist = null;
        try {
            usersBasePersist = usersBaseDao.queryBuilder()
                    .where().eq("UserName", strUserName.toLowerCase())
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return (usersBasePersist != null);
    }

    /**
     * The new value is stored in PasswordHash exactly as passed. The result reflects whether the
     * update touched a row, or false if the update threw.
     */
    public boolean updatePassword(String username, String pass){
        boolean isUpdated = true;
        UsersBase usersBasePersist = null;
        try {
            usersBasePersist = usersBaseDao.queryBuilder()
                    .where().eq("UserName", username.toLowerCase())
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (usersBasePersist != null) {
            usersBasePersist.setPasswordHash(pass);
            int rowUpdated = 0;
            try {
                rowUpdated = usersBaseDao.update(usersBasePersist);
                isUpdated = (rowUpdated > 0);
            } catch (SQLException e) {
                isUpdated = false;
                e.printStackTrace();
            }
        }
        return isUpdated;
    }
}
