/*
 * Static helpers that start the app's screens, each packing its arguments into intent extras under
 * fixed key names. Most go through the AndroidAnnotations intent builders; the live meeting screen
 * uses a plain Intent. Every helper wraps its work in a try block with an empty catch. Any
 * exception, such as a null session or a failing start, therefore ends the call silently, and
 * nothing starts if it comes before the start call.
 */
package com.vallevel.api;

import android.content.Context;
import android.content.Intent;

import com.vallevel.activity.CourseBookListActivity_;
import com.vallevel.activity.LiveMeetingStartActivity;
import com.vallevel.activity.LiveSessionContentActivity_;
import com.vallevel.activity.SessionContentV2Activity_;
import com.vallevel.activity.SessionListNewActivity_;
import com.vallevel.activity.StudentListActivity_v2_;
import com.vallevel.api.domain.Session;
import com.vallevel.core.AppUtils;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class ActivityStart {
	
	public static void StartSessionListActivity(Context context, String myStudentId, int listType, String loginUserName, String loginPassword) {
		try {
			getSessionListIntentBuilder(context, myStudentId, listType, loginUserName, loginPassword).start();
		} catch (Exception e) {}
	}

	/**
	 * Request code used when the session list is started for a result.
	 */
	public static final int LogoutResult = 1001;
	/**
	 * Same extras as StartSessionListActivity, but started for a result with LogoutResult as the
	 * request code.
	 */
	public static void StartSessionListActivityForResult(Context context, String myStudentId, int listType, String loginUserName, String loginPassword) {
		try {
			getSessionListIntentBuilder(context, myStudentId, listType, loginUserName, loginPassword).startForResult(LogoutResult);
		} catch (Exception e) {}
	}
	
	/**
	 * Builds the builder shared by both session list helpers. If building throws, null is returned
	 * and the caller's start call then throws. The caller's own catch absorbs that, so nothing
	 * starts.
	 */
	private static ActivityIntentBuilder getSessionListIntentBuilder(Context context, String myStudentId, int listType, String loginUserName, String loginPassword) {
		ActivityIntentBuilder intentBuilder = null;
		try {
			intentBuilder = 
					SessionListNewActivity_
						.intent(context)
						.extra("myStudentId", myStudentId)
						.extra("listType", listType)
						.extra("loginUserName", loginUserName)
						.extra("loginPassword", loginPassword);
		} catch (Exception e) {}
		return intentBuilder;
	}
	
	/**
	 * Reads the id, type, flags, title and animation from the session. It also adds the device
	 * type from AppUtils as screenRatio and a fixed go-back type of 2.
	 */
	public static void StartSessionContentActivity(Context context, Session session) {
		try {
			SessionContentV2Activity_.intent(context)
					.extra("mySessionId", session.getSessionId())
					.extra("mySessionType", session.getSessionType())
					.extra("screenRatio", AppUtils.getDeviceType(context))
					.extra("sessionContentGoBackType", 2)
					.extra("isAllowEditAfterSubmit", session.isAllowEditAfterSubmit())
					.extra("clientShowResult", session.getClientShowResult())
					
					.extra("isOfflineSession", session.isDownloaded())
					.extra("mSessionTitle", session.getTitle())
					.extra("mSessionAnim", session.getSessionAnim())
					.start();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Carries more of the session than StartSessionContentActivity, including visibility, school,
	 * the live flag and URL, the meeting id and the real type.
	 */
	public static void StartStudentListActivity(Context context, Session session) {
		try {
			StudentListActivity_v2_.intent(context)
					.extra("mySessionId", session.getSessionId())
					.extra("mySessionType", session.getSessionType())
					.extra("sessionVisibility", session.getSessionVisibility())
					.extra("schoolId", session.getSchoolId())
					.extra("isAllowEditAfterSubmit", session.isAllowEditAfterSubmit())
					.extra("clientShowResult", session.getClientShowResult())
					
					.extra("isOfflineSession", session.isDownloaded())
					.extra("mIsLive", session.isLive())
					.extra("liveUrl", session.getLiveUrl())
					.extra("mSessionTitle", session.getTitle())
					.extra("mSessionDesc", session.getDescription())
					.extra("mSessionAnim", session.getSessionAnim())
					.extra("liveMeetingId", session.getMeetingId())
					.extra("mRealSessionType", session.getRealType())
					
					.start();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Takes plain values instead of a Session, so callers can start live content from the id, URL,
	 * title and description alone.
	 */
	public static void StartLiveSessionContentActivity(Context context, String liveUrl, String mySessionId, String sessionTitle, String sessionDesc) {
		try {
			LiveSessionContentActivity_.intent(context)
					.extra("mySessionId", mySessionId)
					.extra("liveUrl", liveUrl)

					.extra("mSessionTitle", sessionTitle)
					.extra("mSessionDesc", sessionDesc)
					
					.start();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Builds the Intent directly rather than through a builder, using the same extra key names the
	 * other helpers use.
	 */
	public static void StartLiveMeetingActivity(Context context, String liveMeetingId, String mySessionId, String sessionTitle, String sessionDesc) {
		try {
            Intent intent = new Intent(context, LiveMeetingStartActivity.class);
            intent.putExtra("liveMeetingId", liveMeetingId);
            intent.putExtra("mySessionId", mySessionId);
            intent.putExtra("mSessionTitle", sessionTitle);
            intent.putExtra("mSessionDesc", sessionDesc);
            context.startActivity(intent);
		} catch (Exception e) {
		}
	}
	
	public static void StartCourseBookListActivity(Context context, String loginUserName, String loginPassword, boolean isStartPage) {
		try {
			CourseBookListActivity_.intent(context)
					.extra("isStartPage", isStartPage)
					.extra("loginUserName", loginUserName)
					.extra("loginPassword", loginPassword)
					.start();
		} catch (Exception e) {
		}
	}
	
	/**
	 * The caller supplies the request code, unlike the session list variant, which always uses
	 * LogoutResult.
	 */
	public static void StartCourseBookListActivityForResult(Context context, String loginUserName, String loginPassword, boolean isStartPage, int courseBookListRequestCode) {
		try {
			CourseBookListActivity_.intent(context)
					.extra("isStartPage", isStartPage)
					.extra("loginUserName", loginUserName)
					.extra("loginPassword", loginPassword)
					.startForResult(courseBookListRequestCode);
		} catch (Exception e) {
		}
	}
}
