/*
 * Holds the notification codes as an enum with fixed int values. valueOf(int) maps a received
 * number back to its constant.
 */
package com.vallevel.domain;

public class EnumType {
	public static enum NotificationCode {

		/**
		 * Numbers are not contiguous: 13 to 19 and 28 have no constant.
		 */
		StudentLogin(1), StudentLogout(2), StudentLost(3), StudentLogined(4), StudentLoginSuccessfully(
				5), TeacherLoginSuccessfully(6), TeacherSendQuestion(7), TeacherLogined(
				8), TeacherLoginFromOtherTerminal(9), StudentLoginFromOtherTerminal(
				10), StudentLimitOnline(11), StudentCompletedSession(12),
		SendStudents(20), SendQuestionToStudent(21), SendQuestion(22),
		StudentReceivedQuestion(23), ReceiveAnswer(24), CourseStart(25), CourseEnd(
				26), RedoQuestion(27), SetDisplayMode(29);

		public int value;

		NotificationCode(int value) {
			this.value = value;
		}

		/**
		 * This overloads the enum's built-in valueOf(String). Unlisted numbers such as 0, 13 or 28
		 * return null instead of throwing, so callers must check for null, and each new constant
		 * needs its own case here.
		 */
		public static NotificationCode valueOf(int value) {
			switch (value) {

			case 1:
				return StudentLogin;
			case 2:
				return StudentLogout;
			case 3:
				return StudentLost;
			case 4:
				return StudentLogined;
			case 5:
				return StudentLoginSuccessfully;
			case 6:
				return TeacherLoginSuccessfully;
			case 7:
				return TeacherSendQuestion;
			case 8:
				return TeacherLogined;
			case 9:
				return TeacherLoginFromOtherTerminal;
			case 10:
				return StudentLoginFromOtherTerminal;
			case 11:
				return StudentLimitOnline;
			case 12:
				return StudentCompletedSession;
			case 20:
				return SendStudents;
			case 21:
				return SendQuestionToStudent;
			case 22:
				return SendQuestion;
			case 23:
				return StudentReceivedQuestion;
			case 24:
				return ReceiveAnswer;
			case 25:
				return CourseStart;
			case 26:
				return CourseEnd;
			case 27:
				return RedoQuestion;
			case 29:
				return SetDisplayMode;
			}
			return null;
		}
	}
}
