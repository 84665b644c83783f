/*
 * Hosts a live video session on top of the meeting activity, with a question panel for attendees.
 * After the views are bound it shows a progress dialog and binds a local service. Once that
 * service connects, it reads session, user and cookie data, fills the views and copies the cookies
 * into credentials for a SignalR hub connection. Questions typed by the user go to the hub, and
 * the reply is added to the on-screen list. One of three overlay panels can be open at a time, and
 * back, leave and destroy all end in leaveCall.
 */
package com.vallevel.activity;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallevel.activity.view.dialog.TransparentButtonBuilder;
import com.vallevel.adapter.QuestionListAdapter;
import com.vallevel.core.ApiHttpClient;
import com.vallevel.core.RolePermissions;
import com.vallevel.core.AppUtils;
import com.vallevel.domain.UserProfile;
import com.vallevel.domain.StudentNote;
import com.vallevel.domain.NoteRecord;
import com.vallevel.service.AIDLService;
import com.vallevel.standard.activity.IMainAidlInterface;
import com.vallevel.standard.activity.R;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestHandle;
import com.zipow.videobox.confapp.ConfMgr;
import com.zipow.videobox.util.ConfLocalHelper;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.github.signalr4j.client.Action;
import com.github.signalr4j.client.ErrorCallback;
import com.github.signalr4j.client.Platform;
import com.github.signalr4j.client.SignalRFuture;
import com.github.signalr4j.client.http.CookieCredentials;
import com.github.signalr4j.client.http.android.AndroidPlatformComponent;
import com.github.signalr4j.client.hubs.HubConnection;
import com.github.signalr4j.client.hubs.HubProxy;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import us.zoom.sdk.MeetingActivity;

@EActivity()
public class LiveMeetingActivity extends MeetingActivity {

    /**
     * At most one dialog at a time; dismissProgress sets this back to null.
     */
    public ProgressDialog progressDialog;
    public ApiHttpClient sessionHelper;
    public PersistentCookieStore cookieStore;
    /**
     * Null until the service connection delivers a binder; loadSessionInfo treats null as failure.
     */
    IMainAidlInterface aidlInterface;
    UserProfile userInfo;
    /**
     * Created in setupViews and kept alongside the adapter; its size drives the count on the
     * question list button.
     */
    List<StudentNote> questions;
    QuestionListAdapter questionAdapter;
    String systemSettingPath;
    String sessionId;
    String sessionTitle;
    String sessionDesc;
    @ViewById(resName = "sessionDescMenuBtn")
    ImageButton descMenuBtn;
    @ViewById(resName = "liveSessionBottomBtnLayout")
    View bottomBtnLayout;
    @ViewById(resName = "sessionQuestionSendBtn")
    Button questionSendBtn;
    @ViewById(resName = "sessionQuestionListBtn")
    Button questionListBtn;
    @ViewById(resName = "liveSessionDescLayout")
    View descLayout;
    @ViewById(resName = "liveSessionQuestionListLayout")
    View questionListLayout;
    @ViewById(resName = "sendQuestionLayout")
    View sendQuestionLayout;
    @ViewById(resName = "liveSessionQuestionList")
    ListView questionListView;
    @ViewById(resName = "liveQuestionSendContent")
    EditText questionInput;
    @ViewById(resName = "liveSessionTitle")
    TextView titleView;
    @ViewById(resName = "liveSessionDesc")
    TextView descView;
    @ViewById(resName = "liveSessionType")
    TextView typeView;
    @ViewById(resName = "liveSessionLeaveBtn")
    Button leaveBtn;
    @ViewById(resName = "liveSessionQuestionListTitle")
    TextView questionListTitleView;
    /**
     * Static and shared by every instance, keyed by toast length as a string, so a new toast
     * replaces the one still showing with the same length.
     */
    public static HashMap<String, Toast> toastMap = new HashMap<String, Toast>();
    /**
     * Orientation requested before the first progress dialog; dismissProgress goes back to it.
     */
    protected int savedOrientation;
    /**
     * Panel selector: 1 none, 2 description, 3 question list, 4 send question, as mapped in
     * updatePanelVisibility.
     */
    private int currentPanel = 1;
    HubConnection hubConnection = null;
    HubProxy hubProxy = null;
    /**
     * Filled by addCookies before connectHub hands it to the hub connection.
     */
    final CookieCredentials cookieCredentials = new CookieCredentials();
    private boolean destroyed = false;
    private boolean unusedFlag = false;
    PowerManager.WakeLock wakeLock = null;
    boolean isTeacher = false;
    ServiceConnection aidlConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Stores the binder before onAidlConnected, since loadSessionInfo reads session data
            // through it.
            aidlInterface = IMainAidlInterface.Stub.asInterface(service);
            onAidlConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    public RequestHandle loadRequest = null;

