/*
 * Replaces SessionContentBase rows through an ORMLite Dao from DatabaseHelper. Each row is
 * identified by the pair of session id and content id. The constructor also fetches a Dao for
 * SessionContent.
 */
package com.vallevel.standard.service.database.dao;

import android.content.Context;
import android.util.Log;

import com.vallevel.standard.service.database.DatabaseHelper;
import com.vallevel.standard.service.database.bean.SessionContent;
import com.vallevel.standard.service.database.bean.SessionContentBase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class SessionContentDao {
	private Context context;
	private DatabaseHelper databaseHelper;
	private Dao<SessionContent, Integer> sessionContentDao;
	private Dao<SessionContentBase, Integer> sessionContentBaseDao;

	public SessionContentDao(Context context) {
		this.context = context;
		try {
			this.databaseHelper = DatabaseHelper.getInstance(context);
			this.sessionContentDao = this.databaseHelper
					.getDao(SessionContent.class);
			this.sessionContentBaseDao = this.databaseHelper
					.getDao(SessionContentBase.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * First deletes the stored row with the same SessionId and ContentId, matched exactly as set
	 * on the bean, and logs the count. For example, SessionContentBase_1 means an existing link
	 * was replaced. Returns true only when the following create inserted a row.
	 */
	public boolean saveSessionContentBase(SessionContentBase bean) {
		boolean result = false;
		try {
			DeleteBuilder<SessionContentBase, Integer> deleteBuilder = this.sessionContentBaseDao
					.deleteBuilder();
			deleteBuilder.where().eq("SessionId", bean.getSessionId()).and()
					.eq("ContentId", bean.getContentId());
			int deleteResult = deleteBuilder.delete();
			Log.d("delete", "SessionContentBase_" + deleteResult);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			int createResult = this.sessionContentBaseDao.create(bean);
			if (createResult > 0) {
				result = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
}
