/*
 * Looks up course books and sessions in the local ORMLite tables and maps them into contract
 * objects, and replaces course book base rows. The two list methods first find assigned course
 * books, then check the latest download progress of each one through DownloadProgressDao. Only
 * books whose data download succeeded are returned, and each carries a flag saying whether its
 * files also downloaded. Query errors are printed and treated as no match, so callers get null or
 * an empty list instead of an exception.
 */
package com.vallevel.standard.service.database.dao;

import android.content.Context;
import android.util.Log;

import com.vallevel.standard.service.database.DatabaseHelper;
import com.vallevel.standard.service.database.bean.CourseBook;
import com.vallevel.standard.service.database.bean.CourseBookBase;
import com.vallevel.standard.service.database.bean.CourseBookTeacher;
import com.vallevel.standard.service.database.bean.DownloadProgressBase;
import com.vallevel.standard.service.database.bean.Session;
import com.vallevel.standard.service.database.bean.SessionStudent;
import com.vallevel.standard.service.database.contract.CourseBookResponse;
import com.vallevel.standard.service.database.contract.CourseBookBase2;
import com.vallevel.standard.service.database.contract.SessionContractMapper;
import com.vallevel.standard.service.database.contract.SessionResponse;
import com.vallevel.standard.service.database.contract.UserProfile;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseBookDao {
    private DatabaseHelper databaseHelper;
    /**
     * Each Dao is fetched once in the constructor from the helper. If getDao throws, this field
     * and the ones after it stay null.
     */
    private Dao<CourseBook, Integer> courseBooks;
    private Dao<CourseBookBase, Integer> courseBookBases;
    private Dao<Session, Integer> sessions;
    /**
     * Kept so the list methods can build a UserDao and a DownloadProgressDao on each call.
     */
    private Context context;

    public CourseBookDao(Context context) {
        this.context = context;
        try {
            this.databaseHelper = DatabaseHelper.getInstance(context);
            this.courseBooks = this.databaseHelper.getDao(CourseBook.class);
            this.courseBookBases = this.databaseHelper.getDao(CourseBookBase.class);
            this.sessions = this.databaseHelper.getDao(Session.class);
        } catch (SQLException e){
            e.printStackTrace();
        }
    }

    public CourseBookResponse findCourseBook(String courseBookId){
        // The id is lowercased before the eq comparison, so a null courseBookId throws before any
        // query runs. The first matching row is mapped; no match or a query error gives null.
        CourseBook courseBook = null;
        try {
            courseBook = this.courseBooks.queryBuilder()
                    .where().eq("Id", courseBookId.toLowerCase())
                    .queryForFirst();
        }catch (SQLException e){
            e.printStackTrace();
        }

        if (courseBook != null){
            return SessionContractMapper.toCourseBookResponse(courseBook);
        }else{
            return null;
        }
    }

    /**
     * All three ids are lowercased before matching, so none of them may be null. A query error is
     * printed and returns null, the same as no match.
     */
    public SessionResponse findSession(String courseBookId, String deckId, String ownerId){
        Session session = null;
        try {
            session = this.sessions.queryBuilder()
                    .where()
                    .eq("CourseBookId", courseBookId.toLowerCase())
                    .and().eq("DeckId", deckId.toLowerCase())
                    .and().eq("OwnerId", ownerId.toLowerCase())
                    .queryForFirst();
        }catch (SQLException ex){
            ex.printStackTrace();
        }
        if (session != null){
            return SessionContractMapper.toSessionResponse(session, false, "", false, true);
        }else{
            return null;
        }
    }

    public boolean replaceCourseBookBase(final CourseBookBase item){
        // Deletes every row with the item's Id, then inserts the item, as two separate steps with
        // no transaction. A failed delete is only printed and the insert still runs. Returns true
        // only when create reports at least one inserted row.
        boolean result = false;

        try{
            //delete
            final DeleteBuilder<CourseBookBase, Integer> deleteBuilder = this.courseBookBases.deleteBuilder();
            deleteBuilder.where().eq("Id", item.getId());
            int countDeleted = deleteBuilder.delete();
            Log.d("delete", "CourseBookBase_" + countDeleted);
        } catch (SQLException e){
            e.printStackTrace();
        }

        try{
            //insert
            int countInserted = this.courseBookBases.create(item);
            if (countInserted > 0){
                result = true;
            }

        } catch (SQLException e){
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Resolves the teacher's school from the user profile, loads that school's Assigned books by
     * Sequence ascending, and keeps each book whose teacher list holds teacherId and whose data
     * download succeeded. An unknown teacher gives an empty list.
     */
    public List<CourseBookBase2> listCourseBooksForTeacher(String teacherId){
        List<CourseBook> courseBooks = null;
        List<CourseBookBase2> result = new ArrayList<>();

        UserDao dao = new UserDao(this.context);
        UserProfile profile = dao.getUserContractById(teacherId);

        // With no profile there is no school id to filter on, so the method returns the empty list
        // at once.
        if (profile != null){
            try {
                courseBooks = this.courseBooks.queryBuilder()
                        .orderBy("Sequence", true)
                        .where().eq("Status", CourseBookResponse.CourseBookStatus.Assigned.value)
                        .and().eq("SchoolId", profile.getSchoolId())
                        .query();
            }catch (SQLException e){
                e.printStackTrace();
            }

            if (courseBooks != null){
                DownloadProgressDao dp = new DownloadProgressDao(this.context);

                for (CourseBook item : courseBooks){
                    boolean isAssigned = false;
                    // A book with a null teacher collection counts as not assigned and is skipped.
                    if (item.getCourseBookTeachers() != null){
                        for (CourseBookTeacher ct : item.getCourseBookTeachers()){
                            // The comparison ignores case, so "ABC" and "abc" match. A null
                            // teacherId argument simply fails to match.
                            if (ct.getTeacherId().equalsIgnoreCase(teacherId)){
                                isAssigned = true;
                                break;
                            }
                        }
                    }
                    if (isAssigned){
                        // findProgressBase matches on the book id alone and returns the newest row
                        // by DateAdded.
                        DownloadProgressBase progress = dp.findProgressBase(item.getId());

                        boolean isDataDownloaded = false;
                        boolean isFileDownloaded = false;
                        // With no progress row both flags stay false, so the book is left out.
                        if (progress != null){
                            isDataDownloaded = progress.CheckDataDownloadSuccess();
                            isFileDownloaded = progress.CheckDataFileDownloadSuccess();
                        }
                        // Only the data flag decides inclusion. The file flag is set on the entity
                        // before mapping, so the summary is built from an entity that already
                        // carries it.
                        if (isDataDownloaded){
                            item.setDownloadFileSuccess(isFileDownloaded);
                            CourseBookBase2 cb = SessionContractMapper.toCourseBookSummary(item);
                            result.add(cb);
                        }

                    }
                }
            }
        }

        return result;
    }

    /**
     * Scans every session that has a course book, in Sequence order, and keeps those whose
     * students include studentId. For each such book it collects the distinct owner ids. It then
     * loads the matching Assigned books and returns one summary per (book, owner) pair for books
     * whose data downloaded. Example: sessions (A, owner X), (A, owner Y) and (A, owner X) give
     * ids [A] and the map A→[X, Y]; if A's data downloaded, the result holds A for X and then A
     * for Y.
     */
    public List<CourseBookBase2> listCourseBooksForStudent(String studentId){
        List<Session> sessions = null;
        List<CourseBook> courseBooks = null;
        // Ids are kept in first-seen order, and the map gives each id its owner list, with no
        // duplicate owners.
        List<String> courseBookIds = new ArrayList<>();
        HashMap<String, List<String>> courseBookKVP = new HashMap<>();

        List<CourseBookBase2> result = new ArrayList<>();

        try {
            sessions = this.sessions.queryBuilder()
                    .orderBy("Sequence", true)
                    .where()
                    .isNotNull("CourseBookId")
                    .query();
        }catch (SQLException e){
            e.printStackTrace();
        }

        if (sessions != null){
            for (Session item : sessions){
                String courseBookId = item.getCourseBookId();
                // The query already excludes null ids; this check also drops empty strings.
                if (courseBookId != null && !"".equals(courseBookId)){
                    boolean isAssigned = false;
                    if (item.getSessionStudents() != null){
                        for (SessionStudent pc : item.getSessionStudents()){
                            // The student id is compared ignoring case, the same way teacher ids
                            // are matched above.
                            if (pc.getStudentId().equalsIgnoreCase(studentId)){
                                isAssigned = true;
                                break;
                            }
                        }
                    }

                    if (isAssigned){
                        // The first time a book is seen it gets a fresh owner list. Later sessions
                        // for the same book only add owners not yet in that list.
                        if (!courseBookIds.contains(courseBookId)){
                            courseBookIds.add(courseBookId);
                            List<String> owners = new ArrayList<>();
                            owners.add(item.getOwnerId());
                            courseBookKVP.put(courseBookId, owners);
                        }else{
                            List<String> owners = courseBookKVP.get(courseBookId);
                            if (!owners.contains(item.getOwnerId())){
                                owners.add(item.getOwnerId());
                            }
                        }
                    }

                }
            }
        }

        // When no session matched, no query runs, courseBooks stays null and the empty result is
        // returned.
        if (courseBookIds.size() > 0){
            try {
                courseBooks = this.courseBooks.queryBuilder()
                        .orderBy("No", true).orderBy("Title", false)
                        .where().eq("Status", CourseBookResponse.CourseBookStatus.Assigned.value)
                        .and().in("Id", courseBookIds)
                        .query();
            }catch (SQLException e){
                e.printStackTrace();
            }
        }

        if (courseBooks != null){
            DownloadProgressDao dp = new DownloadProgressDao(this.context);
            for (CourseBook item : courseBooks){
                // Only ids collected from the student's sessions pass this check.
                if (courseBookIds.contains(item.getId())){
                    DownloadProgressBase progress = dp.findProgressBase(item.getId());

                    boolean isDataDownloaded = false;
                    boolean isFileDownloaded = false;
                    if (progress != null){
                        isDataDownloaded = progress.CheckDataDownloadSuccess();
                        isFileDownloaded = progress.CheckDataFileDownloadSuccess();
                    }

                    if (isDataDownloaded){
                        item.setDownloadFileSuccess(isFileDownloaded);
                        // Never null here, because every id in courseBookIds was put into the map
                        // together with its owner list.
                        List<String> owners = courseBookKVP.get(item.getId());
                        for (String ownerId : owners ) {
                            // A new summary is built for each owner so that each one keeps its own
                            // ownerId. Reusing one object would leave every entry with the last
                            // owner set.
                            CourseBookBase2 cb = SessionContractMapper.toCourseBookSummary(item);
                            cb.setOwnerId(ownerId);
                            result.add(cb);
                        }
                    }

                }
            }
        }

        return result;
    }

}
