/*
 * Extends the Question table mapping with ORMLite foreign references and lazy collections, and
 * picks out a question's answers from an answer list the caller has already loaded. A detail
 * question matches answers by its own Id. Any other question reads its child questions from the
 * database, sorts them by Sequence, and gathers each child's answers. Both answer methods sort
 * each question's answers newest first, so the steps after them can keep the first one they see.
 * The static getAnswerLatestList queries the answer table directly instead, returning one newest
 * row per student and question.
 */
package com.vallevel.standard.service.database.bean;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.database.dao.AnswerDao;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowObjectMapper;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class Question extends QuestionBase
{
	/**
	 * Without foreignAutoRefresh, ORMLite fills only the Id of the referenced Subject when a
	 * Question is read; its other fields stay empty until the object is refreshed through a DAO.
	 */
	@DatabaseField(columnName = "SubjectId", foreign = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
	private Subject SubjectObj;
	/**
	 * Like SubjectObj, only the parent's Id is filled on read; maxForeignAutoRefreshLevel has no
	 * effect while auto refresh is off.
	 */
	@DatabaseField(columnName = "ParentQuestionId", foreign = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
	private Question ParentQuestionObj;
	/**
	 * Lazy collection of the questions whose ParentQuestionObj points at this one; each iteration
	 * runs a query, so the answer methods copy it into a list before sorting.
	 */
	@ForeignCollectionField(eager = false)
	private ForeignCollection<Question> ChildQuestions;
	@ForeignCollectionField(eager = false)
	private ForeignCollection<Answer> Answers;
	@ForeignCollectionField(eager = false)
	private ForeignCollection<QuestionCoreStandard> QuestionCoreStandards;
	@ForeignCollectionField(eager = false)
	private ForeignCollection<QuestionTopic> QuestionTopics;
	@ForeignCollectionField(eager = false)
	private ForeignCollection<QuestionGrade> QuestionGrades;
	
	/**
	 * Returns the active answers in the given session, at most one per student and question. Null
	 * entries in the list are skipped, and every answer needs a non-null QuestionId. The detail
	 * branch passes each answer's session id through Utils.toLowerOrNull before comparing, while
	 * the child branch compares it as stored.
	 */
	public List<AnswerBase> GetAnswers(List<AnswerBase> answers, final String sessionId)
	{
		List<AnswerBase> myAnswers = new ArrayList<AnswerBase>();

		if(this.isDetail())
		{
			for(int i = 0 ; i < answers.size() ; i++)
			{
				if(answers.get(i) != null && answers.get(i).getQuestionId().equalsIgnoreCase(this.getId()) && Utils.toLowerOrNull(answers.get(i).getSessionId()).equals(sessionId) && answers.get(i).isActiveFlag())
				{
					myAnswers.add(answers.get(i));
				}
			}
			// Newest first: negating compareTo reverses ascending DateAdded order, and the
			// duplicate filter below relies on that order.
			Collections.sort(myAnswers, new Comparator<AnswerBase>()
			{
				@Override
				public int compare(final AnswerBase object1, final AnswerBase object2)
				{
					return -object1.getDateAdded().compareTo(object2.getDateAdded());
				}
			});
		}
		else
		{
			List<Question> dbQuestions = new ArrayList<Question>();
			// Reading the lazy collection until hasNext is false lets ORMLite close its cursor,
			// and Collections.sort needs a List rather than the collection.
			Iterator<Question> iterator2 = this.getChildQuestions().iterator();
			while(iterator2.hasNext())
			{
				Question dbChildQuestion = iterator2.next();
				dbQuestions.add(dbChildQuestion);
			}

			Collections.sort(dbQuestions, new Comparator<Question>()
			{
				@Override
				public int compare(final Question object1, final Question object2)
				{
					// Ascending Sequence, so children with Sequence 1, 2 and 3 add their answers
					// to the result in that order.
					return (int) (object1.getSequence() - object2.getSequence());
				}
			});

			List<AnswerBase> tmpAnswers = new ArrayList<AnswerBase>();

			for(int i = 0 ; i < dbQuestions.size() ; i++)
			{
				// One buffer is reused for every child; clearing it keeps one child's answers out
				// of the next, and addAll copies the references out before the next clear.
				tmpAnswers.clear();
				for(int j = 0 ; j < answers.size() ; j++)
				{
					if(answers.get(j) != null && answers.get(j).getQuestionId().equalsIgnoreCase(dbQuestions.get(i).getId()) && answers.get(j).getSessionId().equals(sessionId) && answers.get(j).isActiveFlag())
					{
						tmpAnswers.add(answers.get(j));
					}
				}

				Collections.sort(tmpAnswers, new Comparator<AnswerBase>()
				{
					@Override
					public int compare(final AnswerBase object1, final AnswerBase object2)
					{
						return -object1.getDateAdded().compareTo(object2.getDateAdded());
					}
				});

				myAnswers.addAll(tmpAnswers);
			}
		}
		
		//remove duplicate student answer, keep latest information
		List<AnswerBase> tmpAnswerBase = new ArrayList<AnswerBase>();
		List<String> tmpString = new ArrayList<String>();
		// The first occurrence wins. Example: student s1 answers q1 at 10:00 and at 10:05; sorting
		// put 10:05 first, so key s1q1 keeps that answer and drops the 10:00 one.
		for(AnswerBase answerBase : myAnswers)
		{
			if(!tmpString.contains(answerBase.getStudentId() + answerBase.getQuestionId()))
			{
				tmpAnswerBase.add(answerBase);
				tmpString.add(answerBase.getStudentId() + answerBase.getQuestionId());
			}
		}

		return tmpAnswerBase;
	}

	/**
	 * Like GetAnswers but for one student, returning null rather than an empty list when nothing
	 * matches. A detail question yields a one-item list holding the student's newest answer.
	 * Otherwise the list holds each child's newest answer in child Sequence order, and children
	 * the student did not answer are left out. The detail branch lowercases the stored session and
	 * student ids before comparing; the child branch compares them as stored.
	 */
	public List<AnswerBase> GetAnswerOfStudent(List<AnswerBase> answers, final String sessionId, final String studentId)
	{
		List<AnswerBase> myAnswer = new ArrayList<AnswerBase>();

		if(this.isDetail())
		{
			for(int i = 0 ; i < answers.size() ; i++)
			{
				if(answers.get(i) != null && answers.get(i).getQuestionId().equalsIgnoreCase(this.getId()) && Utils.toLowerOrNull(answers.get(i).getSessionId()).equals(sessionId) && answers.get(i).isActiveFlag())
				{
					if(Utils.toLowerOrNull(answers.get(i).getStudentId()).equals(studentId))
					{
						myAnswer.add(answers.get(i));
					}
				}
			}
			Collections.sort(myAnswer, new Comparator<AnswerBase>()
			{
				@Override
				public int compare(final AnswerBase object1, final AnswerBase object2)
				{
					return -object1.getDateAdded().compareTo(object2.getDateAdded());
				}
			});
			// Only the newest answer is kept, since the list is now sorted newest first.
			if(myAnswer.size() > 0)
			{
				List<AnswerBase> tmp = new ArrayList<AnswerBase>();
				tmp.add(myAnswer.get(0));
				return tmp;
			}
			return null;
		}
		List<Question> dbQuestions = new ArrayList<Question>();
		Iterator<Question> iterator2 = this.getChildQuestions().iterator();
		while(iterator2.hasNext())
		{
			Question dbChildQuestion = iterator2.next();
			dbQuestions.add(dbChildQuestion);
		}

		Collections.sort(dbQuestions, new Comparator<Question>()
		{
			@Override
			public int compare(final Question object1, final Question object2)
			{
				return (int) (object1.getSequence() - object2.getSequence());
			}
		});

		List<AnswerBase> tmpAnswers = new ArrayList<AnswerBase>();

		for(int i = 0 ; i < dbQuestions.size() ; i++)
		{
			tmpAnswers.clear();
			for(int j = 0 ; j < answers.size() ; j++)
			{
				if(answers.get(j) != null && answers.get(j).getQuestionId().equalsIgnoreCase(dbQuestions.get(i).getId()))
				{
					if(answers.get(j).getSessionId().equals(sessionId) && answers.get(j).isActiveFlag())
					{
						if(answers.get(j).getStudentId().equals(studentId))
						{
							tmpAnswers.add(answers.get(j));
						}
					}
				}
			}

			Collections.sort(tmpAnswers, new Comparator<AnswerBase>()
			{
				@Override
				public int compare(final AnswerBase object1, final AnswerBase object2)
				{
					return -object1.getDateAdded().compareTo(object2.getDateAdded());
				}
			});

			// Takes at most one answer per child, so this branch needs no separate duplicate pass.
			if(tmpAnswers.size() > 0)
			{
				myAnswer.add(tmpAnswers.get(0));
			}
		}
		if(myAnswer.size() > 0)
		{
			return myAnswer;
		}
		return null;
	}

	/**
	 * Reads the answer table directly rather than filtering a list in memory. A null or empty
	 * questionId drops the question filter, so the result then covers every question in the
	 * session. On any exception the stack trace is printed and an empty list is returned.
	 */
	public static List<AnswerBase> getAnswerLatestList(final String sessionId, final String questionId)
	{
		List<AnswerBase> list = new ArrayList<AnswerBase>();
		// One DataType per selected column, in select order; mapRow reads row[i] as types[i], so
		// adding a column means changing the select, this array and mapRow together.
		DataType[] types = new DataType[] { DataType.STRING, DataType.STRING, DataType.STRING, DataType.STRING, DataType.BOOLEAN, DataType.BYTE_ARRAY, DataType.STRING, DataType.STRING, DataType.STRING, DataType.STRING, DataType.INTEGER, DataType.BOOLEAN, DataType.STRING };

		// query values are bound as arguments, in placeholder order
		List<String> arguments = new ArrayList<String>();
		arguments.add(Utils.toLowerOrNull(sessionId));
		String questionSQL = "";
		if(questionId != null && !questionId.equals(""))
		{
			questionSQL = " and QuestionId = ?";
			arguments.add(Utils.toLowerOrNull(questionId));
		}
		// The inner query orders rows by StudentId, QuestionId and DateAdded. The outer group by
		// then collapses them to one row per StudentId and QuestionId pair; with max(DateAdded)
		// SQLite takes the other columns from the newest row of each pair.
		String sql = "select Id,StudentId,QuestionId,AnswerContent,IsCorrect,AnswerMedia,max(DateAdded),DateUpdated,AddedBy,UpdatedBy,Sequence,ActiveFlag,SessionId from (select * from (select * from answer where SessionId = ?" + questionSQL + ") order by StudentId,QuestionId,DateAdded) group by StudentId,QuestionId";
		try
		{
			GenericRawResults<AnswerBase> genericRawResults = new AnswerDao(Utils.appContext).getAnswerBaseDao().queryRaw(sql, types, new RawRowObjectMapper<AnswerBase>()
			{
				@Override
				public AnswerBase mapRow(final String[] columnNames, final DataType[] types, final Object[] row) throws SQLException
				{
					AnswerBase answer = new AnswerBase();
					answer.setId((String) row[0]);
					answer.setStudentId((String) row[1]);
					answer.setQuestionId((String) row[2]);
					answer.setAnswerContent((String) row[3]);
					answer.setIsCorrect((Boolean) row[4]);
					answer.setAnswerMedia((byte[]) row[5]);
					// row[6] holds max(DateAdded), which comes back as text and is parsed into a
					// Date here.
					answer.setDateAdded(Utils.parseDate((String) row[6]));
					answer.setDateUpdated(Utils.parseDate((String) row[7]));
					answer.setAddedBy((String) row[8]);
					answer.setUpdatedBy((String) row[9]);
					answer.setSequence((Integer) row[10]);
					answer.setActiveFlag((Boolean) row[11]);
					answer.setSessionId((String) row[12]);
					return answer;
				}
			}, arguments.toArray(new String[arguments.size()]));
			list = genericRawResults.getResults();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return list;
	}

	public ForeignCollection<Question> getChildQuestions()
	{
		return ChildQuestions;
	}

	public ForeignCollection<QuestionCoreStandard> getQuestionCoreStandards()
	{
		return QuestionCoreStandards;
	}

	public ForeignCollection<QuestionGrade> getQuestionGrades()
	{
		return QuestionGrades;
	}

	public ForeignCollection<QuestionTopic> getQuestionTopics()
	{
		return QuestionTopics;
	}

	public Subject getSubjectObj()
	{
		return SubjectObj;
	}

	public void setChildQuestions(final ForeignCollection<Question> childQuestions)
	{
		ChildQuestions = childQuestions;
	}

	public void setQuestionCoreStandards(final ForeignCollection<QuestionCoreStandard> questionCoreStandards)
	{
		QuestionCoreStandards = questionCoreStandards;
	}

	public void setQuestionGrades(final ForeignCollection<QuestionGrade> questionGrades)
	{
		QuestionGrades = questionGrades;
	}

	public void setQuestionTopics(final ForeignCollection<QuestionTopic> questionTopics)
	{
		QuestionTopics = questionTopics;
	}

	public void setSubjectObj(final Subject subjectObj)
	{
		SubjectObj = subjectObj;
	}

	public Question getParentQuestionObj()
	{
		return ParentQuestionObj;
	}

	public void setParentQuestionObj(final Question parentQuestionObj)
	{
		ParentQuestionObj = parentQuestionObj;
	}

}
