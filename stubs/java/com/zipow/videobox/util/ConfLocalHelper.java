/*
 * Stand-in for the Zoom SDK (proprietary, not served): no video meeting is held. Initialize, login, join and
 * start report their results through the listeners; the meeting screen is the app's own MeetingActivity.
 */
package com.zipow.videobox.util;

import android.app.Activity;

import com.zipow.videobox.confapp.ConfMgr;

import us.zoom.sdk.MeetingService;
import us.zoom.sdk.ZoomSDK;

public class ConfLocalHelper {

    /** Ends the meeting for everyone; with no one else in this stand-in's meeting that is leaving it. */
    public static void endCall(Activity activity) {
        leaveCall(activity);
    }

    /** Leaves the meeting: the status goes back to idle and the meeting screen closes. */
    public static void leaveCall(Activity activity) {
        MeetingService service = ZoomSDK.getInstance().getMeetingService();
        if (service != null && service.getMeetingStatus() != MeetingService.MEETING_STATUS_IDLE) {
            service.setMeetingStatus(MeetingService.MEETING_STATUS_IDLE, ConfMgr.getInstance().getLeaveReason());
        }
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
