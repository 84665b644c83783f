/*
 * Thin facade that builds one SessionHandler per user and forwards each call to it unchanged. The
 * handler's ConnectionDao is created from Utils.appContext, which StartOfflineService assigns, so
 * that start has to happen before construction. The SessionHandler constructor reads
 * user.handshakeRequest and the user id immediately, so the user must not be null. Every method
 * only delegates; notifications, group membership and connection records are all handled by
 * SessionHandler.
 */
package com.vallevel.standard.service.session;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.database.dao.ConnectionDao;
import com.vallevel.standard.service.nanohttpd.User;

public class SessionController2 {
	private SessionHandler handler;	
	public SessionController2(User user) {
		this.handler = new SessionHandler(new ConnectionDao(Utils.appContext), user);
	}
	
	public void logout() {
		handler.logout();
	}
	
	public void studentLogin(String sessionId) {
		handler.studentLogin(sessionId);
	}
	
	public void sendQuestion(String question, String sessionId) {
		handler.sendQuestion(question, sessionId);
	}
	
	public void sendQuestionToStudent(String question, String sessionId, String studentId) {
		handler.sendQuestionToStudent(question, sessionId, studentId);
	}
	
	public void redoQuestion(String question, String questionNo, String sessionId, String studentId) {
		handler.redoQuestion(question, questionNo, sessionId, studentId);
	}
	
	public void studentLogout(String sessionId) {
		handler.studentLogout(sessionId);
	}
	
	public void receiveQuestion(String sessionId, String question) {
		handler.receiveQuestion(sessionId, question);
	}
	
	/**
	 * The third argument, although named question, is passed into the handler's answer parameter.
	 */
	public void receiveAnswer(String questionId, String sessionId, String question) {
		handler.receiveAnswer(questionId, sessionId, question);
	}
	
	public void teacherLogin(String sessionId) {
		handler.teacherLogin(sessionId);
	}
	
	public void setDisplayMode(String sessionId, String displayMode, String studentId) {
		handler.setDisplayMode(sessionId, displayMode, studentId);
	}
	
	public void teacherLogout(String sessionId) {
		handler.teacherLogout(sessionId);
	}
	
	public void startCourse(String sessionId){
		handler.startCourse(sessionId);
	}
	public void endCourse(String sessionId){
		handler.endCourse(sessionId);
	}
}
