/*
 * Answers role and permission checks for the current user from two static tables filled by
 * initialize. rolePermissions maps a lower-case role name to the action names it grants, and
 * sessionActions maps a localized session list label to the action needed to view it, so
 * canAccessSession goes from label to action to role. The overloads without a user read the
 * profile from EQLApplication, and each boolean check returns false when there is no user or no
 * roles. initialize must run before hasPermission or canAccessSession, since both read maps that
 * are null until then.
 */
package com.vallevel.core;

import android.content.Context;

import com.vallevel.domain.UserProfile;
import com.vallevel.standard.activity.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RolePermissions {
    public static HashMap<String, List<String>> rolePermissions;
    /**
     * Keys are the labels as resolved from the context at initialize time, so lookups must pass
     * the label in that same locale.
     */
    public static HashMap<String,String> sessionActions;

    static void initialize(Context context){
        sessionActions = new HashMap<String, String>();
        sessionActions.put(context.getString(R.string.session_list_interactive),"viewInstructorLedSession");
        sessionActions.put(context.getString(R.string.session_list_selfpaced),"viewSelfPaceSession");
        sessionActions.put(context.getString(R.string.session_list_survey),"viewSurveySession");
        sessionActions.put(context.getString(R.string.session_list_public),"viewPublicSession");
        sessionActions.put(context.getString(R.string.session_list_live),"viewLiveSession");
        sessionActions.put(context.getString(R.string.session_list_zoom),"viewZoomSession");

        rolePermissions = new HashMap<String ,List<String>>();

        // Arrays.asList lists are fixed-size; add or remove on them throws
        // UnsupportedOperationException.
        List<String> studentPermissions = Arrays.asList("login", "viewCourseBook", "viewSelfPaceSession", "viewInstructorLedSession", "viewSurveySession", "viewPublicSession",
                "viewLiveSession", "viewZoomSession", "viewSessionPercentage", "sessionOffline", "courseBookOffline",
                "questionAnswerSubmit", "questionRecordSubmit", "questionCheckMarkSubmit", "questionRecordView", "questionCourseEnd",
                "changePassword");
        rolePermissions.put("student", studentPermissions);

        List<String> schoolPublicAccountPermissions = Arrays.asList("login", "viewCourseBook", "viewSelfPaceSession", "viewInstructorLedSession",  "viewSurveySession", "viewPublicSession",
                "viewLiveSession", "viewZoomSession", "questionAnswerSubmit", "questionCheckMarkSubmit",
                "questionRecordView", "questionCourseEnd");
        rolePermissions.put("schoolpublicaccount", schoolPublicAccountPermissions);

        // Teachers get no instructor-led, public, live or Zoom session action, so canAccessSession
        // is false for those labels unless another role grants them.
        List<String> teacherPermissions = Arrays.asList("login", "viewCourseBook", "viewSelfPaceSession", "viewSurveySession", "questionRecordView");
        rolePermissions.put("teacher", teacherPermissions);
    }

    public static boolean isStudent() {
        return hasRole("student");
    }

    public static boolean hasPermission(UserProfile user, String actionName) {
        boolean result = false;

        // Any one role granting the action is enough; roles are lower-cased first, so "Student"
        // matches the student entry, and null or unknown roles are skipped. Example: roles
        // {"Teacher"} with "viewSurveySession" returns true, with "viewZoomSession" false.
        if (user != null && user.getRoles() != null && user.getRoles().length > 0) {
            for (String role : user.getRoles()) {
                if (role != null && rolePermissions.containsKey(role.toLowerCase())) {
                    if (rolePermissions.get(role.toLowerCase()).contains(actionName)) {
                        result = true;
                        break;
                    }
                }
            }
        }

        return result;
    }

    public static boolean hasPermission(String actionName) {
        return hasPermission(getCurrentUser(), actionName);
    }

    public static boolean isTeacher() {
        return hasRole("teacher");
    }

    public static boolean canAccessSession(UserProfile user, String session) {
        // A label missing from sessionActions yields false before any role is checked.
        return user != null && sessionActions.containsKey(session) && hasPermission(user,sessionActions.get(session));
    }

    public static boolean canAccessSession(String session) {
        return canAccessSession(getCurrentUser(), session);
    }

    public static boolean isSchoolPublicAccount() {
        return hasRole("schoolpublicaccount");
    }

    public static boolean hasRole(UserProfile user, String roleName) {
        boolean result = false;

        if (user != null
                && user.getRoles() != null
                && user.getRoles().length > 0) {
            for (String role : user.getRoles()) {
                // Case-insensitive, so "Teacher" matches "teacher".
                if (role.equalsIgnoreCase(roleName)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    public static boolean hasRole(String roleName) {
        return hasRole(getCurrentUser(), roleName);
    }

    public static String getCurrentUserId() {
        UserProfile user = getCurrentUser();
        // Empty string, not null, when getCurrentUser returns null.
        return user != null ? user.getId() : "";
    }

    private static UserProfile getCurrentUser() {
        return EQLApplication.getInstance2().getUserInfo();
    }
}
