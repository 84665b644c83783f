/*
 * Replaces Role rows through an ORMLite Dao obtained from DatabaseHelper, by deleting any row with
 * the same Id before inserting.
 */
package com.vallevel.standard.service.database.dao;

import android.content.Context;
import android.util.Log;

import com.vallevel.standard.service.database.DatabaseHelper;
import com.vallevel.standard.service.database.bean.Role;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class RoleDao {
	private Context context;
	private DatabaseHelper databaseHelper;
	private Dao<Role, Integer> roleDao;

	public RoleDao(Context context) {
		this.context = context;
		try {
			this.databaseHelper = DatabaseHelper.getInstance(context);
			this.roleDao = this.databaseHelper.getDao(Role.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The delete and the insert are in separate try blocks, so a failed delete is printed and the
	 * insert still runs. Returns true only when create inserted a row. The log shows Role_1 when
	 * an existing row was replaced.
	 */
	public boolean saveRole(Role entity) {
		boolean result = false;
		try {
			DeleteBuilder<Role, Integer> deleteBuilder = this.roleDao
					.deleteBuilder();
			deleteBuilder.where().eq("Id", entity.getId());
			int deleteResult = deleteBuilder.delete();
			Log.d("delete", "Role_" + deleteResult);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			int createResult = this.roleDao.create(entity);
			if (createResult > 0) {
				result = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
}
