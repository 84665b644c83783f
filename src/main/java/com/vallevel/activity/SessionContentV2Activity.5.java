/*
 * Runs one student's view of a live session: questions load into a main web view and a sub web
 * view, and the enabled flag decides which one answers redo, audio and navigation requests.
 * Teacher commands come in over SignalR hub subscriptions (send question, redo, display mode,
 * course end) and over a raw WebSocket, whose open callback starts a once-per-second foreground
 * monitor thread and a five-second ping loop. Handlers that arrive off the UI thread update shared
 * fields such as editLocked and currentContentUrl, then post view work with runOnUiThread. Answer
 * submission moves through child questions of mainQuestion with currentIndex and through the
 * session list with currentIndex2. Shutdown nulls hubProxy before stopping the hub, and the
 * release path sends a logout before the socket is closed.
 */
package com.vallevel.activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.vallevel.activity.view.dialog.TransparentButtonBuilder;
import com.vallevel.activity.view.roundedimage.RoundedImageView;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.AppUtils;
import com.vallevel.domain.UserProfile;
import com.vallevel.domain.CompositeQuestion;
import com.vallevel.domain.RpcRequest;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.activity.R;
import com.github.barteksc.pdfviewer.PDFView;
import cz.msebera.android.httpclient.cookie.Cookie;

