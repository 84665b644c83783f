/*
 * Carries out the classroom session protocol for one connected user. Connections are recorded in
 * ConnectionDao, and Notification objects are pushed through SocketServer's user list, either to
 * one connection id or to a named group. Each session has a teacher group and a student group,
 * both named from the session id. Login methods add the caller's connection to its group and
 * logout methods remove it. Teachers hear about student events through the teacher group, while
 * students receive questions, display modes and course end. userId is captured once at
 * construction, but user.connectionId is read again on each call.
 */
package com.vallevel.standard.service.session;

import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.controller.RequestContext;
import com.vallevel.standard.service.core.SocketServer;
import com.vallevel.standard.service.database.bean.Connection;
import com.vallevel.standard.service.database.bean.ConnectionBase;
import com.vallevel.standard.service.database.bean.UserRole;
import com.vallevel.standard.service.database.dao.ConnectionDao;
import com.vallevel.standard.service.database.enums.EnumType.EnumRole;
import com.vallevel.standard.service.database.enums.EnumType.GroupName;
import com.vallevel.standard.service.database.enums.EnumType.NotificationCode;
import com.vallevel.standard.service.nanohttpd.User;

import java.util.List;
import java.util.Map;

public class SessionHandler {
	private ConnectionDao database;
	private User user;
	private RequestContext requestContext;
	/**
	 * Fixed cap on student connections per session; it is checked only when a student who is not
	 * yet connected logs in.
	 */
	private int maxOnline;
	private String userId;

	public SessionHandler(ConnectionDao dbContext, User user) {
		this.database = dbContext;
		this.user = user;
		this.requestContext = Controller.RequestContext(user.handshakeRequest);
		this.maxOnline = 1000;
		this.userId = user.GetUserId();
	}

	/**
	 * For session "42" this gives "StudentGroupName:<GroupName.Student>_SessionId:42". Both group
	 * name methods embed the session id, so groups never mix across sessions.
	 */
	public static String studentGroupName(String sessionId) {
		return String.format("StudentGroupName:%1$s_SessionId:%2$s", GroupName.Student, sessionId);
	}

	public static String teacherGroupName(String sessionId) {
		return String.format("TeacherGroupName:%1$s_SessionId:%2$s", GroupName.Teacher, sessionId);
	}

	/**
	 * Teachers are told about the logout only when an active connection with a user object exists,
	 * and once per Student role that user has. The disconnect and removal below run in every case,
	 * even when no connection was found.
	 */
	public void logout() {
		String connectionId = user.connectionId;
		Connection connection = database.getConnection(connectionId);

		if (connection != null && connection.getUserObj() != null && connection.isActiveFlag()) {
			for (UserRole userRole : connection.getUserObj().getUserRoles()) {
				if (userRole.getRoleObj().getName().equals(EnumRole.Student.toString())) {
					String groupName = teacherGroupName(connection.getSessionId());
					Notification notification = new Notification(userId, NotificationCode.StudentLogout);
					SocketServer.getUserList().NotifyGroup(groupName, notification);
				}
			}
		}

		database.disconnectConnection(connectionId);
		SocketServer.getUserList().removeUser(user);
	}

	/**
	 * Students get the question plus the session id, without a sender. Teachers get only the
	 * question, tagged with the sender's userId. A new Notification is built for each recipient.
	 */
	public void sendQuestion(String question, String sessionId) {
		List<String> students = database.getStudentConnectionIds(sessionId);
		List<String> teachers = database.getTeacherConnectionIds(sessionId);

		for (String connectionId : students) {
			Notification notification = new Notification(NotificationCode.SendQuestionToStudent,
					new String[] { question, sessionId });
			SocketServer.getUserList().Notify(connectionId, notification);
		}

		for (String connectionId : teachers) {
			Notification notification = new Notification(userId, NotificationCode.SendQuestion,
					new String[] { question });
			SocketServer.getUserList().Notify(connectionId, notification);
		}
	}

