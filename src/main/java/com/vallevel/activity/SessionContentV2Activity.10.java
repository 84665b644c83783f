/*
 * Runs a student's view of a live session. It shows a composite question in a main web view and,
 * when that question has child questions, uses a ViewSwitcher to flip to a sub web view for the
 * current child, with paint and sketch layers for drawn answers. Answers are posted as JSON to the
 * server's answer endpoint, and in interactive sessions the saved answer is also reported before
 * the outcome is shown. Teacher commands arrive as JSON messages and are sent on to login,
 * question, redo, display-mode, warning and end-of-session handlers. The enabled flag is true
 * while the main question is showing; the JavaScript bridges, the answer view and the keys used to
 * save drawings all read it.
 */
package com.vallevel.activity;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.vallevel.activity.view.dialog.TransparentButtonBuilder;
import com.vallevel.adapter.SessionContentAdapter;
import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.JsonResponseHandler;
import com.vallevel.core.ProgressResponseHandler;
import com.vallevel.core.RolePermissions;
import com.vallevel.domain.Answer2;
import com.vallevel.domain.CompositeQuestion;
import com.vallevel.domain.NotificationMessage;
import com.vallevel.domain.RpcRequest;
import com.vallevel.domain.UserProfile;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.activity.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;
import java.io.File;
import java.util.List;
import microsoft.aspnet.signalr.client.http.CookieCredentials;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.json.JSONObject;

@EActivity
public class SessionContentV2Activity extends BaseActivity {
    @ViewById(resName = "mWVSubContent") WebView subWebView;
    @ViewById(resName = "mIVMainEbook") ImageView mainEbookImage;
    @ViewById(resName = "mVBody") FrameLayout bodyFrame;
    @ViewById(resName = "mainLayout") LinearLayout mainLayout;
    @ViewById(resName = "mEraserTool") View eraserTool;
    @ViewById(resName = "mUndoTool") View undoTool;
    @ViewById(resName = "mSubmitTool") View submitTool;
    @ViewById(resName = "mSketchTool") View sketchTool;
    String lastContentUrl;
    @ViewById(resName = "mLLSubIndexContainer") LinearLayout subIndexContainer;
    /**
     * The first pair animates the switch from the main question to a child question in
     * toggleContentView; the fade pair animates the switch back.
     */
    Animation animation;
    Animation hideAnimation;
    Animation fadeInAnimation;
    Animation fadeOutAnimation;
    @ViewById(resName = "mVSubBottomPaintHalfLine") View bottomPaintHalfLine2;
    @ViewById(resName = "mPVSubPaint") EQ_PaintView subPaintView;
    @ViewById(resName = "mLLPaintAnswerContainer_L") LinearLayout paintAnswerContainer;
    @ViewById(resName = "mIVPaintAnswer_S") ImageView paintAnswerImage;
    @ViewById(resName = "mPVPaintSketch") EQ_PaintView paintSketchView;

    /**
     * Hidden by hideProgress and dismissed in onDestroy; errors from either call are ignored.
     */
    private ProgressDialog progressDialog;
    /**
     * openContentFile removes this overlay from mainWebView, and from any other parent, before a
     * new file is opened.
     */
    private RelativeLayout mainWebOverlay;
    /**
     * Removed before each file is opened and added back to mainWebView after the external viewer
     * is launched.
     */
    private RelativeLayout pdfLayout;
    /**
     * May be null; offlineStatusChange refreshes its status only when it is set.
     */
    SessionContentAdapter answerHistory;
    /**
     * onRecordingStopped does its work only while this holder's state is 1.
     */
    private RecorderState recordHolder;
    /**
     * Pairs a recorder with an integer state that starts at 1 when constructed.
     */
    public static class RecorderState {
        public com.vallevel.standard.SoundRecorder.AudioRecorder recorder;
        public int state;

        public RecorderState(com.vallevel.standard.SoundRecorder.AudioRecorder recorder) {
            this.recorder = recorder;
            this.state = 1;
        }
    }
    /**
     * currentQuestion points at mainQuestion or subQuestion, depending on which side
     * toggleContentView last showed, and it is the question that submitAnswer posts.
     */
    CompositeQuestion mainQuestion;
    CompositeQuestion subQuestion;
    CompositeQuestion currentQuestion;
    UserProfile currentUser;
    int contentIndex;
    @ViewById(resName = "mVSTypeSwitcher") ViewSwitcher typeSwitcher;
    @ViewById(resName = "mTVUserName") TextView userNameText;

