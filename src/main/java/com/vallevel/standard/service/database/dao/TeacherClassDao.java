/*
 * Replaces TeacherClassBase rows through an ORMLite Dao obtained from DatabaseHelper, by deleting
 * any row with the same Id before inserting.
 */
package com.vallevel.standard.service.database.dao;

import android.content.Context;
import android.util.Log;

import com.vallevel.standard.service.database.DatabaseHelper;
import com.vallevel.standard.service.database.bean.TeacherClassBase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class TeacherClassDao {
	private Context context;
	private DatabaseHelper databaseHelper;
	private Dao<TeacherClassBase, Integer> teacherClassBaseDao;

	public TeacherClassDao(Context context) {
		this.context = context;
		try {
			this.databaseHelper = DatabaseHelper.getInstance(context);
			this.teacherClassBaseDao = this.databaseHelper
					.getDao(TeacherClassBase.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The delete and the insert run in separate try blocks, so a failed delete is printed and the
	 * insert still runs. The deleted count is logged, for example TeacherClassBase_1 when a row
	 * was replaced. Returns true only when create inserted a row.
	 */
	public boolean saveTeacherClassBase(TeacherClassBase bean) {
		boolean result = false;
		try {
			DeleteBuilder<TeacherClassBase, Integer> deleteBuilder = this.teacherClassBaseDao
					.deleteBuilder();
			deleteBuilder.where().eq("Id", bean.getId());
			int deleteResult = deleteBuilder.delete();
			Log.d("delete", "TeacherClassBase_" + deleteResult);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			int createResult = this.teacherClassBaseDao
					.create(bean);
			if (createResult > 0) {
				result = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

}
