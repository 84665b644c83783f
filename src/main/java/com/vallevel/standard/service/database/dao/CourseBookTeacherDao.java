/*
 * Replaces the row that assigns a teacher to a course book, keyed by the pair of CourseBookId and
 * TeacherId, by deleting it and then inserting the given item.
 */
package com.vallevel.standard.service.database.dao;

import android.content.Context;
import android.util.Log;

import com.vallevel.standard.service.database.DatabaseHelper;
import com.vallevel.standard.service.database.bean.CourseBookTeacherBase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class CourseBookTeacherDao {
    private DatabaseHelper databaseHelper;
    private Dao<CourseBookTeacherBase, Integer> courseBookTeacherBases;
    private Context context;

    public CourseBookTeacherDao(Context context) {
        this.context = context;
        try {
            this.databaseHelper = DatabaseHelper.getInstance(context);
            this.courseBookTeacherBases = this.databaseHelper.getDao(CourseBookTeacherBase.class);
        } catch (SQLException e){
            e.printStackTrace();
        }
    }

    /**
     * Both steps catch SQLException and print it, so a failure only shows up as a false return.
     * True means create inserted a row. No transaction joins the delete and the insert, so an
     * insert error after the delete leaves the pair unassigned.
     */
    public boolean replaceCourseBookTeacherBase(final CourseBookTeacherBase item){
        boolean result = false;

        try{
            //delete
            final DeleteBuilder<CourseBookTeacherBase, Integer> deleteBuilder = this.courseBookTeacherBases.deleteBuilder();
            // Only this teacher's row for this book is removed; other teachers of the same book
            // remain.
            deleteBuilder.where().eq("CourseBookId", item.getCourseBookId()).and().eq("TeacherId", item.getTeacherId());
            int countDeleted = deleteBuilder.delete();
            Log.d("delete", "CourseBookTeacherBase_" + countDeleted);
        } catch (SQLException e){
            e.printStackTrace();
        }

        try{
            //insert
            int countInserted = this.courseBookTeacherBases.create(item);
            if (countInserted > 0){
                result = true;
            }

        } catch (SQLException e){
            e.printStackTrace();
        }

        return result;
    }
}
