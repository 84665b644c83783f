/*
 * Replaces a user-to-role link by deleting every row for the same UserId and RoleId pair and then
 * inserting the given row. If the create succeeds, exactly one link for that pair remains.
 */
package com.vallevel.standard.service.database.dao;

import android.content.Context;
import android.util.Log;

import com.vallevel.standard.service.database.DatabaseHelper;
import com.vallevel.standard.service.database.bean.UserRoleBase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;

public class UserRoleDao {
    private DatabaseHelper dbHelper;
    private Dao<UserRoleBase, Integer> userRoleBaseDao;
    private Context context;


    public UserRoleDao(Context cxt) {
        context = cxt;
        try {
            dbHelper = DatabaseHelper.getHelper(context);
            userRoleBaseDao = dbHelper.getDao(UserRoleBase.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The two values come from the argument as is, without lowercasing. A failed delete is printed
     * and the insert still runs, and the result is true only when create inserted a row.
     */
    public boolean replaceUserRole(UserRoleBase userRoleBase){
        try {
            DeleteBuilder<UserRoleBase, Integer> deleteBuilder = userRoleBaseDao.deleteBuilder();
            Where<UserRoleBase, Integer> where = deleteBuilder.where();
            where.eq("UserId", userRoleBase.getUserId())
                    .and()
                    .eq("RoleId", userRoleBase.getRoleId());
            int delete = deleteBuilder.delete();
            Log.d("delete", "UserRoleBase_" + delete);
        } catch (SQLException sql) {
            sql.printStackTrace();
        }
        int rowUpdated = 0;
        try {
            rowUpdated = userRoleBaseDao.create(userRoleBase);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return rowUpdated > 0;
    }

}
