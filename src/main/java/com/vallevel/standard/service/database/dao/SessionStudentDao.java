/*
 * Manages the link between sessions and students. It lists a student's session ids, replaces
 * SessionStudentBase rows keyed by session and student, stamps rows as uploaded, and maps a
 * student's rows to SessionUploadResponse objects. Session ids are read through the SessionStudent
 * Dao, while saving, marking and response lookups use the SessionStudentBase Dao. Ids are
 * lowercased before every match except in saveSessionStudentBase, which deletes by the ids exactly
 * as set on the bean.
 */
package com.vallevel.standard.service.database.dao;

import android.content.Context;
import android.util.Log;

import com.vallevel.standard.service.database.DatabaseHelper;
import com.vallevel.standard.service.database.bean.SessionStudent;
import com.vallevel.standard.service.database.bean.SessionStudentBase;
import com.vallevel.standard.service.database.contract.SessionContractMapper;
import com.vallevel.standard.service.database.contract.SessionUploadResponse;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SessionStudentDao {
	private Context context;
	private DatabaseHelper databaseHelper;
	private Dao<SessionStudent, Integer> sessionStudentDao;
	private Dao<SessionStudentBase, Integer> sessionStudentBaseDao;

	public SessionStudentDao(Context context) {
		this.context = context;
		try {
			this.databaseHelper = DatabaseHelper.getInstance(context);
			this.sessionStudentDao = this.databaseHelper
					.getDao(SessionStudent.class);
			this.sessionStudentBaseDao = this.databaseHelper
					.getDao(SessionStudentBase.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null only when the query throws SQLException. Otherwise the list holds one session
	 * id per matching row in query order, and is empty for a student with no sessions. A null
	 * studentId throws NullPointerException from toLowerCase, which is not caught.
	 */
	public List<String> findSessionIdsByStudent(String studentId) {
		List<String> sessionIds = null;
		try {
			List<SessionStudent> list = sessionStudentDao.queryBuilder()
					.where().eq("StudentId", studentId.toLowerCase()).query();
			if (list != null) {
				sessionIds = new ArrayList<String>();
				for (SessionStudent s : list) {
					sessionIds.add(s.getSessionId());
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return sessionIds;
	}

	/**
	 * First deletes the stored row for the same SessionId and StudentId pair and logs the count.
	 * Then it inserts the bean. Returns true only when create inserted a row; a failed delete does
	 * not stop the insert.
	 */
	public boolean saveSessionStudentBase(SessionStudentBase bean) {
		boolean result = false;
		try {
			DeleteBuilder<SessionStudentBase, Integer> deleteBuilder = this.sessionStudentBaseDao.deleteBuilder();
			deleteBuilder.where().eq("SessionId", bean.getSessionId())
					.and().eq("StudentId", bean.getStudentId());
			int deleteResult = deleteBuilder.delete();
			Log.d("delete", "SessionStudentBase_" + deleteResult);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			int createResult = this.sessionStudentBaseDao.create(bean);
			if (createResult > 0) {
				result = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sets DateUpload to the current time on every row for the lowercased session and student
	 * pair. Returns true when at least one row changed. Any exception, including one from a null
	 * argument, is swallowed and yields false.
	 */
	public boolean markUploaded(String sessionId, String studentId) {
		boolean result = false;
		try {
			UpdateBuilder<SessionStudentBase, Integer> updateBuilder = this.sessionStudentBaseDao
					.updateBuilder();
			updateBuilder.where()
					.eq("SessionId", sessionId.toLowerCase())
					.and()
					.eq("StudentId", studentId.toLowerCase());
			updateBuilder.updateColumnValue("DateUpload", new Date());
			int updateResult = updateBuilder.update();
			if (updateResult > 0) {
				result = true;
			}
		} catch (Exception ex) {
		}
		return result;
	}

	/**
	 * Always returns a list. It is empty when nothing matches. Because every exception is
	 * swallowed, if mapping throws part-way the responses mapped so far are returned.
	 */
	public List<SessionUploadResponse> findSessionStudentResponses(
			String studentId) {
		List<SessionUploadResponse> beans = new ArrayList<SessionUploadResponse>();
		try {

			List<SessionStudentBase> list = sessionStudentBaseDao
					.queryBuilder().where()
					.eq("StudentId", studentId.toLowerCase()).query();
			if (list != null) {
				for (SessionStudentBase s : list) {
					SessionUploadResponse bean = SessionContractMapper
							.toSessionStudentResponse(s);
					beans.add(bean);
				}
			}
		} catch (Exception ex) {
		}
		return beans;
	}
}
