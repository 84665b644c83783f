/*
 * Groups the integer-coded enumerations used by the data contracts: school type, content scope,
 * user role, notification code, question difficulty, question type and group name. Each enum
 * stores its code in a public int field set by its constructor. Each also declares a static
 * valueOf(int) that maps a code back to its constant with a switch and returns null for any code
 * it does not list. That int overload sits beside the String valueOf every enum gets from the
 * language, so valueOf("Teacher") resolves by name while valueOf(1) resolves by code. Adding a
 * constant needs a matching case, or valueOf(int) returns null for it.
 */
package com.vallevel.standard.service.database.enums;

public class EnumType {
    public enum EnumSchoolType {
        Normal(1),
        OfflineDevice(2),
        ThirdParty(3);

        /**
         * The code this constant stands for, readable directly as a public field; ThirdParty.value
         * is 3.
         */
        public int value;

        EnumSchoolType(int value) {
            this.value = value;
        }

        /**
         * Maps 1, 2 and 3 to their constants; any other code, such as 0, yields null, so callers
         * must check the result before use.
         */
        public static EnumSchoolType valueOf(int v) {
            switch (v) {
                case 1:
                    return Normal;
                case 2:
                    return OfflineDevice;
                case 3:
                    return ThirdParty;
                default:
                    return null;
            }
        }
    }

    public enum EnumScope {
        System(0),
        School(1),
        Personal(2);

        public int value;

        EnumScope(int value) {
            this.value = value;
        }

        /**
         * Codes start at 0 here: valueOf(0) gives System, valueOf(2) gives Personal and valueOf(3)
         * gives null.
         */
        public static EnumScope valueOf(int v) {
            switch (v) {
                case 0:
                    return System;
                case 1:
                    return School;
                case 2:
                    return Personal;
                default:
                    return null;
            }
        }
    }

    public enum EnumRole {
        Student(0),
        Teacher(1),
        System(2),
        SchoolAdmin(3),
        RegisteredTeacher(4),
        Parent(5),
        /**
         * The codes jump from 5 to 40, so 6 through 39 have no role.
         */
        SchoolPublicAccount(40);

        public int value;

        EnumRole(int value) {
            this.value = value;
        }

        /**
         * The cases are listed out of numeric order, which does not change the result; for
         * example, valueOf(40) returns SchoolPublicAccount and valueOf(6) returns null.
         */
        public static EnumRole valueOf(int v) {
            switch (v) {
                case 1:
                    return Teacher;
                case 3:
                    return SchoolAdmin;
                case 0:
                    return Student;
                case 40:
                    return SchoolPublicAccount;
                case 2:
                    return System;
                case 5:
                    return Parent;
                case 4:
                    return RegisteredTeacher;
                default:
                    return null;
            }
        }
    }

    public enum NotificationCode {
        StudentLogin(1),
        StudentLogout(2),
        StudentLost(3),
        StudentLogined(4),
        StudentLoginSuccessfully(5),
        TeacherLoginSuccessfully(6),

        TeacherSendQuestion(7),
        TeacherLogined(8),
        TeacherLoginFromOtherTerminal(9),
        StudentLoginFromOtherTerminal(10),
        StudentLimitOnline(11),
        StudentCompletedSession(12),

        /**
         * The codes resume at 20 after 12, so 13 through 19 are unassigned and valueOf returns
         * null for them.
         */
        SendStudents(20),
        SendQuestionToStudent(21),
        SendQuestion(22),
        StudentReceivedQuestion(23),
        ReceiveAnswer(24),
        CourseStart(25),
        CourseEnd(26),
        RedoQuestion(27),
        CloseWindow(28),
        SetDisplayMode(29)
        ;

        public int value;

        NotificationCode(int value) {
            this.value = value;
        }

        /**
         * Each of the 22 constants has a case; valueOf(29) returns SetDisplayMode and valueOf(30)
         * returns null.
         */
        public static NotificationCode valueOf(int v) {
            switch (v) {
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
                case 28:
                    return CloseWindow;
                case 29:
                    return SetDisplayMode;
                default:
                    return null;
            }
        }
    }

    public enum EnumQuestionDifficulty {
        VeryEasy(0),
        Easy(1),
        Normal(2),
        Difficult(3),
        Challenging(4);

        public int value;

        EnumQuestionDifficulty(int value) {
            this.value = value;
        }

        /**
         * Accepts 0 through 4; valueOf(3) returns Difficult, and values outside that range,
         * including negatives, return null.
         */
        public static EnumQuestionDifficulty valueOf(int v) {
            switch (v) {
                case 0:
                    return VeryEasy;
                case 1:
                    return Easy;
                case 2:
                    return Normal;
                case 3:
                    return Difficult;
                case 4:
                    return Challenging;
                default:
                    return null;
            }
        }
    }

    public enum EnumQuestionType {
        SingleChoice(1),
        MultipleChoice(2),
        PaintIn(3),
        PaintOut(4),
        FillBlank(5),
        CustomedCar(6),
        CustomedCoin(7),
        CustomedShape(8),
        CustomedFruit(9),
        EBook(10),
        Video(11),
        WebPage(12),
        Documentation(13),
        Game(14),
        OpenEnded(15);

        public int value;

        EnumQuestionType(int value) {
            this.value = value;
        }

        /**
         * Covers the unbroken codes 1 through 15; valueOf(11) returns Video, while 0 and 16 return
         * null.
         */
        public static EnumQuestionType valueOf(int v) {
            switch (v) {
                case 1:
                    return SingleChoice;
                case 2:
                    return MultipleChoice;
                case 3:
                    return PaintIn;
                case 4:
                    return PaintOut;
                case 5:
                    return FillBlank;
                case 6:
                    return CustomedCar;
                case 7:
                    return CustomedCoin;
                case 8:
                    return CustomedShape;
                case 9:
                    return CustomedFruit;
                case 10:
                    return EBook;
                case 11:
                    return Video;
                case 12:
                    return WebPage;
                case 13:
                    return Documentation;
                case 14:
                    return Game;
                case 15:
                    return OpenEnded;
                default:
                    return null;
            }
        }
    }

    /**
     * These codes differ from EnumRole: here Student is 1 and Teacher is 2, whereas EnumRole uses
     * 0 and 1, so a code from one must not be converted through the other's valueOf.
     */
    public enum GroupName {
        Student(1),
        Teacher(2);

        public int value;

        GroupName(int value) {
            this.value = value;
        }

        public static GroupName valueOf(int v) {
            switch (v) {
                case 1:
                    return Student;
                case 2:
                    return Teacher;
                default:
                    return null;
            }
        }
    }
}
