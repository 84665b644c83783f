/*
 * Replaces the course book lesson row identified by the pair of CourseBookId and LessonId: every
 * row with that pair is deleted, then the given item is inserted.
 */
package com.vallevel.standard.service.database.dao;

import android.content.Context;
import android.util.Log;

import com.vallevel.standard.service.database.DatabaseHelper;
import com.vallevel.standard.service.database.bean.CourseBookLessonBase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class CourseBookLessonDao {
    private DatabaseHelper databaseHelper;
    private Dao<CourseBookLessonBase, Integer> courseBookLessonBases;
    private Context context;

    public CourseBookLessonDao(Context context) {
        this.context = context;
        try {
            this.databaseHelper = DatabaseHelper.getInstance(context);
            this.courseBookLessonBases = this.databaseHelper.getDao(CourseBookLessonBase.class);
        } catch (SQLException e){
            e.printStackTrace();
        }
    }

    /**
     * The delete and the insert are separate steps with no transaction. A failed delete is only
     * printed and the insert is still tried. The method returns true only if create reports an
     * inserted row, so a failed insert after a successful delete leaves no row for the pair.
     */
    public boolean replaceCourseBookLessonBase(final CourseBookLessonBase item){
        boolean result = false;

        try{
            //delete
            final DeleteBuilder<CourseBookLessonBase, Integer> deleteBuilder = this.courseBookLessonBases.deleteBuilder();
            // The row is matched on both columns, so other lessons of the same course book are not
            // touched.
            deleteBuilder.where().eq("CourseBookId", item.getCourseBookId()).and().eq("LessonId", item.getLessonId());
            int countDeleted = deleteBuilder.delete();
            Log.d("delete", "CourseBookLessonBase_" + countDeleted);
        } catch (SQLException e){
            e.printStackTrace();
        }

        try{
            //insert
            int countInserted = this.courseBookLessonBases.create(item);
            if (countInserted > 0){
                result = true;
            }

        } catch (SQLException e){
            e.printStackTrace();
        }

        return result;
    }
}
