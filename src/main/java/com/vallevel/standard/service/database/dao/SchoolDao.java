/*
 * Reads and replaces School rows through an ORMLite Dao from DatabaseHelper. findSchool looks a
 * school up by its lowercased id, and findSchoolResponse passes that result to
 * SessionContractMapper. saveSchool deletes any row with the same Id before inserting the bean.
 */
package com.vallevel.standard.service.database.dao;

import android.content.Context;
import android.util.Log;

import com.vallevel.standard.service.database.DatabaseHelper;
import com.vallevel.standard.service.database.bean.School;
import com.vallevel.standard.service.database.contract.SchoolResponse;
import com.vallevel.standard.service.database.contract.SessionContractMapper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class SchoolDao {
	private Context context;
	private DatabaseHelper databaseHelper;
	private Dao<School, Integer> schoolDao;

	public SchoolDao(Context context) {
		this.context = context;
		try {
			databaseHelper = DatabaseHelper.getInstance(context);
			schoolDao = databaseHelper.getDao(School.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The id must be non-null: toLowerCase runs inside the try, but only SQLException is caught.
	 * Returns null when no row matches or the query throws.
	 */
	public School findSchool(String id) {
		School bean = null;
		try {
			bean = schoolDao.queryBuilder().where()
					.eq("Id", id.toLowerCase()).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Returns true only when create inserted a row. A failing delete is printed and the insert
	 * still runs. The delete matches the Id exactly as set on the bean.
	 */
	public boolean saveSchool(School bean) {
		boolean result = false;
		try {
			DeleteBuilder<School, Integer> deleteBuilder = schoolDao
					.deleteBuilder();
			deleteBuilder.where().eq("Id", bean.getId());
			int deleteResult = deleteBuilder.delete();
			Log.d("delete", "School_" + deleteResult);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		try {
			int createResult = schoolDao.create(bean);
			if (createResult > 0) {
				result = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The found School, or null when none matches, is handed to toSchoolResponse as is, with no
	 * null check here.
	 */
	public SchoolResponse findSchoolResponse(String schoolId) {
		School bean = findSchool(schoolId);
		SchoolResponse response = SessionContractMapper.toSchoolResponse(bean);
		return response;
	}
}
