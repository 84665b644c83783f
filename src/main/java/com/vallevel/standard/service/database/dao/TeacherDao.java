/*
 * Replaces TeacherBase rows through an ORMLite Dao obtained from DatabaseHelper, by deleting any
 * row with the same Id before inserting. The constructor also fetches a Dao for Teacher.
 */
package com.vallevel.standard.service.database.dao;

import android.content.Context;
import android.util.Log;

import com.vallevel.standard.service.database.DatabaseHelper;
import com.vallevel.standard.service.database.bean.Teacher;
import com.vallevel.standard.service.database.bean.TeacherBase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class TeacherDao {

	private Context context;
	private DatabaseHelper databaseHelper;
	private Dao<Teacher, Integer> teacherDao;
	private Dao<TeacherBase, Integer> teacherBaseDao;

	public TeacherDao(Context context) {
		this.context = context;
		try {
			this.databaseHelper = DatabaseHelper.getInstance(context);
			this.teacherDao = this.databaseHelper.getDao(Teacher.class);
			this.teacherBaseDao = this.databaseHelper.getDao(TeacherBase.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The delete and the insert run in separate try blocks, so a failed delete is printed and the
	 * insert still runs. The deleted count is logged, for example TeacherBase_0 for a new Id.
	 * Returns true only when create inserted a row.
	 */
	public boolean saveTeacherBase(TeacherBase bean) {
		boolean result = false;
		try {
			DeleteBuilder<TeacherBase, Integer> deleteBuilder = this.teacherBaseDao.deleteBuilder();
			deleteBuilder.where().eq("Id", bean.getId());
			int deleteResult = deleteBuilder.delete();
			Log.d("delete", "TeacherBase_" + deleteResult);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			int createResult = this.teacherBaseDao.create(bean);
			if (createResult > 0) {
				result = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
}
