/*
 * Reads and replaces Profile rows through an ORMLite Dao that the constructor obtains from
 * DatabaseHelper. findProfile matches a row on both name and school id and copies it into a
 * NameValueItem. saveProfile overwrites a row by deleting any row with the same Id and then
 * inserting the bean.
 */
package com.vallevel.standard.service.database.dao;

import android.content.Context;
import android.util.Log;

import com.vallevel.standard.service.database.DatabaseHelper;
import com.vallevel.standard.service.database.bean.Profile;
import com.vallevel.standard.service.database.contract.NameValueItem;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class ProfileDao {
	private Context context;
	private DatabaseHelper databaseHelper;
	private Dao<Profile, Integer> profileDao;

	/**
	 * If getDao throws SQLException, the stack trace is only printed and profileDao is left null.
	 */
	public ProfileDao(Context context) {
		this.context = context;
		try {
			databaseHelper = DatabaseHelper.getInstance(context);
			profileDao = this.databaseHelper.getDao(Profile.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null both when no row matches and when the query throws. Otherwise only Name, Value,
	 * DateUpdated and Id are copied into the item.
	 */
	public NameValueItem findProfile(String name, String schoolId) {
		Profile entity = null;
		try {
			entity = profileDao.queryBuilder().where().eq("Name", name)
					.and().eq("SchoolId", schoolId).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		NameValueItem item = null;
		if (entity != null) {
			item = new NameValueItem();
			item.setName(entity.getName());
			item.setValue(entity.getValue());
			item.setDateUpdated(entity.getDateUpdated());
			item.setId(entity.getId());
		}
		return item;
	}

	/**
	 * Returns true only when create reports at least one inserted row. A failed delete is printed
	 * and the insert is still attempted.
	 */
	public boolean saveProfile(Profile profile) {
		boolean result = false;
		try {
			DeleteBuilder<Profile, Integer> deleteBuilder = profileDao.deleteBuilder();
			deleteBuilder.where().eq("Id", profile.getId());
			int deleteResult = deleteBuilder.delete();
			// Logs the deleted row count under tag "delete". For example, Profile_1 means a stored
			// row with this Id was replaced, and Profile_0 means the Id was new.
			Log.d("delete", "Profile_" + deleteResult);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			int createResult = profileDao.create(profile);
			if (createResult > 0) {
				result = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
}
