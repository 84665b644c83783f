/*
 * Replaces a Grade row by Id: all rows with the item's Id are deleted, then the item is inserted.
 */
package com.vallevel.standard.service.database.dao;

import android.content.Context;
import android.util.Log;

import com.vallevel.standard.service.database.DatabaseHelper;
import com.vallevel.standard.service.database.bean.Grade;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class GradeDao {
    private DatabaseHelper databaseHelper;
    private Dao<Grade, Integer> grades;
    private Context context;

    public GradeDao(Context context) {
        this.context = context;
        try {
            this.databaseHelper = DatabaseHelper.getInstance(context);
            this.grades = this.databaseHelper.getDao(Grade.class);
        } catch (SQLException e){
            e.printStackTrace();
        }
    }

    /**
     * Both steps catch SQLException and only print it. The result is true only when create inserts
     * a row. The steps share no transaction, so a failed insert after the delete leaves no row for
     * that Id.
     */
    public boolean replaceGrade(final Grade item){
        boolean result = false;

        try{
            //delete
            final DeleteBuilder<Grade, Integer> deleteBuilder = this.grades.deleteBuilder();
            // The delete matches on Id alone, so every row with this Id is removed.
            deleteBuilder.where().eq("Id", item.getId());
            int countDeleted = deleteBuilder.delete();
            Log.d("delete", "Grade_" + countDeleted);
        } catch (SQLException e){
            e.printStackTrace();
        }

        try{
            //insert
            int countInserted = this.grades.create(item);
            if (countInserted > 0){
                result = true;
            }

        } catch (SQLException e){
            e.printStackTrace();
        }

        return result;
    }
}