    private void setFullscreenFlags() {
        Window window = getWindow();
        // The flag value is the complement of FLAG_FULLSCREEN with FLAG_FULLSCREEN as mask, so the
        // window's fullscreen bit is cleared.
        window.setFlags(~WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    private void refreshLayout() {

    }

    @UiThread
    public void showWaitingDialog() {
        showProgress("", getString(R.string.action_waiting));
    }

    @UiThread
    public void hideWaitingDialog() {
        dismissProgress();
    }

    void endCall() {
        try {
            // Sends leave reason 1 before ending the call; any exception from the meeting SDK is
            // swallowed.
            ConfMgr.getInstance().notifyConfLeaveReason(String.valueOf(1), true);
            ConfLocalHelper.endCall(this);

        } catch (Exception ex) {

        }
    }

    void leaveCall() {
        try {
            // Teachers end the meeting for everyone; other users only leave it.
            if (isTeacher)
                endCall();
            else {
                // The leave reason sent depends on the current conference status: statuses 8 and 9
                // send reason 8, any other sends 1.
                int confStatus = ConfMgr.getInstance().getConfStatus();
                if (confStatus == 8 || confStatus == 9)
                    ConfMgr.getInstance().notifyConfLeaveReason(String.valueOf(8), true);
                else
                    ConfMgr.getInstance().notifyConfLeaveReason(String.valueOf(1), true);
                ConfLocalHelper.leaveCall(this);
            }
        } catch (Exception ex) {

        }

    }

    @AfterViews
    protected void onViewsReady() {
        // The dialog stays up until onQuestionsLoaded or a failed load hides it. BIND_AUTO_CREATE
        // starts the service if it is not running.
        // Captured before any lock is applied, so dismissProgress can restore the original
        // orientation.
        savedOrientation = getRequestedOrientation();
        showProgress("", "");
        Intent intent = new Intent(this, AIDLService.class);
        bindService(intent, aidlConnection, BIND_AUTO_CREATE);
        setFullscreenFlags();
    }

    @UiThread
    public void lockOrientation(int orientation) {
        // Only requests a change when it differs, which avoids a redundant orientation request.
        if (orientation != getRequestedOrientation())
            setRequestedOrientation(orientation);
    }

    @UiThread
    void onQuestionAdded(NoteRecord newNote) {
        // A null reply from the hub counts as a failed send.
        if (newNote == null)
            onQuestionSendError();
        else {
            StudentNote question = new StudentNote(newNote);
            // The list and the adapter are both updated so updateQuestionCount sees the new size;
            // for example, the first question makes the button read "1".
            questions.add(question);
            questionAdapter.addQuestion(question);
            questionInput.setText("");
            updateQuestionCount();
            showToast(getString(R.string.live_session_question_add_suc), Toast.LENGTH_SHORT);
            // Closes the send panel and clears the waiting dialog started by onSendQuestionSubmit.
            onQuestionSendCloseClicked();
            hideWaitingDialog();

        }
    }


    @UiThread
    public void showToast(String message, int toastLength) {
        try {
            synchronized (toastMap) {
                try {
                    // Cancels the earlier toast of the same length so messages do not queue up
                    // behind each other.
                    if (toastMap.containsKey(Integer.toString(toastLength))) {
                        Toast t = toastMap.get(Integer.toString(toastLength));
                        t.cancel();
                    }
                } catch (Exception ex) {

                }
                Toast toast = Toast.makeText(LiveMeetingActivity.this, message, toastLength);
                toastMap.put(Integer.toString(toastLength), toast);
                toast.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showProgress(String title, String msg) {
        // Always not cancelable, so the user cannot dismiss it with back.
        showProgressDialog(title, msg, false);
    }

    public void showProgressDialog(String title, String msg, boolean isCancelable) {
        // Any dialog already shown is dismissed and nulled first, so the dialog is built again
        // with the new title and message.
        dismissProgress();
        try {
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(this, title, msg, true, isCancelable);
                Window dialogWindow = progressDialog.getWindow();
                dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
                progressDialog.setContentView(R.layout.progressdialog);
                // Cancelling the dialog also cancels any pending loadRequest.
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (loadRequest != null) {
                            loadRequest.cancel(true);
                        }
                    }
                });
            } else {
                progressDialog.setTitle(title);
                progressDialog.setMessage(msg);
                progressDialog.setCancelable(isCancelable);
                progressDialog.show();
            }
            TextView text = (TextView) progressDialog.getWindow().findViewById(R.id.progressText);

            // With an empty or null message the text view is hidden, leaving only the spinner;
            // onViewsReady relies on this when it passes "".
            if (msg == null || msg.equals("")) {
                text.setText("");
                text.setVisibility(View.GONE);
            } else {
                text.setText(msg);
                text.setVisibility(View.VISIBLE);
            }
            // Holds the current screen orientation while the dialog is up, so rotation cannot
            // happen mid-load.
            lockOrientation(AppUtils.getScreenOrientation(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void addCookies(List<Cookie> cookies) {
        // Only name and value are copied; other cookie attributes are dropped.
        for (int i = 0; i < cookies.size(); i++)
            cookieCredentials.addCookie(cookies.get(i).getName(), cookies.get(i).getValue());
    }

    void onAidlConnected() {
        // initServices must run first: it creates the HTTP helper that
        // setupViews uses. If loading fails, the call is left rather than showing a half-filled
        // screen.
        initServices();
        if (!this.loadSessionInfo()) {
            hideWaitingDialog();
            leaveCall();
        }
        else {
            this.setupViews();
            // Read after loadSessionInfo, which replaces the empty store from initServices with
            // the one built from the service's cookies when that step succeeds.
            final List<Cookie> cookies = cookieStore.getCookies();
            // Hub connection and question setup wait for this callback, so the credentials hold
            // all cookies before connectHub starts.
            AppUtils.resetCookies(this, cookies, new AppUtils.CompletionCallback() {
                @Override
                public void onComplete() {
                    addCookies(cookies);
                    connectHub();
                    onQuestionsLoaded();
                }
            });
        }
    }

    void hidePanels() {
        // Returning to panel 1 hides all three overlays.
        currentPanel = 1;
        updatePanelVisibility();
    }

    @Click(resName = "liveSessionLeaveBtn")
    void onLeaveClicked() {
        leaveCall();
    }

    @Click(resName = "sessionDescMenuBtn")
    void onDescMenuClicked() {
        // Opens the description panel; updatePanelVisibility closes the others.
        currentPanel = 2;
        updatePanelVisibility();
    }
    @Click(resName = "sessionDescCloseBtn")
    void onDescCloseClicked() {
        hidePanels();
    }

    @Click(resName = "sessionQuestionListBtn")
    void onQuestionListClicked() {
        currentPanel = 3;
        updatePanelVisibility();
    }

    @Override
    protected int getLayout() {
        // Supplies this screen's content layout to the base meeting activity.
        return R.layout.activity_live_meeting_content;
    }

    @Click(resName = "sessionQuestionListCloseBtn")
    void onQuestionListCloseClicked() {
        hidePanels();
    }

    @Click(resName = "sessionQuestionSendBtn")
    void onSendPanelClicked() {
        currentPanel = 4;
        updatePanelVisibility();
    }

    @Override
    protected boolean isAlwaysFullScreen() {
        return false;
    }

    @Override
    protected boolean isSensorOrientationEnabled() {
        return false;
    }

    @Override
    protected void onStartShare() {

    }

    @Override
    protected void onStopShare() {

    }

    @Click(resName = "liveQuestionSendClose")
    void onQuestionSendCloseClicked() {
        // Hides every panel, not only the send panel.
        hidePanels();
    }

    @Click(resName = "liveSessionDescLayout")
    void onDescLayoutClicked() {
        hidePanels();
    }

    @Click(resName = "liveSessionDescBodyLayout")
    void onDescBodyClicked() {

    }

    @Click(resName = "liveSessionQuestionListLayout")
    void onQuestionListLayoutClicked() {
        hidePanels();
    }

    @Click(resName = "liveSessionQuestionListBodyLayout")
    void onQuestionListBodyClicked() {

    }

    @Click(resName = "sendQuestionLayout")
    void onSendQuestionLayoutClicked() {
        hidePanels();
    }

    @Click(resName = "sendQuestionBodyLayout")
    void onSendQuestionBodyClicked() {

    }

    void updatePanelVisibility() {
        // All panels are hidden first, so at most one is visible afterwards; an unknown value
        // leaves all hidden.
        descLayout.setVisibility(View.GONE);
        questionListLayout.setVisibility(View.GONE);
        sendQuestionLayout.setVisibility(View.GONE);
        if (currentPanel == 2) {
            descLayout.setVisibility(View.VISIBLE);
        } else if (currentPanel == 3) {
            questionListLayout.setVisibility(View.VISIBLE);
        } else if (currentPanel == 4) {
            sendQuestionLayout.setVisibility(View.VISIBLE);
        }
    }

    void setupViews() {
        // The font is loaded from app assets; a missing file makes createFromAsset throw.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/LatoBlack.ttf");
        typeView.setTypeface(font);
        leaveBtn.setTypeface(font);
        questionListTitleView.setTypeface(font);
        destroyed = false;
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Keeps the screen bright for the session; onDestroy releases it.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "MyActivity");
        wakeLock.acquire();

        // Gives the HTTP helper from initServices the cookie store built from the service data.
        sessionHelper.setCookieStore(cookieStore);
        questions = new ArrayList<StudentNote>();
        questionAdapter = new QuestionListAdapter(this);
        questionListView.setAdapter(questionAdapter);
        updateQuestionCount();
        // An empty title or description hides its view; a null one still shows it, empty.
        titleView.setVisibility("".equals(sessionTitle) ? View.GONE : View.VISIBLE);
        titleView.setText(sessionTitle);
        descView.setVisibility("".equals(sessionDesc) ? View.GONE : View.VISIBLE);
        descView.setText(sessionDesc);
        questionInput.setText("");
        // Decides both the leave button text here and whether leaveCall ends or leaves the call.
        isTeacher = RolePermissions.hasRole(userInfo, "teacher");
        if (isTeacher)
            leaveBtn.setText(R.string.zm_bo_btn_end_meeting);

    }

    // Reads session, user and cookie data through the bound service; false if any part fails.
    boolean loadSessionInfo() {
        boolean success = true;
        if (aidlInterface != null) {
            try {
                // A failure in this block clears success but the later reads still run, so the
                // other fields are filled where possible.
                com.vallevel.domain.LiveSessionInfo session = AppUtils.fromJson3(aidlInterface.getLiveSession(), com.vallevel.domain.LiveSessionInfo.class);
                sessionId = session.getSessionId();
                sessionTitle = session.getTitle();
                sessionDesc = session.getDescription();
            } catch (Exception ex) {
                success = false;
            }
            try {
                try {
                    systemSettingPath = aidlInterface.getSystemSettingPath();
                } catch (Exception ex) {
                    success = false;
                }
                try {
                    userInfo = AppUtils.fromJson3(aidlInterface.getUserInfo(), UserProfile.class);
                } catch (Exception ex) {
                    success = false;
                }
                PersistentCookieStore tempCookieStore = new PersistentCookieStore(this);
                // TypeToken captures the generic list type so Gson can build typed StoredCookie
                // elements.
                Type listType = new TypeToken<List<com.vallevel.domain.StoredCookie>>() {
                }.getType();
                List<com.vallevel.domain.StoredCookie> cookiesStr = AppUtils.fromJson2(aidlInterface.getCookieStore(), listType);
                // Any failure while parsing or adding cookies skips the assignment below, so
                // cookieStore keeps its earlier value.
                for (int i = 0; i < cookiesStr.size(); i++) {
                    tempCookieStore.addCookie(cookiesStr.get(i));
                }
                this.cookieStore = tempCookieStore;
            } catch (Exception ex) {
                success = false;
            }
        } else {
            success = false;
        }
        return success;
    }

    void onQuestionsLoaded() {
        hideWaitingDialog();
        questionSendBtn.setVisibility(View.VISIBLE);
        // Hidden regardless of count; updateQuestionCount shows it again once a question is added.
        questionListBtn.setVisibility(View.GONE);
    }

    /**
     * Connects to the LiveSessionHub at the main process's server with the cookie credentials, as the
     * live web session does; questions are sent through it and disconnectHub stops it.
     */
    void connectHub() {
        // Loads the Android platform component before the hub connection is created.
        Platform.loadPlatformComponent(new AndroidPlatformComponent());
        hubConnection = new HubConnection(systemSettingPath);
        hubProxy = hubConnection.createHubProxy("LiveSessionHub");
        hubConnection.setCredentials(cookieCredentials);
        // Start is not awaited; a question sent before the connection is up fails through the
        // error callback.
        hubConnection.start();
    }

    void disconnectHub() {
        if (hubConnection != null && hubProxy != null) {
            // Cleared before stopping, so onSendQuestionSubmit then reports an error instead of
            // invoking through a stopped connection.
            hubProxy = null;
            try {
                hubConnection.stop();
            } catch (Exception ex) {

            }
        }
    }

    @UiThread
    void onQuestionSendError() {
        showToast(getString(R.string.live_session_question_add_error), Toast.LENGTH_SHORT);
        hideWaitingDialog();
    }

    @Click(resName = "liveQuestionSendBtn")
    void onSendQuestionSubmit() {
        String inputValue = questionInput.getText().toString().trim();
        // Input that trims to empty, such as "   ", is ignored without a message or request.
        if (!"".equals(inputValue)) {
            showWaitingDialog();
            if (hubConnection != null && hubProxy != null) {

                // The hub is called with session id, user id and text; onQuestionAdded and
                // onQuestionSendError are @UiThread, so callbacks from the SignalR thread are run
                // on the main thread.
                SignalRFuture<NoteRecord> questionFuture = hubProxy.invoke(NoteRecord.class, "StudentAddQa", sessionId, userInfo.getId(), inputValue);
                questionFuture.done(new Action<NoteRecord>() {
                    @Override
                    public void run(NoteRecord newNote) throws Exception {
                        onQuestionAdded(newNote);
                    }
                }).onError(new ErrorCallback() {
                    @Override
                    public void onError(final Throwable error) {
                        onQuestionSendError();
                    }
                });
            } else {
                // No hub yet, so the waiting dialog is cleared and the error toast shown.
                onQuestionSendError();
            }
        }
    }

    void updateQuestionCount() {
        // With no questions the button is hidden and its text cleared; otherwise it shows the
        // count.
        if (questions == null || questions.size() == 0) {
            questionListBtn.setText("");
            questionListBtn.setVisibility(View.GONE);
        } else {
            questionListBtn.setText(String.valueOf(questions.size()));
            questionListBtn.setVisibility(View.VISIBLE);
        }
    }

    public void initServices() {
        // Must run before loadSessionInfo and setupViews, which replace cookieStore and use
        // sessionHelper.
        sessionHelper = new ApiHttpClient(this);
        cookieStore = new PersistentCookieStore(this);
    }

    public void dismissProgress() {
        try {
            if (progressDialog != null) {
                // Restores the orientation saved in onViewsReady before the dialog goes away.
                lockOrientation(savedOrientation);
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open panel; only with none open does it ask about leaving.
        if (currentPanel != 1)
            hidePanels();
        else
            showLeaveDialog();
    }

    /**
     * Asks before leaving; a teacher is asked about ending the meeting, as leaveCall ends it for
     * them.
     */
    void showLeaveDialog() {
        TransparentButtonBuilder builder = new TransparentButtonBuilder(this);
        builder.setMessage(isTeacher ? R.string.zm_bo_btn_end_meeting : R.string.zm_btn_leave_meeting);
        builder.setPositiveButton(R.string.operation_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                leaveCall();
            }
        });
        // No handler for "no": the dialog just closes.
        builder.setNegativeButton(R.string.operation_no, null);
        builder.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the window flag after each configuration change.
        setFullscreenFlags();
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        // The hub is stopped and the wake lock released before the base teardown runs.
        disconnectHub();
        if (wakeLock != null)
            wakeLock.release();
        System.gc();
        super.onDestroy();
        // Unbinds the service connection made in onViewsReady, then leaves or ends the call.
        unbindService(aidlConnection);
        leaveCall();
    }

    @Override
    protected void onMeetingConnected() {
        refreshLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshLayout();
        // Zero animations, so resuming shows no transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onSilentModeChanged(boolean inSilentMode) {
        refreshLayout();
    }
}
