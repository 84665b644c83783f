/*
 * Replaces QuestionTopicBase rows through an ORMLite Dao obtained from DatabaseHelper. Each row is
 * identified by the pair of question id and topic id rather than by a single Id.
 */
package com.vallevel.standard.service.database.dao;

import android.content.Context;
import android.util.Log;

import com.vallevel.standard.service.database.DatabaseHelper;
import com.vallevel.standard.service.database.bean.QuestionTopicBase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class QuestionTopicDao {

	private Context context;
	private DatabaseHelper databaseHelper;
	private Dao<QuestionTopicBase, Integer> questionTopicDao;

	public QuestionTopicDao(Context context) {
		this.context = context;
		try {
			this.databaseHelper = DatabaseHelper.getInstance(context);
			this.questionTopicDao = this.databaseHelper
					.getDao(QuestionTopicBase.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * First deletes the stored row for the same QuestionId and TopicId pair. So when both steps
	 * succeed, saving question q with topic t twice leaves one row for that pair. The delete count
	 * is logged, and the result is true only when create inserted a row.
	 */
	public boolean saveQuestionTopicBase(QuestionTopicBase bean) {
		boolean result = false;
		try {
			DeleteBuilder<QuestionTopicBase, Integer> deleteBuilder = this.questionTopicDao.deleteBuilder();
			deleteBuilder.where().eq("QuestionId", bean.getQuestionId())
					.and().eq("TopicId", bean.getTopicId());
			int deleteResult = deleteBuilder.delete();
			Log.d("delete", "QuestionTopicBase_" + deleteResult);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			int createResult = this.questionTopicDao.create(bean);
			if (createResult > 0) {
				result = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

}
