/*
 * Downloads a session or a course book from the server and stores it locally. Each download method
 * fetches teacher and content JSON with a Bearer header and maps it into the instance's lists,
 * numbering rows with per-type counters. It then writes the lists table by table, skipping
 * repeated keys, and fetches the referenced files. Steps, per-item details and file counts go to a
 * DownloadProgressDao under one DownloadKey, while static maps let other threads read a task's
 * status or find its downloader. Calling abort sets a flag that is checked between steps, so work
 * stops at the next check.
 */
package com.vallevel.standard.service.common;

import android.content.Context;
import android.util.Log;

import com.vallevel.standard.service.database.DatabaseHelper;
import com.vallevel.standard.service.database.bean.CoreStandard;
import com.vallevel.standard.service.database.bean.CourseBookBase;
import com.vallevel.standard.service.database.bean.CourseBookLessonBase;
import com.vallevel.standard.service.database.bean.CourseBookTagBase;
import com.vallevel.standard.service.database.bean.CourseBookTeacherBase;
import com.vallevel.standard.service.database.bean.DeckBase;
import com.vallevel.standard.service.database.bean.DeckContentBase;
import com.vallevel.standard.service.database.bean.DownloadProgressBase;
import com.vallevel.standard.service.database.bean.DownloadProgressDetailBase;
import com.vallevel.standard.service.database.bean.Grade;
import com.vallevel.standard.service.database.bean.GroupBase;
import com.vallevel.standard.service.database.bean.Profile;
import com.vallevel.standard.service.database.bean.QuestionBase;
import com.vallevel.standard.service.database.bean.QuestionCoreStandardBase;
import com.vallevel.standard.service.database.bean.QuestionGradeBase;
import com.vallevel.standard.service.database.bean.QuestionTopicBase;
import com.vallevel.standard.service.database.bean.Role;
import com.vallevel.standard.service.database.bean.School;
import com.vallevel.standard.service.database.bean.SessionBase;
import com.vallevel.standard.service.database.bean.SessionContentBase;
import com.vallevel.standard.service.database.bean.SessionStudentBase;
import com.vallevel.standard.service.database.bean.StudentBase;
import com.vallevel.standard.service.database.bean.StudentGroupBase;
import com.vallevel.standard.service.database.bean.StudentTeacherClass;
import com.vallevel.standard.service.database.bean.Subject;
import com.vallevel.standard.service.database.bean.TagBase;
import com.vallevel.standard.service.database.bean.TeacherBase;
import com.vallevel.standard.service.database.bean.TeacherClassBase;
import com.vallevel.standard.service.database.bean.Topic;
import com.vallevel.standard.service.database.bean.UserRoleBase;
import com.vallevel.standard.service.database.bean.UsersBase;
import com.vallevel.standard.service.database.contract.ClassInfo;
import com.vallevel.standard.service.database.contract.ClassInfo2;
import com.vallevel.standard.service.database.contract.CourseBook2;
import com.vallevel.standard.service.database.contract.CourseBundle;
import com.vallevel.standard.service.database.contract.DefaultUser;
import com.vallevel.standard.service.database.contract.DownloadKey;
import com.vallevel.standard.service.database.contract.GradeItem;
import com.vallevel.standard.service.database.contract.LessonBundle;
import com.vallevel.standard.service.database.contract.NameValueItem;
import com.vallevel.standard.service.database.contract.QuestionResponse;
import com.vallevel.standard.service.database.contract.SessionContractMapper;
import com.vallevel.standard.service.database.contract.SessionDataResponse;
import com.vallevel.standard.service.database.contract.SessionResponse;
import com.vallevel.standard.service.database.contract.SharedDeck;
import com.vallevel.standard.service.database.contract.StudentProfile;
import com.vallevel.standard.service.database.contract.TagResponse;
import com.vallevel.standard.service.database.contract.TopicInfo;
import com.vallevel.standard.service.database.dao.CourseBookDao;
import com.vallevel.standard.service.database.dao.CourseBookLessonDao;
import com.vallevel.standard.service.database.dao.CourseBookTagDao;
import com.vallevel.standard.service.database.dao.CourseBookTeacherDao;
import com.vallevel.standard.service.database.dao.DeckContentDao;
import com.vallevel.standard.service.database.dao.DeckDao;
import com.vallevel.standard.service.database.dao.DownloadProgressDao;
import com.vallevel.standard.service.database.dao.GradeDao;
import com.vallevel.standard.service.database.dao.GroupDao;
import com.vallevel.standard.service.database.dao.ProfileDao;
import com.vallevel.standard.service.database.dao.QuestionDao;
import com.vallevel.standard.service.database.dao.QuestionGradeDao;
import com.vallevel.standard.service.database.dao.QuestionTopicDao;
import com.vallevel.standard.service.database.dao.RoleDao;
import com.vallevel.standard.service.database.dao.SchoolDao;
import com.vallevel.standard.service.database.dao.SessionContentDao;
import com.vallevel.standard.service.database.dao.SessionRepository;
import com.vallevel.standard.service.database.dao.SessionStudentDao;
import com.vallevel.standard.service.database.dao.StudentDao;
import com.vallevel.standard.service.database.dao.SubjectDao;
import com.vallevel.standard.service.database.dao.TagDao;
import com.vallevel.standard.service.database.dao.TeacherClassDao;
import com.vallevel.standard.service.database.dao.TeacherDao;
import com.vallevel.standard.service.database.dao.TopicDao;
import com.vallevel.standard.service.database.dao.UserDao;
import com.vallevel.standard.service.database.dao.UserRoleDao;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds the state of one download task: the lists filled during conversion, the counters that
 * number rows, the file tallies and the abort and running flags all live on the instance and are
 * only appended to or incremented in this class. The two static maps are shared by every instance,
 * and each is locked on the map itself.
 */
public class ContentDownloader {

    /**
     * Latest status per task id, such as "Downloading", "Files(3/10)" or "Completed"; read by
     * getStatus and removed when a download finishes or fails. All access goes through the static
     * helpers, which synchronize on this map.
     */
    public static HashMap<String, String> statusMessages = new HashMap<String, String>();
    /**
     * Registry of downloaders by task id, filled when a download method starts and emptied on each
     * of its exit paths, so another thread can look a task up with getDownloader and call abort on
     * it.
     */
    public static HashMap<String, ContentDownloader> downloaders = new HashMap<String, ContentDownloader>();
    /**
     * The save methods report status and unregister under this field rather than under their own
     * taskId parameter, so downloadSession or downloadCourseBook must set it first.
     */
    private String taskId;

    /**
     * Created at the start of each download method and passed to every progressReporter call
     * afterwards, so steps, details, file counts and the final message all land under the same
     * key.
     */
    private DownloadKey progress;

    /**
     * Path of the file currently being downloaded, or empty when none is in flight;
     * cleanupPartialFile deletes whatever it names, so it is cleared as soon as a file finishes to
     * keep that file from being removed.
     */
    private String currentFilePath;

    /**
     * Rows gathered during conversion, one list per table. The same entity can be added several
     * times, for example a grade shared by two questions, and repeats are only filtered when the
     * lists are written.
     */
    List<Profile> profiles = new ArrayList<Profile>();
    List<Role> roles = new ArrayList<Role>();
    List<School> schools = new ArrayList<School>();
    List<UsersBase> users = new ArrayList<UsersBase>();
    List<TeacherBase> teachers = new ArrayList<TeacherBase>();
    List<StudentBase> students = new ArrayList<StudentBase>();
    List<UserRoleBase> userRoles = new ArrayList<UserRoleBase>();
    List<Grade> grades = new ArrayList<Grade>();
    List<Topic> topics = new ArrayList<Topic>();
    List<Subject> subjects = new ArrayList<Subject>();
    List<CoreStandard> coreStandards = new ArrayList<CoreStandard>();
    List<TeacherClassBase> teacherClasses = new ArrayList<TeacherClassBase>();
    List<StudentTeacherClass> studentTeacherClasses = new ArrayList<StudentTeacherClass>();
    List<GroupBase> groups = new ArrayList<GroupBase>();
    List<StudentGroupBase> studentGroups = new ArrayList<StudentGroupBase>();
    List<QuestionBase> questions = new ArrayList<QuestionBase>();
    List<QuestionCoreStandardBase> questionCoreStandards = new ArrayList<QuestionCoreStandardBase>();
    List<QuestionGradeBase> questionGrades = new ArrayList<QuestionGradeBase>();
    List<QuestionTopicBase> questionTopics = new ArrayList<QuestionTopicBase>();
    List<DeckBase> decks = new ArrayList<DeckBase>();
    List<DeckContentBase> deckContents = new ArrayList<DeckContentBase>();
    List<SessionBase> sessions = new ArrayList<SessionBase>();
    List<SessionStudentBase> sessionStudents = new ArrayList<SessionStudentBase>();
    List<SessionContentBase> sessionContents = new ArrayList<SessionContentBase>();
    List<TagBase> tags = new ArrayList<TagBase>();
    List<CourseBookBase> courseBooks = new ArrayList<CourseBookBase>();
    List<CourseBookTagBase> courseBookTags = new ArrayList<CourseBookTagBase>();
    List<CourseBookLessonBase> courseBookLessons = new ArrayList<CourseBookLessonBase>();
    List<CourseBookTeacherBase> courseBookTeachers = new ArrayList<CourseBookTeacherBase>();

    /**
     * Per-type counters stored as each row's sequence. They are pre-incremented, so the first row
     * of a type gets 1, the second 2, and so on; entries later skipped as repeats still used a
     * number, so written sequences can have gaps, e.g. grades 1, 2, 3 where 2 repeats 1 are
     * written as 1 and 3.
     */
    int profileSequence = 0;
    int teacherSequence = 0;
    int schoolSequence = 0;
    int studentSequence = 0;
    int questionSequence = 0;
    int gradeSequence = 0;
    int topicSequence = 0;
    int subjectSequence = 0;
    int sessionSequence = 0;
    int deckSequence = 0;
    int deckContentSequence = 0;
    int groupSequence = 0;
    int teacherClassSequence = 0;
    int tagSequence = 0;
    int courseBookSequence = 0;
    int courseBookTagSequence = 0;
    int courseBookLessonSequence = 0;
    int courseBookTeacherSequence = 0;

