/*
 * Tracks which users are connected to which session, using rows that carry UserId, SessionId,
 * ConnectionId and an ActiveFlag. Ids are lowercased before every query and before storing, so
 * lookups match regardless of the caller's casing. connect inserts a new active row unless an
 * identical active one exists. The disconnect and deactivate methods flip ActiveFlag to false
 * rather than deleting rows, so readers such as isConnected, getConnectionId and the role-filtered
 * lists only ever look at active rows. Role filtering first resolves a Role by name, then checks
 * each connected user's UserRole entries against that role's id.
 */
package com.vallevel.standard.service.database.dao;

import android.content.Context;

import com.vallevel.standard.service.database.DatabaseHelper;
import com.vallevel.standard.service.database.bean.Connection;
import com.vallevel.standard.service.database.bean.ConnectionBase;
import com.vallevel.standard.service.database.bean.Role;
import com.vallevel.standard.service.database.bean.UserRole;
import com.vallevel.standard.service.database.enums.EnumType;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class ConnectionDao {
    private DatabaseHelper dbHelper;
    private Dao<Connection, Integer> connectionDao;
    private Dao<ConnectionBase, Integer>  connectionBaseDao;
    private Dao<Role, Integer> roleDao;
    private SessionRepository sessionDao;
    private Context context;

    /**
     * Any SQLException during setup is printed, and the fields not yet assigned stay null.
     */
    public ConnectionDao(Context context) {
        this.context = context;
        try {
            dbHelper = DatabaseHelper.getHelper(context);
            sessionDao = new SessionRepository(context);
            connectionDao = dbHelper.getDao(Connection.class);
            connectionBaseDao = dbHelper.getDao(ConnectionBase.class);
            roleDao = dbHelper.getDao(Role.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts active connections in the session whose user holds the Student role. If no Student
     * role row exists, the result is 0. If an exception occurs, the count reached so far is
     * returned.
     */
    public int countStudentConnections(String sessionId) {
        int count = 0;
        Role roleStudent = null;
        try {
            // The role is matched by the enum constant's toString value in the Name column.
            roleStudent = roleDao.queryBuilder().where()
                    .eq("Name", EnumType.EnumRole.Student.toString()).queryForFirst();
            if (roleStudent != null) {
                List<com.vallevel.standard.service.database.bean.Connection> connections =
                connectionDao.queryBuilder()
                        .where().eq("SessionId",
                                sessionId.toLowerCase())
                        .and().eq("ActiveFlag", true)
                        .query();
                for (com.vallevel.standard.service.database.bean.Connection connection : connections) {
                    boolean isStudent = false;
                    // A user with several matching roles is still counted once per connection,
                    // because the scan breaks at the first match. Two active connections for the
                    // same student count as 2.
                    for (UserRole role : connection.getUserObj().getUserRoles()) {
                        if (role.getRoleId().equals(roleStudent.getId())) {
                            isStudent = true;
                            break;
                        }
                    }
                    if (isStudent)
                        count++;
                }
            }
        } catch (SQLException e) {
        }
        return count;
    }

    /**
     * Sets ActiveFlag to false on every active row in all sessions, updating one row at a time. An
     * exception stops the loop, leaving later rows active.
     */
    public void deactivateAll() {
        try {
            List<ConnectionBase> connectionBases = connectionBaseDao.queryBuilder()
                    .where().eq("ActiveFlag", true).query();
            for(ConnectionBase connection : connectionBases) {
                connection.setActiveFlag(false);
                connectionBaseDao.update(connection);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * True when at least one active row exists for this user and session, whatever its
     * ConnectionId.
     */
    public boolean isConnected(String userId, String sessionId) {
        com.vallevel.standard.service.database.bean.Connection connection = null;
        try {
            connection = connectionDao.queryBuilder()
                    .where().eq("UserId",
                            userId.toLowerCase())
                    .and().eq("SessionId",
                            sessionId.toLowerCase())
                    .and().eq("ActiveFlag", true)
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return (connection != null);
    }

    /**
     * An existing active row must match all four fields (user, session, connection id and
     * ActiveFlag) for no new row to be inserted. Other active rows for the same user and session
     * are left as they are.
     */
    public boolean connect(String connectionId, String userId, String sessionId, String userAgent) {
        com.vallevel.standard.service.database.bean.Connection connection = null;
        try {
            connection = connectionDao.queryBuilder()
                    .where().eq("UserId",
                            userId.toLowerCase())
                    .and().eq("SessionId",
                            sessionId.toLowerCase())
                    .and().eq("ActiveFlag", true)
                    .and().eq("ConnectionId",
                            connectionId.toLowerCase())
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (connection != null) {
            return true;
        } else {
            ConnectionBase connectionPersist = new ConnectionBase();
            connectionPersist.setUserId(userId.toLowerCase());
            connectionPersist.setActiveFlag(true);
            connectionPersist.setSessionId(sessionId.toLowerCase());
            connectionPersist.setConnectionId(connectionId.toLowerCase());
            try {
                // The sequence is one past the current maximum, or 0 for an empty table. For
                // example, a highest stored value of 7 gives 8.
                ConnectionBase lastconnectionPersist = connectionBaseDao.queryBuilder()
                        .orderBy("Sequence", false).queryForFirst();
                connectionPersist
                        .setSequence((lastconnectionPersist != null) ? lastconnectionPersist.getSequence() + 1
                                : 0);

                connectionPersist.setId(UUID.randomUUID().toString());
                connectionPersist.setDateAdded(new Date());
                connectionPersist.setDateUpdated(new Date());
                // AddedBy and UpdatedBy receive userId as passed, not lowercased, while UserId is
                // stored lowercased.
                connectionPersist.setAddedBy(userId);
                connectionPersist.setUpdatedBy(userId);
                connectionBaseDao.create(connectionPersist);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Deactivates only the first active row that matches the user and session, and returns it
     * already set inactive, or null if none was active.
     */
    public ConnectionBase disconnect(String sessionId, String userId) {
        ConnectionBase connection= null;
        try {
            connection = connectionBaseDao.queryBuilder()
                    .where().eq("UserId", userId.toLowerCase())
                    .and().eq("SessionId", sessionId.toLowerCase())
                    .and().eq("ActiveFlag", true)
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (connection != null) {
            connection.setActiveFlag(false);
            try {
                connectionBaseDao.update(connection);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return connection;
    }

    /**
     * Deactivates every row with this ConnectionId, including rows that are already inactive,
     * which are simply updated again.
     */
    public void disconnectConnection(String connectionId) {
        try {
            List<ConnectionBase> connections = connectionBaseDao.queryBuilder()
                    .where().eq("ConnectionId", connectionId.toLowerCase()).query();
            for(ConnectionBase connection : connections) {
                connection.setActiveFlag(false);
                connectionBaseDao.update(connection);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the ConnectionId of the first active row for the user in the session, or null when
     * there is none or the query throws.
     */
    public String getConnectionId(String sessionId, String userId) {
        com.vallevel.standard.service.database.bean.Connection connection= null;
        try {
            connection = connectionDao.queryBuilder()
                    .where().eq("UserId",
                            userId.toLowerCase())
                    .and().eq("SessionId",
                            sessionId.toLowerCase())
                    .and().eq("ActiveFlag", true)
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (connection != null) {
            return connection.getConnectionId();
        }
        return null;
    }

    /**
     * Uses the same student-role filtering as countStudentConnections, but collects each matching
     * connection's ConnectionId. A student with two active connections contributes two ids.
     */
    public List<String> getStudentConnectionIds(String sessionId) {
        List<String> result = new ArrayList<String>();
        Role roleStudent = null;
        try {
            roleStudent = roleDao.queryBuilder().where()
                    .eq("Name", EnumType.EnumRole.Student.toString()).queryForFirst();
            if (roleStudent != null) {
                List<com.vallevel.standard.service.database.bean.Connection> connections =
                        connectionDao.queryBuilder()
                                .where().eq("SessionId",
                                        sessionId.toLowerCase())
                                .and().eq("ActiveFlag", true)
                                .query();
                for (com.vallevel.standard.service.database.bean.Connection connection : connections) {
                    boolean isStudent = false;
                    for (UserRole role : connection.getUserObj().getUserRoles()) {
                        if (role.getRoleId().equals(roleStudent.getId())) {
                            isStudent = true;
                            break;
                        }
                    }
                    if (isStudent)
                        result.add(connection.getConnectionId());
                }
            }
        } catch (SQLException e) {
        }
        return result;
    }

    /**
     * Uses the same filtering with the Teacher role name. The local variable and flag keep their
     * student names, but they hold the Teacher role and whether the user has it.
     */
    public List<String> getTeacherConnectionIds(String sessionId) {
        List<String> result = new ArrayList<String>();
        Role roleStudent = null;
        try {
            roleStudent = roleDao.queryBuilder().where()
                    .eq("Name", EnumType.EnumRole.Teacher.toString()).queryForFirst();
            if (roleStudent != null) {
                List<com.vallevel.standard.service.database.bean.Connection> connections =
                        connectionDao.queryBuilder()
                                .where().eq("SessionId",
                                        sessionId.toLowerCase())
                                .and().eq("ActiveFlag", true)
                                .query();
                for (com.vallevel.standard.service.database.bean.Connection connection : connections) {
                    boolean isStudent = false;
                    for (UserRole role : connection.getUserObj().getUserRoles()) {
                        if (role.getRoleId().equals(roleStudent.getId())) {
                            isStudent = true;
                            break;
                        }
                    }
                    if (isStudent)
                        result.add(connection.getConnectionId());
                }
            }
        } catch (SQLException e) {
        }
        return result;
    }

    /**
     * Delegates directly to SessionRepository.
     */
    public boolean isStudentCompleted(String sessionId, String studentId) {
        return sessionDao.isStudentCompleted(sessionId, studentId);
    }

    /**
     * Looks up by ConnectionId alone, so inactive rows can be returned too.
     */
    public com.vallevel.standard.service.database.bean.Connection getConnection(String connectionId) {
        com.vallevel.standard.service.database.bean.Connection connection = null;
        try {
            connection = connectionDao.queryBuilder()
                    .where().eq("ConnectionId",
                            connectionId.toLowerCase())
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return connection;
    }

    /**
     * Deactivates all of the user's rows in the session, active or not, unlike disconnect, which
     * handles only one active row.
     */
    public void deactivateUserConnections(String sessionId, String userId) {
        try {
            List<ConnectionBase> connections = connectionBaseDao.queryBuilder()
                    .where().eq("UserId", userId.toLowerCase())
                    .and().eq("SessionId", sessionId.toLowerCase()).query();
            for (ConnectionBase connection : connections) {
                connection.setActiveFlag(false);
                connectionBaseDao.update(connection);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects distinct user ids among the session's active rows, in first-seen order, leaving out
     * the given user. Returns an empty list if the query throws.
     */
    public List<String> getOtherUserIds(String sessionId, String userId) {
        List<ConnectionBase> connections = null;
        try {
            connections = connectionBaseDao.queryBuilder()
                    .where().eq("SessionId", sessionId.toLowerCase())
                    .and().eq("ActiveFlag", true).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        List<String> userIds = new ArrayList<String>();
        if (connections != null) {
            for (ConnectionBase connection : connections) {
                // The exclusion compares stored ids with userId exactly as passed,
                // case-sensitively, while the query side lowercases sessionId.
                if (!connection.getUserId().equals(userId)) {
                    if (!userIds.contains(connection.getUserId()))
                        userIds.add(connection.getUserId());
                }
            }
        }
        return userIds;
    }

}
