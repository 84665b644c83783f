/*
 * Stores and reads answers submitted during a session, using ORMLite DAOs obtained from the shared
 * DatabaseHelper. saveAnswer is the main write path: it marks paint-type answers correct, maps the
 * record to an AnswerInsert, and passes it to addInsert, which assigns a sequence, id and
 * timestamp. It then saves the answer image, logs student history, and re-reads the row as an
 * Answer to build the response. Lookups by id lowercase the id first, which matches the lowercase
 * UUIDs that addInsert generates, and getLatestAnswers collapses a session's answers to the newest
 * one per student and question.
 */
package com.vallevel.standard.service.database.dao;

import android.content.Context;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.database.DatabaseHelper;
import com.vallevel.standard.service.database.bean.Answer;
import com.vallevel.standard.service.database.bean.AnswerBase;
import com.vallevel.standard.service.database.bean.AnswerInsert;
import com.vallevel.standard.service.database.bean.Question;
import com.vallevel.standard.service.database.bean.Session;
import com.vallevel.standard.service.database.contract.AnswerRecord;
import com.vallevel.standard.service.database.contract.QuestionAnswer;
import com.vallevel.standard.service.database.contract.SessionContractMapper;
import com.vallevel.standard.service.database.enums.EnumType;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class AnswerDao {
    private DatabaseHelper dbHelper;
    private Dao<Answer, Integer> answerDao;
    private Dao<AnswerBase, Integer> answerBaseDao;
    private Dao<com.vallevel.standard.service.database.bean.AnswerInsert, Integer> answerInsertDao;
    private SessionStudentHistoryDao activityLog;
    private Context context;

    /**
     * If DatabaseHelper or any getDao call throws SQLException, the trace is printed and the
     * fields not yet assigned stay null.
     */
    public AnswerDao(Context sConx) {
        context = sConx;
        try {
            dbHelper = DatabaseHelper.getHelper(context);
            answerDao = dbHelper.getDao(Answer.class);
            answerBaseDao = dbHelper.getDao(AnswerBase.class);
            answerInsertDao = dbHelper.getDao(com.vallevel.standard.service.database.bean.AnswerInsert.class);
            activityLog = new SessionStudentHistoryDao(context);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the row count from create, normally 1, or -1 when the sequence query or the insert
     * throws.
     */
    public int addInsert(AnswerInsert answerInsert) {
        int rowUpdated = -1;
        try {
            com.vallevel.standard.service.database.bean.AnswerInsert lastAnswerList = answerInsertDao.queryBuilder()
                    .orderBy("Sequence", false)
                    .queryForFirst();
            // The new sequence is one past the highest stored Sequence, so 41 gives 42, and an
            // empty table starts at 0. The read and the create are separate statements.
            answerInsert.setSequence((lastAnswerList != null) ? lastAnswerList.getSequence() + 1 : 0);
            // UUID.toString yields lowercase hex, so getAnswerById, which lowercases its argument,
            // finds this row by the same id.
            answerInsert.setId(UUID.randomUUID().toString());
            answerInsert.setDateAdded(new Date());
            rowUpdated = answerInsertDao.create(answerInsert);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return rowUpdated;
    }

    public Answer getAnswerById(String id) {
        Answer answer = null;
        try {
            answer = answerDao.queryBuilder().where().eq("Id", id.toLowerCase()).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return answer;
    }

    /**
     * Returns null when answer is null or when the insert does not report a created row.
     */
    public QuestionAnswer saveAnswer(AnswerRecord answer) {
        QuestionAnswer result = null;
        if (answer != null) {
            EnumType.EnumQuestionType type = new QuestionDao(context).findQuestionType(answer.getQuestionId());
            // Answers to PaintIn and PaintOut questions are always stored as correct, whatever the
            // incoming flag says.
            if (type == EnumType.EnumQuestionType.PaintIn || type == EnumType.EnumQuestionType.PaintOut) {
                answer.setCorrect(true);
            }


            AnswerInsert answerPersist = SessionContractMapper.toAnswerInsert(answer);
            int saveAnswer = addInsert(answerPersist);
            if (saveAnswer > 0) {
                // These side effects run only after the insert succeeded, and each one is keyed by
                // the id that addInsert generated.
                Utils.saveImageFile(answerPersist.getId(), answerPersist.getAnswerMedia());
                activityLog.addSessionStudentHistory(answer.getSessionId(), answer.getQuestionId(), answer.getStudentId());
                // The row is read back as an Answer rather than reusing answerPersist, because the
                // response needs the Answer view and its related question object.
                Answer cycleAnswerBase = getAnswerById(answerPersist.getId());
                Question questionPersist = cycleAnswerBase.getQuestionObj();
                result = SessionContractMapper.toAnswerResponse(cycleAnswerBase, questionPersist);
            }
        }
        return result;
    }

    public Dao<AnswerBase, Integer> getAnswerBaseDao() {
        return answerBaseDao;
    }

    /**
     * Runs raw SQL with sessionId as a bound parameter and takes column 0 of each row. A null
     * sessionId or any exception gives an empty or partial list.
     */
    public List<String> getAnswerIdsBySession(String sessionId) {
        List<String> answerIds = new ArrayList<>();
        if (sessionId != null) {
            String query = "select Id from answer where SessionId = ?";
            GenericRawResults<String[]> rawResults;
            try {
                rawResults = answerBaseDao.queryRaw(query, sessionId);
                for (String[] result : rawResults.getResults()) {
                    answerIds.add(result[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return answerIds;
    }

    /**
     * Returns null when no answer matches the lowercased id.
     */
    public QuestionAnswer getAnswerContractById(String id) {
        Answer answerPersist = getAnswerById(id);
        if (answerPersist != null) {
            Question questionPersist = answerPersist.getQuestionObj();
            return SessionContractMapper.toAnswerResponse(answerPersist, questionPersist);
        }
        return null;
    }

    /**
     * Returns an empty list when the session does not exist or the latest-answer query returns
     * null.
     */
    public List<AnswerRecord> getLatestAnswers(String sessionId) {
        List<AnswerRecord> latestAnswers = new ArrayList<AnswerRecord>();
        SessionRepository sessionDao = new SessionRepository(context);
        Session session = sessionDao.getSessionById(sessionId);
        if (session != null) {
            List<AnswerBase> answersPersist = Question.getAnswerLatestList(sessionId, null);
            if (answersPersist != null) {
                // keep only the newest answer per student and question
                HashMap<String, AnswerBase> newAnswers = new HashMap<>();
                for (AnswerBase answer : answersPersist) {
                    String userKey = answer.getStudentId() + ":" + answer.getQuestionId();
                    if (!newAnswers.containsKey(userKey)) {
                        newAnswers.put(userKey, answer);
                    } else {
                        AnswerBase prevAnswer = newAnswers.get(userKey);
                        // Only a strictly later DateAdded replaces the kept answer. On equal
                        // timestamps, the answer seen first stays.
                        if (answer.getDateAdded().after(prevAnswer.getDateAdded())) {
                            newAnswers.put(userKey, answer);
                        }
                    }
                }
                // Output order follows HashMap iteration, not date or student, and each record
                // carries the session content for its question.
                for (String key : newAnswers.keySet()) {
                    latestAnswers.add(SessionContractMapper.toAnswerRequest(newAnswers.get(key),
                            session.GetContent(newAnswers.get(key).getQuestionId())));
                }
            }
        }
        return latestAnswers;
    }

    /**
     * Deletes every Answer row whose Id equals the lowercased answerId, and returns true if at
     * least one row was removed.
     */
    public boolean deleteAnswer(String answerId) {
        boolean isRemoved = false;
        try {
            DeleteBuilder<Answer, Integer> deleteBuilder = answerDao.deleteBuilder();
            deleteBuilder.where().eq("Id", answerId.toLowerCase());
            int rowUpdated = deleteBuilder.delete();
            if (rowUpdated > 0) {
                isRemoved = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return isRemoved;
    }
}