	/**
	 * The parameters carry the student id in the second slot, where sendQuestion puts the session
	 * id.
	 */
	public void sendQuestionToStudent(String question, String sessionId, String studentId) {
		String connectionId = database.getConnectionId(sessionId, studentId);
		Notification notification = new Notification(NotificationCode.SendQuestionToStudent,
				new String[] { question, studentId });
		SocketServer.getUserList().Notify(connectionId, notification);
	}

	public void redoQuestion(String question, String questionNo, String sessionId, String studentId) {
		String connectionId = database.getConnectionId(sessionId, studentId);
		Notification notification = new Notification(NotificationCode.RedoQuestion,
				new String[] { question, questionNo, studentId });
		SocketServer.getUserList().Notify(connectionId, notification);
	}

	/**
	 * If this user has no connection recorded for the session, one is added before the teachers
	 * are notified.
	 */
	public void receiveQuestion(String sessionId, String question) {
		if (!database.isConnected(userId, sessionId))
			database.connect(user.connectionId, userId, sessionId, getHeader("User-Agent"));

		String groupName = teacherGroupName(sessionId);
		Notification notification = new Notification(userId, NotificationCode.StudentReceivedQuestion, new String[] { sessionId, question });
		SocketServer.getUserList().NotifyGroup(groupName, notification);
	}

	public void receiveAnswer(String questionId, String sessionId, String answer) {
		String groupName = teacherGroupName(sessionId);
		Notification notification = new Notification(userId, NotificationCode.ReceiveAnswer,
				new String[] { questionId, answer });
		SocketServer.getUserList().NotifyGroup(groupName, notification);
	}

	/**
	 * There are three outcomes. An already connected user replaces the old connection, which is
	 * told it was displaced; this path skips the online cap. A new user is refused when the cap is
	 * reached, or is reported to the teachers as having completed the session. Otherwise the new
	 * user is connected. Only the connect paths reach the success notice and join the student
	 * group.
	 */
	public void studentLogin(String sessionId) {

		String connectionId = user.connectionId;
		String groupName;
		Notification notification;
		if (database.isConnected(userId, sessionId)) {
			ConnectionBase previous = database.disconnect(sessionId, userId);
			if (previous != null) {
				notification = new Notification(NotificationCode.StudentLoginFromOtherTerminal);
				SocketServer.getUserList().Notify(previous.getConnectionId(), notification);
			}

			database.connect(connectionId, userId, sessionId, getHeader("User-Agent"));

			groupName = teacherGroupName(sessionId);
			notification = new Notification(userId, NotificationCode.StudentLogin);
			SocketServer.getUserList().NotifyGroup(groupName, notification);
		} else {

			int numOnline = database.countStudentConnections(sessionId);

			// Example: with 999 students online a newcomer is admitted and the count becomes 1000;
			// the next newcomer gets StudentLimitOnline.
			if (numOnline >= maxOnline) {
				notification = new Notification(NotificationCode.StudentLimitOnline);
				SocketServer.getUserList().Notify(user.connectionId, notification);
				return;
			} else if (database.isStudentCompleted(sessionId, userId)) {
				groupName = teacherGroupName(sessionId);
				notification = new Notification(userId, NotificationCode.StudentCompletedSession);
				SocketServer.getUserList().NotifyGroup(groupName, notification);
				// On this path the caller itself receives no notification at all.
				return;
			} else {
				database.connect(connectionId, userId, sessionId, getHeader("User-Agent"));

				groupName = teacherGroupName(sessionId);
				notification = new Notification(userId, NotificationCode.StudentLogin);
				SocketServer.getUserList().NotifyGroup(groupName, notification);
			}
		}

		notification = new Notification(NotificationCode.StudentLoginSuccessfully);
		SocketServer.getUserList().Notify(connectionId, notification);

		groupName = studentGroupName(sessionId);
		SocketServer.getUserList().addGroup(groupName, connectionId);
	}


