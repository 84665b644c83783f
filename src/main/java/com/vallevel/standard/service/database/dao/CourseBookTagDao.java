/*
 * Replaces the link between a course book and a tag: all rows with the item's CourseBookId and
 * TagId are deleted, then the item is inserted as a new row.
 */
package com.vallevel.standard.service.database.dao;

import android.content.Context;
import android.util.Log;

import com.vallevel.standard.service.database.DatabaseHelper;
import com.vallevel.standard.service.database.bean.CourseBookTagBase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class CourseBookTagDao {
    private DatabaseHelper databaseHelper;
    private Dao<CourseBookTagBase, Integer> courseBookTagBases;
    private Context context;

    public CourseBookTagDao(Context context) {
        this.context = context;
        try {
            this.databaseHelper = DatabaseHelper.getInstance(context);
            this.courseBookTagBases = this.databaseHelper.getDao(CourseBookTagBase.class);
        } catch (SQLException e){
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when create inserts a row. Errors from either step are printed, not
     * thrown. Because the delete runs first and no transaction wraps the two steps, a failed
     * insert leaves the pair with no row.
     */
    public boolean replaceCourseBookTagBase(final CourseBookTagBase item){
        boolean result = false;

        try{
            //delete
            final DeleteBuilder<CourseBookTagBase, Integer> deleteBuilder = this.courseBookTagBases.deleteBuilder();
            // Matching on both ids limits the delete to this one tag, so the book's other tags are
            // kept.
            deleteBuilder.where().eq("CourseBookId", item.getCourseBookId()).and().eq("TagId", item.getTagId());
            int countDeleted = deleteBuilder.delete();
            Log.d("delete", "CourseBookTagBase_" + countDeleted);
        } catch (SQLException e){
            e.printStackTrace();
        }

        try{
            //insert
            int countInserted = this.courseBookTagBases.create(item);
            if (countInserted > 0){
                result = true;
            }

        } catch (SQLException e){
            e.printStackTrace();
        }

        return result;
    }
}
