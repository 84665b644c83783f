/*
 * Converts between the ORMLite-backed database beans and the request and response objects
 * exchanged with the server, in both directions. Objects arriving from the server, or built from
 * plain ids, become storable Base rows; many are marked active, stamped with the current time and
 * given the fixed all-zero id string as adder and updater. Stored entities become response objects
 * whose media paths are resolved against the server root. Several response builders call the
 * smaller converters here for nested decks, tags, questions, grades, topics, core standards and
 * classes. Answers move both ways, with media turned from Base64 text into bytes on the way in and
 * back on the way out. The only shared state is the static two-decimal formatter used by the
 * session progress calculation.
 */
package com.vallevel.standard.service.database.contract;

import android.util.Base64;

import com.vallevel.standard.service.common.UrlResolver;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.database.bean.AnswerBase;
import com.vallevel.standard.service.database.bean.AnswerInsert;
import com.vallevel.standard.service.database.bean.CoreStandard;
import com.vallevel.standard.service.database.bean.CourseBook;
import com.vallevel.standard.service.database.bean.CourseBookBase;
import com.vallevel.standard.service.database.bean.CourseBookLessonBase;
import com.vallevel.standard.service.database.bean.CourseBookTagBase;
import com.vallevel.standard.service.database.bean.CourseBookTeacherBase;
import com.vallevel.standard.service.database.bean.Deck;
import com.vallevel.standard.service.database.bean.DeckBase;
import com.vallevel.standard.service.database.bean.DeckContent;
import com.vallevel.standard.service.database.bean.DeckContentBase;
import com.vallevel.standard.service.database.bean.DownloadProgress;
import com.vallevel.standard.service.database.bean.DownloadProgressBase;
import com.vallevel.standard.service.database.bean.DownloadProgressDetail;
import com.vallevel.standard.service.database.bean.DownloadProgressDetailBase;
import com.vallevel.standard.service.database.bean.Grade;
import com.vallevel.standard.service.database.bean.Group;
import com.vallevel.standard.service.database.bean.GroupBase;
import com.vallevel.standard.service.database.bean.Profile;
import com.vallevel.standard.service.database.bean.Question;
import com.vallevel.standard.service.database.bean.QuestionBase;
import com.vallevel.standard.service.database.bean.QuestionCoreStandard;
import com.vallevel.standard.service.database.bean.QuestionGrade;
import com.vallevel.standard.service.database.bean.QuestionGradeBase;
import com.vallevel.standard.service.database.bean.QuestionTopic;
import com.vallevel.standard.service.database.bean.QuestionTopicBase;
import com.vallevel.standard.service.database.bean.Role;
import com.vallevel.standard.service.database.bean.School;
import com.vallevel.standard.service.database.bean.Session;
import com.vallevel.standard.service.database.bean.SessionBase;
import com.vallevel.standard.service.database.bean.SessionContent;
import com.vallevel.standard.service.database.bean.SessionContentBase;
import com.vallevel.standard.service.database.bean.SessionStudent;
import com.vallevel.standard.service.database.bean.SessionStudentBase;
import com.vallevel.standard.service.database.bean.SessionStudentHistoryBase;
import com.vallevel.standard.service.database.bean.Student;
import com.vallevel.standard.service.database.bean.StudentBase;
import com.vallevel.standard.service.database.bean.StudentGroup;
import com.vallevel.standard.service.database.bean.Subject;
import com.vallevel.standard.service.database.bean.Tag;
import com.vallevel.standard.service.database.bean.TagBase;
import com.vallevel.standard.service.database.bean.TeacherBase;
import com.vallevel.standard.service.database.bean.TeacherClass;
import com.vallevel.standard.service.database.bean.TeacherClassBase;
import com.vallevel.standard.service.database.bean.Topic;
import com.vallevel.standard.service.database.bean.UserRoleBase;
import com.vallevel.standard.service.database.bean.Users;
import com.vallevel.standard.service.database.bean.UsersBase;
import com.vallevel.standard.service.database.enums.EnumType;
import com.j256.ormlite.dao.ForeignCollection;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Holds only static members and keeps no instance state, so each call builds fresh objects from
 * its arguments alone.
 */
public class SessionContractMapper {