    /**
     * The session type is compared with the literals "Interactive" and "Public"; a goBackType of 1
     * makes onRecordingStopped restart the screen from the application's intent builder.
     */
    @Extra("mySessionId") String sessionId;
    @Extra("mySessionType") String sessionType;
    @Extra("sessionContentGoBackType") int goBackType;

    /**
     * Read straight from the intent extras in onCreate to choose the layout; it is compared with
     * ScreenRatio_16_9 elsewhere too.
     */
    int screenRatio;

    @ViewById(resName = "mWVMainContent") WebView mainWebView;
    @ViewById(resName = "mainWebProgress") ProgressBar mainWebProgress;

    final CookieCredentials cookieCredentials = new CookieCredentials();
    Integer currentIndex2 = -1;
    /**
     * True while the main question is showing and false while a child question is showing.
     */
    Boolean enabled = true;
    /**
     * submitAnswer compares answerContent with correctAnswer while ignoring case to decide
     * isCorrect.
     */
    String correctAnswer = "";
    String answerContent = "";
    /**
     * Reset to 0 when the sub view opens with no child selected, so the first child question is
     * shown.
     */
    Integer currentIndex = 0;
    /**
     * Drawings are saved and loaded under currentQuestionId for the main side and under
     * lastSessionTag for the sub side.
     */
    String currentQuestionId = "";
    String lastSessionTag = "";
    /**
     * mainAnswerMode and mainAnswer feed showAnswerStatus for the main side, and
     * mainContentRedoState and pendingResult do the same for the sub side.
     */
    int mainAnswerMode = 0;
    Object mainAnswer = null;
    int mainContentRedoState = 0;
    Object pendingResult = null;
    /**
     * When set, toggleContentView blanks the main web view on the way to the sub view, reloads
     * this path on the way back, and skips autoplay of main media.
     */
    String pendingFilePath = null;
    int defaultHeight = 696;
    /**
     * Sent as answerMedia for PaintIn and PaintOut questions in place of answerContent.
     */
    String answerMediaPath = null;
    /**
     * Cleared at the start of toggleContentView and passed to updateAnswerView as its hideAnswer
     * flag.
     */
    boolean imageLoadFlag = false;

    String currentContentUrl = "";
    boolean isCancelled = false;
    /**
     * Stays null until a connection is made; sendStudentMessage does nothing while it is null.
     */
    private de.tavendo.autobahn.e socketConnection = null;
    private boolean studentLoggedIn = false;
    /**
     * Holds the recording time from the profile endpoint; it falls back to
     * defaultRecordingDuration (30) when the response cannot be read or the request fails.
     */
    private int audioIndex = -1;
    private int defaultRecordingDuration = 30;
    /**
     * Cleared whenever a content file is opened.
     */
    boolean answerVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras is read directly, so the launching intent must carry a bundle with
        // screenRatio.
        screenRatio = getIntent().getExtras().getInt("screenRatio");

