/*
 * Looks up Question rows and replaces QuestionBase rows, using two ORMLite Daos taken from
 * DatabaseHelper in the constructor. findQuestionResponse and findQuestionType both go through
 * findQuestion. The first maps the found question through SessionContractMapper, and the second
 * turns its question type id into an EnumQuestionType; both return null when no question is found.
 * saveQuestionBase writes by deleting any row with the same Id and then inserting the bean.
 */
package com.vallevel.standard.service.database.dao;

import android.content.Context;
import android.util.Log;

import com.vallevel.standard.service.database.DatabaseHelper;
import com.vallevel.standard.service.database.bean.Question;
import com.vallevel.standard.service.database.bean.QuestionBase;
import com.vallevel.standard.service.database.contract.QuestionResponse;
import com.vallevel.standard.service.database.contract.SessionContractMapper;
import com.vallevel.standard.service.database.enums.EnumType;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class QuestionDao {

	private Context context;
	private DatabaseHelper databaseHelper;
	private Dao<Question, Integer> questionDao;
	private Dao<QuestionBase, Integer> questionBaseDao;

	public QuestionDao(Context context) {
		this.context = context;
		try {
			this.databaseHelper = DatabaseHelper.getInstance(context);
			this.questionDao = this.databaseHelper.getDao(Question.class);
			this.questionBaseDao = this.databaseHelper
					.getDao(QuestionBase.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The id is lowercased before matching, so "AB12" and "ab12" both match only rows stored as
	 * "ab12". A null id is passed to the query unchanged. Returns null when no row matches or the
	 * query throws.
	 */
	public Question findQuestion(String id) {
		Question entity = null;
		String tid = id;
		if (tid != null) {
			tid = tid.toLowerCase();
		}
		try {
			entity = questionDao.queryBuilder().where().eq("Id", tid).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return entity;
	}

	/**
	 * The delete and the insert run in separate try blocks, and the deleted count is logged as
	 * QuestionBase_n. The result is true only when create inserted a row.
	 */
	public boolean saveQuestionBase(QuestionBase bean) {
		boolean result = false;
		try {
			DeleteBuilder<QuestionBase, Integer> deleteBuilder = this.questionBaseDao.deleteBuilder();
			deleteBuilder.where().eq("Id", bean.getId());
			int deleteResult = deleteBuilder.delete();
			Log.d("delete", "QuestionBase_" + deleteResult);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			int createResult = this.questionBaseDao.create(bean);
			if (createResult > 0) {
				result = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The mapper is called only for a found question, so a missing id yields null rather than an
	 * empty response.
	 */
	public QuestionResponse findQuestionResponse(String questionId) {
		Question bean = findQuestion(questionId);
		QuestionResponse response = null;
		if (bean != null) {
			response = SessionContractMapper.toQuestionResponse(bean);
		}
		return response;
	}

	public EnumType.EnumQuestionType findQuestionType(String questionId) {
		Question bean = findQuestion(questionId);
		EnumType.EnumQuestionType type = null;
		if (bean != null) {
			type = EnumType.EnumQuestionType.valueOf(bean.getQuestionTypeId());
		}
		return type;
	}

}
