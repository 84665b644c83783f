/*
 * Stand-in for the Zoom SDK (proprietary, not served): no video meeting is held. Initialize, login, join and
 * start report their results through the listeners; the meeting screen is the app's own MeetingActivity.
 */
package us.zoom.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MeetingService {
    /** Meeting status, also the event the listeners hear: 0 idle, 1 connecting, 2 in the meeting. */
    public static final int MEETING_STATUS_IDLE = 0;
    public static final int MEETING_STATUS_CONNECTING = 1;
    public static final int MEETING_STATUS_INMEETING = 2;
    /** Result codes of join and start: 0 success, 1 invalid arguments, 2 no meeting screen in the app. */
    private static final int ERROR_INVALID_ARGUMENTS = 1;
    private static final int ERROR_NO_MEETING_SCREEN = 2;
    private final List<MeetingServiceListener> listeners = new ArrayList<MeetingServiceListener>();
    private int status = MEETING_STATUS_IDLE;

    MeetingService() {
    }

    public void addListener(MeetingServiceListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MeetingServiceListener listener) {
        listeners.remove(listener);
    }

    public int getMeetingStatus() {
        return status;
    }

    /** Moves the meeting to this status and tells the listeners; errorCode says why a meeting ended. */
    public void setMeetingStatus(int status, int errorCode) {
        this.status = status;
        for (MeetingServiceListener listener : new ArrayList<MeetingServiceListener>(listeners)) {
            listener.onMeetingEvent(status, errorCode, 0);
        }
    }

    public int joinMeeting(Context context, String meetingNo, String displayName, String password, JoinMeetingOptions options) {
        return TextUtils.isEmpty(meetingNo) ? ERROR_INVALID_ARGUMENTS : openMeeting(context, 0);
    }

    public int startInstantMeeting(Context context, InstantMeetingOptions options) {
        return openMeeting(context, 0);
    }

    public void returnToMeeting(Context context) {
        openMeeting(context, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    }

    private int openMeeting(Context context, int flags) {
        Class<?> screen = findMeetingScreen(context);
        if (screen == null) {
            return ERROR_NO_MEETING_SCREEN;
        }
        if (status == MEETING_STATUS_IDLE) {
            setMeetingStatus(MEETING_STATUS_CONNECTING, 0);
        }
        context.startActivity(new Intent(context, screen).addFlags(flags));
        return 0;
    }

    /** The app's declared activity that is a MeetingActivity. */
    private static Class<?> findMeetingScreen(Context context) {
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo activity : activities != null ? activities : new ActivityInfo[0]) {
                Class<?> type = Class.forName(activity.name);
                if (MeetingActivity.class.isAssignableFrom(type)) {
                    return type;
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            return null;
        }
        return null;
    }
}
