/*
 * Extends the Session table mapping with ORMLite references to a deck, group, course book and
 * prerequisite session, plus lazy collections of contents, students, answers and history rows.
 * Lookup helpers walk these collections to find a content question by id, find a student by id, or
 * count and list the linked students. A static raw query reads one history row for each student
 * and content pair. An instance getter runs that query once per Session object and keeps the
 * result.
 */
package com.vallevel.standard.service.database.bean;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.database.dao.SessionStudentHistoryDao;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowObjectMapper;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Session extends SessionBase
{
	/**
	 * foreignAutoRefresh loads the whole Deck when the session is read, and the same holds for
	 * GroupObj and CourseBookObj; PrerequisiteSession carries only its Id.
	 */
	@DatabaseField(columnName = "DeckId", foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
	private Deck DeckObj;
	@DatabaseField(columnName = "PrerequisiteSessionId", foreign = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
	private Session PrerequisiteSession;
	@DatabaseField(columnName = "StudentGroupId", foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
	private Group GroupObj;
	@DatabaseField(columnName = "CourseBookId", foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
	private CourseBook CourseBookObj;
	/**
	 * Lazy collection: each iterator opens a database query, which must be read to the end or
	 * closed.
	 */
	@ForeignCollectionField(eager = false)
	private ForeignCollection<SessionContent> SessionContents;
	@ForeignCollectionField(eager = false)
	private ForeignCollection<SessionStudent> SessionStudents;
	@ForeignCollectionField(eager = false)
	private ForeignCollection<Answer> Answers;
	@ForeignCollectionField(eager = false)
	private ForeignCollection<SessionStudentHistory> SessionStudentHistories;
	
	/**
	 * Has no DatabaseField annotation, so it is never stored; it is filled on the first useful
	 * call to getSessionStudentHistoryLatestList and reused after that.
	 */
	List<SessionStudentHistoryBase> sessionStudentHistoryLatestList;

	private void FormatUser(final Student student)
	{
	}

	/**
	 * Collects the question of each content row in collection order and skips rows whose
	 * ContentObj is null; the loop runs to the end, so the lazy iterator closes itself.
	 */
	public List<Question> GetAllContent()
	{
		List<Question> tmpQuestion = new ArrayList<Question>();
		Iterator<SessionContent> iter = this.getSessionContents().iterator();
		while(iter.hasNext())
		{
			SessionContent sessionContent = iter.next();
			if(sessionContent.getContentObj() != null)
			{
				tmpQuestion.add(sessionContent.getContentObj());
			}
		}
		return tmpQuestion;
	}

	/**
	 * Checks each content row's ContentId, then one level of that content's child questions,
	 * comparing ids case-sensitively. A row whose ContentId matches returns its ContentObj even
	 * when that is null, and null is returned when nothing matches.
	 */
	public Question GetContent(final String contentId)
	{
		// Uses closeableIterator because the loop can return early; the finally block closes the
		// cursor on every exit and ignores any error from close.
		CloseableIterator<SessionContent> iter = this.getSessionContents().closeableIterator();
		try
		{
		while(iter.hasNext())
		{
			SessionContent sessionContent = iter.next();
			if(sessionContent.getContentId().equals(contentId))
			{
				return sessionContent.getContentObj();
			}
			else if(sessionContent.getContentObj() != null)
			{
				for(Question child : sessionContent.getContentObj().getChildQuestions())
				{
					if(child.getId().equals(contentId))
					{
						return child;
					}
				}
			}
		}
		}
		finally
		{
			try
			{
				iter.close();
			}
			catch(Exception e)
			{
			}
		}

		return null;
	}

	/**
	 * Matches student ids while ignoring case and returns the first one found, or null. Rows whose
	 * Student object is null are skipped.
	 */
	public Student GetStudentById(final String studentId)
	{
		CloseableIterator<SessionStudent> iter = this.getSessionStudents().closeableIterator();
		try
		{
		while(iter.hasNext())
		{
			SessionStudent currentSessionStudent = iter.next();
			if(currentSessionStudent.getStudentObj() != null)
			{
				if(currentSessionStudent.getStudentObj().getId().equalsIgnoreCase(studentId))
				{
					return currentSessionStudent.getStudentObj();
				}
			}
		}
		}
		finally
		{
			try
			{
				iter.close();
			}
			catch(Exception e)
			{
			}
		}
		return null;
	}

	/**
	 * Counts only rows whose Student object is non-null, so the result can be lower than the
	 * number of SessionStudent rows.
	 */
	public int GetStudentCount()
	{
		int count = 0;
		Iterator<SessionStudent> iter = this.getSessionStudents().iterator();
		while(iter.hasNext())
		{
			SessionStudent currentSessionStudent = iter.next();
			if(currentSessionStudent.getStudentObj() != null)
			{
				count = count + 1;
			}
		}
		return count;
	}

	/**
	 * Returns every linked Student that is non-null, in collection order, passing each one to
	 * FormatUser before adding it.
	 */
	public List<Student> GetStudentsOfUncompleted()
	{
		List<Student> tmpStudent = new ArrayList<Student>();
		Iterator<SessionStudent> iter2 = this.getSessionStudents().iterator();
		while(iter2.hasNext())
		{
			SessionStudent s = iter2.next();
			if(s.getStudentObj() != null)
			{
				FormatUser(s.getStudentObj());
				tmpStudent.add(s.getStudentObj());
			}
		}
		return tmpStudent;
	}

	public CourseBook getCourseBookObj()
	{
		return CourseBookObj;
	}

	public Deck getDeckObj()
	{
		return DeckObj;
	}

	public Group getGroupObj()
	{
		return GroupObj;
	}

	public Session getPrerequisiteSession()
	{
		return PrerequisiteSession;
	}

	public ForeignCollection<SessionContent> getSessionContents()
	{
		return SessionContents;
	}

	public ForeignCollection<SessionStudent> getSessionStudents()
	{
		return SessionStudents;
	}

	public void setCourseBookObj(final CourseBook courseBookObj)
	{
		CourseBookObj = courseBookObj;
	}

	public void setDeckObj(final Deck deckObj)
	{
		DeckObj = deckObj;
	}

	public void setGroupObj(final Group groupObj)
	{
		GroupObj = groupObj;
	}

	public void setPrerequisiteSession(final Session prerequisiteSession)
	{
		PrerequisiteSession = prerequisiteSession;
	}

	public void setSessionContents(final ForeignCollection<SessionContent> sessionContents)
	{
		SessionContents = sessionContents;
	}

	public void setSessionStudentHistories(final ForeignCollection<SessionStudentHistory> sessionStudentHistories)
	{
		SessionStudentHistories = sessionStudentHistories;
	}

	public void setSessionStudents(final ForeignCollection<SessionStudent> sessionStudents)
	{
		SessionStudents = sessionStudents;
	}
	
	/**
	 * Reads the history rows for one session straight from the database, sorted in the inner query
	 * by StudentId, ContentId and ascending DateAdded, then grouped to one row per StudentId and
	 * ContentId pair. The session id goes through Utils.toLowerOrNull and is bound to the only
	 * placeholder. Any exception is swallowed and an empty list is returned.
	 */
	public static List<SessionStudentHistoryBase> GetSessionStudentHistoryLatestList(final String sessionId)
	{
		List<SessionStudentHistoryBase> list = new ArrayList<SessionStudentHistoryBase>();
		// Ten types, one per selected column in select order; mapRow reads row[i] with the
		// matching cast.
		DataType[] types = new DataType[] { DataType.STRING, DataType.STRING, DataType.STRING, DataType.STRING, DataType.INTEGER, DataType.STRING, DataType.STRING, DataType.STRING, DataType.STRING, DataType.BOOLEAN };

		String sql = "select Id,SessionId,ContentId,StudentId,Sequence,DateAdded,DateUpdated,AddedBy,UpdatedBy,needUpload from (select * from SessionStudentHistory where sessionId = ? order by StudentId,ContentId,DateAdded asc) " + " group by StudentId,ContentId ";
		try
		{
			GenericRawResults<SessionStudentHistoryBase> genericRawResults = new SessionStudentHistoryDao(Utils.appContext).getSessionStudentHistoryBaseDao().queryRaw(sql, types, new RawRowObjectMapper<SessionStudentHistoryBase>()
			{
				@Override
				public SessionStudentHistoryBase mapRow(final String[] columnNames, final DataType[] types, final Object[] row) throws SQLException
				{
					SessionStudentHistoryBase answer = new SessionStudentHistoryBase();
					answer.setId((String) row[0]);
					answer.setSessionId((String) row[1]);
					answer.setContentId((String) row[2]);
					answer.setStudentId((String) row[3]);
					answer.setSequence((Integer) row[4]);
					answer.setDateAdded(Utils.parseDate((String) row[5]));
					answer.setDateUpdated(Utils.parseDate((String) row[6]));
					answer.setAddedBy((String) row[7]);
					answer.setUpdatedBy((String) row[8]);
					answer.setNeedUpload((Boolean) row[9]);
					return answer;
				}
			}, Utils.toLowerOrNull(sessionId));
			list = genericRawResults.getResults();
		}
		catch(Exception e)
		{
		}
		return list;
	}
	
	/**
	 * Runs the query only when the history collection is set and nothing is cached yet. After that
	 * the cached list is returned unchanged, so history rows added later do not show through this
	 * Session object. Returns null while SessionStudentHistories has never been set.
	 */
	public List<SessionStudentHistoryBase> getSessionStudentHistoryLatestList()
	{
		if(SessionStudentHistories!=null && sessionStudentHistoryLatestList==null)
		{
			sessionStudentHistoryLatestList = GetSessionStudentHistoryLatestList(this.getId());
		}
		return sessionStudentHistoryLatestList;
	}

}