        // ScreenRatio_16_9 selects the _l_v2 layout; any other value selects the _p_v2 layout.
        setContentView((screenRatio == ScreenRatio_16_9) ? R.layout.activity_session_content_l_v2 : R.layout.activity_session_content_p_v2);
    }

    @Override
    protected void onDestroy() {
        // dismiss can throw once the window is gone, so that error is swallowed here.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
        }
        // The destroyed flag is set before connections are released.
        isDestroyed = true;
        releaseConnections();

        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }

        // Frees the bitmap buffers of all three paint views; System.gc below is only a hint to the
        // runtime.
        mainPaintView.recycleBuffers();
        subPaintView.recycleBuffers();
        paintSketchView.recycleBuffers();
        System.gc();
        super.onDestroy();
        deleteRecordingFile();

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so failures are caught and ignored.
        try {
            unregisterReceiver(recordReceiver);
            unregisterReceiver(pendingReceiver);
        } catch (Exception ex) {
        }

        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception ex) {
        }

        // Stops the page timers of both web clients before the views are emptied.
        if (mainWebClient != null) {
            mainWebClient.resetTimer(false);
        }
        if (subWebClient != null) {
            subWebClient.resetTimer(false);
        }

        // Each of the four web views is blanked, has its tag_url cleared and has its cache
        // cleared, including files on disk, so no page keeps running after the activity is gone.
        if (mainWebView != null) {
            mainWebView.loadUrl("");
            mainWebView.setTag(R.id.tag_url, "");
            mainWebView.clearCache(true);
        }
        if (hiddenWebView != null) {
            hiddenWebView.loadUrl("");
            hiddenWebView.setTag(R.id.tag_url, "");
            hiddenWebView.clearCache(true);
        }
        if (subWebView != null) {
            subWebView.loadUrl("");
            subWebView.setTag(R.id.tag_url, "");
            subWebView.clearCache(true);
        }
        if (hiddenBottomWebView != null) {
            hiddenBottomWebView.loadUrl("");
            hiddenBottomWebView.setTag(R.id.tag_url, "");
            hiddenBottomWebView.clearCache(true);
        }
        resetViewHelper();
    }

    /**
     * Bridge whose loadUrl goes to subWebView. Its audioPlayHandler answers 1 only while the sub
     * side is showing (enabled false). These methods are called from the page's JavaScript on a
     * WebView binder thread, not the UI thread.
     */
    private final class EqJavascriptBridge extends WebBridge {
        EqJavascriptBridge(WebView webView) {
            super(webView);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            // Returns 1 only when editing is unlocked, the web view is ready, the sub side is
            // showing and the recorder view is hidden; otherwise it returns 0.
            return (!editLocked && isWebViewReady(webView) && !enabled && isRecordHidden()) ? 1 : 0;
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            if (isWebViewReady(webView)) {
                loadContentPage(subWebView, null, url, true);
            }
        }
    }

    /**
     * Mirror of the bridge above, for the main side. It loads into mainWebView and answers 1 only
     * while enabled is true. For example, with editing unlocked, the view ready, the recorder
     * hidden and enabled true, this returns 1 and the sub bridge returns 0.
     */
    private final class JsBridge extends WebBridge {
        JsBridge(WebView webView) {
            super(webView);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            return (!editLocked && isWebViewReady(webView) && enabled && isRecordHidden()) ? 1 : 0;
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            if (isWebViewReady(webView)) {
                loadContentPage(mainWebView, null, url, true);
            }
        }
    }

    /**
     * Flips between the main question and its child questions, saving the sketch for the side
     * being left and loading the sketch for the side being entered. When the main question has no
     * children, only the answer status is cleared and the answer view is refreshed.
     */
    void toggleContentView(boolean needScreen) {
        int scrollToChild = 0;
        showAnswerStatus(false, null);
        imageLoadFlag = false;
        bodyFrame.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        if (mainQuestion.getChildQuestions().size() > 0) {
            if (enabled) {
                // The sketch is saved under the main question's key before the views switch.
                paintSketchView.saveDrawing(currentUser.getId(), sessionId, currentQuestionId);
                enabled = false;
                submitTool.setVisibility(View.VISIBLE);
                subIndexContainer.setVisibility(View.VISIBLE);
                typeSwitcher.setInAnimation(animation);
                typeSwitcher.setOutAnimation(hideAnimation);
                typeSwitcher.showNext();
                // A pending file is unloaded from the main web view, because it is reloaded on the
                // way back; otherwise main media is only paused.
                if (pendingFilePath != null) {
                    loadWebContent(mainWebView, null, "", false);
                } else {
                    pauseMedia(mainWebView);
                }
                if (QuestionType.valueOf(QuestionType.class, mainQuestion.getQuestionTypeId()).equals(QuestionType.EBook)) {
                    mainEbookImage.setVisibility(View.GONE);
                }
                // With no child selected, the first child is shown by id, and scrollToChild is set
                // so the sketch reset and reload further down are skipped.
                if (subQuestion == null) {
                    currentIndex = Integer.valueOf(0);
                    if (mainQuestion.getChildQuestions().size() > 0) {
                        showQuestionById(((CompositeQuestion) mainQuestion.getChildQuestions().get(currentIndex.intValue())).getId());
                        scrollToChild = 1;
                    }
                } else {
                    currentQuestion = subQuestion;
                    QuestionType type = QuestionType.valueOf(QuestionType.class, subQuestion.getQuestionTypeId());
                    // Paint questions draw on the paint layer, so the separate sketch tool is
                    // hidden for them.
                    if (type.equals(QuestionType.PaintIn) || type.equals(QuestionType.PaintOut)) {
                        setPaintToolsVisible(true);
                        setPaintAnswerVisible(false);
                        sketchTool.setVisibility(View.INVISIBLE);
                    } else {
                        sketchTool.setVisibility(View.VISIBLE);
                    }
                    if (needScreen) {
                        playContentMedia(this.subWebView);
                    }
                    onContentSwitched(needScreen);
                }
                // The sub side shows its redo state and pending result, not the main answer.
                showAnswerStatus(mainContentRedoState == 1, pendingResult);
                if (scrollToChild == 0) {
                    paintSketchView.resetAll();
                    paintSketchView.setPen();
                    paintSketchView.loadDrawing(currentUser.getId(), sessionId, lastSessionTag);
                }
            } else {
                // Going back to the main side saves the sketch under lastSessionTag and later
                // reloads the one under currentQuestionId.
                paintSketchView.saveDrawing(currentUser.getId(), sessionId, lastSessionTag);
                enabled = true;
                setPaintToolsVisible(false);
                if (sessionType.equals("Interactive")) {
                    if (mainQuestion.getChildQuestions().size() <= 0) {
                        submitTool.setVisibility(View.INVISIBLE);
                    }
                } else {
                    submitTool.setVisibility(View.VISIBLE);
                }
                subIndexContainer.setVisibility(View.INVISIBLE);
                subPaintView.setVisibility(View.GONE);
                typeSwitcher.setInAnimation(fadeInAnimation);
                typeSwitcher.setOutAnimation(fadeOutAnimation);
                typeSwitcher.showPrevious();
                pauseMedia(subWebView);
                // Restores the file that was unloaded when the sub view was opened.
                if (pendingFilePath != null) {
                    loadWebContent(mainWebView, null, pendingFilePath, true);
                }
                if (QuestionType.valueOf(QuestionType.class, mainQuestion.getQuestionTypeId()).equals(QuestionType.EBook)) {
                    mainEbookImage.setVisibility(View.GONE);
                }
                QuestionType type = QuestionType.valueOf(QuestionType.class, subQuestion.getQuestionTypeId());
                if (type.equals(QuestionType.PaintIn) || type.equals(QuestionType.PaintOut)) {
                    setPaintToolsVisible(false);
                    setPaintAnswerVisible(false);
                    paintAnswerContainer.setVisibility(View.GONE);
                    paintAnswerImage.setVisibility(View.GONE);
                }
                currentQuestion = mainQuestion;
                showAnswerStatus(mainAnswerMode == 1, mainAnswer);
                sketchTool.setVisibility(View.VISIBLE);
                // Main media autoplays only when no pending file was reloaded and the caller asked
                // for the screen.
                if (pendingFilePath == null && needScreen) {
                    playContentMedia(this.mainWebView);
                }
                onContentSwitched(needScreen);
                paintSketchView.resetAll();
                paintSketchView.setPen();
                paintSketchView.loadDrawing(currentUser.getId(), sessionId, currentQuestionId);
            }
        }
        updateAnswerView(imageLoadFlag);
    }

    /**
     * Uses hide rather than dismiss, so the same dialog can be shown again.
     */
    public void hideProgress() {
        try {
            if (progressDialog != null) {
                progressDialog.hide();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Parses the message as JSON into a NotificationMessage and acts on its code. Parse errors and
     * handler exceptions are swallowed, and codes not listed are ignored.
     */
    void handleTeacherCommand(String data) {
        try {
            NotificationMessage message = parseJsonAs(data, NotificationMessage.class);
            switch (message.getCode()) {
                case StudentLoginSuccessfully:
                    onLoginSucceeded();
                    break;
                case StudentLogout:
                    // Logout clears the logged-in flag before the failure handler runs.
                    studentLoggedIn = false;
                    onLoginFailed();
                    break;
                case SendQuestionToStudent:
                    onScriptMessage(message.getParams());
                    break;
                case RedoQuestion:
                    showLoadedContent(message.getParams());
                    break;
                case SetDisplayMode:
                    showQuestionById(message.getParams());
                    break;
                case StudentLoginFromOtherTerminal:
                    // Each of these three codes shows a warning built from its own string
                    // resource, and showing it stops the connections.
                    showWarningDialog(getResources().getString(R.string.student_login_from_other_terminal));
                    break;
                case StudentLimitOnline:
                    showWarningDialog(getResources().getString(R.string.student_limit_online));
                    break;
                case StudentCompletedSession:
                    showWarningDialog(getResources().getString(R.string.student_completed_session));
                    break;
                case CourseEnd:
                    closeSessionOnUi();
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Acts only while the recorder state is 1. It saves the sketch under the key of the side now
     * showing, refreshes content, and then either ends the session or leaves it.
     */
    void onRecordingStopped(boolean needGoBack) {
        if (recordHolder.state == 1) {
            paintSketchView.saveDrawing(currentUser.getId(), sessionId, enabled ? currentQuestionId : lastSessionTag);
            refreshContent(true);
            // A user with the questionCourseEnd permission ends the session unless the type is
            // Interactive or Public. For example, with the permission and type "Public", the code
            // goes on to the go-back check and leaveSession.
            if (RolePermissions.hasPermission("questionCourseEnd") && !(sessionType.equals("Interactive") || sessionType.equals("Public"))) {
                endSession();
                return;
            }
            // Goes back through the application's intent builder only when the caller asks for it
            // and goBackType is 1; leaveSession runs in both cases.
            if (needGoBack && goBackType == 1) {
                ActivityIntentBuilder builder = ((EQLApplication) getApplication()).getIntentBuilder(this);
                builder.flags(67108864);
                builder.start();
            }
            leaveSession();
        }
    }

    /**
     * Starts the screen's loaders; loadRecordingTime goes on to call prepareSessionAnimations once
     * its request ends.
     */
    void initViews() {
        loadSchoolLogo();
        loadCourseBookLogo();
        loadHeadPhotos();
        loadRecordingTime();
    }

    /**
     * Sends a StudentReceivedQuestion RPC with the session id and the given content as its
     * parameters. It does nothing without a connection or when the connection's guard returns
     * false, and send errors are dropped.
     */
    void sendStudentMessage(String content) {
        if (socketConnection != null && socketConnection.b()) {
            RpcRequest request = new RpcRequest();
            request.setMethod("StudentReceivedQuestion");
            request.setParams(new String[]{sessionId, content});
            try {
                // The JSON is turned into bytes with the platform default charset.
                socketConnection.a(toJson2(request).getBytes());
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Runs on the UI thread through AndroidAnnotations. It builds the answer JSON for
     * currentQuestion and posts it to api/answer, and the response, or the failure, ends in
     * onContentLoaded or notifyAnswerFailed.
     */
    @UiThread
    void submitAnswer(final boolean skipCheck) {
        JSONObject answerData = new JSONObject();
        Object isCorrect = null;
        try {
            answerData.put("studentId", currentUser.getId());
            answerData.put("questionId", currentQuestion.getId());
            QuestionType type = QuestionType.valueOf(QuestionType.class, currentQuestion.getQuestionTypeId());
            answerData.put("sessionId", sessionId);
            // Paint answers send the stored media path with an empty answerContent and no
            // isCorrect field.
            if (type.equals(QuestionType.PaintIn) || type.equals(QuestionType.PaintOut)) {
                answerData.put("answerMedia", answerMediaPath);
                answerData.put("answerContent", "");
            } else {
                answerData.put("answerContent", answerContent);
                // With skipCheck, isCorrect is left out of the JSON and null is passed on.
                // Otherwise the check ignores case, so answerContent "b" against correctAnswer "B"
                // sends isCorrect true.
                if (skipCheck) {
                    isCorrect = null;
                } else if (answerContent.equalsIgnoreCase(correctAnswer)) {
                    isCorrect = true;
                    answerData.put("isCorrect", true);
                } else {
                    isCorrect = false;
                    answerData.put("isCorrect", false);
                }
            }
        } catch (Exception ex) {
            dismissProgress();
        }
        StringEntity entity = null;
        try {
            entity = new StringEntity(answerData.toString(), "UTF-8");
        } catch (Exception ex2) {
            dismissProgress();
        }
        showProgress("", getString(R.string.action_waiting));
        String url = systemSettingPath + "api/answer";
        apiClient.setCookieStore(EQLApplication.getInstance2().getCookieStore());
        // A final copy is needed so the anonymous handler can pass the correctness on to
        // onContentLoaded.
        final Object correctValue = isCorrect;
        apiClient.post(this, url, entity, "application/json", new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                dismissProgress();
                notifyAnswerFailed(false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String jsonString = new String(response);
                    GsonBuilder builder = new GsonBuilder();
                    // Only fields marked with @Expose on Answer2 are read from the response.
                    builder.excludeFieldsWithoutExposeAnnotation();
                    Gson gson = builder.create();
                    final Answer2 answer = gson.fromJson(jsonString, Answer2.class);
                    // Interactive sessions report the saved answer first and pass the report's
                    // success flag on; other types are treated as successful right away.
                    if (sessionType.equals("Interactive")) {
                        reportAnswer(answer.getId(), answer.getQuestionId(), new AnswerCallback() {
                            @Override
                            public void onResult(boolean success) {
                                onContentLoaded(success, answer, correctValue);
                            }
                        });
                        return;
                    }
                    onContentLoaded(true, answer, correctValue);
                } catch (Exception ex) {
                    // Any error while reading the response is reported as failure with no answer.
                    onContentLoaded(false, null, null);
                }
            }
        });
    }

    /**
     * Shows the lesson loading progress sized to mainLayout, then fetches the recording time.
     * Every response path, success, parse error or HTTP failure, ends by calling
     * prepareSessionAnimations exactly once.
     */
    void loadRecordingTime() {
        showLoadingLessonProgress("", getString(R.string.action_waiting), screenRatio == ScreenRatio_16_9, mainLayout.getLayoutParams(), new BaseActivity.LoadingEndCallback() {
            @Override
            public void onFinished() {
                String url = systemSettingPath + "api/profile/recordingTime";
                apiClient.setCookieStore(EQLApplication.getInstance2().getCookieStore());
                apiClient.get(url, new ProgressResponseHandler() {
                    @Override
                    public void onProgress(float progress) {
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        try {
                            JSONObject json = new JSONObject(new String(response));
                            // A missing or non-integer value lands in the catch below and uses the
                            // 30-second default.
                            audioIndex = json.getInt("value");
                        } catch (Exception ex) {
                            audioIndex = defaultRecordingDuration;
                        } finally {
                            prepareSessionAnimations();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                        audioIndex = defaultRecordingDuration;
                        prepareSessionAnimations();
                    }
                });
            }
        });
    }

    /**
     * Posts to the UI thread, so it can be called from socket callbacks. An empty message does
     * nothing; otherwise connections stop and a dialog that cannot be cancelled offers only a
     * close button, which runs onBackClick.
     */
    void showWarningDialog(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!message.equals("")) {
                    stopConnections();
                    TransparentButtonBuilder builder = new TransparentButtonBuilder(SessionContentV2Activity.this);
                    builder.setTitle("Warning");
                    builder.setCancelable(false);
                    builder.setMessage(message);
                    builder.setPositiveButton(R.string.operation_close, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onBackClick();
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    /**
     * Shows the submit-failed toast only for a false flag; errors from the toast are ignored.
     */
    void notifyAnswerFailed(boolean success) {
        if (!success) {
            try {
                showToast(getString(R.string.answer_submit_failed), 0);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * UI-thread wrapper around loadContents.
     */
    @UiThread
    void refreshView() {
        loadContents();
    }

    /**
     * Clears the answer flags, blanks the main web view and detaches both overlay layouts before
     * opening the file. Each removal sits in its own try, so a view that is not attached does not
     * stop the others.
     */
    @UiThread
    public void openContentFile(String filePath) {
        answerVisible = false;
        answerReady = false;
        if (mainWebView != null) {
            mainWebView.loadUrl("");
            mainWebView.setTag(R.id.tag_url, "");
        }
        try {
            mainWebView.removeView(mainWebOverlay);
        } catch (Exception ex) {
        }
        try {
            if (mainWebOverlay.getParent() != null) {
                ((ViewGroup) mainWebOverlay.getParent()).removeView(mainWebOverlay);
            }
        } catch (Exception ex2) {
        }
        try {
            mainWebView.removeView(pdfLayout);
        } catch (Exception ex) {
        }
        try {
            if (pdfLayout.getParent() != null) {
                ((ViewGroup) pdfLayout.getParent()).removeView(pdfLayout);
            }
        } catch (Exception ex2) {
        }
        // The extension test ignores case, so "Notes.PDF" opens in the PDF view and every other
        // file goes to the external viewer.
        if (filePath.toLowerCase().endsWith(".pdf")) {
            showPdf(filePath);
        } else {
            openWithWps(filePath);
        }
    }

    /**
     * Picks the question type of the side now showing (main when enabled, otherwise sub) and sets
     * the visibility of the paint, answer and sketch layers to match. hideAnswer true shows the
     * paint tools and the sketch layer and hides the answer views.
     */
    void updateAnswerView(boolean hideAnswer) {
        QuestionType type = null;
        if (enabled) {
            if (mainQuestion != null) {
                // The getBody result is discarded; only the type lookup on the next line is used.
                mainQuestion.getBody().booleanValue();
                type = QuestionType.valueOf(QuestionType.class, mainQuestion.getQuestionTypeId());
            }
        } else if (subQuestion != null) {
            subQuestion.getBody().booleanValue();
            type = QuestionType.valueOf(QuestionType.class, subQuestion.getQuestionTypeId());
        }
        if (hideAnswer) {
            setPaintToolsVisible(true);
            mainPaintView.setVisibility(View.GONE);
            subPaintView.setVisibility(View.GONE);
            setPaintAnswerVisible(false);
            setEmptyState(false);
        } else {
            setPaintToolsVisible(false);
            mainPaintView.setVisibility(View.GONE);
            subPaintView.setVisibility(View.GONE);
            // The paint view is shown only for PaintIn and PaintOut questions, and only on the
            // side now showing.
            if (type != null && (type.equals(QuestionType.PaintIn) || type.equals(QuestionType.PaintOut))) {
                setPaintToolsVisible(true);
                if (enabled) {
                    mainPaintView.setVisibility(View.VISIBLE);
                    subPaintView.setVisibility(View.GONE);
                } else {
                    mainPaintView.setVisibility(View.GONE);
                    subPaintView.setVisibility(View.VISIBLE);
                }
            }
            if (type != null) {
                // Answer status comes from the pair for the side now showing; when no question
                // type is known, the empty state is shown.
                showAnswerStatus(enabled ? mainAnswerMode == 1 : mainContentRedoState == 1, enabled ? mainAnswer : pendingResult);
            } else {
                setEmptyState(true);
            }
        }
        paintSketchView.setVisibility(hideAnswer ? View.VISIBLE : View.GONE);
    }

    /**
     * Does anything only for Interactive sessions: it shows the content menu and connects through
     * a web socket for document questions, or through the hub otherwise.
     */
    @UiThread
    void showInteractiveView() {
        if (sessionType.equals("Interactive")) {
            menuContentTool.setVisibility(View.VISIBLE);
            if (isDocumentQuestion) {
                connectWebSocket();
            } else {
                connectHub();
            }
        }
    }

    /**
     * Opens the file read-only in an external office viewer, but only if it exists and is not
     * empty; otherwise nothing happens.
     */
    public void openWithWps(String filePath) {
        answerVisible = false;
        answerReady = false;
        File file = new File(filePath);
        if (file != null && file.exists() && file.length() > 0) {
            try {
                ((ActivityManager) getSystemService("activity")).killBackgroundProcesses("cn.wps.moffice_eng");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent extraIntent = new Intent();
            Bundle bundle = new Bundle();
            // Options the external viewer reads: read-only mode, a close broadcast back to this
            // package, and clearing its buffer and trace.
            bundle.putString("OpenMode", "ReadOnly");
            bundle.putBoolean("SendCloseBroad", true);
            bundle.putString("ThirdPackage", getPackageName());
            bundle.putBoolean("ClearBuffer", true);
            bundle.putBoolean("ClearTrace", true);
            extraIntent.addFlags(268435456);
            extraIntent.setAction("android.intent.action.VIEW");
            extraIntent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2");
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                extraIntent.addFlags(1);
            } else {
                uri = Uri.fromFile(file);
            }
            extraIntent.setData(uri);
            extraIntent.putExtras(bundle);
            // When the viewer is not installed, a browser view of its download page is opened
            // instead.
            if (isPackageInstalled(this, "cn.wps.moffice_eng")) {
                try {
                    answerVisible = false;
                    answerReady = false;
                    startActivity(extraIntent);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } else {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.kingsoftstore.com/download/wps_office_android.apk")));
            }
            try {
                // pdfLayout is put back over the main web view; an error such as the layout
                // already having a parent is ignored.
                mainWebView.addView(pdfLayout);
            } catch (Exception ex2) {
            }
        }
    }

    /**
     * true hides the content menu (INVISIBLE) and shows the list layout; false does the reverse,
     * and the list is set to GONE.
     */
    void setPanelVisibility(boolean visible) {
        menuContentTool.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        listBeginLayout.setVisibility(!visible ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void offlineStatusChange() {
        // Takes the cookies before the reset, stores them again once AppUtils finishes, then
        // reloads settings, the submit state and the answer history.
        final List cookies = EQLApplication.getInstance2().getCookieStore().getCookies();
        AppUtils.resetCookies(this, cookies, new AppUtils.CompletionCallback() {
            @Override
            public void onComplete() {
                storeCookies(cookies);
                loadServerSettings();
                updateSubmitState();
                if (answerHistory != null) {
                    answerHistory.refreshStatus();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This key is consumed: an open drawer is closed, otherwise an exit prompt asks to
        // confirm, and its no button has no listener, so it only closes the prompt.
        switch (keyCode) {
            case 4:
                if (slidingLayout.isDrawerOpen(slidingMenuItem)) {
                    setDrawerOpen(false);
                } else {
                    showAlertDialogWithOkCancel(getString(R.string.dialog_prompt), getString(R.string.message_exit_session), getString(R.string.operation_yes), getString(R.string.operation_no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onBackClick();
                        }
                    }, null);
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        // The record service is started and the wake lock released before the activity stops being
        // in the foreground.
        startRecordService();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onPause();
        isInForeground = false;
    }

    /**
     * Callback pair for a choice that can be confirmed or cancelled.
     */
    interface ActionListener {
        void onCancel();

        void onConfirm();
    }

    /**
     * Receives the success of reporting an answer; submitAnswer passes it on to onContentLoaded.
     */
    interface AnswerCallback {
        void onResult(boolean success);
    }

    // Receives state updates broadcast by the recording service
    private class RecordingReceiver extends BroadcastReceiver {
        /**
         * Checks the extras in a fixed order and acts on the first one present; an intent with
         * none of them is ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            int i = 0;
            if (intent.hasExtra("is_recording")) {
                boolean isRecording = intent.getBooleanExtra("is_recording", false);
                // A recording start resets the elapsed time to zero; the state is set to 1 for
                // recording and 0 otherwise.
                if (isRecording) {
                    elapsedSeconds = 0L;
                }
                soundRecorder.setRecordingState(isRecording ? 1 : i);
            } else if (intent.hasExtra("error_code")) {
                int errorCode = intent.getIntExtra("error_code", 0);
                soundRecorder.onRecordError(errorCode);
            } else if (intent.hasExtra("is_recording_stop")) {
                // Elapsed seconds are worked out from the recorder's start time in whole seconds,
                // so 95,400 ms gives 95.
                elapsedSeconds = (int) ((System.currentTimeMillis() - soundRecorder.getStartTime()) / 1000L);
                updateRecordTime();
            }
        }
    }

    /**
     * Callback for the end of an action, with a flag that says whether it completed.
     */
    public interface EndListener {
        void onEnd(boolean completed);
    }

    public interface RepeatListener {
        void onRepeat();
    }

    public interface StartListener {
        void onStart();
    }

}