import de.tavendo.autobahn.WebSocketException;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import microsoft.aspnet.signalr.client.http.CookieCredentials;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler2;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler3;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class SessionContentV2Activity extends BaseActivity {
    @ViewById(resName = "mainScreenLayout") RelativeLayout mainScreenLayout;
    @ViewById(resName = "mMenuHeadImg") RoundedImageView menuHeadImage;
    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;
    @ViewById(resName = "mainWebProgress") ProgressBar mainWebProgress;
    @ViewById(resName = "mSubmitTool") View submitTool;
    @ViewById(resName = "mVMainPaintHalf") View mainPaintHalf;
    @ViewById(resName = "soundRecordStartStopLayout") View recordStartStopLayout;
    @ViewById(resName = "soundRecordBtnLayout") View recordButtonLayout;
    @ViewById(resName = "mPVPaintSketch")
    EQ_PaintView paintSketchView;
    @ViewById(resName = "mWVSubContent")
    WebView subWebView;

    /**
     * Session id sent with the StudentLogin and StudentLogout requests and used as the key when
     * the paint sketch is saved.
     */
    @Extra("mySessionId") String sessionId;
    @Extra("mySessionType") String sessionType;

    UserProfile currentUser;

    /**
     * Position within mainQuestion's child questions; the previous and next handlers keep it
     * between 0 and the child count minus one.
     */
    Integer currentIndex = 0;
    /**
     * Position within questionList; it starts at -1 and a question sent through the hub sets it
     * from indexOfQuestion.
     */
    Integer currentIndex2 = -1;
    String currentQuestionId = "";
    String lastSessionTag = "";
    /**
     * Selects the active content: true sends redo, audio permission and loadUrl to mainWebView,
     * and false sends them to subWebView and its child-question navigation.
     */
    Boolean enabled = true;
    String correctAnswer = "";
    boolean editLocked = false; // true when the teacher sets display mode 2
    int mainAnswerMode = 0;
    int mainContentRedoState = 0;
    int currentPage = 0;

    String pendingSessionName;
    String pendingSessionType;
    String pendingSessionTitle;

    int contentWidth = 696;
    int contentHeight = 458;

    List<CompositeQuestion> questionList;

    PowerManager.WakeLock wakeLock = null;
    CompositeQuestion currentQuestion;
    Object pendingResult = null;
    Object pendingSubResult = null;

    com.vallevel.adapter.SessionContentAdapter answerHistory;
    private com.vallevel.standard.SoundRecorder.RecorderHelper soundRecorder2;

    boolean isDocumentQuestion = false;
    boolean allowSubmit = true;
    String pendingFilePath = null;

    final CookieCredentials cookieCredentials = new CookieCredentials();

    HubConnection hubConnection = null;
    /**
     * The subscribe methods return early while this or hubConnection is null, and both stop paths
     * clear it before calling stop.
     */
    HubProxy hubProxy = null;
    Animation slideAnimation;
    String currentContentUrl = "";

    private String currentUrl = null;

    boolean isInteractiveType(QuestionType type) {
        return type == QuestionType.FillBlank || type == QuestionType.OpenEnded || type == QuestionType.SingleChoice
                || type == QuestionType.MultipleChoice || type == QuestionType.PaintIn || type == QuestionType.PaintOut;
    }

    /**
     * Registers the handler for new questions; the hub connection and proxy must already be set,
     * or nothing is subscribed.
     */
    void subscribeSendQuestion() {

        if (hubConnection == null || hubProxy == null)
            return;

        hubProxy.on("SendQuestionToStudent",
                new SubscriptionHandler2<String, String>() {
                    @Override
                    public void run(final String param, String param2) {
                        onSend(param, param2);
                    }

                    public void onSend(final String contentUrl, String tag) {
                        // Saves the sketch under the previous content URL before the field is
                        // overwritten, so the drawing stays with the question being left.
                        paintSketchView.saveDrawing(
                                currentUser.getId(),
                                sessionId, currentContentUrl);

                        currentContentUrl = contentUrl;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                resetViewHelper();
                                hideKeyboard();
                                setLoading(false);
                                loadQuestion(currentContentUrl);

                                // In sub-content mode the content view is toggled off after the
                                // new question starts loading.
                                if (!enabled)
                                    toggleContentView(false);
                                // The index is looked up on the UI thread after loading starts, so
                                // advanceToNextQuestion flags the entry for the question now
                                // shown.
                                currentIndex2 = CompositeQuestion.indexOfQuestion(questionList, currentContentUrl);
                                showQuestionById(currentContentUrl);
                            }
                        });
                    }
                }, String.class, String.class);
    }

    /**
     * Subscribes to the teacher's redo request; its three string arguments are never read.
     */
    void subscribeRedoQuestion() {

        if (hubConnection == null || hubProxy == null)
            return;

        hubProxy.on("RedoQuestion",
                new SubscriptionHandler3<String, String, String>() {
                    @Override
                    public void run(final String param, final String parp2, final String param3) {
                        onRedo(param, parp2, param3);
                    }

                    public void onRedo(final String empty, final String empyty2, final String em3) {
                        runOnUiThread(new Runnable() {
                            public void run() {

                                WebView wv;
                                // Redo reaches only the active web view and sets that view's redo
                                // field to 2.
                                if (enabled) {
                                    mainAnswerMode = 2;
                                    wv = mainWebView;
                                } else {
                                    mainContentRedoState = 2;
                                    wv = subWebView;
                                }
                                // The submit tool is made visible before its slide animation
                                // starts, then the blanks and answer editing are re-enabled in the
                                // chosen view.
                                setSubmitVisible(true);
                                submitTool.startAnimation(slideAnimation);

                                hideFillBlanks(wv, true);
                                enableAnswerEditing(wv);
                                markPaintDrawn();
                            }
                        });
                    }
                }, String.class, String.class, String.class);
    }

    void subscribeDisplayMode() {

        if (hubConnection == null || hubProxy == null)
            return;

        hubProxy.on("SetDisplayMode",
                new SubscriptionHandler1<Integer>() {
                    @Override
                    public void run(Integer paramInt) {
                        // Only a mode value of 2 locks editing, and any other value unlocks it;
                        // the flag is written on the hub thread and read by both JavaScript
                        // bridges.
                        editLocked = paramInt == 2;
                        SessionContentV2Activity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                updateVideoLayout(editLocked, true);
                            }
                        });
                    }
                }, Integer.class);
    }

    void subscribeCourseEnd() {

        if (hubConnection == null || hubProxy == null)
            return;

        hubProxy.on("CourseEnd",
                new SubscriptionHandler1<String>() {
                    @Override
                    public void run(final String param) {
                        onCourseEnd(param);
                    }

                    // Course end takes the same path as closeSessionOnUi, stopping recording with
                    // true on the UI thread.
                    public void onCourseEnd(String param) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                onRecordingStopped(true);
                            }
                        });
                    }
                }, String.class);
    }

    /**
     * Null until connectWebSocket assigns it and again after stopConnections or releaseConnections
     * clears it.
     */
    private de.tavendo.autobahn.e socketConnection = null;
    /**
     * Guarded by loginLock in sendStudentLogin, so one StudentLogin goes out per connection until
     * a logout or a monitor restart clears it.
     */
    private boolean studentLoggedIn = false;
    private Object loginLock = new Object();

    void disconnectSocket() {
        if (socketConnection != null)
            socketConnection.d();
    }

    @Background
    public void connectWebSocket() {
        socketConnection = new de.tavendo.autobahn.e();

        // The host comes from pendingSessionType and the port is pendingSessionTitle plus one; for
        // example "8080" gives port 8081, and a non-numeric title makes Integer.valueOf throw
        // before any connection attempt.
        String url = String.format("ws://%1$s:%2$s", pendingSessionType,
                Integer.valueOf(pendingSessionTitle) + 1);

        // Every cookie in the application cookie store is copied into a name/value pair list that
        // goes into the connection call.
        List<Cookie> cookies = EQLApplication.getInstance2().getCookieStore().getCookies();
        List<BasicNameValuePair> p = new ArrayList<BasicNameValuePair>();
        for (int m = 0; m < cookies.size(); m++) {
            p.add(new BasicNameValuePair(cookies.get(m).getName(), cookies
                    .get(m).getValue()));
        }
        try {
            de.tavendo.autobahn.h options = new de.tavendo.autobahn.h();

            socketConnection
                    .a(url,
                            null,
                            new de.tavendo.autobahn.f() {
                                // This callback starts the foreground monitor thread and the first
                                // delayed heartbeat.
                                @Override
                                public void a() {
                                    startMonitorThread();
                                    heartbeatLoop();
                                }

                                @Override
                                public void a(int code, String reason) {
                                    // The callback passes connectionPending to checkConnection; it
                                    // is still true unless the heartbeat has given up.
                                    checkConnection(connectionPending);
                                }

                                @Override
                                public void a(String payload) {
                                    handleTeacherCommand(payload);
                                }

                                @Override
                                public void a(byte[] payload) {
                                    // Binary payloads are decoded with the platform default
                                    // charset and handled like text commands.
                                    String pongId = new String(payload);
                                    handleTeacherCommand(pongId);
                                }

                                @Override
                                public void b(byte[] payload) {
                                    // Payloads handled here are logged as pongs and passed to
                                    // handlePong; a null payload is ignored.
                                    if (payload != null) {
                                        String pongId = new String(payload);
                                        Log.d("webSocketHeartBeat", "                               pong:" + pongId);
                                        handlePong(pongId);
                                    }
                                }
                            }, options, p);
        } catch (WebSocketException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set to false when four pings go unanswered, then read by the callback that calls
     * checkConnection.
     */
    private boolean connectionPending = true;
    /**
     * Ids of pings sent and not yet cleared; canSendPing and clearPendingPings lock on the list
     * itself.
     */
    List<String> pendingPings = new ArrayList<String>();

    /**
     * Allows a ping while at most three are outstanding: sizes 0 to 3 return true, and a fourth
     * unanswered ping makes the size 4, which returns false.
     */
    boolean canSendPing() {
        synchronized (pendingPings) {
            return pendingPings.size() > 3 ? false : true;
        }
    }

    void clearPendingPings() {
        synchronized (pendingPings) {
            pendingPings.clear();
        }
    }

    @Background(delay = 5 * 1000)
    void heartbeatLoop() {
        // When there is no socket or its b() check fails, the list is cleared and the loop ends
        // without rescheduling.
        if (socketConnection == null || !socketConnection.b()) {
            clearPendingPings();
            return;
        }
        // Example: pings at 0, 5, 10 and 15 seconds with no pongs fill the list to four, so the
        // run at 20 seconds takes the else branch.
        if (canSendPing()) {
            String pingId = UUID.randomUUID().toString();
            addPendingPing(pingId);
            Log.d("webSocketHeartBeat", "ping:" + pingId);
            socketConnection.b(pingId.getBytes());
            // Schedules the next run, so the loop continues only while pings are being sent.
            heartbeatLoop();
        } else {
            // too many unanswered pings
            clearPendingPings();
            // After giving up, the loop is not rescheduled; the padded sequence bytes go through
            // socketConnection.b instead of a ping.
            connectionPending = false;
            String token = getPaddedSequence();
            socketConnection.b(token.getBytes());
        }
    }

    void sendStudentLogin() {

        if (socketConnection == null || !socketConnection.b())
            return;

        synchronized (loginLock) {
            // The flag is set only after the request is passed to the socket without an exception,
            // so a failed send lets a later call try again; exceptions are swallowed.
            if (!studentLoggedIn) {
                RpcRequest request = new RpcRequest();
                request.setMethod("StudentLogin");
                request.setParams(new String[]{sessionId});
                try {
                    String json = toJson2(request);
                    socketConnection.a(json.getBytes());
                    studentLoggedIn = true;
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Unlike the login, this runs without loginLock and clears studentLoggedIn whenever the send
     * does not throw.
     */
    void sendStudentLogout() {
        if (socketConnection == null || !socketConnection.b())
            return;

        RpcRequest request = new RpcRequest();
        request.setMethod("StudentLogout");
        request.setParams(new String[]{sessionId});
        try {
            String json = toJson2(request);
            socketConnection.a(json.getBytes());
            studentLoggedIn = false;
        } catch (Exception e) {
        }
    }

    void closeSessionOnUi() {
        runOnUiThread(new Runnable() {
            public void run() {
                onRecordingStopped(true);
            }
        });
    }

    /**
     * Full shutdown: logs the student out, stops the hub, sends StudentLogout while the socket
     * still exists, then closes and clears the socket.
     */
    void releaseConnections() {
        logoutStudent();

        if (hubConnection != null && hubProxy != null) {
            // Cleared before stop so the subscribe methods and later calls see no proxy even if
            // stop throws.
            hubProxy = null;
            try {
                hubConnection.stop();
            } catch (Exception e) {
            }
        }

        if (socketConnection != null) {
            sendStudentLogout();
            try {
                socketConnection.c();
            } catch (Exception e) {
            }
            socketConnection = null;
        }
    }

    /**
     * Same teardown as releaseConnections but with no logout calls, so the server is not told that
     * the student left.
     */
    void stopConnections() {

        if (hubConnection != null && hubProxy != null) {
            hubProxy = null;
            try {
                hubConnection.stop();
            } catch (Exception e) {
            }
        }

        if (socketConnection != null) {
            try {
                socketConnection.c();
            } catch (Exception e) {
            }
            socketConnection = null;
        }
    }

    /**
     * Synchronized, so two concurrent callers cannot both see a null thread and start two
     * monitors.
     */
    public synchronized void startMonitorThread() {

        Log.d("session_content", "init thread");

        // After a failed connection the caller blocks, polling once per second, until the old
        // thread has seen connectFailed and left its loop; then all flags are reset so a new
        // thread starts clean.
        if (connectFailed) {
            Log.d("session_content", "Thread restart waiting...");

            while (backgroundThread != null && backgroundThread.isAlive()) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            backgroundThread = null;
            backgroundHandled = true;
            foregroundHandled = false;
            studentLoggedIn = false;
            connectFailed = false;

            Log.d("session_content", "Thread restart begin");
        }

        if (backgroundThread == null) {

            Log.d("session_content", "Thread new start");

            backgroundThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    // Polls once per second until monitorStopped is set or connectFailed breaks
                    // the loop.
                    while (monitorStopped == false) {

                        if (connectFailed == true) {
                            Log.d("session_content", "Thread exit");
                            break;
                        }

                        boolean inForeground = isAppInForeground();
                        // watchForeground chooses the transition being watched: a return to the
                        // foreground calls enableRecordMode, and going to the background calls
                        // enablePlayMode, each only while its handled flag is false.
                        if (watchForeground == true) {
                            if (foregroundHandled == false && inForeground)
                                enableRecordMode();
                        } else {
                            if (backgroundHandled == false && !inForeground)
                                enablePlayMode();
                        }

                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            backgroundThread.start();
        }
    }

    /**
     * Builds the PDF viewer inside mainWebOverlay and a separate pdfLayout holding a centered
     * Reopen button; neither is attached to the screen here.
     */
    public void initPdfViews() {
        pdfView = new PDFView(this, null);

        pdfLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        pdfLayout.setLayoutParams(p2);

        Button b = new Button(this);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        p.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        b.setLayoutParams(p);
        b.setText("Reopen");
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopen reads currentUrl and currentFileName when clicked, not when the button is
                // built.
                openCachedContent(currentUrl, currentFileName);
            }
        });

        pdfLayout.addView(b);

        mainWebOverlay = new RelativeLayout(this);
        RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        mainWebOverlay.setLayoutParams(p3);

        // pdfView and mainWebOverlay share the same match-parent LayoutParams object.
        pdfView.setLayoutParams(p3);
        mainWebOverlay.addView(pdfView);

        progressDialog2 = new ProgressDialog(this);
    }

    /**
     * Returns true only for a Documentation question whose DocumentName does not end in ".pdf" in
     * any case, for example "slides.pptx" gives true and "notes.PDF" gives false.
     */
    boolean isPdfDocumentQuestion() {

        if (isDocumentQuestion && currentQuestion != null) {
            // Enum.valueOf throws if the type id names no QuestionType constant.
            QuestionType qt = QuestionType.valueOf(QuestionType.class,
                    currentQuestion.getQuestionTypeId());
            if (qt.equals(QuestionType.Documentation)) {
                String docName = "";
                try {
                    JSONObject json = new JSONObject(
                            currentQuestion.getCustomAttribute());
                    // If the attribute JSON cannot be parsed, docName stays empty, which does not
                    // end in ".pdf", so the method returns true.
                    docName = json.getString("DocumentName");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!docName.toLowerCase().endsWith(".pdf"))
                    return true;
            }
        }
        return false;
    }

    /**
     * Registers the receiver once; later calls do nothing while the field is set.
     */
    void registerHomeKeyReceiver() {
        if (receiver == null) {
            receiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {

                    String action = intent.getAction();

                    if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                        String reason = intent.getStringExtra("reason");
                        if (reason != null) {

                            // Both the home key and the recent apps key set answerReady, which
                            // ends the forced foreground result in the two foreground checks.
                            if (reason.equals("homekey"))
                                answerReady = true;
                            else if (reason.equals("recentapps"))
                                answerReady = true;
                        }
                    }
                }
            };

            IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(receiver, filter);
        }

    }

    /**
     * Requests cancellation and blocks the calling thread, polling every 500 ms, until
     * isDownloading turns false, then clears the cancel flag for the next download.
     */
    public void waitWhileBusy() {
        if (isDownloading) {

            isCancelled = true;
            while (isDownloading) {
                try {
                    Thread.sleep(500);
                } catch (Exception ex) {
                }
            }
            isCancelled = false;
        }
    }

    public void resetProgressDialog() {
        progressDialog2.cancel();
        progressDialog2.setProgress(0);
    }

    public boolean isAppForegroundLegacy() {
        // While a document question of that kind is shown and answerReady is unset, the app counts
        // as foreground without asking the system.
        if (isPdfDocumentQuestion() && !answerReady)
            return true;

        boolean isActivityFound = false;
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getPackageName();

        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        // Only the most recent task is checked; the app counts as foreground when that task's top
        // activity belongs to this package.
        if (taskList.size() > 0 && taskList.get(0).topActivity.getPackageName().equals(packageName)) {
            isActivityFound = true;
        }
        return isActivityFound;

    }

    public boolean isAppInForeground() {
        // getRunningTasks is deprecated from API 21 and no longer reports other apps' tasks there,
        // so newer devices use the process importance check.
        if (android.os.Build.VERSION.SDK_INT > 20)
            return isAppProcessForeground();
        return isAppForegroundLegacy();
    }

    public boolean isAppProcessForeground() {
        if (isPdfDocumentQuestion() && !answerReady)
            return true;

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Any process at IMPORTANCE_FOREGROUND whose package list contains this package makes
            // the result true.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String appPackage : appProcess.pkgList) {
                    if (appPackage.equals(packageName)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Deletes the entire sound record directory, not a single file, and does nothing if it does
     * not exist.
     */
    public void deleteRecordingFile() {
        String recordPath = getSoundRecordDir();
        File cacheDir = new File(recordPath);
        if (cacheDir.exists())
            deleteDirectory(cacheDir);
    }

    void initRecorder() {
        soundRecorder = new com.vallevel.standard.SoundRecorder.AudioRecorder(this);
        // RecorderState wraps the recorder created on the line above, so this order must be kept.
        recordHolder = new RecorderState(soundRecorder);
        soundRecorder.setListener(recorderCallback);
        recordReceiver = new RecordingReceiver();
        soundRecorder2 = new com.vallevel.standard.SoundRecorder.RecorderHelper();
        pendingRecordPath = getResources().getString(R.string.timer_format);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setAudioMimeType(getIntent());
        registerMediaReceiver();
        // The timeout starts at zero and the audio index at the default recording duration.
        timeoutMillis = 0L;
        audioIndex = defaultRecordingDuration;
    }

    void resetRecordingTime() {
        elapsedSeconds = 0L;
        stopRecording();
    }

    @UiThread
    void markCurrentAnswered() {
        // Flags the current list entry only in main-content mode, for non-Interactive sessions,
        // and when a question list exists.
        if (enabled && !sessionType.equals("Interactive") && questionList != null)
            questionList.get(currentIndex2).setFlagged(true);
    }

    boolean updateSubmitState() {
        boolean allow = false;
        // Without contentGifType the result is false even if the network check would pass; without
        // mainQuestion the control is dimmed to half alpha and disabled.
        if (contentGifType != null) {
            if (mainQuestion != null)
                allow = AppUtils.checkNetworkForQuestion(mainQuestion, offlineSession, this);

            contentGifType.setAlpha(allow ? 1.0f : 0.5f);
            contentGifType.setEnabled(allow);
        }
        return allow;
    }

    /**
     * Waits 500 ms, then runs finishSubmit on the UI thread.
     */
    @UiThread(delay = 500)
    void submitAfterDelay() {
        finishSubmit();

    }

    void finishSubmit() {
        asClickHelper.a(R.id.mSubmitTool);
        dismissProgress();

        advanceToNextQuestion();
    }

    /**
     * In main-content mode one answer finishes the question; in sub-content mode the next child is
     * opened until the last one is reached.
     */
    @UiThread
    void advanceToNextQuestion() {
        boolean done = false;
        if (enabled) {
            done = true;
        } else {
            // Example with three children: currentIndex 1 gives 2 < 3, so the next child opens;
            // currentIndex 2 gives 3, which is not < 3, so the question is done. onNextClicked can
            // still return early through its own checks.
            if (currentIndex + 1 < mainQuestion.getChildQuestions().size()) {
                onNextClicked();
                done = false;
            } else
                done = true;

        }

        // Interactive sessions never advance on their own; other types flag the finished entry and
        // search forward from it.
        if (done && !sessionType.equals("Interactive") && questionList != null) {

            questionList.get(currentIndex2).setFlagged(true);
            final int i = findNextValidIndex(currentIndex2);
            // Any index past the end means nothing is left, so a dialog that cannot be cancelled
            // offers exit or restart.
            if (i < questionList.size())
                loadQuestionAt(i);
            else {
                TransparentButtonBuilder alert = new TransparentButtonBuilder(SessionContentV2Activity.this);
                alert.setCancelable(false);
                alert.setTitle("");
                alert.setMessage(R.string.message_session_complete);

                alert.setPositiveButton(R.string.operation_exit_session, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        onBackClick();
                    }
                });

                alert.setNegativeButton(R.string.operation_restart, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Restart searches from -1, so the search starts at the first entry.
                        loadQuestionAt(findNextValidIndex(-1));
                    }
                });
                alert.show();
            }
        }
    }

    @Click(resName = "mIVPrevious")
    void onPreviousClicked() {
        if (asClickHelper.a(R.id.mIVPrevious))
            return;
        if (isTransitioning)
            return;
        if (currentIndex > 0) {
            currentIndex--;
            // Saves the sketch under lastSessionTag before switching, so the drawing of the child
            // being left is kept.
            paintSketchView.saveDrawing(currentUser.getId(), sessionId, lastSessionTag);
            showQuestionById(mainQuestion.getChildQuestions().get(currentIndex).getId());
        }
    }

    @Click(resName = "mIVNext")
    void onNextClicked() {
        if (asClickHelper.a(R.id.mIVNext))
            return;
        if (isTransitioning)
            return;
        // Stops at the last child without wrapping; the sketch is saved only when a move actually
        // happens.
        if (currentIndex + 1 < mainQuestion.getChildQuestions().size()) {
            currentIndex++;

            paintSketchView.saveDrawing(currentUser.getId(), sessionId, lastSessionTag);
            showQuestionById(mainQuestion.getChildQuestions().get(currentIndex).getId());
        }
    }

    /**
     * Pairs the recorder with an int state that starts at 1.
     */
    public static class RecorderState {
        public com.vallevel.standard.SoundRecorder.AudioRecorder recorder;
        public int state;

        public RecorderState(com.vallevel.standard.SoundRecorder.AudioRecorder recorder) {
            this.recorder = recorder;
            this.state = 1;
        }
    }

    private class RecordingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The extras are checked in a fixed order and only the first one present is handled.
            if (intent.hasExtra("is_recording")) {
                boolean recording = intent.getBooleanExtra("is_recording", false);
                if (recording)
                    elapsedSeconds = 0L;

                // Recording true also resets the elapsed seconds; the recorder state becomes 1 for
                // recording and 0 otherwise.
                soundRecorder.setState(recording ? 1 : 0);
            } else if (intent.hasExtra("error_code")) {
                int errorCode = intent.getIntExtra("error_code", 0);
                soundRecorder.setError(errorCode);
            } else if (intent.hasExtra("is_recording_stop")) {
                // Elapsed time is whole seconds since the recorder start, truncated: 65,400 ms
                // gives 65.
                elapsedSeconds = (int) ((System.currentTimeMillis() - soundRecorder.getStartTime()) / 1000);
                updateRecordTime();
            }
        }

    }

    /**
     * Forwards each animation event to an optional listener and skips any that were passed as
     * null.
     */
    public class CallbackAnimationListener implements Animation.AnimationListener {
        private OnAnimationStartListener startListener;
        private OnAnimationEndListener endListener;
        private OnAnimationRepeatListener repeatListener;

        public CallbackAnimationListener(OnAnimationStartListener startListener, OnAnimationEndListener endListener,
                                         OnAnimationRepeatListener repeatListener) {
            this.startListener = startListener;
            this.endListener = endListener;
            this.repeatListener = repeatListener;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (endListener != null) {
                // The end listener gets the animation's hasEnded value, or false when the
                // animation is null.
                endListener.onEnd(animation == null ? false : animation.hasEnded());
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if (repeatListener != null) {
                repeatListener.onRepeat();
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (startListener != null) {
                startListener.onStart();
            }
        }
    }

    // JavaScript bridge of the sub content web view
    private final class SubContentBridge extends ContentBridge {
        SubContentBridge(WebView view) {
            super(view);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            // Returns 1 or 0 so page script gets a plain number; audio is allowed only in
            // sub-content mode, with editing unlocked, this view active and canPlayAudio true.
            return !editLocked && isActiveWebView(webView)
                    && !enabled && canPlayAudio() ? 1 : 0;
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            // Loads the URL back into subWebView only while that view is the active one; otherwise
            // the call is ignored.
            if (isActiveWebView(webView)) {
                loadContentUrl(subWebView, null, url, true);
            }
        }
    }

    // JavaScript bridge of the main content web view
    private final class MainContentBridge extends ContentBridge {
        MainContentBridge(WebView view) {
            super(view);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            // Mirrors the sub bridge, but requires main-content mode, so at most one bridge can
            // return 1 for a given value of enabled.
            return !editLocked && isActiveWebView(webView)
                    && enabled && canPlayAudio() ? 1 : 0;
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            // Requests from an inactive main view are dropped.
            if (isActiveWebView(webView)) {
                loadContentUrl(mainWebView, null, url, true);
            }
        }
    }

    public interface OnAnimationRepeatListener {
        void onRepeat();
    }

    /**
     * Receives the animation's hasEnded value when the end event fires.
     */
    public interface OnAnimationEndListener {
        void onEnd(boolean hasEnded);
    }

    public interface OnAnimationStartListener {
        void onStart();
    }
}
