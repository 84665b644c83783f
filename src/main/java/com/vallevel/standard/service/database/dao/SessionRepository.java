/*
 * Reads and writes session data in the local ORMLite database and turns it into response objects
 * for teacher and student screens. Many lookups start from getSessionById, which matches the
 * lower-cased id. They then walk the session's deck or session contents, student links, study
 * history and latest answers, and pass each item to SessionContractMapper. The two DAOs created in
 * the constructor are shared by the methods, while the other DAO classes are created per call from
 * the stored context. The report and statistics methods first build one summary per supported
 * question, sort them by a numeric sequence key, and only then fill in per-student answers or
 * per-option counts.
 */
package com.vallevel.standard.service.database.dao;

import android.content.Context;
import android.util.Log;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.database.DatabaseHelper;
import com.vallevel.standard.service.database.bean.AnswerBase;
import com.vallevel.standard.service.database.bean.Deck;
import com.vallevel.standard.service.database.bean.DeckContent;
import com.vallevel.standard.service.database.bean.DownloadProgressBase;
import com.vallevel.standard.service.database.bean.Question;
import com.vallevel.standard.service.database.bean.Session;
import com.vallevel.standard.service.database.bean.SessionBase;
import com.vallevel.standard.service.database.bean.SessionContent;
import com.vallevel.standard.service.database.bean.SessionStudent;
import com.vallevel.standard.service.database.bean.SessionStudentHistoryBase;
import com.vallevel.standard.service.database.bean.Student;
import com.vallevel.standard.service.database.contract.ChoiceOption;
import com.vallevel.standard.service.database.contract.ContentQuestion;
import com.vallevel.standard.service.database.contract.ContentResult;
import com.vallevel.standard.service.database.contract.KeyValuePair;
import com.vallevel.standard.service.database.contract.QuestionAnswer;
import com.vallevel.standard.service.database.contract.QuestionResponse;
import com.vallevel.standard.service.database.contract.QuestionWithResponse;
import com.vallevel.standard.service.database.contract.RespondentResult;
import com.vallevel.standard.service.database.contract.ScoredOption;
import com.vallevel.standard.service.database.contract.SelectableOption;
import com.vallevel.standard.service.database.contract.SessionContractMapper;
import com.vallevel.standard.service.database.contract.SessionResponse;
import com.vallevel.standard.service.database.contract.StudentAnswerSheet;
import com.vallevel.standard.service.database.contract.StudentProfile;
import com.vallevel.standard.service.database.contract.UserProfile;
import com.vallevel.standard.service.database.enums.EnumType;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SessionRepository {
    private DatabaseHelper databaseHelper;
    /**
     * Full Session rows, used for all reads and mapping here; sessionBaseDao below works on
     * SessionBase rows and is the only DAO this class writes through.
     */
    private Dao<Session, Integer> sessionDao;
    private Dao<SessionBase, Integer> sessionBaseDao;
    /**
     * Passed to the per-call SessionStudentDao, DownloadProgressDao, AnswerDao and
     * SessionStudentHistoryDao instances.
     */
    private Context context;

    public SessionRepository(Context context) {
        this.context = context;
        // A SQLException here is printed and not rethrown, so the object is still built, with the
        // DAO fields left null.
        try {
            databaseHelper = DatabaseHelper.getInstance(context);
            sessionDao = databaseHelper.getDao(Session.class);
            sessionBaseDao = databaseHelper.getDao(SessionBase.class);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Matches the Id column against the lower-cased argument and returns the first row. It returns
     * null when no row matches or the query throws a SQLException. The argument must be non-null
     * because toLowerCase is called on it.
     */
    public Session getSessionById(String id) {
        Session session = null;
        try {
            session = sessionDao.queryBuilder()
                    .where()
                    .eq("Id", id.toLowerCase())
                    .queryForFirst();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return session;
    }

    /**
     * Builds the ordered question list of a session for one user, marking each question read when
     * the user has a kept study-history entry for it. Returns null when the session is not found,
     * otherwise a list that may be empty.
     */
    public List<QuestionResponse> getSessionQuestions(String sessionId, String userId) {
        if (sessionId != null) {
            // Lower-casing here also makes the later equals check against history session ids
            // compare lower-case text; userId is compared exactly as given.
            sessionId = sessionId.toLowerCase();
        }
        Session session = getSessionById(sessionId);
        List<QuestionResponse> responseList = null;
        if (session != null) {
            // With a deck, question order follows each deck entry's sequence, ascending. Without
            // one, it follows the date each session content was added, oldest first. Entries whose
            // content object is null are skipped in both branches.
            Deck deck = session.getDeckObj();
            List<Question> questionList = new ArrayList<Question>();
            if (deck != null) {
                List<DeckContent> deckContentList = new ArrayList<DeckContent>();
                deckContentList.addAll(deck.getDeckContents());
                Collections.sort(deckContentList, new Comparator<DeckContent>() {
                    @Override
                    public int compare(DeckContent lhs, DeckContent rhs) {
                        return lhs.getSequence() - rhs.getSequence();
                    }
                });
                for (int i = 0; i < deckContentList.size(); i++) {
                    Question q = deckContentList.get(i).getContentObj();
                    if (deckContentList.get(i).getContentObj() != null) {
                        questionList.add(q);
                    }
                }
            } else {
                List<SessionContent> sessionContentList = new ArrayList<SessionContent>();
                sessionContentList.addAll(session.getSessionContents());
                Collections.sort(sessionContentList, new Comparator<SessionContent>() {
                    @Override
                    public int compare(SessionContent lhs, SessionContent rhs) {
                        return lhs.getDateAdded().compareTo(rhs.getDateAdded());
                    }
                });
                for (int i = 0; i < sessionContentList.size(); i++) {
                    Question q = sessionContentList.get(i).getContentObj();
                    if (sessionContentList.get(i).getContentObj() != null) {
                        questionList.add(q);
                    }
                }
            }

            // Keeps one history entry per session/content/student triple, the first one seen, and
            // only for this session and user. Entries with any null id are dropped before the
            // comparison.
            List<SessionStudentHistoryBase> sessionHistoryLastestList = new ArrayList<SessionStudentHistoryBase>();
            List<String> historyAdded = new ArrayList<String>();
            List<SessionStudentHistoryBase> dummySessionHistoryList = session.getSessionStudentHistoryLatestList();
            if (dummySessionHistoryList != null) {
                for (SessionStudentHistoryBase ssh : dummySessionHistoryList) {
                    String sessionHistoryId = ssh.getSessionId();
                    String contenttHistoryId = ssh.getContentId();
                    String studentHistoryId = ssh.getStudentId();
                    if (sessionHistoryId != null && contenttHistoryId != null && studentHistoryId != null) {
                        if (sessionHistoryId.equals(sessionId) && studentHistoryId.equals(userId)) {
                            // The three ids joined with underscores form one dedupe key; for
                            // example session "s1", content "q7" and student "u3" give "s1_q7_u3".
                            // historyAdded holds the keys already taken.
                            String compareValue = sessionHistoryId + "_" + contenttHistoryId + "_" + studentHistoryId;
                            if (!historyAdded.contains(compareValue)) {
                                sessionHistoryLastestList.add(ssh);
                                historyAdded.add(compareValue);
                            }
                        }
                    }
                }
            }

            // The list is created only inside the found-session branch, which is why a missing
            // session yields null instead of an empty list.
            responseList = new ArrayList<QuestionResponse>();
            for (int i = 0; i < questionList.size(); i++) {
                Question q = questionList.get(i);
                QuestionResponse questionRes = SessionContractMapper.toQuestionResponse(q);

                // A question is read when any kept history entry has its id as content id; the
                // match is case-sensitive, and the loop stops at the first hit.
                if (sessionHistoryLastestList.size() > 0) {
                    for (SessionStudentHistoryBase tmpHis : sessionHistoryLastestList) {
                        if (tmpHis.getContentId().equals(q.getId())) {
                            questionRes.setRead(true);
                            break;
                        }
                    }
                }
                responseList.add(questionRes);
            }
        }

        return responseList;
    }

    /**
     * Returns the user's answer to one question of a session as a one-element list. Returns null
     * when the session or question is missing, or when no answer maps to a non-null value.
     */
    public List<QuestionAnswer> getStudentAnswers(String sessionId, String questionId, String userId) {
        // All three ids are lower-cased before use, so callers may pass any case.
        if (sessionId != null) {
            sessionId = sessionId.toLowerCase();
        }
        if (questionId != null) {
            questionId = questionId.toLowerCase();
        }
        if (userId != null) {
            userId = userId.toLowerCase();
        }
        Session session = getSessionById(sessionId);
        if (session != null) {
            Question q = session.GetContent(questionId);
            if (q != null) {
                // Only the latest answers for this session and question are fetched;
                // GetAnswerOfStudent then narrows them to this user.
                List<AnswerBase> answerList = q.GetAnswerOfStudent(Question.getAnswerLatestList(sessionId, q.getId()), sessionId, userId);
                if (answerList != null) {
                    // Returns on the first answer the mapper turns into a non-null value and
                    // ignores later ones. That answer carries the session's
                    // allow-edit-after-submit setting.
                    for (AnswerBase a : answerList) {
                        QuestionAnswer answer = SessionContractMapper.toAnswerResponse(a, q);
                        if (answer != null) {
                            List<QuestionAnswer> answerReponses = new ArrayList<QuestionAnswer>();
                            answer.setAllowEditAfterSubmit(session.isAllowEditAfterSubmit());
                            answerReponses.add(answer);
                            return answerReponses;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Replaces any row with the same id. The delete runs first and its outcome is only logged, so
     * creation is still tried when the delete threw. Returns true only when create reports at
     * least one row.
     */
    public boolean saveSessionBase(SessionBase session) {
        boolean result = false;
        try {
            // Delete before add new
            DeleteBuilder deletedBuilder = sessionBaseDao.deleteBuilder();
            deletedBuilder.where()
                    .eq("Id", session.getId());
            int success = deletedBuilder.delete();
            // Logs the number of deleted rows, which is 0 when no row had that id before.
            Log.d("delete", "SessionBase_" + success);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

        try {
            // Add new
            result = (sessionBaseDao.create(session) > 0);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Sets the stored status of a SessionBase row to the enum's value. Returns false when the row
     * is missing, the update touches no rows, or a query throws a SQLException. sessionId must be
     * non-null.
     */
    public boolean updateSessionStatus(String sessionId, SessionResponse.SessionStatus status) {
        SessionBase session = null;
        try {
            session = sessionBaseDao.queryBuilder()
                    .where()
                    .eq("Id", sessionId.toLowerCase())
                    .queryForFirst();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        if (session != null) {
            session.setStatus(status.value);
            try {
                if (sessionBaseDao.update(session) > 0) {
                    return true;
                }
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Lists the sessions whose data download finished for this user. A user counts as a teacher
     * when any role equals "Teacher", ignoring case. Teachers get their own sessions without a
     * course book, ordered by Sequence ascending. Everyone else gets the active sessions they are
     * linked to, newest first.
     */
    public List<Session> getDownloadedSessions(String userId) {
        List<Session> sessionList = null;
        UserDao userDao = new UserDao(Utils.appContext);
        UserProfile up = userDao.getUserContractById(userId);
        // An unknown user, or one with a null or empty role list, skips both queries and ends with
        // an empty result.
        if (up != null) {
            String[] roles = up.getRoles();
            boolean isTeacher = false;
            if (roles != null && roles.length > 0) {
                for (String tmp : roles) {
                    if ("Teacher".equalsIgnoreCase(tmp)) {
                        isTeacher = true;
                        break;
                    }
                }
                if (isTeacher) {
                    try {
                        // Owned sessions are matched on the lower-cased user id; sessions with any
                        // CourseBookId are left out.
                        sessionList = sessionDao.queryBuilder().orderBy("Sequence", true)
                                .where()
                                .eq("OwnerId", userId.toLowerCase())
                                .and().isNull("CourseBookId")
                                .query();
                    } catch (SQLException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    try {
                        SessionStudentDao ssDao =new SessionStudentDao(context);
                        List<String> list = ssDao.findSessionIdsByStudent(userId);
                        // A null or empty id list skips the query, so that user gets no sessions.
                        if (list != null && list.size() > 0) {
                            sessionList = sessionDao.queryBuilder().orderBy("DateAdded", false)
                                    .where()
                                    .eq("Status", SessionResponse.SessionStatus.Active.value)
                                    .and().in("Id", list)
                                    .query();
                        }
                    } catch (SQLException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        // This method never returns null: a missing list becomes empty before the download filter
        // runs.
        if (sessionList == null) {
            sessionList = new ArrayList<>();
        }
        List<Session> downloadedList = new ArrayList<>();
        DownloadProgressDao pgDao = new DownloadProgressDao(context);
        // A session is kept only when its download-progress record exists and reports the data
        // download as successful. The file-download result is stored on each kept session through
        // setDownloadFileSuccess; a failed file download does not drop the session.
        for (Session session : sessionList) {
            boolean success = false;
            boolean filesSuccess = false;
            DownloadProgressBase pg = pgDao.findProgressBase(session.getId());
            if (pg != null) {
                success = pg.CheckDataDownloadSuccess();
                filesSuccess = pg.CheckDataFileDownloadSuccess();
            }
            if (success) {
                session.setDownloadFileSuccess(filesSuccess);
                downloadedList.add(session);
            }
        }
        return downloadedList;
    }

    /**
     * Gives the same question list, order and read flags as getSessionQuestions. It also attaches
     * the user's latest answer to each question and to each of that question's child questions.
     * Returns null when the session is not found.
     */
    public List<QuestionWithResponse> getStudentAnswerTree(String sessionId, String userId) {
        if (sessionId != null) {
            sessionId = sessionId.toLowerCase();
        }
        Session session = getSessionById(sessionId);
        List<QuestionWithResponse> responseList = null;
        if (session != null) {
            Deck deck = session.getDeckObj();
            List<Question> questionList = new ArrayList<Question>();
            if (deck != null) {
                List<DeckContent> deckContentList = new ArrayList<DeckContent>();
                deckContentList.addAll(deck.getDeckContents());
                Collections.sort(deckContentList, new Comparator<DeckContent>() {
                    @Override
                    public int compare(DeckContent lhs, DeckContent rhs) {
                        return lhs.getSequence() - rhs.getSequence();
                    }
                });
                for (int i = 0; i < deckContentList.size(); i++) {
                    Question q = deckContentList.get(i).getContentObj();
                    if (deckContentList.get(i).getContentObj() != null) {
                        questionList.add(q);
                    }
                }
            } else {
                List<SessionContent> sessionContentList = new ArrayList<SessionContent>();
                sessionContentList.addAll(session.getSessionContents());
                Collections.sort(sessionContentList, new Comparator<SessionContent>() {
                    @Override
                    public int compare(SessionContent lhs, SessionContent rhs) {
                        return lhs.getDateAdded().compareTo(rhs.getDateAdded());
                    }
                });
                for (int i = 0; i < sessionContentList.size(); i++) {
                    Question q = sessionContentList.get(i).getContentObj();
                    if (sessionContentList.get(i).getContentObj() != null) {
                        questionList.add(q);
                    }
                }
            }

            List<SessionStudentHistoryBase> sessionHistoryLastestList = new ArrayList<SessionStudentHistoryBase>();
            List<String> historyAdded = new ArrayList<String>();
            List<SessionStudentHistoryBase> dummySessionHistoryList = session.getSessionStudentHistoryLatestList();
            if (dummySessionHistoryList != null) {
                for (SessionStudentHistoryBase ssh : dummySessionHistoryList) {
                    String sessionHistoryId = ssh.getSessionId();
                    String contenttHistoryId = ssh.getContentId();
                    String studentHistoryId = ssh.getStudentId();
                    if (sessionHistoryId != null && contenttHistoryId != null && studentHistoryId != null) {
                        if (sessionHistoryId.equals(sessionId) && studentHistoryId.equals(userId)) {
                            String compareValue = sessionHistoryId + "_" + contenttHistoryId + "_" + studentHistoryId;
                            if (!historyAdded.contains(compareValue)) {
                                sessionHistoryLastestList.add(ssh);
                                historyAdded.add(compareValue);
                            }
                        }
                    }
                }
            }

            responseList = new ArrayList<QuestionWithResponse>();
            // Called once, outside the loop, with a null question id; GetAnswerOfStudent then
            // narrows the result for each question and this user.
            List<AnswerBase> answerList = Question.getAnswerLatestList(sessionId, null);
            for (int i = 0; i < questionList.size(); i++) {
                Question q = questionList.get(i);
                QuestionResponse questionRes = SessionContractMapper.toQuestionResponse(q);

                if (sessionHistoryLastestList.size() > 0) {
                    for (SessionStudentHistoryBase tmpHis : sessionHistoryLastestList) {
                        if (tmpHis.getContentId().equals(q.getId())) {
                            questionRes.setRead(true);
                            break;
                        }
                    }
                }
                List<AnswerBase> studentAnswerList = q.GetAnswerOfStudent(answerList, sessionId, userId);
                QuestionWithResponse obj = new QuestionWithResponse(questionRes);
                attachAnswer(obj, studentAnswerList);
                // Child questions come from the wrapper built from questionRes and are matched
                // against the same per-question student answer list as their parent.
                List<QuestionWithResponse> subQuestions = obj.getChildQuestions();
                if (subQuestions != null) {
                    for (QuestionWithResponse qtw : subQuestions) {
                        attachAnswer(qtw, studentAnswerList);
                    }
                }
                responseList.add(obj);
            }
        }

        return responseList;
    }

    /**
     * Sets qtr's response from the first answer whose question id equals qtr's id, ignoring case.
     * The response stays unset when the list is null or holds no match.
     */
    private void attachAnswer(QuestionWithResponse qtr, List<AnswerBase> answerList) {
        if (answerList != null) {
            for (AnswerBase a : answerList) {
                if (qtr.getId().equalsIgnoreCase(a.getQuestionId())) {
                    qtr.setResponse(SessionContractMapper.toAnswerWithInfo(a, qtr));
                    break;
                }
            }
        }
    }

    /**
     * Looks up a session by its lower-cased id and maps it with the same mapper arguments as
     * getSessionResponseByCode. Returns null when nothing matches or the query throws a
     * SQLException. sessionId must be non-null.
     */
    public SessionResponse getSessionResponseById(String sessionId) {
        Session session = null;
        SessionResponse sessionRes = null;
        try {
            session = sessionDao.queryBuilder()
                    .where()
                    .eq("Id", sessionId.toLowerCase())
                    .queryForFirst();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

        if (session != null) {
            sessionRes = SessionContractMapper.toSessionResponse(session, true, "", false, false);
        }

        return sessionRes;
    }

    /**
     * Returns this user's mapped answers across all session content, each tagged with the
     * session's allow-edit-after-submit setting. The list is empty when nothing was answered and
     * null only when the session is missing.
     */
    public List<QuestionAnswer> getAnswersOfSession(String sessionId, String userId) {
        if (sessionId != null) {
            sessionId = sessionId.toLowerCase();
        }
        if (userId != null) {
            userId = userId.toLowerCase();
        }
        Session session = getSessionById(sessionId);
        List<QuestionAnswer> answerReponses = null;
        if (session != null) {
            answerReponses = new ArrayList<QuestionAnswer>();
            List<Question> questionList = session.GetAllContent();
            // One fetch of the session's latest answers is shared by every question in the loop
            // rather than queried per question.
            List<AnswerBase> answerList = Question.getAnswerLatestList(sessionId, null);
            for (Question q : questionList) {
                List<AnswerBase> aList = q.GetAnswerOfStudent(answerList, sessionId, userId);
                if (aList != null) {
                    for (AnswerBase a : aList) {
                        // Answers that the mapper turns into null are skipped, not added.
                        QuestionAnswer answer = SessionContractMapper.toAnswerResponse(a, q);
                        if (answer != null) {
                            answer.setAllowEditAfterSubmit(session.isAllowEditAfterSubmit());
                            answerReponses.add(answer);
                        }
                    }
                }
            }
        }
        return answerReponses;
    }

    /**
     * Matches the SessionCode column against the lower-cased code and maps the first row. Returns
     * null when nothing matches or the query throws a SQLException. sessionCode must be non-null.
     */
    public SessionResponse getSessionResponseByCode(String sessionCode) {
        Session session = null;
        SessionResponse sessionRes = null;
        try {
            session = sessionDao.queryBuilder()
                    .where()
                    .eq("SessionCode", sessionCode.toLowerCase())
                    .queryForFirst();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        if (session != null) {
            sessionRes = SessionContractMapper.toSessionResponse(session, true, "", false, false);
        }

        return sessionRes;
    }

    /**
     * A student counts as completed once their completion percentage is above zero: 0 gives false
     * and 1 gives true. The user id is compared case-sensitively. A missing session, or no
     * matching student, gives false.
     */
    public boolean isStudentCompleted(String sessionId, String userId) {
        Session session = getSessionById(sessionId);
        boolean isCompleted = false;
        if (session != null) {
            Collection<SessionStudent> ssCollection = session.getSessionStudents();
            for (SessionStudent tmp : ssCollection) {
                if (tmp.getStudentId().equals(userId)) {
                    if (tmp.getCompletePercentage() > 0) {
                        isCompleted = true;
                        break;
                    }
                }
            }
        }
        return isCompleted;
    }

    /**
     * Lists the active sessions without a course book that the student is linked to, newest first.
     * Only sessions whose data download succeeded are kept, each mapped with this user id. Returns
     * null when the student has no linked sessions or a query throws; otherwise the list may be
     * empty.
     */
    public List<SessionResponse> getActiveSessions(String userId) {
        List<SessionResponse> sessionResponses = null;
        List<Session> sessionCollection = null;
        try {
            SessionStudentDao ssDao =new SessionStudentDao(context);
            List<String> list = ssDao.findSessionIdsByStudent(userId);
            if (list != null && list.size() > 0) {
                sessionCollection = sessionDao.queryBuilder().orderBy("DateAdded", false)
                        .where()
                        .eq("Status", SessionResponse.SessionStatus.Active.value)
                        .and()
                        .isNull("CourseBookId")
                        .and()
                        .in("Id", list)
                        .query();

                if (sessionCollection != null) {
                    sessionResponses = new ArrayList<SessionResponse>();
                    DownloadProgressDao pgDao = new DownloadProgressDao(context);
                    for (int i = 0; i < sessionCollection.size(); i++) {
                        boolean success = false;
                        boolean filesSuccess = false;
                        // Uses the same download filter as getDownloadedSessions: a missing
                        // progress record or a failed data download drops the session.
                        DownloadProgressBase pg = pgDao.findProgressBase(sessionCollection.get(i).getId());
                        if (pg != null) {
                            success = pg.CheckDataDownloadSuccess();
                            filesSuccess = pg.CheckDataFileDownloadSuccess();
                        }
                        if (success) {
                            sessionCollection.get(i).setDownloadFileSuccess(filesSuccess);
                            sessionResponses.add(SessionContractMapper.toSessionResponse(sessionCollection.get(i), false, userId, true, true));
                        }
                    }
                }
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return sessionResponses;
    }

    /**
     * Returns the mapped latest answers to one question, each tagged with the allow-edit setting.
     * The list is empty, not null, when the session or question is missing.
     */
    public List<QuestionAnswer> getAnswersOfQuestion(String sessionId, String questionId) {
        Session session = getSessionById(sessionId);
        List<QuestionAnswer> answerReponses = new ArrayList<QuestionAnswer>();
        if (session != null) {
            Question q = session.GetContent(questionId);
            if (q == null) {
                return answerReponses;
            }
            // GetAnswers is not given a user id, unlike GetAnswerOfStudent elsewhere, so the
            // result here is not narrowed to one student.
            List<AnswerBase> answerList = q.GetAnswers(Question.getAnswerLatestList(sessionId, q.getId()), sessionId);
            for (AnswerBase a : answerList) {
                QuestionAnswer answer = SessionContractMapper.toAnswerResponse(a, q);
                answer.setAllowEditAfterSubmit(session.isAllowEditAfterSubmit());
                answerReponses.add(answer);
            }
        }
        return answerReponses;
    }

    /**
     * Removes a session's study history, then each of its answers' image files and answer rows. A
     * null id does nothing.
     */
    public void deleteSessionFiles(String sessionId) {
        if (sessionId != null) {
            AnswerDao aDao = new AnswerDao(context);
            // The answer ids are collected first. The loop then deletes each image file before
            // that answer's row.
            List<String> answerIds = aDao.getAnswerIdsBySession(sessionId);

            // Delete SessionStudentHistory by sessionId
            SessionStudentHistoryDao sshDao =new SessionStudentHistoryDao(context);
            sshDao.deleteSessionHistory(sessionId);
            if (answerIds != null) {
                for (String id : answerIds) {
                    // Any error while building the path or deleting the file is swallowed, so the
                    // answer row is still deleted; a file that does not exist is skipped.
                    try {
                        String path = Utils.getImagePath(id);
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception ex) {
                    }
                    aDao.deleteAnswer(id);
                }
            }
        }
    }

    /**
     * Maps each student returned by GetStudentsOfUncompleted to a profile. The result is an empty
     * list when the session is missing or no students are returned.
     */
    public List<StudentProfile> getUncompletedStudents(String sessionId) {
        List<StudentProfile> result = new ArrayList<StudentProfile>();
        Session session = getSessionById(sessionId);
        if (session != null) {
            List<Student> uncompletedStudents = session.GetStudentsOfUncompleted();
            if (uncompletedStudents != null) {
                for (Student student : uncompletedStudents) {
                    StudentProfile tmp = SessionContractMapper.toStudentResponse(student);
                    result.add(tmp);
                }
            }
        }
        return result;
    }

    /**
     * Builds one answer sheet per student returned by GetStudentsOfUncompleted, each with one
     * entry per supported question in sequence order. First it creates the empty sheets. Then it
     * collects and sorts the question summaries, and finally it fills every sheet from the
     * session's latest answers. Any exception is printed and the sheets built so far are returned.
     */
    public List<StudentAnswerSheet> getSessionReport(String sessionId) {
        List<StudentAnswerSheet> result = new ArrayList<StudentAnswerSheet>();
        try {
            List<ContentQuestion> contentQuestions = new ArrayList<ContentQuestion>();
            Session session = getSessionById(sessionId);
            if (session != null) {
                List<Student> uncompletedStudents = session.GetStudentsOfUncompleted();
                if (uncompletedStudents != null) {
                    for (Student student : uncompletedStudents) {
                        StudentAnswerSheet studentAnswersheet = new StudentAnswerSheet();
                        StudentProfile tmp = SessionContractMapper.toStudentResponse(student);
                        studentAnswersheet.setStudent(tmp);
                        studentAnswersheet.setAnswers(new ArrayList<ContentQuestion>());
                        result.add(studentAnswersheet);
                    }
                }
            }
            // Root contents and their child questions are both summarised. Types that
            // buildQuestionSummary does not handle come back null and are left out.
            ForeignCollection<SessionContent> sessionContents = session.getSessionContents();
            if (sessionContents != null) {
                Iterator<SessionContent> iterator = sessionContents.iterator();
                while (iterator.hasNext()) {
                    SessionContent sessionContent = iterator.next();
                    Question question = sessionContent.getContentObj();
                    if (question != null) {
                        ForeignCollection<Question> sub = question.getChildQuestions();
                        ContentQuestion root = buildQuestionSummary(question);
                        if (root != null) {
                            contentQuestions.add(root);
                        }
                        if (sub != null && sub.size() > 0) {
                            Iterator<Question> tmp = sub.iterator();
                            while (tmp.hasNext()) {
                                ContentQuestion cq = buildQuestionSummary(tmp.next());
                                if (cq != null) {
                                    contentQuestions.add(cq);
                                }
                            }
                        }
                    }
                }
            }

            // Sorts ascending by the key from buildQuestionSummary. Take a root with sequence 3
            // and its child with sequence 2: their keys are 3.0 and 3.000002. Scaled by 100000
            // they differ by 0.2, which the int cast truncates to 0, so the stable sort keeps the
            // root-then-children order they were added in. Keys 3.0 and 4.0 give -100000.
            Collections.sort(contentQuestions, new Comparator<ContentQuestion>() {
                @Override
                public int compare(ContentQuestion lhs, ContentQuestion rhs) {
                    return (int) ((lhs.getSequence() * 100000) - (rhs.getSequence() * 100000));
                }
            });

            // The session's latest answers are fetched once and narrowed per question by
            // GetAnswers.
            List<AnswerBase> answerList = Question.getAnswerLatestList(sessionId, null);

            for (ContentQuestion cq : contentQuestions) {
                Question q = session.GetContent(cq.getContentId());
                if (q != null) {
                    // Choice bodies are parsed into options, and fill-blank bodies into expected
                    // answers, once per question before the per-student loop reads them for every
                    // sheet.
                    int intQuestionType = q.getQuestionTypeId();
                    List<ChoiceOption> choices = null;
                    List<String> fillBlanks = null;
                    if (intQuestionType == EnumType.EnumQuestionType.SingleChoice.value ||
                            intQuestionType == EnumType.EnumQuestionType.MultipleChoice.value) {
                        choices = Utils.parseChoiceOptions(q.getBody());
                    } else if (intQuestionType == EnumType.EnumQuestionType.FillBlank.value) {
                        fillBlanks = Utils.parseFillBlankAnswers(q.getBody());
                    }
                    List<AnswerBase> questionAnswers = q.GetAnswers(answerList, sessionId);
                    if (questionAnswers == null) {
                        questionAnswers = new ArrayList<AnswerBase>();
                    }

                    // Every sheet gets an entry for this question, answered or not. The flags and
                    // options below are set on the object from cq.copy(), not on cq.
                    for (StudentAnswerSheet studentAnswerSheet : result) {
                        StudentProfile student = studentAnswerSheet.getStudent();
                        ContentQuestion studentContentQuestion = cq.copy();
                        AnswerBase studentAnswer = null;
                        // The student's answer is the first whose student id matches the profile's
                        // user id, ignoring case. Its correctness goes through
                        // Utils.getFlagForType together with the question's no-right-answer flag.
                        for (AnswerBase answerItem : questionAnswers) {
                            if (student.getUserId().equalsIgnoreCase(answerItem.getStudentId())) {
                                EnumType.EnumQuestionType enumType = EnumType.EnumQuestionType.valueOf(intQuestionType);
                                Boolean resultFlag = (Boolean) Utils.getFlagForType(enumType, answerItem.isCorrect(), studentContentQuestion.isNoRightAnswerFlag());
                                studentContentQuestion.setIsCorrect(resultFlag);
                                studentAnswer = answerItem;
                                break;
                            }
                        }

                        if (intQuestionType == EnumType.EnumQuestionType.SingleChoice.value ||
                                intQuestionType == EnumType.EnumQuestionType.MultipleChoice.value) {
                            for (ChoiceOption co : choices) {
                                SelectableOption option = new SelectableOption();
                                option.setOption(co.getOption());
                                option.setText(co.getText());
                                option.setCorrect(co.isCorrect());
                                // An option is selected when the answer content contains the
                                // option text as a substring. For example, content "AC" selects
                                // options "A" and "C"; with no answer nothing is selected.
                                boolean isSelected = studentAnswer != null ? studentAnswer.getAnswerContent().contains(co.getOption()) : false;
                                option.setSelected(isSelected);
                                studentContentQuestion.getOptions().add(option);
                            }
                        } else if (intQuestionType == EnumType.EnumQuestionType.FillBlank.value) {
                            // An answered fill-blank entry holds a result page path built from the
                            // question id, session id and user id; an unanswered one holds "".
                            studentContentQuestion.setFillBlank((studentAnswer == null) ? "" : ("/content/html/" + q.getId() + "?sessionId=" + sessionId + "&userId=" + student.getUserId() + "&source=result"));

                            if (studentAnswer != null) {
                                int correctCount = 0;
                                // The -1 limit keeps trailing empty parts, so positions line up
                                // with the blanks. For expected ["cat","dog"] and content "Cat|",
                                // the parts are ["Cat",""], which gives 1 correct because the
                                // comparison ignores case.
                                String[] tmpArray = studentAnswer.getAnswerContent().split("\\|", -1);
                                for (int i = 0; i < fillBlanks.size(); i++) {
                                    boolean isCorrect = fillBlanks.get(i).equalsIgnoreCase(tmpArray[i]);
                                    if (isCorrect) {
                                        correctCount++;
                                    }
                                }
                                studentContentQuestion.setCorrectAnswerNum(correctCount);
                            }
                        } else if (intQuestionType == EnumType.EnumQuestionType.OpenEnded.value) {
                            // Open-ended entries hold the raw answer text and paint entries the
                            // image path for the answer id; both hold "" when unanswered.
                            studentContentQuestion.setOpenEnded((studentAnswer == null) ? "" : studentAnswer.getAnswerContent());
                        } else if (intQuestionType == EnumType.EnumQuestionType.PaintIn.value ||
                                intQuestionType == EnumType.EnumQuestionType.PaintOut.value) {
                            studentContentQuestion.setDrawImage((studentAnswer == null) ? "" : Utils.getAnswerImagePath(studentAnswer.getId()));
                        }
                        studentAnswerSheet.getAnswers().add(studentContentQuestion);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Builds one result per supported question with per-option counts, respondent names or links,
     * and the share of the session's students who answered. Any exception is printed and the
     * results built so far are returned.
     */
    public List<ContentResult> getQuestionStatistics(String sessionId) {
        List<ContentResult> result = new ArrayList<ContentResult>();
        try {
            Session session = getSessionById(sessionId);
            // This count is the denominator for the student-based percentages below; a count of 0
            // makes those percentages 0 instead of dividing.
            int studentCount = session.GetStudentCount();
            ForeignCollection<SessionContent> sessionContents = session.getSessionContents();
            if (sessionContents != null) {
                Iterator<SessionContent> iterator = sessionContents.iterator();
                while (iterator.hasNext()) {
                    SessionContent sessionContent = iterator.next();
                    Question question = sessionContent.getContentObj();
                    if (question != null) {
                        ForeignCollection<Question> sub = question.getChildQuestions();
                        // buildQuestionDetail also accepts EBook items with recording enabled.
                        // They appear in the result but match none of the type branches below, so
                        // they get no options and no percentage here.
                        ContentResult root = buildQuestionDetail(question);
                        if (root != null) {
                            result.add(root);
                        }
                        if (sub != null && sub.size() > 0) {
                            Iterator<Question> tmp = sub.iterator();
                            while (tmp.hasNext()) {
                                ContentResult cr = buildQuestionDetail(tmp.next());
                                if (cr != null) {
                                    result.add(cr);
                                }
                            }
                        }
                    }
                }
            }

            // Uses the same ordering as getSessionReport, including the int truncation of key
            // differences under 0.00001.
            Collections.sort(result, new Comparator<ContentResult>() {
                @Override
                public int compare(ContentResult lhs, ContentResult rhs) {
                    return (int) ((lhs.getSequence() * 100000) - (rhs.getSequence() * 100000));
                }
            });

            List<AnswerBase> answerList = Question.getAnswerLatestList(sessionId, null);

            for (ContentResult cr : result) {
                Question q = session.GetContent(cr.getContentId());
                if (q != null) {
                    List<AnswerBase> questionAnswers = q.GetAnswers(answerList, sessionId);
                    if (questionAnswers == null) {
                        questionAnswers = new ArrayList<AnswerBase>();
                    }
                    // Counts every latest answer to the question. The choice tallies and the name
                    // or link lists skip answers whose student id is not found in the session; the
                    // fill-blank histogram does not.
                    int answers = questionAnswers.size();
                    int intQuestionType = q.getQuestionTypeId();
                    if (intQuestionType == EnumType.EnumQuestionType.SingleChoice.value ||
                            intQuestionType == EnumType.EnumQuestionType.MultipleChoice.value) {
                        List<ChoiceOption> choices = Utils.parseChoiceOptions(q.getBody());
                        for (ChoiceOption co : choices) {
                            RespondentResult option = new RespondentResult();
                            option.setOption(co.getOption());
                            option.setText(co.getText());
                            option.setCorrect(co.isCorrect());
                            cr.getOptions().add(option);
                        }
                        // Each option's tally counts answers whose content contains the option
                        // text, and the percentage is relative to all students. For example, 3 of
                        // 20 students gives 0.15 and progress "3/20". The cast holds because every
                        // option in this list was added as a RespondentResult just above.
                        for (ScoredOption option : cr.getOptions()) {
                            List<AnswerBase> choiceAnswers = new ArrayList<AnswerBase>();
                            List<String> respondentNames = new ArrayList<String>();
                            for (AnswerBase answerItem : questionAnswers) {
                                Student student = session.GetStudentById(answerItem.getStudentId());
                                if (student != null) {
                                    if (answerItem.getAnswerContent().contains(option.getOption())) {
                                        choiceAnswers.add(answerItem);
                                        respondentNames.add(student.getUserObj().getFullName());
                                    }
                                }
                            }
                            ((RespondentResult) option).setRespondentList(respondentNames);
                            int casts = choiceAnswers.size();
                            double percentage = studentCount == 0 ? 0 : (double) casts / studentCount;
                            // Rounds to four decimals through a US-locale string, so the decimal
                            // mark is a dot that parseDouble accepts; 2/3 becomes 0.6667.
                            option.setPercentage(Double.parseDouble(String.format(Locale.US, "%.4f", percentage)));
                            option.setProgress(String.format("%1$s/%2$s", casts, studentCount));
                        }
                    } else if (intQuestionType == EnumType.EnumQuestionType.FillBlank.value) {
                        List<String> blanks = Utils.parseFillBlankAnswers(q.getBody());
                        // Each bucket counts the answers that got exactly k blanks right, for
                        // every k from 0 to the number of blanks. With 3 blanks the keys are 0, 1,
                        // 2 and 3, all starting at 0, so matches.get in the update below always
                        // finds an entry.
                        Map<Integer, Integer> matches = new HashMap<Integer, Integer>();
                        for (int i = 0; i <= blanks.size(); i++) {
                            matches.put(i, 0);
                        }
                        for (AnswerBase answerItem : questionAnswers) {
                            int validCount = 0;
                            String[] tmpArray = answerItem.getAnswerContent().split("\\|", -1);
                            for (int i = 0; i < blanks.size(); i++) {
                                boolean isCorrect = blanks.get(i).equalsIgnoreCase(tmpArray[i]);
                                if (isCorrect) {
                                    validCount++;
                                }
                            }
                            // validCount is at most blanks.size(), so this always increments an
                            // existing bucket.
                            matches.put(validCount, matches.get(validCount) + 1);
                            Student student = session.GetStudentById(answerItem.getStudentId());
                            if (student != null) {
                                KeyValuePair pair = new KeyValuePair();
                                pair.setKey(student.getUserObj().getFullName());
                                pair.setValue("/content/html/" + q.getId() + "?sessionId=" + sessionId + "&userId=" + student.getId() + "&source=result");
                                cr.getFillBlanks().add(pair);
                            }
                        }

                        // Adds one scored option per bucket: the option is the correct count, the
                        // count is the number of answers, and progress is "correct/blanks", such
                        // as "2/3". The percentage here is relative to answers, not students, so 4
                        // of 10 answers gives 0.4; no answers gives 0.
                        for (Integer correctCount : matches.keySet()) {
                            int totalStudent = matches.get(correctCount);
                            ScoredOption option = new ScoredOption();
                            option.setOption(String.valueOf(correctCount));
                            option.setCount(String.valueOf(totalStudent));
                            option.setProgress(String.format("%1$s/%2$s", correctCount, blanks.size()));

                            double userPercentage = questionAnswers.size() == 0 ? 0 : (double) (totalStudent) / questionAnswers.size();
                            option.setPercentage(Double.parseDouble(String.format(Locale.US, "%.4f", userPercentage)));
                            cr.getOptions().add(option);
                        }
                    } else if (intQuestionType == EnumType.EnumQuestionType.OpenEnded.value) {
                        for (AnswerBase answerItem : questionAnswers) {
                            Student student = session.GetStudentById(answerItem.getStudentId());
                            if (student != null) {
                                KeyValuePair pair = new KeyValuePair();
                                pair.setKey(student.getUserObj().getFullName());
                                pair.setValue(answerItem.getAnswerContent());
                                cr.getOpenEndeds().add(pair);
                            }
                        }
                    } else if (intQuestionType == EnumType.EnumQuestionType.PaintIn.value ||
                            intQuestionType == EnumType.EnumQuestionType.PaintOut.value) {
                        for (AnswerBase answerItem : questionAnswers) {
                            Student student = session.GetStudentById(answerItem.getStudentId());
                            if (student != null) {
                                KeyValuePair pair = new KeyValuePair();
                                pair.setKey(student.getUserObj().getFullName());
                                pair.setValue(Utils.getAnswerImagePath(answerItem.getId()));
                                cr.getDrawImages().add(pair);
                            }
                        }
                    }

                    // For the six answerable types, the question's own percentage and progress
                    // compare answers to students; 12 answers from 30 students give 0.4 and
                    // "12/30".
                    if (intQuestionType == EnumType.EnumQuestionType.SingleChoice.value ||
                            intQuestionType == EnumType.EnumQuestionType.MultipleChoice.value ||
                            intQuestionType == EnumType.EnumQuestionType.FillBlank.value ||
                            intQuestionType == EnumType.EnumQuestionType.PaintIn.value ||
                            intQuestionType == EnumType.EnumQuestionType.PaintOut.value ||
                            intQuestionType == EnumType.EnumQuestionType.OpenEnded.value) {
                        double percentage = studentCount == 0 ? 0 : (double) answers / studentCount;
                        cr.setPercentage(Double.parseDouble(String.format(Locale.US, "%.4f", percentage)));
                        cr.setProgress(String.format("%1$s/%2$s", answers, studentCount));
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Returns a statistics shell for choice, fill-blank, paint, open-ended and recordable EBook
     * questions, and null for any other type. All of its lists start empty for
     * getQuestionStatistics to fill.
     */
    private ContentResult buildQuestionDetail(Question content) {
        ContentResult root = null;
        int intQuestionType = content.getQuestionTypeId();
        if (intQuestionType == EnumType.EnumQuestionType.SingleChoice.value ||
                intQuestionType == EnumType.EnumQuestionType.MultipleChoice.value ||
                intQuestionType == EnumType.EnumQuestionType.FillBlank.value ||
                intQuestionType == EnumType.EnumQuestionType.PaintIn.value ||
                intQuestionType == EnumType.EnumQuestionType.PaintOut.value ||
                intQuestionType == EnumType.EnumQuestionType.OpenEnded.value ||
                (intQuestionType == EnumType.EnumQuestionType.EBook.value && content.isCanRecord())) {
            root = new ContentResult();
            root.setContentId(content.getId());
            root.setContentTitle(content.getTitle());
            root.setContentType(EnumType.EnumQuestionType.valueOf(intQuestionType));
            root.setNoRightAnswerFlag(content.isNoRightAnswerFlag());

            // Sort key: parent sequence before the dot, zero-padded own sequence after it
            String questionSequence = String.format(Locale.US, "%06d", content.getSequence());
            if (content.getParentQuestionObj() != null) {
                questionSequence = String.valueOf(content.getParentQuestionObj().getSequence()) + "." + questionSequence;
            }
            // A child with sequence 12 under a parent with sequence 4 gets "4.000012", which
            // parses to 4.000012; the parent gets "000004", which parses to 4.0. Padding keeps
            // child 2 (4.000002) before child 12, where unpadded text would give 4.2 and 4.12.
            root.setSequence(Double.parseDouble(questionSequence));
            root.setOptions(new ArrayList<ScoredOption>());
            root.setFillBlanks(new ArrayList<KeyValuePair>());
            root.setOpenEndeds(new ArrayList<KeyValuePair>());
            root.setDrawImages(new ArrayList<KeyValuePair>());
            root.setRecordings(new ArrayList<KeyValuePair>());
        }
        return root;
    }

    /**
     * Builds the same shell and sequence key as buildQuestionDetail for use by getSessionReport.
     * It excludes EBook items and carries only a selectable-option list; other types return null.
     */
    private ContentQuestion buildQuestionSummary(Question content) {
        ContentQuestion root = null;
        int intQuestionType = content.getQuestionTypeId();

        if (intQuestionType == EnumType.EnumQuestionType.SingleChoice.value ||
                intQuestionType == EnumType.EnumQuestionType.MultipleChoice.value ||
                intQuestionType == EnumType.EnumQuestionType.FillBlank.value ||
                intQuestionType == EnumType.EnumQuestionType.PaintIn.value ||
                intQuestionType == EnumType.EnumQuestionType.PaintOut.value ||
                intQuestionType == EnumType.EnumQuestionType.OpenEnded.value) {

            root = new ContentQuestion();
            root.setContentId(content.getId());
            root.setContentTitle(content.getTitle());
            root.setContentType(EnumType.EnumQuestionType.valueOf(intQuestionType));
            root.setNoRightAnswerFlag(content.isNoRightAnswerFlag());

            // Sort key: parent sequence before the dot, zero-padded own sequence after it
            String questionSequence = String.format(Locale.US, "%06d", content.getSequence());
            if (content.getParentQuestionObj() != null) {
                questionSequence = String.valueOf(content.getParentQuestionObj().getSequence()) + "." + questionSequence;
            }
            root.setSequence(Double.parseDouble(questionSequence));
            root.setOptions(new ArrayList<SelectableOption>());
        }
        return root;
    }
}
