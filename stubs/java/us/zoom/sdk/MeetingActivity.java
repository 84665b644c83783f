/*
 * Stand-in for the Zoom SDK (proprietary, not served): no video meeting is held. Initialize, login, join and
 * start report their results through the listeners; the meeting screen is the app's own MeetingActivity.
 */
package us.zoom.sdk;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

/** The meeting screen: the app's subclass gives the layout; the meeting counts as joined once it shows. */
public abstract class MeetingActivity extends Activity {

    protected abstract int getLayout();

    protected abstract boolean isAlwaysFullScreen();

    protected abstract boolean isSensorOrientationEnabled();

    protected abstract void onStartShare();

    protected abstract void onStopShare();

    protected abstract void onMeetingConnected();

    protected abstract void onSilentModeChanged(boolean inSilentMode);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isAlwaysFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (isSensorOrientationEnabled()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        setContentView(getLayout());
        onMeetingConnected();
        MeetingService service = ZoomSDK.getInstance().getMeetingService();
        if (service != null) {
            service.setMeetingStatus(MeetingService.MEETING_STATUS_INMEETING, 0);
        }
    }
}
