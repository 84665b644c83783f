/*
 * Stand-in for the Zoom SDK (proprietary, not served): no video meeting is held. Initialize, login, join and
 * start report their results through the listeners; the meeting screen is the app's own MeetingActivity.
 */
package com.zipow.videobox.confapp;

import us.zoom.sdk.MeetingService;
import us.zoom.sdk.ZoomSDK;

public class ConfMgr {
    private static final ConfMgr INSTANCE = new ConfMgr();
    private int leaveReason;

    public static ConfMgr getInstance() {
        return INSTANCE;
    }

    /** The meeting's status (MeetingService's values). */
    public int getConfStatus() {
        MeetingService service = ZoomSDK.getInstance().getMeetingService();
        return service != null ? service.getMeetingStatus() : MeetingService.MEETING_STATUS_IDLE;
    }

    /** Records why the user leaves; the leave reports it as the error code of the idle event. */
    public void notifyConfLeaveReason(String reason, boolean notify) {
        leaveReason = Integer.parseInt(reason);
    }

    public int getLeaveReason() {
        return leaveReason;
    }
}