    /**
     * Lowercased role ids used for the two Role rows created in each save and for every UserRole
     * link: teachers are linked to teacherRoleId and students to studentRoleId.
     */
    String studentRoleId = "FAA47D89-607E-41F3-A27C-E1EF6B5CDF14".toLowerCase();
    String teacherRoleId = "54FE7BF3-CE5C-45C7-AA6C-B9DFF24E6149".toLowerCase();

    /**
     * Value given to the constructor; sent as a Bearer Authorization header on the JSON requests
     * and appended as the signature query parameter on file requests, which go out without
     * headers.
     */
    String accessToken = "";
    /**
     * Both flags are written on one thread and read on another, hence volatile: aborted makes
     * checkNotAborted throw and stops retries, while running tells abort when the download method
     * has returned.
     */
    private volatile boolean aborted = false;
    private volatile boolean running = false;
    /**
     * File tallies for downloadFiles. completedFiles counts every file that reached a final
     * outcome, including failed, not-found, rejected and already-present files, while failedFiles
     * and notFoundFiles count the bad outcomes within it.
     */
    private int totalFiles = 0;
    private int completedFiles = 0;
    private int failedFiles = 0;
    private int notFoundFiles = 0;
    /**
     * Total attempts per file, not extra retries: downloadFile starts at attempt 1 and retries
     * only while attempt is below this value, so a file is requested at most three times.
     */
    int maxRetries = 3;

    /**
     * Records step states, per-item details, file counts and messages for the current DownloadKey.
     */
    private DownloadProgressDao progressReporter;

    /**
     * Shared by the JSON requests and the file downloads; the headers added for the JSON phase are
     * removed before saving and again before each file request.
     */
    SynchronousHttpClient httpClient;

    /**
     * Returns the downloader registered for a non-blank task id, or null for a null, blank or
     * unknown id.
     */
    public static ContentDownloader getDownloader(String taskId) {
        synchronized (downloaders) {
            ContentDownloader rtn = null;
            if (taskId != null && !taskId.trim().equals("") &&
                    downloaders.containsKey(taskId)) {
                rtn = downloaders.get(taskId);
            }
            return rtn;
        }
    }

    /**
     * A null or blank id is silently ignored; an existing entry for the same id is replaced.
     */
    public static void putDownloader(String taskId, ContentDownloader downloader) {
        synchronized (downloaders) {
            if (taskId != null && !taskId.trim().equals("")) {
                downloaders.put(taskId, downloader);
            }
        }
    }

    /**
     * Static although the instance methods call it through this; a null or blank id is ignored,
     * otherwise the status for that id is overwritten.
     */
    public static void putStatus(String taskId, String status) {
        synchronized (statusMessages) {
            if (taskId != null && !taskId.trim().equals("")) {
                statusMessages.put(taskId, status);
            }
        }
    }

    /**
     * Unknown, null or blank ids make this a no-op.
     */
    public static void removeDownloader(String taskId) {
        synchronized (downloaders) {
            if (taskId != null && !taskId.trim().equals("") &&
                    downloaders.containsKey(taskId)) {
                downloaders.remove(taskId);
            }
        }
    }

    /**
     * Reads the status under the map's lock, so it never sees a half-updated entry from putStatus
     * or removeStatus.
     */
    public static String getStatus(String taskId) {
        synchronized (statusMessages) {
            String rtn = "";

            if (taskId != null && !taskId.trim().equals("") &&
                    statusMessages.containsKey(taskId)) {
                rtn = statusMessages.get(taskId);
            } else {
                // Unknown, null or blank ids read as "Waiting...", so a poller cannot tell a task
                // that has not started from one that has ended and had its status removed.
                rtn = "Waiting...";
            }

            return rtn;
        }
    }

    /**
     * The download methods call this on every exit, so a finished task reads as "Waiting..." again
     * afterwards.
     */
    public static void removeStatus(String taskId) {
        synchronized (statusMessages) {
            if (taskId != null && !taskId.trim().equals("") &&
                    statusMessages.containsKey(taskId)) {
                statusMessages.remove(taskId);
            }
        }
    }

    /**
     * Initialize ContentDownloader
     */
    public ContentDownloader(String signature) {
        // The signature is used as the access token for every request this instance makes.
        accessToken = signature;
        this.httpClient = new SynchronousHttpClient(true, 80, 443);
        // 60 * 60 * 1000 = 3,600,000, one hour in milliseconds, applied to the JSON requests and
        // the file downloads alike.
        this.httpClient.setTimeout(60 * 60 * 1000);
        // Progress records are written through the application context held in Utils.
        this.progressReporter = new DownloadProgressDao(Utils.appContext);
    }

