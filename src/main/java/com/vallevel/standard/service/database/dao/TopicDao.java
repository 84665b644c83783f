/*
 * Replaces a Topic row by deleting any rows with the same Id and then inserting the given object,
 * using a DAO from the shared DatabaseHelper.
 */
package com.vallevel.standard.service.database.dao;

import android.content.Context;
import android.util.Log;

import com.vallevel.standard.service.database.DatabaseHelper;
import com.vallevel.standard.service.database.bean.Topic;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class TopicDao {
    private DatabaseHelper dbHelper;
    private Dao<Topic, Integer> topicDao;
    private Context context;

    public TopicDao(Context cxt) {
        context = cxt;
        try {
            dbHelper = DatabaseHelper.getHelper(context);
            topicDao = dbHelper.getDao(Topic.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The delete and the create are separate steps. A failed delete is printed and the create is
     * still attempted. The result is true only when create reports an inserted row.
     */
    public boolean replaceTopic(Topic context){
        try {
            DeleteBuilder<Topic, Integer> deleteBuilder = topicDao.deleteBuilder();
            deleteBuilder.where().eq("Id", context.getId());
            int delete = deleteBuilder.delete();
            Log.d("delete", "Topic_" + delete);
        } catch (SQLException sql) {
            sql.printStackTrace();
        }
        int rowUpdated = 0;
        try {
            rowUpdated = topicDao.create(context);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return rowUpdated > 0;
    }
}
