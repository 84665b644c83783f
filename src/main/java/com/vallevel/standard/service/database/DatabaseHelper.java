/*
 * Keeps the service's OrmLite database as one lazily made helper per process, built on the
 * application context inside a synchronized getter. The TABLES array drives every schema step.
 * onCreate makes each table with a plain create. onUpgrade drops each table and then recreates it,
 * so any version change discards all stored rows. beginWrite creates only the missing tables,
 * while clearAll deletes rows but keeps the tables. Each SQLException is rethrown unchecked, so a
 * failure midway stops the loop and leaves the later tables untouched.
 */
package com.vallevel.standard.service.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.vallevel.standard.service.database.bean.AnswerBase;
import com.vallevel.standard.service.database.bean.ConnectionBase;
import com.vallevel.standard.service.database.bean.CoreStandard;
import com.vallevel.standard.service.database.bean.CourseBookBase;
import com.vallevel.standard.service.database.bean.CourseBookLessonBase;
import com.vallevel.standard.service.database.bean.CourseBookTagBase;
import com.vallevel.standard.service.database.bean.CourseBookTeacherBase;
import com.vallevel.standard.service.database.bean.DeckBase;
import com.vallevel.standard.service.database.bean.DeckContentBase;
import com.vallevel.standard.service.database.bean.DeckShare;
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
import com.vallevel.standard.service.database.bean.SessionStudentHistoryBase;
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

import java.sql.SQLException;

/**
 * The service's SQLite database, one per process. Tables are made from the write-model classes
 * (the *Base beans and the single beans), since the full read-model classes repeat their
 * columns for the foreign objects.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "service.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on the next open, which drops every table
     * in TABLES with its data.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * The same array feeds create, drop and clear, so a bean missing here is never created,
     * dropped or emptied. The loops go through it in this order.
     */
    private static final Class<?>[] TABLES = {
            School.class, UsersBase.class, Role.class, UserRoleBase.class, TeacherBase.class,
            StudentBase.class, Profile.class, Grade.class, Topic.class, Subject.class, CoreStandard.class,
            TeacherClassBase.class, GroupBase.class, StudentGroupBase.class, StudentTeacherClass.class,
            QuestionBase.class, QuestionGradeBase.class, QuestionTopicBase.class, QuestionCoreStandardBase.class,
            DeckBase.class, DeckContentBase.class, DeckShare.class, SessionBase.class, SessionStudentBase.class,
            SessionContentBase.class, SessionStudentHistoryBase.class, AnswerBase.class, ConnectionBase.class,
            CourseBookBase.class, CourseBookLessonBase.class, CourseBookTagBase.class, CourseBookTeacherBase.class,
            TagBase.class, DownloadProgressBase.class, DownloadProgressDetailBase.class};

    /**
     * Written and read only inside the synchronized getHelper, so concurrent first calls still
     * make one instance.
     */
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DatabaseHelper getHelper(Context context) {
        if (instance == null) {
            // The application context lives as long as the process, so the singleton does not hold
            // on to the caller's activity or service.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Same as getHelper: it returns the one shared instance.
     */
    public static DatabaseHelper getInstance(Context context) {
        return getHelper(context);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // onCreate runs only for a new database file, where no table exists yet, so a plain CREATE
        // is enough; an existing table here would throw.
        createTables(connectionSource, false);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // ignoreErrors is true, so a table that does not exist is skipped rather than
                // stopping the upgrade.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        // Runs only after every drop has finished, so a plain create meets no existing tables.
        createTables(connectionSource, false);
    }

    /**
     * Opens the database before a download starts, creating the tables on first use.
     */
    public void beginDownload() {
        // Opening for write is what makes SQLiteOpenHelper run onCreate or onUpgrade, if needed,
        // before any DAO work starts.
        getWritableDatabase();
    }

    /**
     * Makes sure every table exists before a download writes its rows.
     */
    public void beginWrite() {
        // ifNotExists true lets this run on a database where some or all tables already exist,
        // without an error.
        createTables(getConnectionSource(), true);
    }

    /**
     * Empties every table.
     */
    public void clearAll() {
        try {
            for (Class<?> table : TABLES) {
                // Removes rows only; the schema stays. An exception stops the loop, so the tables
                // after the failing one keep their rows.
                TableUtils.clearTable(getConnectionSource(), table);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * ifNotExists chooses between CREATE TABLE IF NOT EXISTS (beginWrite) and a plain CREATE
     * (onCreate, onUpgrade).
     */
    private static void createTables(ConnectionSource connectionSource, boolean ifNotExists) {
        try {
            for (Class<?> table : TABLES) {
                if (ifNotExists) {
                    TableUtils.createTableIfNotExists(connectionSource, table);
                } else {
                    TableUtils.createTable(connectionSource, table);
                }
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