    /**
     * Requests teacher and session data from the server, then saves them locally.
     */
    public boolean downloadSession(final String sessionId, final String teacherId,
                                   String taskId) throws Exception {
		// The start time logged here and the end time logged at the end of a successful save
		// bracket the whole download in the log.
		Log.d("androidBox_download","begin:"+new Date().toString());
        this.taskId = taskId;
        this.currentFilePath = "";
        // running is set before anything can fail, because abort waits for it to go false and each
        // exit path below resets it.
        this.running = true;

        //register download task.
        putDownloader(taskId, this);

        // The key combines the session id, the task id and the Session data type; all progress for
        // this download is recorded under it.
        this.progress = new DownloadKey(sessionId, taskId,
                DownloadProgressBase.DataTypeEnum.Session.value);

        // api URL
        final String sessionApi = String.format("/api/Session/download/%1$s", sessionId);
        // Both endpoints are relative and are prefixed with the server address when requested; the
        // teacher response becomes the user and teacher rows saved with the session.
        final String teacherApi = String.format("/api/teacher/%1$s", teacherId);

        // responses
        final String[] teacherStr = {null};
        // One-element arrays let the anonymous handlers hand back results; a null entry after the
        // requests means that response never arrived, and err keeps the message of the last
        // failure.
        final String[] sessionStr = {null};
        final String[] err = {null};

        // Any exception in this block, including an abort check, ends the download with false and
        // a progress message instead of propagating.
        try {
            //initialize database helper
            DatabaseHelper.getInstance(Utils.appContext).beginDownload();

            //add custom headers
			httpClient.addHeader("Authorization",
					"Bearer " + accessToken);
            // The Bearer and Origin headers apply only to the two JSON requests; they are removed
            // before saving starts.
            httpClient.addHeader("Origin", Utils.getServerUrl());

			
            this.putStatus(taskId, "Downloading");

            //request session data.
            progressReporter.updateStep(this.progress,
                    DownloadProgressDetailBase.StepEnum.RequestingData.value, false, null);

            // Stops here if abort was called while the headers were being set up; the exception
            // falls into the catch below.
            checkNotAborted();

			String teacherUrl = Utils.getServerAddress() + teacherApi;
            // The result array is read right after get returns, which relies on this client having
            // run the handler by then. A failure only records a detail and sets err; the session
            // request still goes ahead.
            httpClient.get(Utils.appContext, teacherUrl, null, new AsyncHttpResponseHandler() {
				
                @Override
                public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                    // The raw body is kept as a string for saveSession to parse, and the
                    // RequestingData step is updated with true and a detail carrying the status
                    // code.
                    teacherStr[0] = new String(arg2);

                    DownloadProgressDetailBase detail = progressReporter.newDetail(DownloadProgressDetailBase.StepEnum.RequestingData.value,
                            "TeacherInfo:" + teacherId, "", "", String.valueOf(arg0));
                    progressReporter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.RequestingData.value, true, detail);
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                    String body = arg2 != null ? new String(arg2) : "";
					Log.i("androidBox_download", body);

                    // The message is fixed; the response body goes only to the log and the
                    // progress detail.
                    err[0] = "Server invalid.";
                    DownloadProgressDetailBase detail = progressReporter.newDetail(DownloadProgressDetailBase.StepEnum.RequestingData.value,
                            "TeacherInfo:" + teacherId, "", body, String.valueOf(arg0));
                    progressReporter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.RequestingData.value, false, detail);
                }
            });

            checkNotAborted();
            
            String sessionUrl = Utils.getServerAddress() + sessionApi;
            // Same pattern as the teacher request; both bodies are required, and the check after
            // the try fails the download if either is missing.
            httpClient.get(Utils.appContext, sessionUrl, null, new AsyncHttpResponseHandler() {
				

                @Override
                public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                    sessionStr[0] = new String(arg2);

                    DownloadProgressDetailBase detail = progressReporter.newDetail(DownloadProgressDetailBase.StepEnum.RequestingData.value,
                            "SessionInfo:" + sessionId, "", "", String.valueOf(arg0));
                    progressReporter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.RequestingData.value, true, detail);
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                      Throwable arg3) {
                    String body = arg2 != null ? new String(arg2) : "";

					Log.i("androidBox_download", body);

                    err[0] = "Server invalid.";
                    DownloadProgressDetailBase detail = progressReporter.newDetail(DownloadProgressDetailBase.StepEnum.RequestingData.value,
                            "SessionInfo:" + sessionId, "", body, String.valueOf(arg0));
                    progressReporter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.RequestingData.value, false, detail);
                }
            });

        } catch (Exception e) {
            // On a request exception the task is unregistered, the message recorded and running
            // cleared, and the method returns false instead of throwing.
            this.removeStatus(taskId);
            this.removeDownloader(taskId);
            progressReporter.updateMessage(this.progress, e.getMessage());
            this.running = false;
            return false;
        }

        // server invalid.
        if (teacherStr[0] == null || sessionStr[0] == null) {
            // A missing body is handled differently from an exception: after the same cleanup the
            // method throws, with "Server invalid." when no handler set a message.
            this.removeStatus(taskId);
            this.removeDownloader(taskId);
            progressReporter.updateMessage(this.progress, err[0]);
            this.running = false;

            if (err[0] == null) {
                err[0] = "Server invalid.";
            }

            throw new Exception(err[0]);
        }

        //reset header, no authentication.
        httpClient.removeAllHeaders();
        //save session data to local database.
        return saveSession(sessionId, teacherStr[0], sessionStr[0], taskId);
    }

    /**
     * Turns the teacher and session JSON into rows, writes them and downloads the session's files,
     * reporting the ConvertingData and WritingDatabase steps and then file counts. It expects
     * downloadSession to have set taskId and progress. Any exception, whether an abort, a null
     * list in the response or a failed file download, is caught here and ends with false after
     * cleanup.
     */
    public boolean saveSession(String sessionId, String teacherStr, String sessionStr,
                               String taskId) {
        try {
            this.putStatus(this.taskId, "Downloading");
            progressReporter.updateStep(progress,
                    DownloadProgressDetailBase.StepEnum.ConvertingData.value, false, null);

            checkNotAborted();

            //populate student role and teacher role.
            this.roles.add(SessionContractMapper.newRole(studentRoleId, "Student"));
            this.roles.add(SessionContractMapper.newRole(teacherRoleId, "Teacher"));

            //populate and convert teacher data into local database
            DefaultUser user = Utils.parseJson(teacherStr, DefaultUser.class);
            // The teacher yields a full user row built with the password from the response, a
            // teacher row numbered by teacherSequence and a link to the teacher role.
            users.add(SessionContractMapper.toUsersBaseFull(user, user.getPassword()));
            TeacherBase teacher = SessionContractMapper.toTeacherBase(user);
            teacher.setSequence(++this.teacherSequence);
            teachers.add(teacher);
            userRoles.add(SessionContractMapper.newUserRole(user.getUserId(), this.teacherRoleId));

            //populate and convert session data into local database
            SessionDataResponse data = Utils.parseJson(sessionStr, SessionDataResponse.class);

            // One school per session; its id is stamped on the school's profiles, the student
            // rows, grades, topics, subjects and the deck.
            School school = SessionContractMapper.toSchool(data.getSchool());
            school.setSequence(++this.schoolSequence);
            schools.add(school);

            //always use simple login
            profiles.add(SessionContractMapper.newProfile("IsUsingSimpleLogin", "True", ++this.profileSequence));
            // On a fresh instance the fixed IsUsingSimpleLogin profile takes sequence 1 and the
            // school's own profiles follow as 2, 3 and so on; a null profile list adds nothing.
            List<NameValueItem> schoolProfiles = data.getProfiles();
            if (schoolProfiles != null) {
                for (int i = 0; i < schoolProfiles.size(); i++) {
                    profiles.add(SessionContractMapper.toProfile(schoolProfiles.get(i), school.getId(), ++this.profileSequence));
                }
            }

            // Each student yields a user row, a student row and a link to the student role; a null
            // student list throws into the catch and the save returns false.
            List<StudentProfile> sProfiles = data.getStudents();
            for (int i = 0; i < sProfiles.size(); i++) {
                StudentProfile student = sProfiles.get(i);
                UsersBase studentBase = SessionContractMapper.toUsersBase(student, school.getId());
                users.add(studentBase);
                StudentBase studentb = SessionContractMapper.toStudentBase(student, school.getId());
                studentb.setSequence(++this.studentSequence);
                students.add(studentb);
                UserRoleBase ur = SessionContractMapper.newUserRole(studentBase.getId(), studentRoleId);
                userRoles.add(ur);
            }

            checkNotAborted();
			
            // Converts the session's questions together with their grades, topics and subjects;
            // top-level questions get a null parent id.
            ContentDownloader.this.convertQuestions(data.getContents(), school, null);

            SessionResponse session = data.getSession();
       
            // The session row is numbered by sessionSequence, and each listed student id becomes a
            // session–student link.
            SessionBase sBase = SessionContractMapper.toSessionBase(session);
            sBase.setSequence(++this.sessionSequence);
            sessions.add(sBase);
			
            for (String stid : session.getStudentIds()) {
                sessionStudents.add(SessionContractMapper.newSessionStudent(session.getId(), stid));
            }

            // A shared deck adds a deck row and, for each content id, both a deck–content link
            // numbered by deckContentSequence and a session–content link; without a deck the
            // session gets no content links.
            SharedDeck sharedDeck = session.getDeck();
            if (sharedDeck != null) {
                DeckBase deckBase = SessionContractMapper.toDeckBase(sharedDeck, school.getId());
                deckBase.setSequence(++this.deckSequence);
                decks.add(deckBase);

                for (String contentId : sharedDeck.getContentIds()) {
                    DeckContentBase dc = SessionContractMapper.newDeckContent(sharedDeck.getId(), contentId);
                    dc.setSequence(++this.deckContentSequence);
                    deckContents.add(dc);
                    SessionContentBase sbc = SessionContractMapper.newSessionContent(session.getId(), contentId);
                    sessionContents.add(sbc);
                }
            }

            // An optional group adds a group row, and its optional teacher class adds a
            // teacher-class row and, when it has a grade, a grade row for the school.
            ClassInfo2 group = session.getGroup();
            if (group != null) {
                GroupBase groupBase = SessionContractMapper.toGroupBase(group);
                groupBase.setSequence(++this.groupSequence);
                groups.add(groupBase);

                ClassInfo teacherClass = group.getTeacherClass();
                if (teacherClass != null) {
                    TeacherClassBase tcb = SessionContractMapper.toTeacherClassBase(teacherClass);
                    tcb.setSequence(++this.teacherClassSequence);
                    teacherClasses.add(tcb);
                    GradeItem gradeItem = teacherClass.getGrade();
                    if (gradeItem != null) {
                        Grade grade = SessionContractMapper.toGrade(gradeItem, school.getId());
                        grade.setSequence(++this.gradeSequence);
                        grades.add(grade);
                    }
                }
            }

            // Conversion is reported with code "200" and true before any database write, so a
            // later write failure still leaves this step recorded as done.
            DownloadProgressDetailBase detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.ConvertingData.value, "", "200");
            progressReporter.updateStep(progress, DownloadProgressDetailBase.StepEnum.ConvertingData.value, true, detail);

            checkNotAborted();

            this.putStatus(this.taskId, "Downloading");

            progressReporter.updateStep(progress,
                    DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, null);

            //begin writing db
			List<String> hasWrittenKeys = new ArrayList<String>();
            Context appContext = Utils.appContext;

            // The shared helper's beginWrite is called once before the first table is written.
            DatabaseHelper.getInstance(appContext).beginWrite();

            // Each block follows the same pattern: clear hasWrittenKeys, write only the first row
            // seen for each key and record a detail per written row. Link rows are written after
            // the tables they join, so users precede user roles and questions precede their grade
            // and topic links.
            ProfileDao pDao = new ProfileDao(appContext);
            hasWrittenKeys.clear();
            for (Profile p : profiles) {
                if (!hasWrittenKeys.contains(p.getId())) {
		            // A false return from the DAO is reported as "-200" and does not stop the
		            // loop; only exceptions end the save.
		            boolean ret = pDao.saveProfile(p);
		            hasWrittenKeys.add(p.getId());
		            detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
		                    "Profile:" + p.getId(), ret?"200":"-200");
		            progressReporter.updateStep(progress,
		                    DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            // Writes the student and teacher role rows added at the start of the conversion.
            RoleDao roleDao = new RoleDao(appContext);
            hasWrittenKeys.clear();
            for (Role r : roles) {
                if (!hasWrittenKeys.contains(r.getId())) {
		            boolean ret = roleDao.saveRole(r);
		            hasWrittenKeys.add(r.getId());
		            detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
		                    "Role:" + r.getId(), ret?"200":"-200");
		            progressReporter.updateStep(progress,
		                    DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            SchoolDao schoolDao = new SchoolDao(appContext);
            hasWrittenKeys.clear();
            for (School s : schools) {
            	if (!hasWrittenKeys.contains(s.getId())) {
		            boolean ret = schoolDao.saveSchool(s);

		            hasWrittenKeys.add(s.getId());
		            detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
		                    "School:" + s.getId(), ret?"200":"-200");
		            progressReporter.updateStep(progress,
		                    DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            // Users come from both the teacher and the students; a student sharing an id with the
            // teacher is written once, as whichever entry was added first, which here is the
            // teacher.
            UserDao uDao = new UserDao(appContext);
            hasWrittenKeys.clear();
            for (UsersBase u : users) {
            	if (!hasWrittenKeys.contains(u.getId())) {
		            boolean ret = uDao.replaceUsersBase(u);

		            hasWrittenKeys.add(u.getId());
		            detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
		                    "User:" + u.getId(), ret?"200":"-200");
		            progressReporter.updateStep(progress,
		                    DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            TeacherDao teacherDao = new TeacherDao(appContext);
            hasWrittenKeys.clear();
            for (TeacherBase t : teachers) {
                if (!hasWrittenKeys.contains(t.getId())) {
		            boolean ret = teacherDao.saveTeacherBase(t);

		            hasWrittenKeys.add(t.getId());
		            detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
		                    "Teacher:" + t.getId(), ret?"200":"-200");
		            progressReporter.updateStep(progress,
		                    DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            StudentDao studentDao = new StudentDao(appContext);
            hasWrittenKeys.clear();
            for (StudentBase s : students) {
            	if (!hasWrittenKeys.contains(s.getId())) {
		            boolean ret = studentDao.saveStudentBase(s);

		            hasWrittenKeys.add(s.getId());
		            detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
		                    "Student:" + s.getId(), ret?"200":"-200");
		            progressReporter.updateStep(progress,
		                    DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            UserRoleDao userRoleDao = new UserRoleDao(appContext);
            hasWrittenKeys.clear();
            for (UserRoleBase ur : userRoles) {
            	// Link rows have no single id, so the key is the two ids joined without a
            	// separator: role "r1" with user "u7" gives "r1u7".
            	if (!hasWrittenKeys.contains(ur.getRoleId() + ur.getUserId())) {
		            boolean ret = userRoleDao.replaceUserRole(ur);

		            hasWrittenKeys.add(ur.getRoleId() + ur.getUserId());
		            detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
		                    "UserRole:" + ur.getRoleId() + "_" + ur.getUserId(), ret?"200":"-200");
		            progressReporter.updateStep(progress,
		                    DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            // Grades repeat often: convertQuestions adds one Grade per grade item of each
            // question, so two questions in the same grade produce two entries with one id, and
            // only the first, with the lower sequence, is written.
            GradeDao gradeDao = new GradeDao(appContext);
            hasWrittenKeys.clear();
            for (Grade g : grades) {
            	if (!hasWrittenKeys.contains(g.getId())) {
		            boolean ret = gradeDao.replaceGrade(g);

		            hasWrittenKeys.add(g.getId());
		            detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
		                    "Grade:" + g.getId(), ret?"200":"-200");
		            progressReporter.updateStep(progress,
		                    DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            TopicDao topicDao = new TopicDao(appContext);
            hasWrittenKeys.clear();
            for (Topic t : topics) {
            	if (!hasWrittenKeys.contains(t.getId())) {
		            boolean ret = topicDao.replaceTopic(t);

		            hasWrittenKeys.add(t.getId());
		            detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
		                    "Topic:" + t.getId(), ret?"200":"-200");
		            progressReporter.updateStep(progress,
		                    DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            SubjectDao subjectDao = new SubjectDao(appContext);
            hasWrittenKeys.clear();
            for (Subject s : subjects) {
            	if (!hasWrittenKeys.contains(s.getId())) {
		            boolean ret = subjectDao.saveSubject(s);

		            hasWrittenKeys.add(s.getId());
		            detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
		                    "Subject:" + s.getId(), ret?"200":"-200");
		            progressReporter.updateStep(progress,
		                    DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            TeacherClassDao teacherClassDao = new TeacherClassDao(appContext);
            hasWrittenKeys.clear();
            for (TeacherClassBase tc : teacherClasses) {
            	if (!hasWrittenKeys.contains(tc.getId())) {
		            boolean ret = teacherClassDao.saveTeacherClassBase(tc);

		            hasWrittenKeys.add(tc.getId());
		            detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
		                    "TeacherClass:" + tc.getId(), ret?"200":"-200");
		            progressReporter.updateStep(progress,
		                    DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            GroupDao groupDao = new GroupDao(appContext);
            hasWrittenKeys.clear();
            for (GroupBase g : groups) {
            	if (!hasWrittenKeys.contains(g.getId())) {
		            boolean ret = groupDao.replaceGroupBase(g);

		            hasWrittenKeys.add(g.getId());
		            detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
		                    "Group:" + g.getId(), ret?"200":"-200");
		            progressReporter.updateStep(progress,
		                    DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            // Parent and child questions share this list; the recursive conversion adds each child
            // after its parent, so a parent is written before its children.
            QuestionDao qdao = new QuestionDao(appContext);
            hasWrittenKeys.clear();
            for (QuestionBase q : questions) {
            	if (!hasWrittenKeys.contains(q.getId())) {
		            boolean ret = qdao.saveQuestionBase(q);

		            hasWrittenKeys.add(q.getId());
		            detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
		                    "Question:" + q.getId(), ret?"200":"-200");
		            progressReporter.updateStep(progress,
		                    DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            QuestionGradeDao qGradeDao = new QuestionGradeDao(appContext);
            hasWrittenKeys.clear();
            for (QuestionGradeBase qg : questionGrades) {
            	// A question listed twice against the same grade, for example through two grade
            	// items with one id, produces one link row.
            	if (!hasWrittenKeys.contains(qg.getQuestionId() + qg.getGradeId())) {
		            boolean ret = qGradeDao.saveQuestionGradeBase(qg);

		            hasWrittenKeys.add(qg.getQuestionId() + qg.getGradeId());
		            detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
		                    "QuestionGrade:" + qg.getQuestionId() + "_" + qg.getGradeId(), ret?"200":"-200");
		            progressReporter.updateStep(progress,
		                    DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            QuestionTopicDao qTopicDao = new QuestionTopicDao(appContext);
            hasWrittenKeys.clear();
            for (QuestionTopicBase qt : questionTopics) {
            	if (!hasWrittenKeys.contains(qt.getQuestionId() + qt.getTopicId())) {
		            boolean ret = qTopicDao.saveQuestionTopicBase(qt);

		            hasWrittenKeys.add(qt.getQuestionId() + qt.getTopicId());
		            detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
		                    "QuestionTopic:" + qt.getQuestionId() + "_" + qt.getTopicId(), ret?"200":"-200");
		            progressReporter.updateStep(progress,
		                    DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }


            checkNotAborted();

            DeckDao deckDao = new DeckDao(appContext);
            hasWrittenKeys.clear();
            for (DeckBase d : decks) {
            	if (!hasWrittenKeys.contains(d.getId())) {
		            boolean ret = deckDao.replaceDeckBase(d);

		            hasWrittenKeys.add(d.getId());
		            detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
		                    "Deck:" + d.getId(), ret?"200":"-200");
		            progressReporter.updateStep(progress,
		                    DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            DeckContentDao deckContentDao = new DeckContentDao(appContext);
            hasWrittenKeys.clear();
            for (DeckContentBase dc : deckContents) {
            	if (!hasWrittenKeys.contains(dc.getDeckId() + dc.getContentId())) {
		            boolean ret = deckContentDao.replaceDeckContentBase(dc);

		            hasWrittenKeys.add(dc.getDeckId() + dc.getContentId());
		            detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
		                    "DeckContent:" + dc.getDeckId() + "_" + dc.getContentId(), ret?"200":"-200");
		            progressReporter.updateStep(progress,
		                    DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            // Session rows are written after the decks and their contents, and the session links
            // after the sessions.
            SessionRepository sessionDao = new SessionRepository(appContext);
            hasWrittenKeys.clear();
            for (SessionBase sb : sessions) {
            	if (!hasWrittenKeys.contains(sb.getId())) {
		            boolean ret = sessionDao.saveSessionBase(sb);

		            hasWrittenKeys.add(sb.getId());
		            detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
		                    "Session:" + sb.getId(), ret?"200":"-200");
		            progressReporter.updateStep(progress,
		                    DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            SessionStudentDao ssDao = new SessionStudentDao(appContext);
            hasWrittenKeys.clear();
            for (SessionStudentBase ss : sessionStudents) {
            	if (!hasWrittenKeys.contains(ss.getSessionId() + ss.getStudentId())) {
		            boolean ret = ssDao.saveSessionStudentBase(ss);

		            hasWrittenKeys.add(ss.getSessionId() + ss.getStudentId());
		            detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
		                    "SessionStudent:" + ss.getSessionId() + "_" + ss.getStudentId(), ret?"200":"-200");
		            progressReporter.updateStep(progress,
		                    DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            SessionContentDao sc = new SessionContentDao(appContext);
            hasWrittenKeys.clear();
            for (SessionContentBase ss : sessionContents) {
            	if (!hasWrittenKeys.contains(ss.getSessionId() + ss.getContentId())) {
		            boolean ret = sc.saveSessionContentBase(ss);

		            hasWrittenKeys.add(ss.getSessionId() + ss.getContentId());
		            detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
		                    "SessionContent:" + ss.getSessionId() + "_" + ss.getContentId(), ret?"200":"-200");
		            progressReporter.updateStep(progress,
		                    DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            // After the last table the WritingDatabase step is updated once more with true and no
            // detail.
            progressReporter.updateStep(progress,
                    DownloadProgressDetailBase.StepEnum.WritingDatabase.value, true, null);

            checkNotAborted();

            // Downloading Files
            this.putStatus(this.taskId, "Downloading Files");

            // Files are fetched only after every table has been written; a file without an outcome
            // makes downloadFiles throw, so the save returns false even though the rows were
            // already written.
            downloadFiles(data.getResources());

            this.putStatus(this.taskId, "Completed");
            // "Completed" is set just before the final cleanup removes the status, so a poller may
            // see it briefly or not at all.
            progressReporter.markComplete(this.progress);

        } catch (Exception ex) {
            // On failure the file being downloaded, if any, is deleted and currentFilePath cleared
            // before the task is unregistered.
            this.resetPartialFile();
            this.removeStatus(this.taskId);
            this.removeDownloader(this.taskId);
            progressReporter.updateMessage(this.progress, ex.getMessage());
            this.running = false;
            return false;
        }

        // On success the task is unregistered and running cleared, which releases any thread
        // waiting in abort.
        this.removeStatus(this.taskId);
        this.removeDownloader(this.taskId);
        this.running = false;
		Log.d("androidBox_download","end:"+new Date().toString());
        return true;
    }

    /**
     * Download resources into disk.
     * Keys are URLs (absolute or relative to the server), values are local paths.
     */
    private void downloadFiles(HashMap<String, String> objects) throws Exception {
        // The map size fixes the target count, and the first report shows zero finished, failed
        // and not-found files.
        totalFiles = objects.size();
        progressReporter.updateFileCounts(progress, false, totalFiles, 0, 0, 0, null);

        this.putStatus(this.taskId, "Files(0/" + totalFiles + ")");

        int i = 0;
        for (String url : objects.keySet()) {
            String fullUrl = url;
            // URLs not starting with "http" are taken as server-relative: "res/a.png" and
            // "/res/a.png" both become the server address followed by "/res/a.png"; a URL starting
            // with "https" also counts as absolute.
            if (!url.startsWith("http")) {
                String relativiveUrl = url;
                if (!relativiveUrl.startsWith("/")) {
                    relativiveUrl = "/" + relativiveUrl;
                }
                fullUrl = Utils.getServerAddress() + relativiveUrl;
            }
            String path = objects.get(url);
            checkNotAborted();
            // Every file starts at attempt 1; downloadFile handles its own retries and returns
            // once the file has an outcome or all attempts are used.
            this.downloadFile(fullUrl, path, 1);
            i++;
            this.putStatus(this.taskId, "Files(" + i + "/" + totalFiles + ")");
        }

        // Failed and not-found files still count as completed, so this throws only when a file
        // ended with no outcome at all, such as a last attempt failing with status code 0; 10
        // files with one such case give 9 of 10 and the whole download fails.
        if (completedFiles != totalFiles) {
            throw new Exception("Download file failed");
        }
    }

    /**
     * Download a file to the given path under the storage root,
     * retrying failed requests up to maxRetries attempts.
     */
    private void downloadFile(final String url, final String path, final int attempt) {
        // When aborted, nothing is done here, which also ends any pending retry chain.
        if (!this.aborted) {
            String filePath = Utils.getStorageRoot();
			
            // Any ".." segment rejects the path before anything is created: the file is counted as
            // completed and failed and reported with "Invalid file path" and code "-200".
            String[] strs = path.split("/");
            for (String s : strs) {
                if (s.equals("..")) {
                    completedFiles++;
                    failedFiles++;
                    DownloadProgressDetailBase detail = progressReporter.createFileDetail(path, url, "Invalid file path", "-200");
                    progressReporter.updateFileCounts(this.progress, true, totalFiles, completedFiles, failedFiles, notFoundFiles, detail);
                    return;
                }
            }
            // Builds the local path under the storage root from the non-empty segments, creating
            // each directory on the way: "media/img/a.png" creates root/media and root/media/img
            // and targets root/media/img/a.png; empty segments from a leading or doubled slash are
            // skipped.
            for (int k = 0; k < strs.length; k++) {
                String s = strs[k];
                if (!s.equals("")) {
                    filePath += "/" + s;
                    if (k < strs.length - 1) {
                        // dir.
                        File f = new File(filePath);
                        if (!f.exists()) {
                            f.mkdirs();
                        }
                    }
                }
            }

            // A non-empty file already at the path counts as completed with code "-100" and is not
            // requested again; an empty file is deleted and downloaded anew.
            final File fi = new File(filePath);
            if (fi.exists()) {
                if (fi.length() != 0) {
                    completedFiles++;
                    DownloadProgressDetailBase detail = progressReporter.createFileDetail(path, url, "File already exists", "-100");
                    progressReporter.updateFileCounts(this.progress, true, totalFiles, completedFiles, failedFiles, notFoundFiles, detail);
                    return;
                } else {
                    fi.delete();
                }
            }

            // Recorded before the request so the failure cleanup here and in the save methods can
            // delete a partial file at this path.
            this.currentFilePath = filePath;

            // File requests go out without the Bearer and Origin headers; the token travels in the
            // query string instead.
            this.httpClient.removeAllHeaders();	

            // The separator depends on whether the URL already has a query: "/f.png" gets
            // "?signature=" and "/f.png?v=2" gets "&signature=", each followed by the token.
            String signatureStr = "";
            if(url.contains("?")) {
                signatureStr += "&";
            } else {
                signatureStr += "?";
            }

			signatureStr += "signature=" + accessToken;

            // Set only by onSuccess and read after get returns, which again relies on the handler
            // having run by then.
            final boolean[] reqResult = { false };
            // Lets the underlying HTTP client follow redirects that lead back to an earlier URL
            // while fetching files.
            this.httpClient.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
            // The handler is given the target File; onSuccess updates the counts, while onFailure
            // deletes the file and either retries or records the outcome.
            this.httpClient.get(Utils.appContext, url + signatureStr, new FileDownloadResponseHandler(fi) {

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      Throwable throwable, File file) {
                    // The partial file is deleted first, so a retry starts from an empty path;
                    // errors while deleting are ignored.
                    try {
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception e) {
                    }

                    // Retries recurse with attempt + 1 and the same url and path: attempts 1 and 2
                    // retry and attempt 3 is final, and once aborted no retry is made.
                    if (!aborted && attempt < maxRetries) {
                        downloadFile(url, path, attempt + 1);
                    } else {
                        // A final failure with status 0 records nothing and leaves the file
                        // uncounted, which later makes downloadFiles throw; any other code counts
                        // as completed, with 404 added to notFoundFiles and the rest to
                        // failedFiles.
                        if (statusCode != 0) {
                            completedFiles++;
                            if (statusCode == 404) {
                                notFoundFiles++;
                            } else {
                                failedFiles++;
                            }

                            // A null throwable makes getMessage throw; the catch leaves the
                            // message empty so the outcome is still recorded.
                            String msg = "";
                            try {
                                msg = throwable.getMessage();
                            } catch (Exception e) {
                            }

                            DownloadProgressDetailBase detail = progressReporter.createFileDetail(path, url, msg, String.valueOf(statusCode));
                            progressReporter.updateFileCounts(progress, true, totalFiles, completedFiles, failedFiles, notFoundFiles, detail);

                        }
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      File arg2) {
					Log.d("eqlservice",url);
					
                    // Clearing the path first means the cleanup after get returns, and any later
                    // failure cleanup, leaves the finished file alone.
                    currentFilePath = "";
                    completedFiles++;
                    DownloadProgressDetailBase detail = progressReporter.createFileDetail(path, url, "", String.valueOf(statusCode));
                    progressReporter.updateFileCounts(progress, true, totalFiles, completedFiles, failedFiles, notFoundFiles, detail);
                    reqResult[0] = true;
                }

            });

            // No success on this attempt: the file at currentFilePath is deleted but the path
            // kept. When a nested retry succeeded instead, its onSuccess already cleared
            // currentFilePath, so nothing is deleted here.
            if (reqResult[0] == false) {
                this.cleanupPartialFile(false);
            }
        }
    }

    /**
     * Clears the database through the shared helper and empties the local resources directory; no
     * downloader state is touched.
     */
    public static void resetDatabase() {
        DatabaseHelper.getInstance(Utils.appContext).clearAll();

        Utils.clearResourcesDir();
    }

    /**
     * Check if downloader aborted.
     *
     * @throws Exception if the download was aborted
     */
    public void checkNotAborted() throws Exception {
        // The surrounding download method catches this, records "Download is Aborted" as the
        // progress message and returns false.
        if (aborted) {
            throw new Exception("Download is Aborted");
        }
    }

	//convert question to base.
    public void convertQuestions(List<QuestionResponse> questionBases, School school, String parentId) {
        // Flattens a question tree into the instance lists depth-first. Grades, topics and child
        // questions must be non-null lists; otherwise the exception reaches the save method's
        // catch.
        for (int k = 0; k < questionBases.size(); k++) {
            QuestionResponse q = questionBases.get(k);

            // parentId is null for top-level questions and the parent's id for children; the
            // sequence runs on across all questions of the download, including those from
            // different lessons.
            QuestionBase bb = SessionContractMapper.toQuestionBase(q, parentId);
            bb.setSequence(++this.questionSequence);

            questions.add(bb);
            List<GradeItem> gradeItems = q.getGrades();

            // Each grade item becomes a Grade row for the school plus a question–grade link, even
            // when that grade was already added; the write phase keeps the first.
            for (int j = 0; j < gradeItems.size(); j++) {
                Grade grade = SessionContractMapper.toGrade(gradeItems.get(j), school.getId());
                grade.setSequence(++this.gradeSequence);
                grades.add(grade);
                questionGrades.add(SessionContractMapper.newQuestionGrade(bb.getId(), grade.getId()));
            }

            List<TopicInfo> topics = q.getTopics();
            for (int j = 0; j < topics.size(); j++) {
                Topic topic = SessionContractMapper.toTopic(topics.get(j), school.getId());
                topic.setSequence(++this.topicSequence);
                this.topics.add(topic);
                questionTopics.add(SessionContractMapper.newQuestionTopic(bb.getId(), topic.getId()));
            }

            // One subject row per question, built from the question's subject id and name, so a
            // subject shared by many questions is written once, with the name from the first of
            // them.
            Subject subject = SessionContractMapper.newSubject(q.getSubjectId(), q.getSubjectName(), school.getId());
            subject.setSequence(++this.subjectSequence);
            this.subjects.add(subject);

            // Children are converted right after their parent's grades, topics and subject, with
            // the parent's response id as their parentId, and only when the child list is
            // non-empty.
            if (q.getChildQuestions().size() > 0) {
                this.convertQuestions(q.getChildQuestions(), school, q.getId());
            }
        }
    }

    /**
     * Flattens a tag tree depth-first into the tags list, giving each child its parent's id; a
     * null list at any level adds nothing, and sequences follow visit order across the whole tree.
     */
    public void convertTags(List<TagResponse> tagBases, String parentId) {
        if (tagBases != null) {
            for (int k = 0; k < tagBases.size(); k++) {
                TagResponse t = tagBases.get(k);

                TagBase tb = SessionContractMapper.toTagBase(t, parentId);
                tb.setSequence(++this.tagSequence);
                tags.add(tb);

                // Recurses only into a non-null, non-empty child list, passing this tag's response
                // id as the parent.
                if (t.getChildTags() != null && t.getChildTags().size() > 0) {
                    this.convertTags(t.getChildTags(), t.getId());
                }
            }
        }
    }

    /**
     * Downloads a course book for an owner id. Unlike downloadSession, only the bundle response is
     * required: a missing teacher response is passed on as null, and the same id is then looked up
     * as a student. The bodies and the lookup result go to saveCourseBook.
     */
    public boolean downloadCourseBook(final String courseBookId, final String teacherId,
                                      String taskId) throws Exception {
		Log.d("androidBox_download","begin:"+new Date().toString());
        this.taskId = taskId;
        this.currentFilePath = "";
        this.running = true;

        //register download task.
        putDownloader(taskId, this);

        this.progress = new DownloadKey(courseBookId, taskId,
                DownloadProgressBase.DataTypeEnum.CourseBook.value);

        // api URL
        final String courseBookApi = String.format("/api/coursebook/%1$s/owner/%2$s/download", courseBookId, teacherId);
        final String teacherApi = String.format("/api/teacher/%1$s", teacherId);
        // Built from the teacher id and requested only when the teacher request yields no body.
        String studentApi = String.format("/api/student/%1$s", teacherId);

        // responses
        final String[] teacherStr = {null};
        final String[] bundleStr = {null};
        final String[] err = {null};
        // Stays false unless the student lookup returns a body that parses as a JSON object;
        // saveCourseBook uses it to decide whether to create a default teacher.
        final boolean[] studentInfoExists = {false};

        try {
            //initialize database helper
            DatabaseHelper.getInstance(Utils.appContext).beginDownload();

            //add custom headers
			httpClient.addHeader("Authorization",
					"Bearer " + accessToken);
            httpClient.addHeader("Origin", Utils.getServerUrl());

			
            this.putStatus(taskId, "Downloading");

            //request course book data.
            progressReporter.updateStep(this.progress,
                    DownloadProgressDetailBase.StepEnum.RequestingData.value, false, null);

            checkNotAborted();

            String teacherUrl = Utils.getServerAddress() + teacherApi;
            // A failed teacher request sets err but does not fail the download; it only leads to
            // the student lookup below.
            httpClient.get(Utils.appContext, teacherUrl, null, new AsyncHttpResponseHandler() {
				
                @Override
                public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                    teacherStr[0] = new String(arg2);

                    DownloadProgressDetailBase detail = progressReporter.newDetail(DownloadProgressDetailBase.StepEnum.RequestingData.value,
                            "TeacherInfo:" + teacherId, "", "", String.valueOf(arg0));
                    progressReporter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.RequestingData.value, true, detail);
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                    String body = arg2 != null ? new String(arg2) : "";

					Log.i("androidBox_download", body);

                    err[0] = "Server invalid.";
                    DownloadProgressDetailBase detail = progressReporter.newDetail(DownloadProgressDetailBase.StepEnum.RequestingData.value,
                            "TeacherInfo:" + teacherId, "", body, String.valueOf(arg0));
                    progressReporter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.RequestingData.value, false, detail);
                }
            });

            checkNotAborted();

            // no teacher data: check whether the id belongs to a student
            if(teacherStr[0] == null) {
                // The lookup result is reduced to a yes-or-no flag; the student body itself is not
                // kept.
                String studentUrl = Utils.getServerAddress() + studentApi;
                httpClient.get(Utils.appContext, studentUrl, null, new AsyncHttpResponseHandler() {
					

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                        try {
                            String obj = new String(arg2);
                            // Only the parse matters: a body that is not a JSON object throws, the
                            // exception is swallowed and the flag stays false; a failed request
                            // leaves it false as well.
                            new JSONObject(obj);
                            studentInfoExists[0] = true;
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                          Throwable arg3) {
                        //nothing
                    }
                });

                checkNotAborted();
            }

            // The bundle is the one required response; a failure sets err, which the check below
            // turns into the thrown message.
            String courseBookUrl = Utils.getServerAddress() + courseBookApi;
            httpClient.get(Utils.appContext, courseBookUrl, null, new AsyncHttpResponseHandler() {
				

                @Override
                public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                    bundleStr[0] = new String(arg2);

                    DownloadProgressDetailBase detail = progressReporter.newDetail(DownloadProgressDetailBase.StepEnum.RequestingData.value,
                            "CourseBookInfo:" + courseBookId, "", "", String.valueOf(arg0));
                    progressReporter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.RequestingData.value, true, detail);
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                      Throwable arg3) {
                    String body = arg2 != null ? new String(arg2) : "";

					Log.i("androidBox_download", body);

                    err[0] = "Server invalid.";
                    DownloadProgressDetailBase detail = progressReporter.newDetail(DownloadProgressDetailBase.StepEnum.RequestingData.value,
                            "CourseBookInfo:" + courseBookId, "", body, String.valueOf(arg0));
                    progressReporter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.RequestingData.value, false, detail);
                }
            });

        } catch (Exception e) {
            this.removeStatus(taskId);
            this.removeDownloader(taskId);
            progressReporter.updateMessage(this.progress, e.getMessage());
            this.running = false;
            return false;
        }

        // server invalid.
        if (bundleStr[0] == null) {
            // Only a missing bundle fails the download here; after the same cleanup as on an
            // exception it throws, with "Server invalid." as the fallback message.
            this.removeStatus(taskId);
            this.removeDownloader(taskId);
            progressReporter.updateMessage(this.progress, err[0]);
            this.running = false;

            if (err[0] == null) {
                err[0] = "Server invalid.";
            }

            throw new Exception(err[0]);
        }

        //reset header, no authentication.
        httpClient.removeAllHeaders();
        //save course book data to local database.
        return saveCourseBook(courseBookId, teacherStr[0], teacherId, bundleStr[0], taskId, studentInfoExists[0]);
    }

    /**
     * Builds and writes the rows for a course book bundle: the optional teacher, school, profiles
     * and students, the merged tag tree, and for each lesson its questions, session, deck and
     * group. It writes the same tables as saveSession, then the course book, its tags and link
     * rows, and finally downloads the bundle's resources; any exception ends with false after
     * cleanup.
     */
    public boolean saveCourseBook(String courseBookId, String teacherStr, String teacherId,
                            String bundleStr, String taskId, boolean studentInfoExists) {
        try {
            this.putStatus(this.taskId, "Downloading");
            progressReporter.updateStep(progress,
                    DownloadProgressDetailBase.StepEnum.ConvertingData.value, false, null);

            checkNotAborted();

            //populate student role and teacher role.
            this.roles.add(SessionContractMapper.newRole(studentRoleId, "Student"));
            this.roles.add(SessionContractMapper.newRole(teacherRoleId, "Teacher"));

            //parse course book bundle and teacher data
            CourseBundle courseBundle = Utils.parseJson(bundleStr, CourseBundle.class);

            // A null, empty or unparseable teacher body leaves user null; parse errors are
            // swallowed here rather than failing the save.
            DefaultUser user = null;
            if(!(teacherStr == null||"".equals(teacherStr))) {
                try {
                    user = Utils.parseJson(teacherStr, DefaultUser.class);
                } catch (Exception e) {
                    user = null;
                }

            }

            // With no teacher data and no student account for the id, a default user is built from
            // the teacher id and the bundle's school; when the id belongs to a student, no teacher
            // rows or course book–teacher link are written.
            if(user == null && !studentInfoExists) {
                user = DefaultUser.createDefault(teacherId, courseBundle.getSchool().getId(), courseBundle.getSchool().getSchoolName());
            }

            if(user !=null) {
                users.add(SessionContractMapper.toUsersBaseFull(user, user.getPassword()));
                TeacherBase teacher = SessionContractMapper.toTeacherBase(user);
                teacher.setSequence(++this.teacherSequence);
                teachers.add(teacher);
                userRoles.add(SessionContractMapper.newUserRole(user.getUserId(), this.teacherRoleId));
            }

            // The school comes from the bundle, and its id is stamped on profiles, students,
            // grades, topics, subjects and decks as in saveSession.
            School school = SessionContractMapper.toSchool(courseBundle.getSchool());
            school.setSequence(++this.schoolSequence);
            schools.add(school);

            //always use simple login
            profiles.add(SessionContractMapper.newProfile("IsUsingSimpleLogin", "True", ++this.profileSequence));
            List<NameValueItem> schoolProfiles = courseBundle.getProfiles();
            if (schoolProfiles != null) {
                for (int i = 0; i < schoolProfiles.size(); i++) {
                    profiles.add(SessionContractMapper.toProfile(schoolProfiles.get(i), school.getId(), ++this.profileSequence));
                }
            }

            // Students are handled as in saveSession; a null student list throws into the catch
            // and the save returns false.
            List<StudentProfile> sProfiles = courseBundle.getStudents();
            for (int i = 0; i < sProfiles.size(); i++) {
                StudentProfile student = sProfiles.get(i);
                UsersBase studentBase = SessionContractMapper.toUsersBase(student, school.getId());
                users.add(studentBase);
                StudentBase studentb = SessionContractMapper.toStudentBase(student, school.getId());
                studentb.setSequence(++this.studentSequence);
                students.add(studentb);
                UserRoleBase ur = SessionContractMapper.newUserRole(studentBase.getId(), studentRoleId);
                userRoles.add(ur);
            }

            checkNotAborted();

            // The course book row is built from the bundle's course book and the teacherId
            // argument, even when that id turned out to be a student's.
            CourseBook2 courseBook = courseBundle.getCourseBook();
            CourseBookBase courseBookBase = SessionContractMapper.toCourseBookBase(courseBook, teacherId);
            courseBookBase.setSequence(++this.courseBookSequence);
            courseBooks.add(courseBookBase);

            List<TagResponse> bookTags = courseBook.getBookTags();
            // Tags are regrouped under their top-level parents first and then flattened with null
            // as the root parent id.
            bookTags = this.mergeTags(bookTags);
            this.convertTags(bookTags, null);

            // The link uses the user id of the parsed or default teacher.
            if(user != null) {
                CourseBookTeacherBase cbt = SessionContractMapper.newCourseBookTeacher(courseBook.getId(), user.getUserId());
                cbt.setSequence(++courseBookTeacherSequence);
                this.courseBookTeachers.add(cbt);
            }

            // Each listed tag id becomes a course book–tag link; the ids are taken as given and
            // are not checked against the converted tags.
            if(courseBook.getBookTagIds() != null) {
                for(String t:courseBook.getBookTagIds()) {
                    CourseBookTagBase cbt = SessionContractMapper.newCourseBookTag(courseBook.getId(), t);
                    cbt.setSequence(++this.courseBookTagSequence);
                    this.courseBookTags.add(cbt);
                }
            }

            // A null lesson list adds nothing; each lesson repeats the session conversion, so
            // questions, grades and topics shared between lessons are added once per lesson and
            // filtered at write time.
            List<LessonBundle> lessons = courseBundle.getItems();
            if(lessons != null) {
                for(LessonBundle b:lessons) {
                    // questions // topics // subjects //grade.
                    this.convertQuestions(b.getContents(), school, null);

                    // Each lesson carries its own session; a null session ends the save with false
                    // through the catch.
                    SessionResponse session = b.getSession();

                    SessionBase sBase = SessionContractMapper.toSessionBase(session);
                    sBase.setSequence(++this.sessionSequence);
                    // Ties each lesson session to this course book.
                    sBase.setCourseBookId(courseBook.getId());
                    sessions.add(sBase);

                    for (String stid : session.getStudentIds()) {
                        sessionStudents.add(SessionContractMapper.newSessionStudent(session.getId(), stid));
                    }

                    SharedDeck sharedDeck = session.getDeck();
                    if (sharedDeck != null) {
                        DeckBase deckBase = SessionContractMapper.toDeckBase(sharedDeck, school.getId());
                        deckBase.setSequence(++this.deckSequence);
                        decks.add(deckBase);

                        // The lesson link is built from the deck id, so a lesson without a deck
                        // gets no lesson link although its session is saved.
                        CourseBookLessonBase cbl = SessionContractMapper.newCourseBookLesson(courseBook.getId(), sharedDeck.getId());
                        cbl.setSequence(++courseBookLessonSequence);
                        courseBookLessons.add(cbl);

                        for (String contentId : sharedDeck.getContentIds()) {
                            DeckContentBase dc = SessionContractMapper.newDeckContent(sharedDeck.getId(), contentId);
                            dc.setSequence(++this.deckContentSequence);
                            deckContents.add(dc);
                            SessionContentBase sbc = SessionContractMapper.newSessionContent(session.getId(), contentId);
                            sessionContents.add(sbc);
                        }
                    }

                    // Groups and teacher classes follow the session rules, so a grade reached
                    // through several lessons is written once.
                    ClassInfo2 group = session.getGroup();
                    if (group != null) {
                        GroupBase groupBase = SessionContractMapper.toGroupBase(group);
                        groupBase.setSequence(++this.groupSequence);
                        groups.add(groupBase);

                        ClassInfo teacherClass = group.getTeacherClass();
                        if (teacherClass != null) {
                            TeacherClassBase tcb = SessionContractMapper.toTeacherClassBase(teacherClass);
                            tcb.setSequence(++this.teacherClassSequence);
                            teacherClasses.add(tcb);
                            GradeItem gradeItem = teacherClass.getGrade();
                            if (gradeItem != null) {
                                Grade grade = SessionContractMapper.toGrade(gradeItem, school.getId());
                                grade.setSequence(++this.gradeSequence);
                                grades.add(grade);
                            }
                        }
                    }
                }
            }

            DownloadProgressDetailBase detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.ConvertingData.value, "", "200");
            progressReporter.updateStep(progress, DownloadProgressDetailBase.StepEnum.ConvertingData.value, true, detail);

            checkNotAborted();

            this.putStatus(this.taskId, "Downloading");

            progressReporter.updateStep(progress,
                    DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, null);

            //begin writing db
			List<String> hasWrittenKeys = new ArrayList<String>();
            Context appContext = Utils.appContext;

            DatabaseHelper.getInstance(appContext).beginWrite();

            ProfileDao pDao = new ProfileDao(appContext);
            hasWrittenKeys.clear();
            for (Profile p : profiles) {
                if (!hasWrittenKeys.contains(p.getId())) {
                    boolean ret = pDao.saveProfile(p);
                    hasWrittenKeys.add(p.getId());
                    detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "Profile:" + p.getId(), ret ? "200" : "-200");
                    progressReporter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            RoleDao roleDao = new RoleDao(appContext);
            hasWrittenKeys.clear();
            for (Role r : roles) {
                if (!hasWrittenKeys.contains(r.getId())) {
                    boolean ret = roleDao.saveRole(r);
                    hasWrittenKeys.add(r.getId());
                    detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "Role:" + r.getId(), ret ? "200" : "-200");
                    progressReporter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            SchoolDao schoolDao = new SchoolDao(appContext);
            hasWrittenKeys.clear();
            for (School s : schools) {
                if (!hasWrittenKeys.contains(s.getId())) {
                    boolean ret = schoolDao.saveSchool(s);

                    hasWrittenKeys.add(s.getId());
                    detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "School:" + s.getId(), ret ? "200" : "-200");
                    progressReporter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            UserDao uDao = new UserDao(appContext);
            hasWrittenKeys.clear();
            for (UsersBase u : users) {
                if (!hasWrittenKeys.contains(u.getId())) {
                    boolean ret = uDao.replaceUsersBase(u);

                    hasWrittenKeys.add(u.getId());
                    detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "User:" + u.getId(), ret ? "200" : "-200");
                    progressReporter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            TeacherDao teacherDao = new TeacherDao(appContext);
            hasWrittenKeys.clear();
            for (TeacherBase t : teachers) {
                if (!hasWrittenKeys.contains(t.getId())) {
                    boolean ret = teacherDao.saveTeacherBase(t);

                    hasWrittenKeys.add(t.getId());
                    detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "Teacher:" + t.getId(), ret ? "200" : "-200");
                    progressReporter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            StudentDao studentDao = new StudentDao(appContext);
            hasWrittenKeys.clear();
            for (StudentBase s : students) {
                if (!hasWrittenKeys.contains(s.getId())) {
                    boolean ret = studentDao.saveStudentBase(s);

                    hasWrittenKeys.add(s.getId());
                    detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "Student:" + s.getId(), ret ? "200" : "-200");
                    progressReporter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            UserRoleDao userRoleDao = new UserRoleDao(appContext);
            hasWrittenKeys.clear();
            for (UserRoleBase ur : userRoles) {
                if (!hasWrittenKeys.contains(ur.getRoleId() + ur.getUserId())) {
                    boolean ret = userRoleDao.replaceUserRole(ur);

                    hasWrittenKeys.add(ur.getRoleId() + ur.getUserId());
                    detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "UserRole:" + ur.getRoleId() + "_" + ur.getUserId(), ret ? "200" : "-200");
                    progressReporter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            GradeDao gradeDao = new GradeDao(appContext);
            hasWrittenKeys.clear();
            for (Grade g : grades) {
                if (!hasWrittenKeys.contains(g.getId())) {
                    boolean ret = gradeDao.replaceGrade(g);

                    hasWrittenKeys.add(g.getId());
                    detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "Grade:" + g.getId(), ret ? "200" : "-200");
                    progressReporter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            TopicDao topicDao = new TopicDao(appContext);
            hasWrittenKeys.clear();
            for (Topic t : topics) {
                if (!hasWrittenKeys.contains(t.getId())) {
                    boolean ret = topicDao.replaceTopic(t);

                    hasWrittenKeys.add(t.getId());
                    detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "Topic:" + t.getId(), ret ? "200" : "-200");
                    progressReporter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            SubjectDao subjectDao = new SubjectDao(appContext);
            hasWrittenKeys.clear();
            for (Subject s : subjects) {
                if (!hasWrittenKeys.contains(s.getId())) {
                    boolean ret = subjectDao.saveSubject(s);

                    hasWrittenKeys.add(s.getId());
                    detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "Subject:" + s.getId(), ret ? "200" : "-200");
                    progressReporter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            TeacherClassDao teacherClassDao = new TeacherClassDao(appContext);
            hasWrittenKeys.clear();
            for (TeacherClassBase tc : teacherClasses) {
                if (!hasWrittenKeys.contains(tc.getId())) {
                    boolean ret = teacherClassDao.saveTeacherClassBase(tc);

                    hasWrittenKeys.add(tc.getId());
                    detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "TeacherClass:" + tc.getId(), ret ? "200" : "-200");
                    progressReporter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            GroupDao groupDao = new GroupDao(appContext);
            hasWrittenKeys.clear();
            for (GroupBase g : groups) {
                if (!hasWrittenKeys.contains(g.getId())) {
                    boolean ret = groupDao.replaceGroupBase(g);

                    hasWrittenKeys.add(g.getId());
                    detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "Group:" + g.getId(), ret ? "200" : "-200");
                    progressReporter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            QuestionDao qdao = new QuestionDao(appContext);
            hasWrittenKeys.clear();
            for (QuestionBase q : questions) {
                if (!hasWrittenKeys.contains(q.getId())) {
                    boolean ret = qdao.saveQuestionBase(q);

                    hasWrittenKeys.add(q.getId());
                    detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "Question:" + q.getId(), ret ? "200" : "-200");
                    progressReporter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            QuestionGradeDao qGradeDao = new QuestionGradeDao(appContext);
            hasWrittenKeys.clear();
            for (QuestionGradeBase qg : questionGrades) {
                if (!hasWrittenKeys.contains(qg.getQuestionId() + qg.getGradeId())) {
                    boolean ret = qGradeDao.saveQuestionGradeBase(qg);

                    hasWrittenKeys.add(qg.getQuestionId() + qg.getGradeId());
                    detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "QuestionGrade:" + qg.getQuestionId() + "_" + qg.getGradeId(), ret ? "200" : "-200");
                    progressReporter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            QuestionTopicDao qTopicDao = new QuestionTopicDao(appContext);
            hasWrittenKeys.clear();
            for (QuestionTopicBase qt : questionTopics) {
                if (!hasWrittenKeys.contains(qt.getQuestionId() + qt.getTopicId())) {
                    boolean ret = qTopicDao.saveQuestionTopicBase(qt);

                    hasWrittenKeys.add(qt.getQuestionId() + qt.getTopicId());
                    detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "QuestionTopic:" + qt.getQuestionId() + "_" + qt.getTopicId(), ret ? "200" : "-200");
                    progressReporter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }


            checkNotAborted();

            DeckDao deckDao = new DeckDao(appContext);
            hasWrittenKeys.clear();
            for (DeckBase d : decks) {
                if (!hasWrittenKeys.contains(d.getId())) {
                    boolean ret = deckDao.replaceDeckBase(d);

                    hasWrittenKeys.add(d.getId());
                    detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "Deck:" + d.getId(), ret ? "200" : "-200");
                    progressReporter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            DeckContentDao deckContentDao = new DeckContentDao(appContext);
            hasWrittenKeys.clear();
            for (DeckContentBase dc : deckContents) {
                if (!hasWrittenKeys.contains(dc.getDeckId() + dc.getContentId())) {
                    boolean ret = deckContentDao.replaceDeckContentBase(dc);

                    hasWrittenKeys.add(dc.getDeckId() + dc.getContentId());
                    detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "DeckContent:" + dc.getDeckId() + "_" + dc.getContentId(), ret ? "200" : "-200");
                    progressReporter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            SessionRepository sessionDao = new SessionRepository(appContext);
            hasWrittenKeys.clear();
            for (SessionBase sb : sessions) {
                if (!hasWrittenKeys.contains(sb.getId())) {
                    boolean ret = sessionDao.saveSessionBase(sb);

                    hasWrittenKeys.add(sb.getId());
                    detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "Session:" + sb.getId(), ret ? "200" : "-200");
                    progressReporter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            SessionStudentDao ssDao = new SessionStudentDao(appContext);
            hasWrittenKeys.clear();
            for (SessionStudentBase ss : sessionStudents) {
                if (!hasWrittenKeys.contains(ss.getSessionId() + ss.getStudentId())) {
                    boolean ret = ssDao.saveSessionStudentBase(ss);

                    hasWrittenKeys.add(ss.getSessionId() + ss.getStudentId());
                    detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "SessionStudent:" + ss.getSessionId() + "_" + ss.getStudentId(), ret ? "200" : "-200");
                    progressReporter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            SessionContentDao sc = new SessionContentDao(appContext);
            hasWrittenKeys.clear();
            for (SessionContentBase ss : sessionContents) {
                if (!hasWrittenKeys.contains(ss.getSessionId() + ss.getContentId())) {
                    boolean ret = sc.saveSessionContentBase(ss);

                    hasWrittenKeys.add(ss.getSessionId() + ss.getContentId());
                    detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "SessionContent:" + ss.getSessionId() + "_" + ss.getContentId(), ret ? "200" : "-200");
                    progressReporter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            // After the session tables, the course book row is written, then its tags and the
            // three course book link tables.
            CourseBookDao cbDao = new CourseBookDao(appContext);
            hasWrittenKeys.clear();
            for (CourseBookBase cb : courseBooks) {
                if (!hasWrittenKeys.contains(cb.getId())) {
                    boolean ret = cbDao.replaceCourseBookBase(cb);

                    hasWrittenKeys.add(cb.getId());
                    detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "CourseBook:" + cb.getId(), ret ? "200" : "-200");
                    progressReporter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            // Covers the whole merged tree; a tag reached through two parents is written once.
            TagDao tagDao = new TagDao(appContext);
            hasWrittenKeys.clear();
            for (TagBase t : tags) {
                if (!hasWrittenKeys.contains(t.getId())) {
                    boolean ret = tagDao.saveTagBase(t);

                    hasWrittenKeys.add(t.getId());
                    detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "Tag:" + t.getId(), ret ? "200" : "-200");
                    progressReporter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            // The key is the course book id and the tag id joined without a separator.
            CourseBookTagDao cbt = new CourseBookTagDao(appContext);
            hasWrittenKeys.clear();
            for (CourseBookTagBase cb : courseBookTags) {
                if (!hasWrittenKeys.contains(cb.getCourseBookId() + cb.getTagId())) {
                    boolean ret = cbt.replaceCourseBookTagBase(cb);

                    hasWrittenKeys.add(cb.getCourseBookId() + cb.getTagId());
                    detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "CourseBookTag:" + cb.getCourseBookId() + "_" + cb.getTagId(), ret ? "200" : "-200");
                    progressReporter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            // The key is the course book id joined with the lesson id, which was built from the
            // deck id during conversion.
            CourseBookLessonDao cbl = new CourseBookLessonDao(appContext);
            hasWrittenKeys.clear();
            for (CourseBookLessonBase cb : courseBookLessons) {
                if (!hasWrittenKeys.contains(cb.getCourseBookId() + cb.getLessonId())) {
                    boolean ret = cbl.replaceCourseBookLessonBase(cb);

                    hasWrittenKeys.add(cb.getCourseBookId() + cb.getLessonId());
                    detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "CourseBookLesson:" + cb.getCourseBookId() + "_" + cb.getLessonId(), ret ? "200" : "-200");
                    progressReporter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            checkNotAborted();

            // Only one teacher link is added per save, and none when the id was found to belong to
            // a student.
            CourseBookTeacherDao cbT = new CourseBookTeacherDao(appContext);
            hasWrittenKeys.clear();
            for (CourseBookTeacherBase cb : courseBookTeachers) {
                if (!hasWrittenKeys.contains(cb.getCourseBookId() + cb.getTeacherId())) {
                    boolean ret = cbT.replaceCourseBookTeacherBase(cb);

                    hasWrittenKeys.add(cb.getCourseBookId() + cb.getTeacherId());
                    detail = progressReporter.createDetail(DownloadProgressDetailBase.StepEnum.WritingDatabase.value,
                            "CourseBookTeacher:" + cb.getCourseBookId() + "_" + cb.getTeacherId(), ret ? "200" : "-200");
                    progressReporter.updateStep(progress,
                            DownloadProgressDetailBase.StepEnum.WritingDatabase.value, false, detail);
                }
            }

            progressReporter.updateStep(progress,
                    DownloadProgressDetailBase.StepEnum.WritingDatabase.value, true, null);

            checkNotAborted();

            // Downloading Files
            this.putStatus(this.taskId, "Downloading Files");

            // Resources come from the bundle's map of URLs to local paths.
            downloadFiles(courseBundle.getResources());

            this.putStatus(this.taskId, "Completed");
            progressReporter.markComplete(this.progress);

        } catch (Exception ex) {
            this.resetPartialFile();
            this.removeStatus(this.taskId);
            this.removeDownloader(this.taskId);
            progressReporter.updateMessage(this.progress, ex.getMessage());
            this.running = false;
            return false;
        }

        this.removeStatus(this.taskId);
        this.removeDownloader(this.taskId);
        this.running = false;
		Log.d("androidBox_download","end:"+new Date().toString());
        return true;
    }

    /**
     * Deletes the current partial file and forgets its path; the save methods call it on their
     * failure paths.
     */
    private void resetPartialFile() {
        cleanupPartialFile(true);
    }

    /**
     * Deletes the file named by currentFilePath when one is set and exists; resetFilePath also
     * clears the field. Errors are swallowed, so cleanup never changes how the caller ends.
     */
    private void cleanupPartialFile(boolean resetFilePath) {
        try {
            if (currentFilePath != null && !"".equals(currentFilePath) ) {
                File file = new File(currentFilePath);
                if (file.exists()) {
                    file.delete();
                }
            }

            if(resetFilePath) {
                currentFilePath = "";
            }
        } catch (Exception e) {
        }
    }

    /**
     * Requests cancellation from another thread and blocks until the download method has returned;
     * if no download is running it returns at once. The flag stops work at the next
     * checkNotAborted or retry, and cancelRequest(true) asks the client to cancel requests in
     * flight.
     */
    public void abort() {
        this.aborted = true;
        try {
            this.httpClient.cancelRequest(true);
        } catch (Exception e) {
			e.printStackTrace();
        }
        // Polls once a second; the wait ends when a download method clears running on its way out.
        while (this.running) {
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
            }
        }
    }

	//merge tags and its child tags
    public List<TagResponse> mergeTags(List<TagResponse> tsResponse) {
        // Regroups a flat tag list under top-level tags: the map holds one childless copy per
        // top-level id, and children are appended to that copy without repeating ids.
        Map<String, TagResponse> map = new HashMap<String, TagResponse>();

        if(tsResponse!=null) {
            for (TagResponse t : tsResponse) {
                String pId = t.getParentTagId();
                boolean isFirst = false;
                // A tag counts as top-level when its parent id is null, empty or equal to the
                // fixed id compared here.
                if (pId == null || "".equals(pId) || "00000000-0000-0000-0000-000000000000".equalsIgnoreCase(pId)) {
                    isFirst = true;
                }

                TagResponse pp = null;
                List<TagResponse> pChilds = new ArrayList<TagResponse>();
                // Top-level tag: reuse its copy from the map or make one, then queue the tag's own
                // children for merging.
                if (isFirst) {
                    if (!map.containsKey(t.getId())) {
                        pp = t.copyWithoutChildren();
                        map.put(t.getId(), pp);
                    } else {
                        pp = map.get(t.getId());
                    }

                    if (t.getChildTags() != null) {
                        pChilds.addAll(t.getChildTags());
                    }

                } else {
                    // Child tag with an embedded parent: that parent's copy is found or created,
                    // the parent's listed children are queued, and the tag itself is put first in
                    // the queue.
                    TagResponse parentTag = t.getParentTag();
                    if (parentTag != null) {
                        if (!map.containsKey(parentTag.getId())) {
                            pp = parentTag.copyWithoutChildren();
                            map.put(parentTag.getId(), pp);
                        } else {
                            pp = map.get(parentTag.getId());
                        }

                        if (parentTag.getChildTags() != null) {
                            pChilds.addAll(parentTag.getChildTags());
                        }

                    } else {
                        // Without an embedded parent the tag is attached only when its parent id
                        // is already a map key; otherwise pp stays null and the tag is left out.
                        if (map.containsKey(pId)) {
                            pp = map.get(pId);
                        }
                    }

                    // Putting the tag first merges it ahead of its siblings from the parent's
                    // list.
                    pChilds.add(0, t);
                }

                //merge tags.
                if (pp != null) {
                    // Adds each queued tag whose id, compared ignoring case, is not yet among the
                    // parent's children. Example: B with an embedded parent A whose children are
                    // [C] gives A → [B, C], and a later top-level A listing [B] adds nothing.
                    for (TagResponse t2 : pChilds) {
                        boolean isExist = false;

                        for (TagResponse t3 : pp.getChildTags()) {
                            if (t2.getId().equalsIgnoreCase(t3.getId())) {
                                isExist = true;
                                break;
                            }
                        }


                        if (!isExist) {
                            pp.getChildTags().add(t2);
                        }
                    }
                }
            }
        }

        // The result has one entry per top-level id in HashMap order, not input order; a null or
        // empty input gives an empty list.
        List<TagResponse> rtn = new ArrayList<TagResponse>();
        for (String key : map.keySet()) {
            rtn.add(map.get(key));
        }

        return rtn;
    }
}
