/*
 * Replaces Subject rows through an ORMLite Dao obtained from DatabaseHelper, by deleting any row
 * with the same Id before inserting.
 */
package com.vallevel.standard.service.database.dao;

import android.content.Context;
import android.util.Log;

import com.vallevel.standard.service.database.DatabaseHelper;
import com.vallevel.standard.service.database.bean.Subject;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class SubjectDao {

	private Context context;
	private DatabaseHelper databaseHelper;
	private Dao<Subject, Integer> subjectDao;

	public SubjectDao(Context context) {
		this.context = context;
		try {
			this.databaseHelper = DatabaseHelper.getInstance(context);
			this.subjectDao = this.databaseHelper.getDao(Subject.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The delete and the create are in separate try blocks, so a failing delete is printed and the
	 * insert still runs. The deleted count is logged, for example Subject_0 for a new Id. Returns
	 * true only when create inserted a row.
	 */
	public boolean saveSubject(Subject subject) {
		boolean result = false;
		try {
			DeleteBuilder<Subject, Integer> deleteBuilder = this.subjectDao
					.deleteBuilder();
			deleteBuilder.where().eq("Id", subject.getId());
			int deleteResult = deleteBuilder.delete();
			Log.d("delete", "Subject_" + deleteResult);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			int createResult = this.subjectDao.create(subject);
			if (createResult > 0) {
				result = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
}
