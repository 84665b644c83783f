/*
 * Replaces a group row by Id, deleting any rows with the item's Id and then inserting the item.
 */
package com.vallevel.standard.service.database.dao;

import android.content.Context;
import android.util.Log;

import com.vallevel.standard.service.database.DatabaseHelper;
import com.vallevel.standard.service.database.bean.GroupBase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class GroupDao {
    private DatabaseHelper databaseHelper;
    private Dao<GroupBase, Integer> groups;
    private Context context;

    public GroupDao(Context context) {
        this.context = context;
        try {
            this.databaseHelper = DatabaseHelper.getInstance(context);
            this.groups = this.databaseHelper.getDao(GroupBase.class);
        } catch (SQLException e){
            e.printStackTrace();
        }
    }

    /**
     * A failed delete is printed and the insert still runs. The method returns true only when
     * create reports an inserted row. Without a transaction, an insert failure after the delete
     * leaves the group missing.
     */
    public boolean replaceGroupBase(final GroupBase item){
        boolean result = false;

        try{
            //delete
            final DeleteBuilder<GroupBase, Integer> deleteBuilder = this.groups.deleteBuilder();
            // The match is on Id alone, so every row with this Id is removed before the insert.
            deleteBuilder.where().eq("Id", item.getId());
            int countDeleted = deleteBuilder.delete();
            Log.d("delete", "GroupBase_" + countDeleted);
        } catch (SQLException e){
            e.printStackTrace();
        }

        try{
            //insert
            int countInserted = this.groups.create(item);
            if (countInserted > 0){
                result = true;
            }

        } catch (SQLException e){
            e.printStackTrace();
        }

        return result;
    }
}
