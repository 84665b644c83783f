/*
 * Keeps SessionStudentHistoryBase rows that tie a session, a content item and a student together,
 * and reports which of them still need uploading. addSessionStudentHistory creates rows flagged
 * for upload, each with a random id and a table-wide sequence number. findUploadItems reads the
 * latest history list from Session and keeps the flagged entries, and deleteSessionHistory removes
 * all rows of one session.
 */
package com.vallevel.standard.service.database.dao;

import android.content.Context;

import com.vallevel.standard.service.database.DatabaseHelper;
import com.vallevel.standard.service.database.bean.Session;
import com.vallevel.standard.service.database.bean.SessionStudentHistory;
import com.vallevel.standard.service.database.bean.SessionStudentHistoryBase;
import com.vallevel.standard.service.database.contract.ContentSessionKey;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class SessionStudentHistoryDao {
	private Context context;
	private DatabaseHelper databaseHelper;
	private Dao<SessionStudentHistory, Integer> sessionStudentHistoryDao;
	private Dao<SessionStudentHistoryBase, Integer> sessionStudentHistoryBaseDao;

	public SessionStudentHistoryDao(Context context) {
		this.context = context;
		try {
			this.databaseHelper = DatabaseHelper.getInstance(context);
			this.sessionStudentHistoryDao = this.databaseHelper
					.getDao(SessionStudentHistory.class);
			this.sessionStudentHistoryBaseDao = this.databaseHelper
					.getDao(SessionStudentHistoryBase.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gives callers the base Dao for their own queries or updates on the history table. It is null
	 * if the constructor's getDao call failed.
	 */
	public Dao<SessionStudentHistoryBase, Integer> getSessionStudentHistoryBaseDao() {
		return sessionStudentHistoryBaseDao;
	}

	/**
	 * Builds a key for each entry from Session.GetSessionStudentHistoryLatestList whose needUpload
	 * flag is set, passing studentId as given. Any exception stops the loop and returns the keys
	 * gathered so far, so the result is never null.
	 */
	public List<ContentSessionKey> findUploadItems(String studentId) {
		List<ContentSessionKey> keys = new ArrayList<ContentSessionKey>();
		try {
			List<SessionStudentHistoryBase> list = Session
					.GetSessionStudentHistoryLatestList(studentId);
			for (SessionStudentHistoryBase h : list) {
				if (h.isNeedUpload()) {
					ContentSessionKey k = new ContentSessionKey();
					k.setStudentId(h.getStudentId());
					k.setContentId(h.getContentId());
					k.setSessionId(h.getSessionId());
					keys.add(k);
				}
			}
		} catch (Exception ex) {
		}
		return keys;
	}

	/**
	 * The new row starts with needUpload true and the current date. Its ids are stored exactly as
	 * passed, without lowercasing. Returns false on any exception, including a failed sequence
	 * lookup.
	 */
	public boolean addSessionStudentHistory(String sessionId, String contentId,
			String studentId) {
		boolean result = false;
		try {
			SessionStudentHistoryBase bean = new SessionStudentHistoryBase();
			bean.setSessionId(sessionId);
			bean.setContentId(contentId);
			bean.setStudentId(studentId);
			bean.setId(UUID.randomUUID().toString());
			bean.setDateAdded(new Date());
			bean.setNeedUpload(true);
			// next sequence after the highest one stored
			SessionStudentHistoryBase last = sessionStudentHistoryBaseDao
					.queryBuilder().orderBy("Sequence", false).queryForFirst();
			// The highest Sequence is taken across the whole table, not per session or student.
			// For example, with stored values 0 to 4 the new row gets 5, and an empty table gives
			// 0.
			if (last != null) {
				bean.setSequence(last.getSequence() + 1);
			} else {
				bean.setSequence(0);
			}
			int createRows = sessionStudentHistoryBaseDao.create(bean);
			if (createRows > 0) {
				result = true;
			}
		} catch (Exception ex) {
		}
		return result;
	}

	/**
	 * The session id is lowercased before matching. Returns true only when at least one row was
	 * deleted, so a session with no history gives false. A null id throws NullPointerException,
	 * which the SQLException catch does not handle.
	 */
	public boolean deleteSessionHistory(String sessionId) {
		boolean result = false;
		try {
			DeleteBuilder<SessionStudentHistoryBase, Integer> deleteBuilder = this.sessionStudentHistoryBaseDao
					.deleteBuilder();
			deleteBuilder.where().eq("SessionId", sessionId.toLowerCase());
			int rows = deleteBuilder.delete();
			if (rows > 0) {
				result = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
}