	public void setDisplayMode(String sessionId, String displayMode, String studentId) {
		String groupName;
		Notification notification;
		// A null or empty studentId sends the mode to the whole student group; otherwise it goes
		// to the one connection found for that student.
		if (studentId == null || studentId.equals("")) {
			groupName = studentGroupName(sessionId);
			notification = new Notification(NotificationCode.SetDisplayMode, new String[] { displayMode });
			SocketServer.getUserList().NotifyGroup(groupName, notification);
		} else {
			String connectionId = database.getConnectionId(sessionId, studentId);
			notification = new Notification(NotificationCode.SetDisplayMode, new String[] { displayMode });
			SocketServer.getUserList().Notify(connectionId, notification);
		}
	}

	/**
	 * Connection records are deactivated and the caller leaves the student group before the
	 * teachers are told.
	 */
	public void studentLogout(String sessionId) {
		String groupName;
		Notification notification;
		String connectionId = user.connectionId;
		database.deactivateUserConnections(sessionId, userId);

		groupName = studentGroupName(sessionId);
		SocketServer.getUserList().removeGroup(groupName, connectionId);

		groupName = teacherGroupName(sessionId);
		notification = new Notification(userId, NotificationCode.StudentLogout);
		SocketServer.getUserList().NotifyGroup(groupName, notification);
	}

	/**
	 * Works like studentLogin but has no cap. After joining the teacher group, the caller gets
	 * SendStudents with the ids of the other users in the session, converted to an Object array.
	 */
	public void teacherLogin(String sessionId) {
		String connectionId = user.connectionId;
		String groupName;
		Notification notification;

		if (database.isConnected(userId, sessionId)) {
			ConnectionBase previous = database.disconnect(sessionId, userId);
			if (previous != null) {
				notification = new Notification(NotificationCode.TeacherLoginFromOtherTerminal);
				SocketServer.getUserList().Notify(previous.getConnectionId(), notification);
			}
		}

		database.connect(connectionId, userId, sessionId, getHeader("User-Agent"));
		notification = new Notification(NotificationCode.TeacherLoginSuccessfully);
		SocketServer.getUserList().Notify(connectionId, notification);

		groupName = teacherGroupName(sessionId);
		SocketServer.getUserList().addGroup(groupName, connectionId);

		List<String> studentIds = database.getOtherUserIds(sessionId, userId);
		notification = new Notification(NotificationCode.SendStudents, studentIds.toArray());
		SocketServer.getUserList().Notify(connectionId, notification);
	}

	/**
	 * Students are not notified; the caller only leaves the teacher group, and its connection
	 * record is disconnected.
	 */
	public void teacherLogout(String sessionId) {
		String groupName;
		String connectionId = user.connectionId;
		groupName = teacherGroupName(sessionId);
		SocketServer.getUserList().removeGroup(groupName, connectionId);
		database.disconnectConnection(connectionId);
	}
	
	public void startCourse(String sessionId) {
		Notification notice;
		String groupName;
		// Only the teacher group receives CourseStart.
		groupName = teacherGroupName(sessionId);
		notice = new Notification(NotificationCode.CourseStart);
		SocketServer.getUserList().NotifyGroup(groupName, notice);
	}

	public void endCourse(String sessionId) {
		Notification notice;
		String groupName;
		groupName = teacherGroupName(sessionId);
		notice = new Notification(NotificationCode.CourseEnd, new String[] { sessionId });
		SocketServer.getUserList().NotifyGroup(groupName, notice);
		groupName = studentGroupName(sessionId);
		notice = new Notification(NotificationCode.CourseEnd, new String[] { sessionId });
		SocketServer.getUserList().NotifyGroup(groupName, notice);

		// CloseWindow is sent to the teachers after both CourseEnd notices have gone out.
		groupName = teacherGroupName(sessionId);
		notice = new Notification(NotificationCode.CloseWindow);
		SocketServer.getUserList().NotifyGroup(groupName, notice);
	}

	/**
	 * Returns an empty string instead of null for a missing header, so connect always receives a
	 * non-null user agent.
	 */
	public String getHeader(String key) {
		Map<String, String> headers = user.handshakeRequest.getHeaders();
		return headers.containsKey(key) ? headers.get(key) : "";
	}	
}