    /**
     * Two-decimal pattern with US symbols, so the decimal separator is always a dot and the text
     * can be parsed back by Double.valueOf in computeSessionProgress; under a locale whose
     * separator is a comma, that parse would throw NumberFormatException. The pattern drops a
     * leading zero, e.g. 0.5 formats as ".50", which Double.valueOf still reads as 0.5. The single
     * instance is static and shared by every call.
     */
    static DecimalFormat percentFormat = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US)); //create a decimal format object of desired format
    /**
     * Compute the progress of a student in a session.
     * @param contents deck content ids
     * @param session Session
     * @param studentId student id
     * @param sessionStudentHistoryFlag compute from the session student history
     * @return progress
     */
    protected static double computeSessionProgress(List<String> contents, Session session, String studentId, boolean sessionStudentHistoryFlag) {
        // Starting value; Public sessions return it at once, before the status or history flag is
        // looked at, and every other path assigns progress explicitly.
        double progress = 0;
        if (session.getType() == SessionResponse.SessionType.Public.value)
                return progress;

        // A session still in New status gets zero without consulting the history flag, the history
        // list or any answers.
        if (session.getStatus() == SessionResponse.SessionStatus.New.value) {
            progress = 0;
        } else if (sessionStudentHistoryFlag) {
            // On the history path only self-paced and survey sessions produce a value, and that
            // value is a count of distinct answered contents, not a percentage; every other
            // session type gets zero on this path.
            if (session.getType() == SessionResponse.SessionType.SelfPaced.value || session.getType() == SessionResponse.SessionType.Survey.value) {
                // Progress - for Self Paced:
                //     answeredContentCount = DISTINCT COUNT(ContentId) from SessionStudentHistory
                //               WHERE StudentId = @StudentId AND ContentId IN contents
                //     progress = answeredContentCount
                List<String> answeredContentIds = new ArrayList<>();
                // Walks the latest history entries held on the session; a null list leaves the
                // answered set empty, so progress becomes zero.
                List<SessionStudentHistoryBase> sessionStudentHistoryList = session.getSessionStudentHistoryLatestList();
                if (sessionStudentHistoryList != null) {
                    for (SessionStudentHistoryBase historyBase : sessionStudentHistoryList) {
                        // Student ids are compared ignoring case, and history rows without a
                        // content id are skipped. studentId must be non-null here, because
                        // equalsIgnoreCase is called on it.
                        if (studentId.equalsIgnoreCase(historyBase.getStudentId())
                                && historyBase.getContentId() != null) {

                            String contentId = historyBase.getContentId();
                            // A content counts once, and only if it belongs to the deck content
                            // ids passed in; e.g. history rows for contents A, A and B with
                            // contents = [A, C] leave one answered id, A.
                            if (contents.contains(contentId) && !answeredContentIds.contains(contentId))
                                answeredContentIds.add(contentId);
                        }
                    }
                }
                // The result is the raw count, e.g. three distinct answered contents give 3.0.
                progress = answeredContentIds.size();
            } else {
                progress = 0;
            }
        } else {
            // Without the history flag, progress is a percentage across every student in the
            // session. The denominator counts a session content as its child questions when it has
            // some, or as one question when its child collection is null or empty; e.g. one plain
            // question plus a passage with three children gives 4.
            int totalQuestionCount = 0;
            for (SessionContent sessionContent: session.getSessionContents()) {
                if (sessionContent != null
                        && sessionContent.getContentObj() != null) {
                    // Null session contents and contents with no loaded question object add
                    // nothing to the total.
                    ForeignCollection<Question> childContents = sessionContent.getContentObj().getChildQuestions();
                    if (childContents == null) {
                        totalQuestionCount++;
                    } else if (childContents.size() == 0){
                        totalQuestionCount++;
                    } else {
                        totalQuestionCount = totalQuestionCount + childContents.size();
                    }
                }
            }

            // Latest answers for the session, fetched with null as the second argument; the
            // returned list must be non-null because its size is read next.
            List<AnswerBase> answerList = Question.getAnswerLatestList(session.getId(), null);
            // Any empty input gives zero, which also keeps the division below from dividing by
            // zero when there are no contents, no students or no countable questions.
            if (answerList.size() == 0
                    || session.getSessionContents().size() == 0
                    || session.getSessionStudents().size() == 0
                    || totalQuestionCount == 0) {
                progress = 0;
            } else {
                // Maps each session content id to its question so answers can be matched by key;
                // contents without a question object are left out, so answers to them are skipped.
                List<SessionContent> sessionContentList = new ArrayList<>(session.getSessionContents());
                HashMap<String, Question> contentHashMap = new HashMap<>();
                for (SessionContent sessionContent: sessionContentList) {
                    if (sessionContent.getContentObj() != null)
                        contentHashMap.put(sessionContent.getContentId(), sessionContent.getContentObj());
                }
                int detailQuestionCount = 0;
                List<String> answeredQuestion = new ArrayList<>();
                // Each key joins question id and student id with a comma, so one student answering
                // the same question twice counts once, while two students answering it count
                // twice.
                String idAnswered = "";
                for (AnswerBase answer : answerList) {
                    Question question = null;
                    // Only answers whose question id is a top-level session content id find an
                    // entry; others leave question null and are skipped.
                    if (contentHashMap.containsKey(answer.getQuestionId()))
                        question = contentHashMap.get(answer.getQuestionId());
                    // Only questions flagged as detail add to the numerator, so answers to other
                    // questions never raise the percentage.
                    if (question != null && question.isDetail()) {
                        idAnswered = String.format("%1$s,%2$s", answer.getQuestionId(), answer.getStudentId());
                        if (!answeredQuestion.contains(idAnswered))
                            answeredQuestion.add(idAnswered);
                    }
                }
                detailQuestionCount = answeredQuestion.size();
                // Percentage of answered slots: answered pairs * 100 / (total questions *
                // students), rounded to two decimals by percentFormat and parsed back. E.g. 6
                // pairs, 4 questions and 3 students give 600 / 12 = 50.0; 1 pair over 3 slots
                // gives 33.333..., formatted "33.33", so 33.33. DecimalFormat rounds half-even by
                // default.
                progress = Double.valueOf(percentFormat.format(detailQuestionCount * 100.0 / ((double) totalQuestionCount * session.getSessionStudents().size())));
            }
        }
        return progress;
    }

    /**
     * Convert to answer
     * @param record AnswerRecord
     * @return AnswerInsert
     */
    public static AnswerInsert toAnswerInsert(AnswerRecord record) {
        // Convert to answer
        AnswerInsert answer = null;
        // A null record gives null rather than an empty answer. Ids pass through
        // Utils.toLowerOrNull.
        if (record != null) {
            // Every field is filled from the record or from the current time; nothing is read from
            // existing stored answers.
            answer = new AnswerInsert();
            answer.setStudentId(Utils.toLowerOrNull(record.getStudentId()));
            answer.setQuestionId(Utils.toLowerOrNull(record.getQuestionId()));
            answer.setSessionId(Utils.toLowerOrNull(record.getSessionId()));
            // Answer text and the stored correctness flag are copied without change.
            answer.setAnswerContent(record.getAnswerContent());
            answer.setIsCorrect(record.isCorrect());
            // Media arrives as Base64 text and is stored as bytes; android.util.Base64.decode
            // throws IllegalArgumentException on malformed input, and null media stays null.
            // toAnswerRequest performs the reverse encoding with the same flag.
            answer.setAnswerMedia(record.getAnswerMedia() != null ? Base64.decode(record.getAnswerMedia(), Base64.DEFAULT) : null);
            // Each built answer is marked active, with both added and updated dates set to the
            // conversion time, so resubmitted answers also get fresh timestamps.
            answer.setActiveFlag(true);
            answer.setDateAdded(new Date());
            answer.setDateUpdated(new Date());
            // The answering student is recorded as both adder and updater, normalised the same way
            // as the student id.
            answer.setAddedBy(Utils.toLowerOrNull(record.getStudentId()));
            answer.setUpdatedBy(Utils.toLowerOrNull(record.getStudentId()));
        }
        return answer;
    }

    /**
     * return CourseBookBase
     * @param courseBook2
     * @param ownerId
     * @return CourseBookBase
     */
    public static CourseBookBase toCourseBookBase(CourseBook2 courseBook2, String ownerId) {
        // Builds a storable book row from a server book for the given owner. courseBook2 must be
        // non-null, and so must its client-show-result, because that value field is read.
        CourseBookBase courseBookBase = new CourseBookBase();

        courseBookBase.setId(courseBook2.getId());
        courseBookBase.setTitle(courseBook2.getTitle());
        courseBookBase.setNo(courseBook2.getNo());
        courseBookBase.setSubTitle(courseBook2.getSubTitle());
        courseBookBase.setAuthor(courseBook2.getAuthor());
        courseBookBase.setColor(courseBook2.getColor());
        courseBookBase.setImage(courseBook2.getImage());
        courseBookBase.setLogoMark(courseBook2.getLogoMark());
        courseBookBase.setDescription(courseBook2.getDescription());
        courseBookBase.setSourceId(courseBook2.getSourceId());
        // The owner comes from the caller, not from the server object.
        courseBookBase.setOwnerId(ownerId);
        courseBookBase.setSchoolId(courseBook2.getSchoolId());
        // The viewed count restarts at zero for every row built here.
        courseBookBase.setViewedTimes(0);
        courseBookBase.setCorrectImage(courseBook2.getCorrectImage());
        courseBookBase.setCorrectAudio(courseBook2.getCorrectAudio());
        courseBookBase.setInCorrectImage(courseBook2.getInCorrectImage());
        courseBookBase.setInCorrectAudio(courseBook2.getInCorrectAudio());

        // Status is always set to Assigned rather than copied from the source.
        courseBookBase.setStatus(CourseBookResponse.CourseBookStatus.Assigned.value);
        // The client-show-result enum is stored through its value field; toCourseBookResponse
        // turns it back with valueOf.
        courseBookBase.setClientShowResult(courseBook2.getClientShowResult().value);
        courseBookBase.setAllowEditAfterSubmit(courseBook2.isAllowEditAfterSubmit());
        // Added date is the local conversion time, while the updated date keeps the server's
        // value.
        courseBookBase.setDateAdded(new Date());
        courseBookBase.setDateUpdated(courseBook2.getDateUpdated());
        // Adder and updater are the fixed all-zero id string used for rows built throughout this
        // class.
        courseBookBase.setAddedBy("00000000-0000-0000-0000-000000000000");
        courseBookBase.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        courseBookBase.setActiveFlag(true);
        return courseBookBase;
    }

    /**
     * Convert to DeckBase.
     * @param sharedDeck
     * @param schoolId
     * @return DeckBase
     */
    public static DeckBase toDeckBase(SharedDeck sharedDeck, String schoolId) {
        // Copies a shared deck into a storable deck row; the school id comes from the caller
        // rather than from the shared deck.
        DeckBase deckBase = new DeckBase();
        deckBase.setDeckTitle(sharedDeck.getDeckTitle());
        deckBase.setDeckCode(sharedDeck.getDeckCode());
        deckBase.setDeckTags(sharedDeck.getDeckTags());
        deckBase.setDeckDescription(sharedDeck.getDeckDescription());
        deckBase.setOwnerId(sharedDeck.getOwnerId());
        deckBase.setSchoolId(schoolId);
        deckBase.setId(sharedDeck.getId());
        // The server's updated date is kept, while the added date is set to the current time
        // below.
        deckBase.setDateUpdated(sharedDeck.getDateUpdated());
        deckBase.setId(sharedDeck.getId());
        deckBase.setActiveFlag(true);
        deckBase.setDateAdded(new Date());
        deckBase.setAddedBy("00000000-0000-0000-0000-000000000000");
        deckBase.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return deckBase;
    }

    /**
     * Convert to Grade.
     * @param gradeItem
     * @param schoolId
     * @return Grade
     */
    public static Grade toGrade(GradeItem gradeItem, String schoolId) {
        // Builds an active grade row from a server grade item, storing the item's name as the
        // grade name and taking the school from the caller.
        Grade grade = new Grade();
        grade.setId(gradeItem.getId());
        grade.setGradeName(gradeItem.getName());
        grade.setActiveFlag(true);
        grade.setSchoolId(schoolId);
        // The server's updated date is kept; the added date is the conversion time.
        grade.setDateUpdated(gradeItem.getDateUpdated());
        grade.setDateAdded(new Date());
        grade.setAddedBy("00000000-0000-0000-0000-000000000000");
        grade.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return grade;
    }

    /**
     * Convert to GroupBase.
     * @param classInfo2
     * @return GroupBase
     */
    public static GroupBase toGroupBase(ClassInfo2 classInfo2) {
        // Copies a class group from the server into a storable group row; title, class id, teacher
        // id and the default flag pass through unchanged.
        GroupBase groupBase = new GroupBase();
        groupBase.setTitle(classInfo2.getTitle());
        groupBase.setClassId(classInfo2.getClassId());
        groupBase.setTeacherId(classInfo2.getTeacherId());
        groupBase.setDateAdded(classInfo2.getDateAdded());
        groupBase.setIsDefault(classInfo2.isDefault());
        groupBase.setId(classInfo2.getId());
        groupBase.setDateUpdated(classInfo2.getDateUpdated());
        groupBase.setActiveFlag(true);
        groupBase.setDateAdded(new Date());
        groupBase.setAddedBy("00000000-0000-0000-0000-000000000000");
        groupBase.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return groupBase;
    }

    /**
     * Convert to Profile.
     * @param nvi
     * @param schoolId
     * @return
     */
    public static Profile toProfile(NameValueItem nvi, String schoolId, int sequence) {
        // Builds a name/value profile row for a school; the caller supplies the ordering position
        // as sequence, and both dates are the conversion time.
        Profile profile = new Profile();
        profile.setId(nvi.getId());
        profile.setName(nvi.getName());
        profile.setValue(nvi.getValue());
        profile.setSchoolId(schoolId);
        profile.setSequence(sequence);
        profile.setActiveFlag(true);
        profile.setDateUpdated(new Date());
        profile.setDateAdded(new Date());
        profile.setAddedBy("00000000-0000-0000-0000-000000000000");
        profile.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return profile;
    }

    /**
     * New Profile by name and value.
     * @return
     */
    public static Profile newProfile(String name, String value, int sequence) {
        // Creates a profile row with a fresh random UUID as id, so each call yields a distinct row
        // even for the same name and value.
        Profile profile = new Profile();
        profile.setId(UUID.randomUUID().toString());
        profile.setName(name);
        profile.setValue(value);
        // The school id is the same fixed all-zero string used for adder and updater, not a
        // caller-supplied school.
        profile.setSchoolId("00000000-0000-0000-0000-000000000000");
        profile.setSequence(sequence);
        profile.setActiveFlag(true);
        profile.setDateUpdated(new Date());
        profile.setDateAdded(new Date());
        profile.setAddedBy("00000000-0000-0000-0000-000000000000");
        profile.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return profile;
    }

    /**
     * Convert to QuestionBase.
     * @param response
     * @return QuestionBase
     */
    public static QuestionBase toQuestionBase(QuestionResponse response, String parentQuestionId) {
        // Maps a server question to a storable row. The parent question id is given by the caller
        // rather than read from the response, so the caller decides which question, if any, the
        // row hangs under.
        QuestionBase questionBase = new QuestionBase();
        questionBase.setCatelog(response.getCatelog());
        questionBase.setTitle(response.getTitle());
        questionBase.setBody(response.getBody());
        // The question type and, further down, the difficulty are stored through their enum value
        // fields, so both must be non-null.
        questionBase.setQuestionTypeId(response.getQuestionTypeId().value);
        questionBase.setSubjectId(response.getSubjectId());
        questionBase.setAnswer((response.getAnswer()));
        questionBase.setIsDetail(response.isDetail());
        questionBase.setSchoolId(response.getSchoolId());
        questionBase.setParentQuestionId(parentQuestionId);
        questionBase.setCustomAttribute(response.getCustomAttribute());
        questionBase.setSameLevelLink(response.getSameLevelLink());
        questionBase.setNextLevelLink(response.getNextLevelLink());
        questionBase.setOwnerId(response.getOwnerId());
        questionBase.setDifficulty(response.getDifficulty().value);
        // Version and id come from the server; the row is marked active and dated now below.
        questionBase.setVersion(response.getVersion());
        questionBase.setId(response.getId());
        questionBase.setDateUpdated(response.getDateUpdated());
        questionBase.setActiveFlag(true);
        questionBase.setDateAdded(new Date());
        questionBase.setAddedBy("00000000-0000-0000-0000-000000000000");
        questionBase.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        questionBase.setCanRecord(response.isCanRecord());
        questionBase.setNoRightAnswerFlag(response.isNoRightAnswerFlag());
        return questionBase;
    }

    /**
     * Return Role.
     * @param id
     * @param name
     * @return
     */
    public static Role newRole(String id, String name) {
        // Only id and name are set; no active flag or audit fields are filled here.
        Role role = new Role();
        role.setId(id);
        role.setName(name);
        return role;
    }

    /**
     * Convert to School.
     * @param response
     * @return
     */
    public static School toSchool(SchoolResponse response) {
        // Copies a server school, including its public account name and password, into a school
        // row; the type enum must be non-null because its value field is read.
        School school = new School();
        school.setId(response.getId());
        school.setSchoolName(response.getSchoolName());
        school.setLogo(response.getLogo());
        school.setPublicAccountName(response.getPublicAccountName());
        school.setPublicAccountPassword(response.getPublicAccountPassword());
        school.setType(response.getType().value);
        school.setDateUpdated(response.getDateUpdated());
        school.setActiveFlag(true);
        school.setDateAdded(new Date());
        school.setAddedBy("00000000-0000-0000-0000-000000000000");
        school.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return school;
    }

    /**
     * Convert to SessionBase from SessionResponse.
     * @param response
     * @return
     */
    public static SessionBase toSessionBase(SessionResponse response) {
        // Maps a server session into a storable session row. Type, status, group type, visibility
        // and client-show-result must all be non-null, because each one's value field is read.
        SessionBase sessionBase = new SessionBase();
        sessionBase.setType(response.getType().value);
        sessionBase.setTitle(response.getTitle());
        sessionBase.setSessionCode(response.getSessionCode());
        sessionBase.setDescription(response.getDescription());
        sessionBase.setStatus(response.getStatus().value);
        sessionBase.setDeckId(response.getDeckId());
        sessionBase.setStudentGroupId(response.getStudentGroupId());
        sessionBase.setSchoolId(response.getSchoolId());
        // The added date comes from the server and is not replaced with the current time.
        sessionBase.setDateAdded(response.getDateAdded());
        sessionBase.setOwnerId(response.getOwnerId());
        sessionBase.setIsConvert(response.isConvert());
        sessionBase.setConvertedSessionId(response.getConvertedSessionId());
        sessionBase.setGroupType(response.getGroupType().value);
        sessionBase.setCertificate(response.getCertificate());
        // Completion percentage and prerequisite session id are copied as given, with no range
        // check.
        sessionBase.setCompletePercentage(response.getCompletePercentage());
        sessionBase.setPrerequisiteSessionId(response.getPrerequisiteSessionId());
        sessionBase.setId(response.getId());
        sessionBase.setDateUpdated(response.getDateUpdated());
        sessionBase.setActiveFlag(true);
        sessionBase.setAddedBy("00000000-0000-0000-0000-000000000000");
        sessionBase.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        sessionBase.setClientShowIsCorrect(response.isClientShowIsCorrect());
        sessionBase.setAllowEditAfterSubmit(response.isAllowEditAfterSubmit());
        sessionBase.setSessionVisibility(response.getSessionVisibility().value);

        sessionBase.setClientShowResult(response.getClientShowResult().value);

        sessionBase.setCorrectImage(response.getCorrectImage());
        sessionBase.setCorrectAudio(response.getCorrectAudio());
        sessionBase.setInCorrectImage(response.getInCorrectImage());
        sessionBase.setInCorrectAudio(response.getInCorrectAudio());
        return sessionBase;
    }

    /**
     * Return a new Subject.
     * @param id
     * @param subjectName
     * @param schoolId
     * @return
     */
    public static Subject newSubject(String id, String subjectName, String schoolId) {
        // Builds an active subject row from explicit values, stamping both dates with the current
        // time.
        Subject subject = new Subject();
        subject.setId(id);
        subject.setSubjectName(subjectName);
        subject.setSchoolId(schoolId);
        subject.setActiveFlag(true);
        subject.setDateUpdated(new Date());
        subject.setDateAdded(new Date());
        subject.setAddedBy("00000000-0000-0000-0000-000000000000");
        subject.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return subject;
    }

    /**
     * Convert to TagBase from TagResponse.
     * @param response
     * @return
     */
    public static TagBase toTagBase(TagResponse response, String parentTagId) {
        // Maps a server tag into a tag row whose parent id is supplied by the caller; the type
        // enum must be non-null.
        TagBase tagBase = new TagBase();
        tagBase.setId(response.getId());
        tagBase.setName(response.getName());
        tagBase.setDescription(response.getDescription());
        tagBase.setImage(response.getImage());
        tagBase.setType(response.getType().value);
        tagBase.setSchoolId(response.getSchoolId());
        // A parent id equal to the all-zero id string, compared ignoring case, is stored as null,
        // so that tag is kept without a parent; any other value, including null, is stored as
        // given.
        tagBase.setParentTagId("00000000-0000-0000-0000-000000000000".equalsIgnoreCase(parentTagId) ? null : parentTagId);
        tagBase.setDateUpdated(response.getDateUpdated());
        tagBase.setActiveFlag(true);
        tagBase.setDateAdded(new Date());
        tagBase.setAddedBy("00000000-0000-0000-0000-000000000000");
        tagBase.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return tagBase;
    }

    /**
     * Convert to TeacherBase from UserProfile.
     * @param profile
     * @return
     */
    public static TeacherBase toTeacherBase(UserProfile profile) {
        // Uses the user id both as the teacher row id and as its user reference, so a teacher row
        // shares its id with its user.
        TeacherBase teacherBase = new TeacherBase();
        teacherBase.setId(profile.getUserId());
        teacherBase.setActiveFlag(true);
        // School comes from the profile; both dates are the conversion time.
        teacherBase.setSchoolId(profile.getSchoolId());
        teacherBase.setUserId(profile.getUserId());
        teacherBase.setDateUpdated(new Date());
        teacherBase.setDateAdded(new Date());
        teacherBase.setAddedBy("00000000-0000-0000-0000-000000000000");
        teacherBase.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return teacherBase;
    }

    /**
     * Convert to TeacherClassBase from ClassInfo.
     * @param info
     * @return
     */
    public static TeacherClassBase toTeacherClassBase(ClassInfo info) {
        // Copies a server class into a teacher-class row, keeping its start and end dates and its
        // updated date.
        TeacherClassBase tcBase = new TeacherClassBase();
        tcBase.setTeacherClassName(info.getTeacherClassName());
        tcBase.setSchoolId(info.getSchoolId());
        tcBase.setStartDate(info.getStartDate());
        tcBase.setEndDate(info.getEndDate());
        // The grade id is read from the nested grade object and stays null when the class has no
        // grade.
        tcBase.setGradeId(info.getGrade() != null ? info.getGrade().getId() : null);
        tcBase.setTeacherId(info.getTeacherId());
        tcBase.setId(info.getId());
        tcBase.setDateUpdated(info.getDateUpdated());
        tcBase.setActiveFlag(true);
        tcBase.setDateAdded(new Date());
        tcBase.setAddedBy("00000000-0000-0000-0000-000000000000");
        tcBase.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return tcBase;
    }

    /**
     * Convert to Topic from TopicInfo.
     * @param info
     * @param schoolId
     * @return
     */
    public static Topic toTopic(TopicInfo info, String schoolId) {
        // Builds an active topic row for the given school, keeping the server's updated date.
        Topic topic = new Topic();
        topic.setId(info.getId());
        topic.setTopicName(info.getTopicName());
        topic.setActiveFlag(true);
        topic.setSchoolId(schoolId);
        topic.setDateUpdated(info.getDateUpdated());
        topic.setDateAdded(new Date());
        topic.setAddedBy("00000000-0000-0000-0000-000000000000");
        topic.setUpdatedBy("00000000-0000-0000-0000-000000000000");

        return topic;
    }

    /**
     * Return new UsersBase from StudentProfile.
     * @param profile
     * @param schoolId
     * @return
     */
    public static UsersBase toUsersBase(StudentProfile profile, String schoolId) {
        // Builds a user row from a student profile for the given school. The profile's password
        // field is stored straight into the password-hash column.
        UsersBase usersBase = new UsersBase();
        usersBase.setId(profile.getUserId());
        usersBase.setFirstName(profile.getFirstName());
        usersBase.setLastName(profile.getLastName());
        usersBase.setMiddleName(profile.getMiddleName());
        usersBase.setPhoto(profile.getPhoto());
        usersBase.setSchoolId(schoolId);
        usersBase.setPasswordHash(profile.getPassword());
        // The user name is lower-cased, so it must be non-null; names that differ only in case end
        // up as the same stored name.
        usersBase.setUserName(profile.getUserName().toLowerCase());
        usersBase.setActiveFlag(true);
        usersBase.setDateUpdated(new Date());
        usersBase.setDateAdded(new Date());
        usersBase.setAddedBy("00000000-0000-0000-0000-000000000000");
        usersBase.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return usersBase;
    }

    /**
     * Return new UsersBase from UserProfile.
     * @param userProfile
     * @param passwordHash
     * @return
     */
    public static UsersBase toUsersBaseFull(UserProfile userProfile, String passwordHash) {
        // Fuller variant that also copies email, sex, address, phone and zip, takes the school
        // from the profile and receives the password hash from the caller instead of the profile;
        // the user name must be non-null.
        UsersBase usersBase = new UsersBase();
        usersBase.setId(userProfile.getUserId());
        usersBase.setFirstName(userProfile.getFirstName());
        usersBase.setLastName(userProfile.getLastName());
        usersBase.setMiddleName(userProfile.getMiddleName());
        usersBase.setPhoto(userProfile.getPhoto());
        usersBase.setEmail(userProfile.getEmail());
        usersBase.setSex(userProfile.getSex());
        usersBase.setAddress(userProfile.getAddress());
        usersBase.setPhone(userProfile.getPhone());
        usersBase.setZip(userProfile.getZip());
        usersBase.setSchoolId(userProfile.getSchoolId());
        usersBase.setPasswordHash(passwordHash);
        usersBase.setUserName(userProfile.getUserName().toLowerCase());
        usersBase.setActiveFlag(true);
        usersBase.setDateUpdated(new Date());
        usersBase.setDateAdded(new Date());
        usersBase.setAddedBy("00000000-0000-0000-0000-000000000000");
        usersBase.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return usersBase;
    }

    /**
     * Convert to CourseBookResponse.
     * @param response
     * @return
     */
    public static CourseBookResponse toCourseBookResponse(CourseBook response) {
        // Turns a stored book into the full response, including its lessons and tags; the lesson
        // and tag lists must be non-null because both are iterated.
        CourseBookResponse courseBookResponse = new CourseBookResponse();
        courseBookResponse.setId(response.getId());
        courseBookResponse.setDateUpdated(response.getDateUpdated());
        courseBookResponse.setTitle(response.getTitle());
        courseBookResponse.setNo(response.getNo());
        courseBookResponse.setSubTitle(response.getSubTitle());
        courseBookResponse.setAuthor(response.getAuthor());
        // Image and logo paths are resolved against the server root before being sent; the correct
        // and incorrect media fields below are copied as stored.
        String imageUrl = SessionResponse.resolveUrl(Utils.getServerRootUrl(), response.getImage());
        courseBookResponse.setImage(imageUrl);
        courseBookResponse.setColor(response.getColor());
        String logoUrl = SessionResponse.resolveUrl(Utils.getServerRootUrl(), response.getLogoMark());
        courseBookResponse.setLogoMark(logoUrl);
        courseBookResponse.setDescription(response.getDescription());
        courseBookResponse.setOwnerId(response.getOwnerId());
        courseBookResponse.setSchoolId(response.getSchoolId());
        courseBookResponse.setSourceId(response.getSourceId());
        // Numeric status and client-show-result are turned back into enums with valueOf.
        courseBookResponse.setStatus(CourseBookResponse.CourseBookStatus.valueOf(response.getStatus()));
        courseBookResponse.setBookTagIds(response.getBookTagIds());
        courseBookResponse.setDistribute(response.IsDistribute());
        courseBookResponse.setLessonCount(response.getLessonCount());
        courseBookResponse.setTagsCount(response.getTagCount());
        courseBookResponse.setClientShowResult(SessionResponse.ClientShowResult.valueOf(response.getClientShowResult()));
        courseBookResponse.setAllowEditAfterSubmit(response.isAllowEditAfterSubmit());

        courseBookResponse.setCorrectImage(response.getCorrectImage());
        courseBookResponse.setCorrectAudio(response.getCorrectAudio());
        courseBookResponse.setInCorrectImage(response.getInCorrectImage());
        courseBookResponse.setInCorrectAudio(response.getInCorrectAudio());

        // Each lesson deck becomes a summary Deck2 through toDeckResponse, keeping the order of
        // the lesson list.
        List<Deck> decks = response.getLessons();
        List<Deck2> deck2List = new ArrayList<Deck2>();
        for (Deck deck : decks) {
            deck2List.add(toDeckResponse(deck));
        }
        courseBookResponse.setLessons(deck2List);

        // Tags go through toTagResponse, which also nests each tag's active child tags.
        List<Tag> tags = response.getTags();
        List<TagResponse> tagList = new ArrayList<>();
        for(Tag tag : tags) {
            tagList.add(toTagResponse(tag));
        }
        courseBookResponse.setBookTags(tagList);
        return courseBookResponse;
    }

    /**
     * Convert to SessionResponse.
     * @param response
     * @param includeGroupDetail
     * @return
     */
    public static SessionResponse toSessionResponse(Session response, boolean includeGroupDetail, String studentId, boolean sessionStudentHistorySuccess,
                                                    boolean needComputeProgress) {
        // Builds the response for a stored session; a null session gives null. studentId and
        // sessionStudentHistorySuccess are only used when needComputeProgress is true.
        SessionResponse sessionResponse = null;
        if (response == null)
            return sessionResponse;

        sessionResponse = new SessionResponse();
        sessionResponse.setDownloadFileSuccess(response.isDownloadFileSuccess());
        sessionResponse.setId(response.getId());
        sessionResponse.setDateUpdated(response.getDateUpdated());
        sessionResponse.setType(SessionResponse.SessionType.valueOf(response.getType()));
        sessionResponse.setTitle(response.getTitle());
        sessionResponse.setSessionCode(response.getSessionCode());
        sessionResponse.setDescription(response.getDescription());
        sessionResponse.setStatus(SessionResponse.SessionStatus.valueOf(response.getStatus()));
        sessionResponse.setDeckId(response.getDeckId());
        // The response deck carries only content ids and, when present, tags; no deck title or
        // code is set on it.
        SharedDeck sharedDeck2 = new SharedDeck();
        List<String> deckContentIds = new ArrayList<String>();
        Deck deck = response.getDeckObj();
        // Content ids are collected only when a deck is loaded and its content count is above
        // zero; otherwise the list stays empty and the deck tags stay unset. Duplicates are
        // dropped while keeping first-seen order, e.g. contents A, B, A give [A, B].
        if (deck != null && deck.getContentCount() > 0) {
            for (DeckContent deckContent : deck.getDeckContents()) {
                String contentId = deckContent.getContentId();
                if (!deckContentIds.contains(contentId))
                    deckContentIds.add(contentId);
            }
            sharedDeck2.setDeckTags(deck.getDeckTags());
        }
        // The list must be complete at this point, because the same list object is later handed to
        // computeSessionProgress as the set of contents to count.
        sharedDeck2.setContentIds(deckContentIds);
        sessionResponse.setDeck(sharedDeck2);

        sessionResponse.setStudentGroupId(response.getStudentGroupId());
        sessionResponse.setSchoolId(response.getSchoolId());
        // Progress is computed only on request; when skipped, the processing value keeps whatever
        // the new response object holds by default.
        if (needComputeProgress) {
            double progess = computeSessionProgress(deckContentIds, response, studentId, sessionStudentHistorySuccess);
            sessionResponse.setProcessing(progess);
        }

        sessionResponse.setDateAdded(response.getDateAdded());
        sessionResponse.setOwnerId(response.getOwnerId());
        sessionResponse.setConvert(response.isConvert());
        sessionResponse.setConvertedSessionId(response.getConvertedSessionId());
        sessionResponse.setPrerequisiteSessionId(response.getPrerequisiteSessionId());
        // Without a loaded prerequisite session the name is the empty string rather than null.
        sessionResponse.setPrerequisiteSessionName(response.getPrerequisiteSession() != null ? response.getPrerequisiteSession().getTitle() : "");

        // Student ids are copied in collection order without removing duplicates; the session's
        // student collection must be non-null.
        List<String> students = new ArrayList<String>();
        for (SessionStudent student : response.getSessionStudents()) {
            students.add(student.getStudentId());
        }
        sessionResponse.setStudentIds(students);

        // Group details are nested only when asked for; toGroupResponse gives null for a missing
        // group.
        if (includeGroupDetail)
            sessionResponse.setGroup(toGroupResponse(response.getGroupObj()));
        sessionResponse.setCertificate(response.getCertificate());
        sessionResponse.setCompletePercentage(response.getCompletePercentage());
        // Stored numbers for group type, visibility and client-show-result are turned back into
        // enums with valueOf.
        sessionResponse.setGroupType(SessionResponse.SessionGroupType.valueOf(response.getGroupType()));
        sessionResponse.setAllowEditAfterSubmit(response.isAllowEditAfterSubmit());
        sessionResponse.setClientShowIsCorrect(response.isClientShowIsCorrect());
        sessionResponse.setSessionVisibility(SessionResponse.SessionVisibility.valueOf(response.getSessionVisibility()));
        sessionResponse.setClientShowResult(SessionResponse.ClientShowResult.valueOf(response.getClientShowResult()));
        // Each of the four feedback media paths is resolved against the server root before being
        // set.
        String imageUrl = SessionResponse.resolveUrl(Utils.getServerRootUrl(), response.getCorrectImage());
        sessionResponse.setCorrectImage(imageUrl);
        String logoUrl = SessionResponse.resolveUrl(Utils.getServerRootUrl(), response.getCorrectAudio());
        sessionResponse.setCorrectAudio(logoUrl);
        String imageUrl2 = SessionResponse.resolveUrl(Utils.getServerRootUrl(), response.getInCorrectImage());
        sessionResponse.setInCorrectImage(imageUrl2);
        String logoUrl2 = SessionResponse.resolveUrl(Utils.getServerRootUrl(), response.getInCorrectAudio());
        sessionResponse.setInCorrectAudio(logoUrl2);
        return sessionResponse;
    }

    /**
     * Convert to TagResponse.
     * @param response
     * @return
     */
    public static TagResponse toTagResponse(Tag response) {
        // Converts a tag and, recursively, its child tags; only children whose active flag is set
        // are included, and a null child collection gives an empty list.
        TagResponse tagResponse = new TagResponse();
        tagResponse.setId(response.getId());
        tagResponse.setName(response.getName());
        tagResponse.setDescription(response.getDescription());
        // The image path is resolved against the server root; type goes back to an enum with
        // valueOf.
        String imageUrl = SessionResponse.resolveUrl(Utils.getServerRootUrl(), response.getImage());
        tagResponse.setImage(imageUrl);
        tagResponse.setType(TagResponse.TagType.valueOf(response.getType()));
        tagResponse.setSchoolId(response.getSchoolId());
        tagResponse.setParentTagId(response.getParentTagId());
        tagResponse.setDateUpdated(response.getDateUpdated());
        List<TagResponse> childTags = new ArrayList<TagResponse>();
        if (response.getChildTags() != null) {
            for (Tag child : response.getChildTags()) {
                if (child.isActiveFlag())
                    childTags.add(toTagResponse(child));
            }
        }
        tagResponse.setChildTags(childTags);
        return tagResponse;
    }

    /**
     * Convert to QuestionResponse.
     * @param response
     * @return
     */
    public static QuestionResponse toQuestionResponse(Question response) {
        // A null question gives null; otherwise nested children, core standards, grades and topics
        // are converted through the other methods here.
        QuestionResponse questionResponse = null;

        if (response != null) {
            questionResponse = new QuestionResponse();
            questionResponse.setId(response.getId());
            questionResponse.setDateUpdated(response.getDateUpdated());
            questionResponse.setCatelog(response.getCatelog());
            questionResponse.setTitle(response.getTitle());
            String body = response.getBody();
            // For Documentation questions the body holds a path and is replaced by the server root
            // plus the URL-encoded body; e.g. a body of docs/a b.pdf becomes the root followed by
            // docs%2Fa+b.pdf, since URLEncoder turns slashes into %2F and spaces into plus signs.
            if (response.getQuestionTypeId() == EnumType.EnumQuestionType.Documentation.value) {
                String questionIdUrl = Utils.getServerRootUrl() + URLEncoder.encode(response.getBody());
                body = questionIdUrl;
            }
            questionResponse.setBody(body);
            questionResponse.setQuestionTypeId(EnumType.EnumQuestionType.valueOf(response.getQuestionTypeId()));
            questionResponse.setSubjectId(response.getSubjectId());
            // The subject name is null when no subject object is loaded.
            String subjectName = response.getSubjectObj() != null ? response.getSubjectObj().getSubjectName() : null;
            questionResponse.setSubjectName(subjectName);
            questionResponse.setAnswer(response.getAnswer());
            questionResponse.setDetail(response.isDetail());
            questionResponse.setSchoolId(response.getSchoolId());

            List<QuestionResponse> child = new ArrayList<QuestionResponse>();
            // Child questions are converted recursively and only active ones are kept; the child
            // collection must be non-null.
            for (Question qb : response.getChildQuestions()) {
                if (qb.isActiveFlag())
                    child.add(toQuestionResponse(qb));
            }
            questionResponse.setChildQuestions(child);

            questionResponse.setCustomAttribute(response.getCustomAttribute());
            List<NamedItem> coreStandards = new ArrayList<NamedItem>();
            // Only active core-standard links are used; toCoreStandardResponse gives null for a
            // link whose standard is not loaded.
            for (QuestionCoreStandard qcs : response.getQuestionCoreStandards()) {
                if (qcs.isActiveFlag())
                    coreStandards.add(toCoreStandardResponse(qcs.getCoreStandardObj()));
            }
            questionResponse.setCoreStandards(coreStandards);

            List<GradeItem> grades = new ArrayList<GradeItem>();
            // Grade and topic links are converted without an active-flag check, and a link with no
            // loaded grade or topic adds a null entry, since those converters return null for
            // null.
            for (QuestionGrade qg : response.getQuestionGrades())
                grades.add(toGradeResponse(qg.getGradeObj()));
            questionResponse.setGrades(grades);

            List<TopicInfo> topics = new ArrayList<TopicInfo>();
            for (QuestionTopic qt : response.getQuestionTopics())
                topics.add(toTopicResponse(qt.getTopicObj()));
            questionResponse.setTopics(topics);

            questionResponse.setSameLevelLink(response.getSameLevelLink());
            questionResponse.setNextLevelLink(response.getNextLevelLink());
            questionResponse.setOwnerId(response.getOwnerId());
            // Difficulty goes back to an enum with valueOf, and sequence is cast to int.
            questionResponse.setDifficulty(EnumType.EnumQuestionDifficulty.valueOf(response.getDifficulty()));
            questionResponse.setVersion(response.getVersion());
            questionResponse.setSequence((int)response.getSequence());
            questionResponse.setCanRecord(response.isCanRecord());
            questionResponse.setNoRightAnswerFlag(response.isNoRightAnswerFlag());
        }
        return questionResponse;
    }

    /**
     * Convert to SchoolResponse.
     * @param response
     * @return
     */
    public static SchoolResponse toSchoolResponse(School response) {
        // A null school gives null; the response carries id, updated date, name, logo and the
        // public account name and password.
        SchoolResponse schoolResponse = null;
        if (response == null)
            return schoolResponse;

        schoolResponse = new SchoolResponse();
        schoolResponse.setId(response.getId());
        schoolResponse.setDateUpdated(response.getDateUpdated());
        schoolResponse.setSchoolName(response.getSchoolName());
        schoolResponse.setLogo(response.getLogo());
        schoolResponse.setPublicAccountName(response.getPublicAccountName());
        schoolResponse.setPublicAccountPassword(response.getPublicAccountPassword());
        return schoolResponse;
    }

    /**
     * Copies one student's upload state for a session: ids, completion percentage and upload date.
     * base must be non-null, as nothing here checks it.
     */
    public static SessionUploadResponse toSessionStudentResponse(SessionStudentBase base) {
        SessionUploadResponse response = new SessionUploadResponse();
        response.setSessionId(base.getSessionId());
        response.setStudentId(base.getStudentId());
        response.setCompletePercentage(base.getCompletePercentage());
        response.setDateUpload(base.getDateUpload());
        return response;
    }

    public static DownloadProgressInfo2 toDownloadProgressResponse(DownloadProgressBase base) {
        DownloadProgressInfo2 response = new DownloadProgressInfo2();
        response.setId(base.getId());
        response.setTimeStamp(base.getTimeStamp());
        response.setDataId(base.getDataId());
        response.setDataType(DownloadProgressBase.DataTypeEnum.valueOf(base.getDataType()));
        response.setStep(DownloadProgressDetailBase.StepEnum.valueOf(base.getStep()));
        response.setProgress(base.getProgress());
        response.setFileTotalCount(base.getFileTotalCount());
        response.setFileDownloadedCount(base.getFileDownloadedCount());
        response.setFileDownloadFailedCount(base.getFileDownloadFailedCount());
        response.setFileDownloadFailedNotFoundCount(base.getFileDownloadFailedNotFoundCount());
        response.setMessage(base.getMessage());
        response.setDateAdded(base.getDateAdded());
        return response;
    }

    /**
     * Convert to StudentProfile.
     * @param response
     * @return
     */
    public static StudentProfile toStudentResponse(Student response) {
        StudentProfile studentProfile = null;
        if (response == null)
            return studentProfile;

        // A null student gives null, but the user object must be loaded, because its fields are
        // read without a null check.
        Users users = response.getUserObj();
        studentProfile = new StudentProfile();
        studentProfile.setUserId(response.getUserId());
        studentProfile.setStudentId(response.getId());
        studentProfile.setUserName(users.getUserName());
        // The stored password hash is sent in the profile's password field.
        studentProfile.setPassword(users.getPasswordHash());
        studentProfile.setFirstName(users.getFirstName());
        studentProfile.setLastName(users.getLastName());
        studentProfile.setMiddleName(users.getMiddleName());
        // Full name is first and last name joined by one space; the middle name is left out.
        String fullName = String.format("%1$s %2$s", users.getFirstName(), users.getLastName());
        studentProfile.setFullName(fullName);

        String photo = users.getPhoto();
        // A null or empty photo falls back to the default student image path; both cases go
        // through UrlResolver.resolveUrl.
        if (photo == null || photo.equals(""))
            studentProfile.setPhoto(UrlResolver.resolveUrl("images/student/default.jpg"));
        else
            studentProfile.setPhoto(UrlResolver.resolveUrl(photo));
        return studentProfile;
    }

    /**
     * Convert to ClassInfo
     * @param response
     * @return
     */
    public static ClassInfo toTeacherClassResponse(TeacherClass response) {
        ClassInfo classInfo2 = null;
        if (response == null)
            return classInfo2;

        classInfo2 = new ClassInfo();
        // Teacher and its user object must both be loaded, as the teacher's display name is built
        // from the user's first and last name.
        Users users = response.getTeacherObj().getUserObj();
        classInfo2.setId(response.getId());
        classInfo2.setDateUpdated(response.getDateUpdated());
        String fullName = String.format("%1$s %2$s", users.getFirstName(), users.getLastName());
        classInfo2.setTeacherName(fullName);
        classInfo2.setTeacherClassName(response.getTeacherClassName());
        classInfo2.setSchoolId(response.getSchoolId());
        // The grade may be missing; toGradeResponse then gives null.
        classInfo2.setGrade(toGradeResponse(response.getGradeObj()));
        classInfo2.setStartDate(response.getStartDate());
        classInfo2.setEndDate(response.getEndDate());
        classInfo2.setTeacherId(response.getTeacherId());
        return classInfo2;
    }

    /**
     * Convert to TopicInfo
     * @param response
     * @return
     */
    public static TopicInfo toTopicResponse(Topic response) {
        // A null topic gives null; only id, updated date and name are copied.
        TopicInfo topic2 = null;
        if (response == null)
            return topic2;

        topic2 = new TopicInfo();
        topic2.setId(response.getId());
        topic2.setDateUpdated(response.getDateUpdated());
        topic2.setTopicName(response.getTopicName());
        return topic2;
    }

    /**
     * Convert to QuestionAnswer
     * @param response
     * @param question
     * @return
     */
    public static QuestionAnswer toAnswerResponse(AnswerBase response, Question question) {
        // A null answer gives null, but question must be non-null, because its answer, type and
        // title are read.
        QuestionAnswer questionAnswer = null;
        if (response == null)
            return questionAnswer;

        questionAnswer = new QuestionAnswer();
        questionAnswer.setId(response.getId());
        questionAnswer.setDateUpdated(response.getDateUpdated());
        questionAnswer.setStudentId(response.getStudentId());
        questionAnswer.setQuestionId(response.getQuestionId());
        questionAnswer.setAnswerContent(response.getAnswerContent());
        // Correctness is decided by Utils.getQuestionFlag from the question and the stored flag
        // rather than copied directly.
        questionAnswer.setIsCorrect(Utils.getQuestionFlag(question, response.isCorrect()));
        // The image URL is derived from the answer id alone, whether or not the answer has media.
        questionAnswer.setImageUrl(Utils.getAnswerImagePath(response.getId()));
        questionAnswer.setCorrectAnswer(question.getAnswer());
        questionAnswer.setQuestionType(EnumType.EnumQuestionType.valueOf(question.getQuestionTypeId()));
        questionAnswer.setQuestionTitle(question.getTitle());
        return questionAnswer;
    }

    /**
     * Convert to QuestionAnswer.
     * @param response
     * @param question
     * @return
     */
    public static QuestionAnswer toAnswerWithInfo(AnswerBase response, QuestionContract question) {
        // Same mapping as toAnswerResponse, but from a QuestionContract, whose question type is
        // already an enum and whose correctness goes through Utils.getContractFlag; question must
        // be non-null.
        QuestionAnswer questionAnswer = null;
        if (response == null)
            return questionAnswer;

        questionAnswer = new QuestionAnswer();
        questionAnswer.setId(response.getId());
        questionAnswer.setDateUpdated(response.getDateUpdated());
        questionAnswer.setStudentId(response.getStudentId());
        questionAnswer.setQuestionId(response.getQuestionId());
        questionAnswer.setAnswerContent(response.getAnswerContent());
        questionAnswer.setIsCorrect(Utils.getContractFlag(question, response.isCorrect()));
        questionAnswer.setImageUrl(Utils.getAnswerImagePath(response.getId()));
        questionAnswer.setCorrectAnswer(question.getAnswer());
        questionAnswer.setQuestionType(question.getQuestionTypeId());
        questionAnswer.setQuestionTitle(question.getTitle());
        return questionAnswer;
    }

    /**
     * Return NamedItem.
     * @param response
     * @return
     */
    public static NamedItem toCoreStandardResponse(CoreStandard response) {
        // A null core standard gives null; id, updated date and name are copied.
        NamedItem coreStandard2 = null;
        if (response == null)
            return coreStandard2;

        coreStandard2 = new NamedItem();
        coreStandard2.setId(response.getId());
        coreStandard2.setDateUpdated(response.getDateUpdated());
        coreStandard2.setName(response.getName());
        return coreStandard2;
    }

    /**
     * Return Deck2.
     * @param response
     * @return
     */
    public static Deck2 toDeckResponse(Deck response) {
        // Summary of a deck: title, code, description, content count, id and updated date; no
        // contents or tags are included.
        Deck2 deck2 = new Deck2();
        deck2.setDeckTitle(response.getDeckTitle());
        deck2.setDeckCode(response.getDeckCode());
        deck2.setDeckDescription(response.getDeckDescription());
        deck2.setContentCount(response.getContentCount());
        deck2.setId(response.getId());
        deck2.setDateUpdated(response.getDateUpdated());
        return deck2;
    }

    public static ProgressDetailList toDownloadProgressFull(DownloadProgress source) {
        ProgressDetailList progressInfo = new ProgressDetailList();
        progressInfo.setId(source.getId());
        progressInfo.setTimeStamp(source.getTimeStamp());
        progressInfo.setDataId(source.getDataId());
        progressInfo.setDataType(DownloadProgressBase.DataTypeEnum.valueOf(source.getDataType()));
        progressInfo.setStep(DownloadProgressDetailBase.StepEnum.valueOf(source.getStep()));
        progressInfo.setProgress(source.getProgress());
        progressInfo.setFileTotalCount(source.getFileTotalCount());
        progressInfo.setFileDownloadedCount(source.getFileDownloadedCount());
        progressInfo.setFileDownloadFailedCount(source.getFileDownloadFailedCount());
        progressInfo.setFileDownloadFailedNotFoundCount(source.getFileDownloadFailedNotFoundCount());
        progressInfo.setMessage(source.getMessage());
        progressInfo.setDateAdded(source.getDateAdded());

        List<ProgressDetailItem> details = new ArrayList<ProgressDetailItem>();
        // A null detail collection gives an empty list; each detail is copied field by field, with
        // its step turned back into an enum.
        if (source.getDownloadProgressDetails() != null) {
            for (DownloadProgressDetail detail : source.getDownloadProgressDetails()) {
                ProgressDetailItem detailItem = new ProgressDetailItem();
                detailItem.setParentId(detail.getParentId());
                detailItem.setStep(DownloadProgressDetailBase.StepEnum.valueOf(detail.getStep()));
                detailItem.setName(detail.getName());
                detailItem.setUrl(detail.getUrl());
                detailItem.setStatusMessage(detail.getStatusMessage());
                detailItem.setStatusCode(detail.getStatusCode());
                detailItem.setDateAdded(detail.getDateAdded());
                details.add(detailItem);
            }
        }
        progressInfo.setDetails(details);
        return progressInfo;
    }

    /**
     * Return GradeItem.
     * @param response
     * @return
     */
    public static GradeItem toGradeResponse(Grade response) {
        // A null grade gives null; the grade name is sent as the item's name.
        GradeItem gradeItem = null;
        if (response == null)
            return gradeItem;

        gradeItem = new GradeItem();
        gradeItem.setId(response.getId());
        gradeItem.setDateUpdated(response.getDateUpdated());
        gradeItem.setName(response.getGradeName());
        return gradeItem;
    }

    /**
     * Return ClassInfo2.
     * @param response
     * @return
     */
    public static ClassInfo2 toGroupResponse(Group response) {
        // A null group gives null; the source's student-group and session collections must be
        // non-null, as both are iterated.
        ClassInfo2 classInfo2 = null;
        if (response == null)
            return classInfo2;

        classInfo2 = new ClassInfo2();
        classInfo2.setId(response.getId());
        classInfo2.setDateUpdated(response.getDateUpdated());

        // Counts only links whose student object is loaded and active; e.g. three links, one to an
        // inactive student and one with no loaded student, give 1.
        int studentCount = 0;
        for (StudentGroup sg : response.getStudentGroups()) {
            if (sg.getStudentObj() != null && sg.getStudentObj().isActiveFlag()) {
                studentCount++;
            }
        }
        classInfo2.setStudentCount(studentCount);

        int sessionCount = 0;
        // Sessions are counted the same way, skipping null or inactive ones.
        for (Session s : response.getSessions()) {
            if (s != null && s.isActiveFlag()) {
                sessionCount++;
            }
        }
        classInfo2.setSessionCount(sessionCount);

        classInfo2.setTitle(response.getTitle());
        classInfo2.setClassId(response.getClassId());
        // The teacher class is nested through toTeacherClassResponse, which gives null when no
        // class is loaded.
        classInfo2.setTeacherClass(toTeacherClassResponse(response.getTeacherClassObj()));
        classInfo2.setTeacherId(response.getTeacherId());
        classInfo2.setDateAdded(response.getDateAdded());
        classInfo2.setDefault(response.isDefault());

        return classInfo2;
    }

    /**
     * Return StudentBase.
     * @param profile
     * @param schoolId
     * @return
     */
    public static StudentBase toStudentBase(StudentProfile profile, String schoolId) {
        // Builds the student row for a profile; its id is the profile's student id and its user
        // reference the profile's user id, unlike toTeacherBase, which uses the user id for both.
        StudentBase studentBase = new StudentBase();
        studentBase.setId(profile.getStudentId());
        studentBase.setActiveFlag(true);
        studentBase.setSchoolId(schoolId);
        studentBase.setUserId(profile.getUserId());
        studentBase.setDateUpdated(new Date());
        studentBase.setDateAdded(new Date());
        studentBase.setAddedBy("00000000-0000-0000-0000-000000000000");
        studentBase.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return studentBase;
    }

    /**
     * Return UserRoleBase.
     * @param userId
     * @param roleId
     * @return
     */
    public static UserRoleBase newUserRole(String userId, String roleId) {
        // Link row between a user and a role; no id, dates or audit fields are set.
        UserRoleBase userRoleBase = new UserRoleBase();
        userRoleBase.setUserId(userId);
        userRoleBase.setRoleId(roleId);
        return userRoleBase;
    }

    /**
     * Convert to CourseBookBase2.
     * @param response
     * @return
     */
    public static CourseBookBase2 toCourseBookSummary(CourseBook response) {
        // Same fields as toCourseBookResponse plus the download-success flag, but without lessons
        // or tags, so those lists are never read.
        CourseBookBase2 courseBookBase2 = new CourseBookBase2();
        courseBookBase2.setDownloadFileSuccess(response.isDownloadFileSuccess());
        courseBookBase2.setId(response.getId());
        courseBookBase2.setDateUpdated(response.getDateUpdated());
        courseBookBase2.setTitle(response.getTitle());
        courseBookBase2.setNo(response.getNo());
        courseBookBase2.setSubTitle(response.getSubTitle());
        courseBookBase2.setAuthor(response.getAuthor());

        String imageUrl = SessionResponse.resolveUrl(Utils.getServerRootUrl(), response.getImage());
        courseBookBase2.setImage(imageUrl);

        courseBookBase2.setColor(response.getColor());
        String logoUrl = SessionResponse.resolveUrl(Utils.getServerRootUrl(), response.getLogoMark());
        courseBookBase2.setLogoMark(logoUrl);
        courseBookBase2.setDescription(response.getDescription());
        courseBookBase2.setOwnerId(response.getOwnerId());
        courseBookBase2.setSchoolId(response.getSchoolId());
        courseBookBase2.setSourceId(response.getSourceId());
        courseBookBase2.setStatus(CourseBookResponse.CourseBookStatus.valueOf(response.getStatus()));
        courseBookBase2.setBookTagIds(response.getBookTagIds());
        courseBookBase2.setDistribute(response.IsDistribute());
        courseBookBase2.setLessonCount(response.getLessonCount());
        courseBookBase2.setTagsCount(response.getTagCount());
        courseBookBase2.setClientShowResult(SessionResponse.ClientShowResult.valueOf(response.getClientShowResult()));
        courseBookBase2.setAllowEditAfterSubmit(response.isAllowEditAfterSubmit());

        courseBookBase2.setCorrectImage(response.getCorrectImage());
        courseBookBase2.setCorrectAudio(response.getCorrectAudio());
        courseBookBase2.setInCorrectImage(response.getInCorrectImage());
        courseBookBase2.setInCorrectAudio(response.getInCorrectAudio());

        return courseBookBase2;
    }

    /**
     * Convert to AnswerRecord.
     * @param response
     * @param question
     * @return
     */
    public static AnswerRecord toAnswerRequest(AnswerBase response, Question question) {
        // Reverse of toAnswerInsert for sending answers: ids pass through Utils.toLowerOrNull, the
        // stored flag is kept as correct, and a separate correctness object is derived by
        // Utils.getQuestionFlag from the question. A null answer gives null.
        AnswerRecord answer = null;
        if (response != null) {
            answer = new AnswerRecord();
            answer.setStudentId(Utils.toLowerOrNull(response.getStudentId()));
            answer.setQuestionId(Utils.toLowerOrNull(response.getQuestionId()));
            answer.setSessionId(Utils.toLowerOrNull(response.getSessionId()));
            answer.setAnswerContent(response.getAnswerContent());
            answer.setCorrect(response.isCorrect());
            answer.setIsCorrectObj(Utils.getQuestionFlag(question, response.isCorrect()));
            // Media bytes become Base64 text with Base64.DEFAULT, the flag toAnswerInsert decodes
            // with, so a round trip restores the same bytes; Android's DEFAULT output includes
            // line breaks. Null media stays null.
            String encodeAnswer64 = response.getAnswerMedia() == null ? null :
                    Base64.encodeToString(response.getAnswerMedia(), 0, response.getAnswerMedia().length, Base64.DEFAULT);
            answer.setAnswerMedia(encodeAnswer64);
        }
        return answer;
    }

    /**
     * Return QuestionGradeBase.
     * @param questionId
     * @param gradeId
     * @return
     */
    public static QuestionGradeBase newQuestionGrade(String questionId, String gradeId) {
        // Link row between a question and a grade; only the two ids are set.
        QuestionGradeBase questionGradeBase = new QuestionGradeBase();
        questionGradeBase.setGradeId(gradeId);
        questionGradeBase.setQuestionId(questionId);
        return questionGradeBase;
    }

    /**
     * Return QuestionTopicBase.
     * @param questionId
     * @param topicId
     * @return
     */
    public static QuestionTopicBase newQuestionTopic(String questionId, String topicId) {
        // Link row between a question and a topic; only the two ids are set.
        QuestionTopicBase questionTopicBase = new QuestionTopicBase();
        questionTopicBase.setQuestionId(questionId);
        questionTopicBase.setTopicId(topicId);
        return questionTopicBase;
    }

    /**
     * Return SessionStudentBase.
     * @param sessionId
     * @param studentId
     * @return
     */
    public static SessionStudentBase newSessionStudent(String sessionId, String studentId) {
        // Link row between a session and a student, stamped with the current time and the all-zero
        // id as adder and updater.
        SessionStudentBase sessionStudentBase = new SessionStudentBase();
        sessionStudentBase.setSessionId(sessionId);
        sessionStudentBase.setStudentId(studentId);
        sessionStudentBase.setDateUpdated(new Date());
        sessionStudentBase.setDateAdded(new Date());
        sessionStudentBase.setAddedBy("00000000-0000-0000-0000-000000000000");
        sessionStudentBase.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return sessionStudentBase;
    }

    /**
     * Return DeckContentBase.
     * @param deckId
     * @param contentId
     * @return
     */
    public static	DeckContentBase newDeckContent(String deckId, String contentId) {
        // Link row between a deck and a content, dated now with the all-zero adder and updater id.
        DeckContentBase deckContentBase = new DeckContentBase();
        deckContentBase.setDeckId(deckId);
        deckContentBase.setContentId(contentId);
        deckContentBase.setDateUpdated(new Date());
        deckContentBase.setDateAdded(new Date());
        deckContentBase.setAddedBy("00000000-0000-0000-0000-000000000000");
        deckContentBase.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return deckContentBase;
    }

    /**
     * Return SessionContentBase.
     * @param sessionId
     * @param contentId
     * @return
     */
    public static SessionContentBase newSessionContent(String sessionId, String contentId) {
        // Link row between a session and a content, dated now with the all-zero adder and updater
        // id.
        SessionContentBase sessionContentBase = new SessionContentBase();
        sessionContentBase.setSessionId(sessionId);
        sessionContentBase.setContentId(contentId);
        sessionContentBase.setDateUpdated(new Date());
        sessionContentBase.setDateAdded(new Date());
        sessionContentBase.setAddedBy("00000000-0000-0000-0000-000000000000");
        sessionContentBase.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return sessionContentBase;
    }

    /**
     * Return CourseBookTagBase.
     * @param bookId
     * @param tagId
     * @return
     */
    public static CourseBookTagBase newCourseBookTag(String bookId, String tagId) {
        // Link row between a book and a tag, dated now with the all-zero adder and updater id.
        CourseBookTagBase courseBookTagBase = new CourseBookTagBase();
        courseBookTagBase.setCourseBookId(bookId);
        courseBookTagBase.setTagId(tagId);
        courseBookTagBase.setDateUpdated(new Date());
        courseBookTagBase.setDateAdded(new Date());
        courseBookTagBase.setAddedBy("00000000-0000-0000-0000-000000000000");
        courseBookTagBase.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return courseBookTagBase;
    }

    /**
     * Return CourseBookLessonBase.
     * @param bookId
     * @param deckId
     * @return
     */
    public static CourseBookLessonBase newCourseBookLesson(String bookId, String deckId) {
        // Link row between a book and a lesson; the given deck id is stored as the lesson id.
        CourseBookLessonBase courseBookLessonBase = new CourseBookLessonBase();
        courseBookLessonBase.setCourseBookId(bookId);
        courseBookLessonBase.setLessonId(deckId);
        courseBookLessonBase.setDateUpdated(new Date());
        courseBookLessonBase.setDateAdded(new Date());
        courseBookLessonBase.setAddedBy("00000000-0000-0000-0000-000000000000");
        courseBookLessonBase.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return courseBookLessonBase;
    }

    /**
     * Return CourseBookTeacherBase.
     * @param bookId
     * @param teacherId
     * @return
     */
    public static CourseBookTeacherBase newCourseBookTeacher(String bookId, String teacherId) {
        // Link row between a book and a teacher, dated now with the all-zero adder and updater id.
        CourseBookTeacherBase courseBookTeacherBase = new CourseBookTeacherBase();
        courseBookTeacherBase.setCourseBookId(bookId);
        courseBookTeacherBase.setTeacherId(teacherId);
        courseBookTeacherBase.setDateUpdated(new Date());
        courseBookTeacherBase.setDateAdded(new Date());
        courseBookTeacherBase.setAddedBy("00000000-0000-0000-0000-000000000000");
        courseBookTeacherBase.setUpdatedBy("00000000-0000-0000-0000-000000000000");
        return courseBookTeacherBase;
    }

}
