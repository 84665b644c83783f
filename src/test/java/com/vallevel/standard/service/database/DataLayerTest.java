/*
 * Checks the database layer without HTTP: each test starts by emptying all tables, then writes a
 * fixed download of one school, one teacher, two students, two questions, a session with its deck,
 * a course book with a lesson session, and a tag tree. The rows are built from JSON by
 * SessionContractMapper and saved through the DAOs. The routes' queries then read back logins,
 * sessions, contents, the latest answers per student, course books and tags. A second test checks
 * that clearAll leaves those queries empty.
 */
package com.vallevel.standard.service.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.database.bean.DownloadProgressBase;
import com.vallevel.standard.service.database.bean.Session;
import com.vallevel.standard.service.database.bean.SessionBase;
import com.vallevel.standard.service.database.contract.AnswerRecord;
import com.vallevel.standard.service.database.contract.CourseBook2;
import com.vallevel.standard.service.database.contract.CourseBookBase2;
import com.vallevel.standard.service.database.contract.DownloadKey;
import com.vallevel.standard.service.database.contract.QuestionAnswer;
import com.vallevel.standard.service.database.contract.QuestionResponse;
import com.vallevel.standard.service.database.contract.SessionContractMapper;
import com.vallevel.standard.service.database.contract.SessionDataResponse;
import com.vallevel.standard.service.database.contract.SessionResponse;
import com.vallevel.standard.service.database.contract.StudentProfile;
import com.vallevel.standard.service.database.contract.TagResponse;
import com.vallevel.standard.service.database.contract.UserProfile;
import com.vallevel.standard.service.database.dao.AnswerDao;
import com.vallevel.standard.service.database.dao.CourseBookDao;
import com.vallevel.standard.service.database.dao.CourseBookLessonDao;
import com.vallevel.standard.service.database.dao.CourseBookTagDao;
import com.vallevel.standard.service.database.dao.CourseBookTeacherDao;
import com.vallevel.standard.service.database.dao.DeckContentDao;
import com.vallevel.standard.service.database.dao.DeckDao;
import com.vallevel.standard.service.database.dao.DownloadProgressDao;
import com.vallevel.standard.service.database.dao.QuestionDao;
import com.vallevel.standard.service.database.dao.RoleDao;
import com.vallevel.standard.service.database.dao.SchoolDao;
import com.vallevel.standard.service.database.dao.SessionContentDao;
import com.vallevel.standard.service.database.dao.SessionRepository;
import com.vallevel.standard.service.database.dao.SessionStudentDao;
import com.vallevel.standard.service.database.dao.StudentDao;
import com.vallevel.standard.service.database.dao.TagDao;
import com.vallevel.standard.service.database.dao.TeacherDao;
import com.vallevel.standard.service.database.dao.UserDao;
import com.vallevel.standard.service.database.dao.UserRoleDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A download mapped by SessionContractMapper, written through the DAOs and read by the routes' queries. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    /**
     * School sc1 and session se1, taught by t1 and joined by st1 and st2, with deck d1 holding q1
     * then q2; the students and questions carry no school id, so writeDownload passes "sc1"
     * itself.
     */
    private static final String DOWNLOAD = "{'school':{'id':'sc1','schoolName':'North','type':'Normal'},"
            + "'session':{'id':'se1','title':'Fractions','type':'Interactive','status':'Active','groupType':'StudentGroup',"
            + "'sessionVisibility':'Private','clientShowResult':'All','sessionCode':'abc','ownerId':'t1','schoolId':'sc1',"
            + "'deckId':'d1','dateAdded':'2024-01-01T10:00:00.000Z','studentIds':['st1','st2'],"
            + "'deck':{'id':'d1','deckTitle':'Deck','contentIds':['q1','q2']}},"
            + "'students':[{'userId':'st1','studentId':'st1','userName':'Ann','firstName':'Ann','password':'pw1'},"
            + "{'userId':'st2','studentId':'st2','userName':'Bob','firstName':'Bob','password':'pw2'}],"
            + "'contents':[{'id':'q1','title':'Pick','questionTypeId':'SingleChoice','difficulty':'Easy','isDetail':true,'answer':'A'},"
            + "{'id':'q2','title':'Fill','questionTypeId':'FillBlank','difficulty':'Easy','isDetail':true,'answer':'x'}]}";
    /**
     * The teacher profile has no password, so writeDownload supplies "tpw" when mapping it.
     */
    private static final String TEACHER = "{'id':'t1','userId':'t1','userName':'Tess','schoolId':'sc1'}";
    private static final String BOOK = "{'id':'cb1','title':'Book','no':'1','status':'Assigned','clientShowResult':'All','schoolId':'sc1'}";
    /**
     * A lesson session of the course book on the same deck d1, with st1 as its only student.
     */
    private static final String BOOK_SESSION = "{'id':'cs1','title':'Lesson 1','type':'SelfPaced','status':'Active',"
            + "'groupType':'StudentGroup','sessionVisibility':'Private','clientShowResult':'All','ownerId':'t1','schoolId':'sc1',"
            + "'deckId':'d1','studentIds':['st1']}";
    /**
     * One root tag with a single child tag.
     */
    private static final String TAGS = "{'id':'tg1','name':'Maths','type':'CourseBook','schoolId':'sc1',"
            + "'childTags':[{'id':'tg2','name':'Algebra','type':'CourseBook','schoolId':'sc1'}]}";

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Set statically, for code that reads the context from Utils rather than taking it as a
        // parameter.
        Utils.appContext = context;
        // beginDownload is called before clearAll, so each test writes onto empty tables and every
        // test starts with the same rows.
        DatabaseHelper.getHelper(context).beginDownload();
        DatabaseHelper.getInstance(context).clearAll();
        writeDownload();
    }

    private void writeDownload() {
        SessionDataResponse data = Utils.parseJson(DOWNLOAD, SessionDataResponse.class);
        new SchoolDao(context).saveSchool(SessionContractMapper.toSchool(data.getSchool()));
        // The role ids given here are the ones the user-role rows refer to below.
        new RoleDao(context).saveRole(SessionContractMapper.newRole("r-student", "Student"));
        new RoleDao(context).saveRole(SessionContractMapper.newRole("r-teacher", "Teacher"));
        UserProfile teacher = Utils.parseJson(TEACHER, UserProfile.class);
        // The teacher is mapped with the password "tpw", since TEACHER carries none.
        new UserDao(context).replaceUsersBase(SessionContractMapper.toUsersBaseFull(teacher, "tpw"));
        new TeacherDao(context).saveTeacherBase(SessionContractMapper.toTeacherBase(teacher));
        new UserRoleDao(context).replaceUserRole(SessionContractMapper.newUserRole("t1", "r-teacher"));
        for (StudentProfile student : data.getStudents()) {
            // Each student's user row, student row and Student role are written together.
            new UserDao(context).replaceUsersBase(SessionContractMapper.toUsersBase(student, "sc1"));
            new StudentDao(context).saveStudentBase(SessionContractMapper.toStudentBase(student, "sc1"));
            new UserRoleDao(context).replaceUserRole(SessionContractMapper.newUserRole(student.getUserId(), "r-student"));
        }
        for (QuestionResponse question : data.getContents()) {
            // Questions are saved with null as the mapper's second argument.
            new QuestionDao(context).saveQuestionBase(SessionContractMapper.toQuestionBase(question, null));
        }
        SessionResponse session = data.getSession();
        writeSession(SessionContractMapper.toSessionBase(session), session.getStudentIds());
        new DeckDao(context).replaceDeckBase(SessionContractMapper.toDeckBase(session.getDeck(), "sc1"));
        List<String> contentIds = session.getDeck().getContentIds();
        for (int i = 0; i < contentIds.size(); i++) {
            // Each content id is linked to deck d1 and to session se1 in deck order, which is the
            // q1, q2 order that getSessionQuestions is expected to return.
            new DeckContentDao(context).replaceDeckContentBase(SessionContractMapper.newDeckContent("d1", contentIds.get(i)));
            new SessionContentDao(context).saveSessionContentBase(SessionContractMapper.newSessionContent("se1", contentIds.get(i)));
        }
        // Marks se1 as downloaded under time stamp "1" with the Session type.
        new DownloadProgressDao(context).markComplete(new DownloadKey("se1", "1", DownloadProgressBase.DataTypeEnum.Session.value));

        new CourseBookDao(context).replaceCourseBookBase(SessionContractMapper.toCourseBookBase(Utils.parseJson(BOOK, CourseBook2.class), "t1"));
        new CourseBookTeacherDao(context).replaceCourseBookTeacherBase(SessionContractMapper.newCourseBookTeacher("cb1", "t1"));
        new CourseBookLessonDao(context).replaceCourseBookLessonBase(SessionContractMapper.newCourseBookLesson("cb1", "d1"));
        SessionResponse bookSession = Utils.parseJson(BOOK_SESSION, SessionResponse.class);
        SessionBase bookSessionBase = SessionContractMapper.toSessionBase(bookSession);
        // The mapped lesson session is tied to cb1 here; its student list, st1 only, is what lets
        // st1 see the book while st2 does not.
        bookSessionBase.setCourseBookId("cb1");
        writeSession(bookSessionBase, bookSession.getStudentIds());
        TagResponse root = Utils.parseJson(TAGS, TagResponse.class);
        // The root tag is saved with a null parent and the child with the root's id as its parent;
        // the book is tagged with the child.
        new TagDao(context).saveTagBase(SessionContractMapper.toTagBase(root, null));
        TagResponse child = root.getChildTags().get(0);
        new TagDao(context).saveTagBase(SessionContractMapper.toTagBase(child, root.getId()));
        new CourseBookTagDao(context).replaceCourseBookTagBase(SessionContractMapper.newCourseBookTag("cb1", child.getId()));
        // Marks cb1 as downloaded under time stamp "2" with the CourseBook type.
        new DownloadProgressDao(context).markComplete(new DownloadKey("cb1", "2", DownloadProgressBase.DataTypeEnum.CourseBook.value));
    }

    private void writeSession(SessionBase session, List<String> studentIds) {
        // Saves the session row first and then one session-student row per listed id; an empty
        // list leaves the session without students.
        new SessionRepository(context).saveSessionBase(session);
        for (String studentId : studentIds) {
            new SessionStudentDao(context).saveSessionStudentBase(SessionContractMapper.newSessionStudent(session.getId(), studentId));
        }
    }

    /**
     * Builds an answer that always targets question q1 in session se1.
     */
    private static AnswerRecord answer(String studentId, String content) {
        AnswerRecord record = new AnswerRecord();
        record.setSessionId("se1");
        record.setQuestionId("q1");
        record.setStudentId(studentId);
        record.setAnswerContent(content);
        return record;
    }

    @Test
    public void routesReadTheDownload() throws Exception {
        UserDao users = new UserDao(context);
        // "ANN" is found though the stored name is "Ann", so the name lookup ignores case.
        assertTrue(users.userNameExists("ANN"));
        assertEquals("Student", users.loginUser("Ann", "pw1").getRoles()[0]);
        assertNull(users.loginUser("Ann", "wrong"));

        SessionRepository sessions = new SessionRepository(context);
        // st1 is also listed on lesson session cs1, yet only se1 comes back.
        List<SessionResponse> active = sessions.getActiveSessions("st1");
        assertEquals(1, active.size());
        assertEquals("Fractions", active.get(0).getTitle());
        // Only se1 is returned for t1, though t1 owns cs1 as well.
        List<Session> taught = sessions.getDownloadedSessions("t1");
        assertEquals(1, taught.size());
        assertEquals("se1", taught.get(0).getId());
        List<QuestionResponse> contents = sessions.getSessionQuestions("se1", "st1");
        assertEquals("q1", contents.get(0).getId());
        assertEquals("q2", contents.get(1).getId());

        AnswerDao answers = new AnswerDao(context);
        answers.saveAnswer(answer("st1", "B"));
        answers.saveAnswer(answer("st2", "A"));
        // Waits over a second so that st1's second answer is stored clearly later than its first.
        Thread.sleep(1100);
        answers.saveAnswer(answer("st1", "A"));
        List<QuestionAnswer> latest = sessions.getAnswersOfQuestion("se1", "q1");
        // One answer per student: st1's latest, "A", and st2's "A"; the earlier "B" is dropped.
        assertEquals(2, latest.size());
        String json = Utils.toJson4(latest);
        assertTrue(json.contains("\"studentId\": \"st1\"") && json.contains("\"studentId\": \"st2\""));
        assertFalse(json.contains("\"answerContent\": \"B\""));
        // st1's answer tree for se1 shows the latest answer, "A".
        String tree = Utils.toJson4(sessions.getStudentAnswerTree("se1", "st1").get(0));
        assertTrue(tree.contains("\"answerContent\": \"A\""));

        List<CourseBookBase2> teacherBooks = new CourseBookDao(context).listCourseBooksForTeacher("t1");
        assertEquals("Book", teacherBooks.get(0).getTitle());
        List<CourseBookBase2> studentBooks = new CourseBookDao(context).listCourseBooksForStudent("st1");
        assertEquals(1, studentBooks.size());
        // st2 belongs to no session of cb1, so no books are listed for it.
        assertTrue(new CourseBookDao(context).listCourseBooksForStudent("st2").isEmpty());

        List<TagResponse> tags = new TagDao(context).findRootTags("t1");
        assertEquals(1, tags.size());
        assertEquals("Algebra", tags.get(0).getChildTags().get(0).getName());
    }

    @Test
    public void clearAllEmptiesEveryTable() {
        DatabaseHelper.getInstance(context).clearAll();
        assertFalse(new UserDao(context).userNameExists("ann"));
        // With the tables empty this query returns null, not an empty list.
        assertNull(new SessionRepository(context).getActiveSessions("st1"));
        assertTrue(new CourseBookDao(context).listCourseBooksForTeacher("t1").isEmpty());
    }
}
