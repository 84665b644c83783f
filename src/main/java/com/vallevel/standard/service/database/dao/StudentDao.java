/*
 * Builds student profiles for the students a session reports as uncompleted, and replaces
 * StudentBase rows. findUncompletedStudents loads the session through SessionRepository and maps
 * each student from GetStudentsOfUncompleted via SessionContractMapper. saveStudentBase deletes
 * any row with the same Id before inserting the bean through the StudentBase Dao.
 */
package com.vallevel.standard.service.database.dao;

import android.content.Context;
import android.util.Log;

import com.vallevel.standard.service.database.DatabaseHelper;
import com.vallevel.standard.service.database.bean.Session;
import com.vallevel.standard.service.database.bean.Student;
import com.vallevel.standard.service.database.bean.StudentBase;
import com.vallevel.standard.service.database.contract.SessionContractMapper;
import com.vallevel.standard.service.database.contract.StudentProfile;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class StudentDao {

	private Context context;
	private DatabaseHelper databaseHelper;
	private Dao<Student, Integer> studentDao;
	private Dao<StudentBase, Integer> studentBaseDao;

	public StudentDao(Context context) {
		this.context = context;
		try {
			this.databaseHelper = DatabaseHelper.getInstance(context);
			this.studentDao = databaseHelper.getDao(Student.class);
			this.studentBaseDao = databaseHelper.getDao(StudentBase.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A new SessionRepository is built from this object's context on each call. Returns null when
	 * the session is not found. Returns an empty list when the session exists but
	 * GetStudentsOfUncompleted returns null or no students.
	 */
	public List<StudentProfile> findUncompletedStudents(String sessionId) {
		SessionRepository repo = new SessionRepository(this.context);
		Session bean = repo.getSessionById(sessionId);
		List<StudentProfile> sudents = null;
		if (bean != null) {
			List<Student> list = bean.GetStudentsOfUncompleted();
			sudents = new ArrayList<StudentProfile>();
			if (list != null) {
				for (Student item : list) {
					StudentProfile s = SessionContractMapper
							.toStudentResponse(item);
					sudents.add(s);
				}
			}
		}
		return sudents;
	}

	/**
	 * The delete and the insert are in separate try blocks, so a failing delete is printed and the
	 * insert is still tried. Returns true only when create inserted a row. The log reads
	 * StudentBase_1 when an existing student row was replaced.
	 */
	public boolean saveStudentBase(StudentBase student) {
		boolean result = false;
		try {
			DeleteBuilder<StudentBase, Integer> deleteBuilder = this.studentBaseDao.deleteBuilder();
			deleteBuilder.where().eq("Id", student.getId());
			int deleteResult = deleteBuilder.delete();
			Log.d("delete", "StudentBase_" + deleteResult);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			int createResult = this.studentBaseDao.create(student);
			if (createResult > 0) {
				result = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

}
