/*
 * Replaces QuestionGradeBase rows through an ORMLite Dao obtained from DatabaseHelper. Each row is
 * identified by the pair of question id and grade id rather than by a single Id.
 */
package com.vallevel.standard.service.database.dao;

import android.content.Context;
import android.util.Log;

import com.vallevel.standard.service.database.DatabaseHelper;
import com.vallevel.standard.service.database.bean.QuestionGradeBase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class QuestionGradeDao {

	private Context context;
	private DatabaseHelper databaseHelper;
	private Dao<QuestionGradeBase, Integer> questionGradeDao;

	public QuestionGradeDao(Context context) {
		this.context = context;
		try {
			this.databaseHelper = DatabaseHelper.getInstance(context);
			this.questionGradeDao = this.databaseHelper
					.getDao(QuestionGradeBase.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * First deletes the stored row for the same QuestionId and GradeId pair. So when both steps
	 * succeed, saving question q with grade g twice leaves one row for that pair. The delete count
	 * is logged, and create alone decides the result: true only when a row was inserted.
	 */
	public boolean saveQuestionGradeBase(QuestionGradeBase bean) {
		boolean result = false;
		try {
			DeleteBuilder<QuestionGradeBase, Integer> deleteBuilder = this.questionGradeDao.deleteBuilder();
			deleteBuilder.where().eq("QuestionId", bean.getQuestionId())
					.and().eq("GradeId", bean.getGradeId());
			int deleteResult = deleteBuilder.delete();
			Log.d("delete", "QuestionGradeBase_" + deleteResult);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			int createResult = this.questionGradeDao.create(bean);
			if (createResult > 0) {
				result = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

}
