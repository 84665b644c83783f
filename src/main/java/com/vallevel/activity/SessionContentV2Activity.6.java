/*
 * Runs a live class session screen: it opens a SignalR connection to the "ExamHub" hub, reacts to
 * the server's pushed notifications, shows question pages in a main and a sub WebView with
 * animated switches, and routes drawing-tool and recording events to the right view. The flag
 * enabled picks the main views when true and the sub views when false. The flag imageLoadFlag,
 * toggled by the sketch tool, sends drawing actions to the sketch canvas instead of the question's
 * paint views. connectHub must have run and created hubProxy before loginStudent or logoutStudent
 * can do anything, since both return early while the connection or proxy is null.
 */
package com.vallevel.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.vallevel.activity.view.dialog.TransparentButtonBuilder;
import com.vallevel.adapter.SessionContentAdapter;
import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.RolePermissions;
import com.vallevel.domain.CompositeQuestion;
import com.vallevel.domain.UserProfile;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.ColorPickerDialog;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.AudioRecorder;
import com.vallevel.standard.activity.R;
import com.google.gson.internal.LinkedTreeMap;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.HashMap;

import microsoft.aspnet.signalr.client.Action;
import microsoft.aspnet.signalr.client.ErrorCallback;
import microsoft.aspnet.signalr.client.InvalidStateException;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.http.CookieCredentials;
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.LongClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV2Activity extends BaseActivity {

    /**
     * One credentials object is kept for the activity's life and set on the connection again at
     * every start or retry in startHubConnection.
     */
    final CookieCredentials cookieCredentials = new CookieCredentials();

    @Extra("mySessionId")
    String sessionId;

    @Extra("isAllowEditAfterSubmit")
    boolean allowEditAfterSubmit;

    String lastContentUrl;

    @Extra("clientShowResult")
    String clientShowResult;

    @Extra("mySessionType")
    String sessionType;

    @Extra("isOfflineSession")
    boolean offlineSession;

    @Extra("courseBookLogoUrl")
    String courseBookLogoUrl;

    String pendingSessionType;

    /**
     * Created in connectHub; stays null until then, and subscribe, login and logout methods test
     * it so they do nothing before a connection exists.
     */
    HubConnection hubConnection = null;

    HubProxy hubProxy = null;

    /**
     * Completed by the connected callback or by a successful start, and failed by an early error
     * or a proxy creation error; the error callback reads it to decide whether the failure
     * happened before any connect finished.
     */
    SignalRFuture<Void> connectFuture;

    GestureDetector gestureDetector;

    ImageLoader imageLoader;

    Animation enterAnimation;
    Animation exitAnimation;
    Animation reverseEnterAnimation;
    Animation reverseExitAnimation;
    Animation contentAnimation;

    /**
     * Blocks more than one retry from being scheduled per attempt; startHubConnection resets it,
     * so each new attempt may schedule one more retry on its own failure.
     */
    boolean connectionFailed = false;

    private boolean studentLoggedIn = false;
    private Object loginLock = new Object();

    /**
     * Read by isReconnectAllowed; while false, every connection error schedules a retry.
     */
    private boolean connectionClosed = false;

    /**
     * Only picks the wording of the failure message: false until the first error, so the first
     * failure shows connect_fail and each later one shows connect_fail_reconnect.
     */
    private boolean connectFailed = false;

    /**
     * Selects the active side: true targets mainPaintView, mainQuestion and the main WebView;
     * false targets the sub ones.
     */
    Boolean enabled = true;

    Integer selectedPosition = 0;

    int answerMode = 0;

    int mainAnswerMode = 0;

    int currentIndex;

    /**
     * When true, the brush, eraser, undo and redo tools act on paintSketchView and skip the
     * question-type check.
     */
    boolean imageLoadFlag = false;

    /**
     * Pairs a recorder with a state value; each new holder starts at state 1.
     */
    public static class RecorderState {
        public AudioRecorder recorder;
        public int state;

        public RecorderState(AudioRecorder recorder) {
            this.recorder = recorder;
            this.state = 1;
        }
    }

    public interface RepeatListener {
        void onRepeat();
    }

    public interface EndListener {
        void onEnd(boolean ended);
    }

    public interface StartListener {
        void onStart();
    }

    interface CompletionListener {
        void onComplete(boolean success);
    }

    /**
     * Adapts Animation.AnimationListener to three optional single-method listeners, so a caller
     * can supply only the callbacks it needs; any listener passed as null is skipped.
     */
    public class AnimationCallbacks implements Animation.AnimationListener {
        private StartListener startListener;
        private EndListener endListener;
        private RepeatListener repeatListener;

        public AnimationCallbacks(StartListener startListener, EndListener endListener, RepeatListener repeatListener) {
            this.startListener = startListener;
            this.endListener = endListener;
            this.repeatListener = repeatListener;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (endListener != null) {
                // A null animation reports false, which loadWebContent treats as an unfinished
                // switch and answers by calling loadWebContent2.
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

    CompositeQuestion mainQuestion;
    CompositeQuestion subQuestion;
    CompositeQuestion currentQuestion;

    UserProfile currentUser;

    String paddedSequence;
    SessionContentAdapter answerHistory;

    @ViewById(resName = "student_menu_text")
    TextView studentMenuText;

    @ViewById(resName = "list_begin_layout")
    LinearLayout listBeginLayout;

    @ViewById(resName = "mainLayout")
    LinearLayout mainLayout;

    @ViewById(resName = "mainScreenLayout")
    RelativeLayout mainScreenLayout;

    @ViewById(resName = "exitCurrentLesson")
    TextView exitLessonText;

    @ViewById(resName = "sessionTitleText")
    TextView sessionTitleText;

    @ViewById(resName = "mainBgLayout")
    RelativeLayout mainBackgroundLayout;

    @ViewById(resName = "mRecordTool")
    View recordTool;

    @ViewById(resName = "mPVMainPaint")
    EQ_PaintView mainPaintView;

    @ViewById(resName = "mPVMainPaintBg")
    ImageView mainPaintBackground;

    @ViewById(resName = "mPVSubPaintBg")
    ImageView subPaintBackground;

    @ViewById(resName = "mIVAnswerStatus")
    View answerStatusView;

    @ViewById(resName = "mIVAnswerStatusImg")
    ImageView answerStatusImage;

    /**
     * With the sketch canvas active, opens the color picker for paintSketchView alone; otherwise
     * only PaintIn and PaintOut questions react, and the chosen color and size go to both the main
     * and the sub paint view so they stay matched.
     */
    @Click(resName = "mBrushTool")
    void onBrushToolClick() {
        if (imageLoadFlag) {
            paintSketchView.setPen();
            new ColorPickerDialog(this, new ColorPickerDialog.ColorChangeListener() {
                @Override
                public void onPreviewChanged(int previewResult) {
                }

                @Override
                public void onColorSelected(int selectedColor) {
                    paintSketchView.setColor(selectedColor);
                }

                @Override
                public void onColorChanged(int size) {
                    paintSketchView.setSize(size);
                }
            }, paintSketchView.getColor(), paintSketchView.getSize(), "Pick a color", true).show();
        } else {
            // Enum.valueOf throws IllegalArgumentException if the question's type id does not name
            // a QuestionType constant, and currentQuestion must be non-null here.
            QuestionType questionType = QuestionType.valueOf(QuestionType.class, currentQuestion.getQuestionTypeId());
            if (questionType.equals(QuestionType.PaintIn) || questionType.equals(QuestionType.PaintOut)) {
                mainPaintView.setPen();
                subPaintView.setPen();
                new ColorPickerDialog(this, new ColorPickerDialog.ColorChangeListener() {
                    @Override
                    public void onPreviewChanged(int previewResult) {

                    }

                    @Override
                    public void onColorSelected(int selectedColor) {
                        mainPaintView.setColor(selectedColor);
                        subPaintView.setColor(selectedColor);

                    }

                    @Override
                    public void onColorChanged(int size) {
                        mainPaintView.setSize(size);
                        subPaintView.setSize(size);
                    }
                }, mainPaintView.getColor(), mainPaintView.getSize(), "Pick a color", true).show();
            }
        }
    }

    // True when only a background image is shown; it is cleared if drawing is allowed.
    boolean hasPaintContent() {
        if (enabled) {
            if (mainPaintView.isDirty() || mainPaintBackground.getDrawable() == null) return false;
            if (mainPaintView.touchEnabled) imageLoader.displayImage("", mainPaintBackground);
        } else {
            if (subPaintView.isDirty() || subPaintBackground.getDrawable() == null) return false;
            if (subPaintView.touchEnabled) imageLoader.displayImage("", subPaintBackground);
        }
        return true;
    }

    /**
     * Unlike the brush, the eraser touches only the active view (main when enabled, sub
     * otherwise); it does nothing when hasPaintContent returns true.
     */
    @Click(resName = "mEraserTool")
    void onEraserToolClick() {
        if (hasPaintContent()) {
            return;
        }
        if (imageLoadFlag) {
            paintSketchView.setEraser();
            new ColorPickerDialog(this, new ColorPickerDialog.ColorChangeListener() {
                @Override
                public void onPreviewChanged(int previewResult) {

                }

                @Override
                public void onColorSelected(int selectedColor) {

                }

                @Override
                public void onColorChanged(int size) {
                    paintSketchView.setEraserSize(size);
                }
            }, Color.WHITE, paintSketchView.getEraserSize(), "Eraser Size", false).show();
        } else {
            final QuestionType questionType = Enum.valueOf(QuestionType.class, currentQuestion.getQuestionTypeId());
            if (questionType.equals(QuestionType.PaintIn) || questionType.equals(QuestionType.PaintOut)) {
                if (enabled) {
                    mainPaintView.setEraser();
                    new ColorPickerDialog(this, new ColorPickerDialog.ColorChangeListener() {
                        @Override
                        public void onPreviewChanged(int previewResult) {

                        }

                        @Override
                        public void onColorSelected(int selectedColor) {

                        }

                        @Override
                        public void onColorChanged(int size) {
                            mainPaintView.setEraserSize(size);
                        }
                    }, Color.WHITE, mainPaintView.getEraserSize(), "Eraser Size", false).show();
                } else {
                    subPaintView.setEraser();
                    new ColorPickerDialog(this, new ColorPickerDialog.ColorChangeListener() {
                        @Override
                        public void onPreviewChanged(int previewResult) {

                        }

                        @Override
                        public void onColorSelected(int selectedColor) {

                        }

                        @Override
                        public void onColorChanged(int size) {
                            subPaintView.setEraserSize(size);
                        }
                    }, Color.WHITE, subPaintView.getEraserSize(), "Eraser Size", false).show();
                }
            }
        }
    }

    /**
     * A long press wipes the whole drawing of the active canvas instead of opening the size
     * picker, under the same early return and routing as a normal click.
     */
    @LongClick(resName = "mEraserTool")
    void onEraserToolLongClick() {
        if (hasPaintContent()) {
            return;
        }
        if (imageLoadFlag) {
            paintSketchView.clearDrawing();
        } else {
            final QuestionType questionType = Enum.valueOf(QuestionType.class, currentQuestion.getQuestionTypeId());
            if (questionType.equals(QuestionType.PaintIn) || questionType.equals(QuestionType.PaintOut)) {
                if (enabled) {
                    mainPaintView.clearDrawing();
                } else {
                    subPaintView.clearDrawing();
                }
            }
        }
    }

    /**
     * Undo and redo follow the same routing as the eraser: sketch canvas first, otherwise the
     * active paint view of a PaintIn or PaintOut question, and nothing for other types.
     */
    @Click(resName = "mUndoTool")
    void onUndoToolClick() {
        if (imageLoadFlag) {
            paintSketchView.undo();
        } else {
            final QuestionType questionType = Enum.valueOf(QuestionType.class, currentQuestion.getQuestionTypeId());
            if (questionType.equals(QuestionType.PaintIn) || questionType.equals(QuestionType.PaintOut)) {
                if (enabled) {
                    mainPaintView.undo();
                } else {
                    subPaintView.undo();
                }
            }
        }
    }

    @Click(resName = "mIVToolsRight")
    void onRedoToolClick() {
        if (imageLoadFlag) {
            paintSketchView.redo();
        } else {
            final QuestionType questionType = Enum.valueOf(QuestionType.class, currentQuestion.getQuestionTypeId());
            if (questionType.equals(QuestionType.PaintIn) || questionType.equals(QuestionType.PaintOut)) {
                if (enabled) {
                    mainPaintView.redo();
                } else {
                    subPaintView.redo();
                }
            }
        }
    }

    @ViewById(resName = "mPVPaintSketch")
    EQ_PaintView paintSketchView;

    @ViewById(resName = "mPVSubPaint")
    EQ_PaintView subPaintView;

    @Click(resName = "mSketchTool")
    void onSketchToolClick() {
        // Returns early when asClickHelper.isFastClick reports a fast click for this button with a
        // 1000 ms window, so a double tap cannot flip the canvas mode twice.
        if (asClickHelper.isFastClick(R.id.mSketchTool, 1000)) return;
        imageLoadFlag = !imageLoadFlag;
        updateAnswerView(imageLoadFlag);
    }

    /**
     * Runs off the UI thread through AndroidAnnotations, since starting the connection and
     * registering handlers involve network work.
     */
    @Background
    void connectHub() {
        // The Android platform component has to be loaded before any HubConnection is built.
        Platform.loadPlatformComponent(new AndroidPlatformComponent());

        connectFuture = new SignalRFuture<Void>();

        hubConnection = new HubConnection(systemSettingPath);

        // The connected callback and the done action in startHubConnection both complete
        // connectFuture, so whichever fires covers a first connect and a reconnect alike.
        hubConnection.connected(new Runnable() {
            @Override
            public void run() {
                connectFuture.setResult(null);
            }
        });

        hubConnection.error(new ErrorCallback() {
            public void onError(Throwable error) {
                // An error before the first connect completes also fails connectFuture. Each error,
                // that one too, goes to the reconnect path.
                if (!connectFuture.isDone()) {
                    connectFuture.triggerError(error);
                }
                // Skipped entirely while reconnect is disallowed or a retry is already pending for
                // this attempt.
                if (isReconnectAllowed() && !connectionFailed) {
                    connectionFailed = true;
                    if (!connectFailed) {
                        showMessage(getString(R.string.connect_fail));
                    } else {
                        showMessage(getString(R.string.connect_fail_reconnect));
                    }
                    connectFailed = true;
                    retryConnect();
                }
            }
        });

        // The proxy is made before the connection starts; if it fails, hubProxy stays null and
        // every subscribe call below returns without registering.
        try {
            hubProxy = hubConnection.createHubProxy("ExamHub");
        } catch (InvalidStateException error) {
            connectFuture.triggerError(error);
        }

        startHubConnection();

        // Handlers are added after start has been requested; each subscribe method checks the
        // connection and proxy first.
        subscribeNotify();

        subscribeSendQuestion();

        subscribeRedoQuestion();

        subscribeCourseEnd();

        subscribeDisplayMode();

    }

    @ViewById(resName = "welcomeInfo")
    TextView welcomeInfo;

    @UiThread
    void onLoginSucceeded() {
    }

    @UiThread
    void onLoginFailed() {
    }

    /**
     * On a successful logout it calls the login-failed UI hook and clears studentLoggedIn so a
     * later loginStudent will invoke StudentLogin again; server errors are ignored and leave the
     * flag as it was.
     */
    void logoutStudent() {
        if (hubConnection != null && hubProxy != null) {
            hubProxy.invoke("StudentLogout", sessionId).done(new Action() {
                @Override
                public void run(Object o) throws Exception {
                    onLoginFailed();
                    studentLoggedIn = false;
                }
            }).onError(new ErrorCallback() {
                @Override
                public void onError(Throwable throwable) {
                }
            });
        }
    }

    void subscribeNotify() {
        if (hubConnection != null && hubProxy != null) {
            // The payload comes in as a Gson LinkedTreeMap, the map Gson builds for a JSON object.
            hubProxy.on("Notify", new SubscriptionHandler1<Object>() {
                @Override
                public void run(Object msg) {

                    int code = 0;
                    try {

                        if (((LinkedTreeMap) msg).containsKey("Code")) {
                            // Gson turns JSON numbers into doubles, so a code arrives as text like
                            // "10.0"; parsing it as a float and rounding gives 10. A missing key
                            // or a parse failure leaves code at 0, which matches no case and shows
                            // nothing.
                            code = Math.round(Float.valueOf(((LinkedTreeMap) msg).get("Code").toString()));
                        }
                    } catch (Exception ex) {
                    }
                    final int notifyCode = code;

                    // The flag change, dialogs and connection shutdown must run on the UI thread,
                    // while the handler runs on the SignalR thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String mMessage = "";
                            switch (notifyCode) {
                                // Code 2 only marks the student as logged out, with no dialog and
                                // no disconnect; codes 10, 11 and 12 each set a message.
                                case 2:
                                    studentLoggedIn = false;
                                    break;
                                case 10:
                                    mMessage = getResources().getString(R.string.student_login_from_other_terminal);
                                    break;
                                case 11:
                                    mMessage = getResources().getString(R.string.student_limit_online);
                                    break;
                                case 12:
                                    mMessage = getResources().getString(R.string.student_completed_session);
                                    break;
                            }

                            // A non-empty message means the session cannot go on: connections stop
                            // first, then code 10 shows the shared auth-failure dialog and 11 or
                            // 12 show a warning that cannot be cancelled and whose close button
                            // leaves through onBackClick.
                            if (!mMessage.equals("")) {
                                stopConnections();

                                if (notifyCode == 10) {
                                    AppUtils.showUserAuthFailedDialog(SessionContentV2Activity.this);
                                } else {
                                    TransparentButtonBuilder builder = new TransparentButtonBuilder(SessionContentV2Activity.this);
                                    builder.setTitle(R.string.dialog_warning);
                                    builder.setCancelable(false);
                                    builder.setMessage(mMessage);
                                    builder.setPositiveButton(R.string.operation_close, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            onBackClick();
                                        }
                                    });
                                    builder.show();
                                }
                            }
                        }
                    });

                }
            }, Object.class);
        }
    }

    @Click(resName = "list_begin")
    void onListBeginClick() {
        // Plays contentAnimation on the whole list-begin panel, not on the button that was tapped.
        listBeginLayout.startAnimation(contentAnimation);
    }

    @Click(resName = "list_begin_layout")
    void onListBeginLayoutClick() {

    }

    String getPaddedSequence() {
        // Built once and cached: the format "%0200d" applied to 1 gives a 200-character string of
        // 199 zeros followed by "1".
        if (paddedSequence == null || paddedSequence.equals("")) paddedSequence = String.format("%0" + "200" + "d", 1);
        return paddedSequence;
    }

    void loadQuestionAt(int index) {
        // Loads one question through selectQuestion with its boolean argument false.
        selectQuestion(index, false);
    }

    /**
     * Looks up the two neighbouring questions and prepares each in its hidden WebView, sub page
     * into hiddenBottomWebView and main page into hiddenWebView, applying only the entries the map
     * contains.
     */
    void loadQuestionPair(int index1, int index2) {
        HashMap<String, CompositeQuestion> questions = getNeighborQuestions(index1, index2);

        if (questions.containsKey(subKey)) {
            applyPageSettings(questions.get(subKey), hiddenBottomWebView);
        }

        if (questions.containsKey(mainKey)) {
            applyPageSettings(questions.get(mainKey), hiddenWebView);
        }
    }

    void finishLessonLoading() {
        setPanelVisibility(false);

        // With no answer history or an empty one there is nothing to show, so only the loading
        // progress is dismissed.
        if (answerHistory != null && answerHistory.getCount() > 0) {
            // The search starts from -1, before the first position, so the first usable index in
            // the history is picked.
            final int contentIndex = findNextValidIndex(-1);
            loadQuestionAt(contentIndex);
        } else {
            dismissLoadingLessonProgress();
        }
    }

    private final class JsBridge extends WebBridge {
        JsBridge(WebView wv) {
            super(wv);
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void loadUrl(final String u) {
            // Requests from a page are honored only while its WebView passes isWebViewReady, and
            // they always load into mainWebView.
            if (isWebViewReady(webView)) {
                loadContentPage(mainWebView, null, u, true);
            }
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public int audioPlayHandler() {
            // Tells the page whether audio may play: 1 only when editing is unlocked, the WebView
            // is ready, the main side is active and the record tool is hidden; 0 in every other
            // case.
            return editLocked || !isWebViewReady(webView) || !enabled || !isRecordHidden() ? 0 : 1;
        }
    }

    WebView hiddenWebView;

    WebView hiddenBottomWebView;

    /**
     * Keys into the map returned by getNeighborQuestions, used by loadQuestionPair.
     */
    private String mainKey = "main";

    private String subKey = "sub";

    void showQuestion(int index, boolean animate) {
        boolean hasSound = false;

        // The record tool appears only when the role has questionRecordView, a real question index
        // is given (not -1), and the active side's question, main when enabled and sub otherwise,
        // is recordable.
        if (RolePermissions.hasPermission("questionRecordView") && index != -1) {
            if (enabled) {
                if (mainQuestion != null && mainQuestion.isRecordable())
                    hasSound = true;
            } else if (subQuestion != null && subQuestion.isRecordable())
                hasSound = true;
        }

        // INVISIBLE rather than GONE keeps the tool's space, so the layout does not shift between
        // questions.
        recordTool.setVisibility(hasSound ? View.VISIBLE : View.INVISIBLE);

        showContentView(false, animate);

        // After the content switch, recording time is reset and every playback is stopped so
        // nothing from the previous question keeps playing.
        resetRecordingTime();

        stopAllPlayback();

        stopPlayingRecord();

        updateRecordButtons();
    }

    @UiThread
    void showPaintBackground(Bitmap bm) {
        // A bitmap that fits within the logo view is painted onto a new bitmap the size of the
        // view, aligned to its top-right corner; for example a 100x50 image in a 300x80 view fills
        // x 200 to 300 and y 0 to 50. A larger image leaves the view's picture as it was, but the
        // view is shown either way.
        final int w1 = bm.getWidth();
        final int h1 = bm.getHeight();
        final int w2 = courseBookLogo.getWidth();
        final int h2 = courseBookLogo.getHeight();
        if (w1 <= w2 && h1 <= h2) {
            Bitmap result = Bitmap.createBitmap(w2, h2, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(bm, new Rect(0, 0, w1, h1), new RectF(w2 - w1, 0, w2, h1), null);
            courseBookLogo.setImageBitmap(result);
        }
        courseBookLogo.setVisibility(View.VISIBLE);
    }

    void pauseMedia(WebView wv) {
        // Runs the page's own media pause function through a javascript: URL instead of
        // navigating.
        String js = "javascript:" + "window.$.contentRunTime.media.pause();";
        wv.loadUrl(js);
    }

    /**
     * Loads a path into a WebView, choosing by the view's tag_status tag: an active view (tag
     * true) gets an animated or direct switch inside the target layout, any other view is simply
     * loaded at once.
     */
    void loadWebContent(final WebView wv, ViewGroup content, final String currentPath, boolean animate) {
        if (wv.getTag(R.id.tag_status) != null && wv.getTag(R.id.tag_status).equals(true)) {
            isTransitioning = false;
            // With no layout given, the target is the main or sub web layout, matching enabled.
            final ViewGroup target = content == null ? (enabled ? mainWebViewLayout : subWebViewLayout) : content;

            if (!isBlankUrl(currentPath)) {
                isTransitioning = true;
                boolean solid;
                // Decides whether the animation cover is needed: reloading the same URL needs it
                // only while that side's client is still loading, and a new URL always needs it.
                if (currentPath != null && !"".equals(currentPath)) {
                    if (isSameUrl(wv, currentPath)) {
                        solid = enabled ? mainWebClient.loading : subWebClient.loading;
                        if (solid) {
                            updatePaintVisibility(true);
                        }
                    } else {
                        // A new URL first blanks the view and clears its color and URL tags; the
                        // real path is loaded afterwards through loadWebContent2.
                        wv.setTag(R.id.tag_color, 0);
                        wv.setTag(R.id.tag_url, "");
                        wv.loadUrl("");
                        solid = true;
                    }
                } else {
                    solid = true;
                }

                webAnimLayout.setVisibility(solid ? View.VISIBLE : View.GONE);

                if (solid) {
                    // The WebView is hidden behind the cover only when its page is really
                    // changing, so an unchanged page is not blanked.
                    if (currentPath != null && !"".equals(currentPath) && !isSameUrl(wv, currentPath)) {
                        updatePaintVisibility(true);
                        wv.setVisibility(View.INVISIBLE);
                    }
                    animateSwitch(target, webAnimLayout,
                            null,
                            new AnimationCallbacks(new StartListener() {
                                @Override
                                public void onStart() {

                                }
                            }, new EndListener() {
                                @Override
                                public void onEnd(boolean ended) {
                                    wv.setVisibility(View.VISIBLE);
                                    if (ended) {
                                        isTransitioning = false;
                                    } else {
                                        loadWebContent2(wv, target, currentPath, true);
                                    }
                                }
                            }, null),
                            true);
                } else {
                    loadWebContent2(wv, target, currentPath, false);
                }
            } else {
                // For a blank path the content is loaded at once with no cover animation; a
                // non-empty path is reloaded only if it differs from the stored URL, and tag_url
                // records the requested path.
                if (currentPath != null && !"".equals(currentPath)) {
                    if (!isSameUrl(wv, currentPath)) {
                        updatePaintVisibility(true);
                        wv.setTag(R.id.tag_color, 0);
                        wv.setTag(R.id.tag_url, currentPath);
                        wv.loadUrl(currentPath);
                    }
                } else {
                    wv.setTag(R.id.tag_color, 0);
                    wv.setTag(R.id.tag_url, "");
                    wv.loadUrl("");
                }
                // With animate set, the page-loaded step runs right away and the progress bar is
                // set to 100, because nothing will report a finished load for this path.
                if (animate) {
                    if (enabled) {
                        mainWebClient.onPageLoaded(mainWebView, target, false);
                        updateProgressBar(mainWebProgress, 100);
                    } else {
                        subWebClient.onPageLoaded(subWebView, target, false);
                        updateProgressBar(subWebProgress, 100);
                    }
                } else {
                    webAnimLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // An inactive view skips the transition logic and loads the path at once; a null path
            // loads an empty string and clears tag_url.
            wv.setTag(R.id.tag_color, 0);
            if (currentPath != null) {
                wv.setTag(R.id.tag_url, currentPath);
                wv.loadUrl(currentPath);
                Log.d("web_view_url", wv.getId() + ":unactive_" + currentPath);
            } else {
                wv.setTag(R.id.tag_url, "");
                wv.loadUrl("");
            }
        }
    }

    /**
     * Blanks the active web area by loading a null path, then offers a retry that first restores
     * the sketch drawing and then shows the same question again; cancel does nothing.
     */
    void onLoadFailed(final String questionId) {
        updatePaintVisibility(true);
        if (enabled) {
            loadWebContent(mainWebView, null, null, false);
        } else {
            loadWebContent(subWebView, null, null, false);
        }
        showAlertDialogWithOkCancel(
                getString(R.string.dialog_sorry),
                getString(R.string.load_question_data_failed),
                getString(R.string.operation_retry),
                getString(R.string.operation_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The drawing is found by user id, session id and either currentQuestionId
                        // (main side) or lastSessionTag (sub side).
                        paintSketchView.restoreDrawing(
                                currentUser.getId(),
                                sessionId,
                                enabled ? currentQuestionId : lastSessionTag);

                        showQuestionById(questionId);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    /**
     * Starts a fresh attempt on the existing connection object; connectHub and retryConnect both
     * use it.
     */
    void startHubConnection() {
        // Cleared so the error callback may schedule one retry if this attempt fails.
        connectionFailed = false;

        hubConnection.setCredentials(cookieCredentials);

        // Stopping first lets a retry reuse the same connection object from a known stopped state.
        hubConnection.stop();

        final SignalRFuture<Void> awaitConnection = hubConnection.start();

        awaitConnection.done(new Action<Void>() {
            @Override
            public void run(Void obj) throws Exception {
                // Success completes connectFuture and starts the monitor thread; failure only
                // fails the future, since scheduling retries is left to the connection's error
                // callback.
                connectFuture.setResult(null);
                startMonitorThread();
            }
        });

        awaitConnection.onError(new ErrorCallback() {
            @Override
            public void onError(final Throwable error) {
                connectFuture.triggerError(error);
            }
        });
    }

    boolean isReconnectAllowed() {
        return !connectionClosed;
    }

    /**
     * AndroidAnnotations runs this on a background thread after a 5000 ms delay, so a failed
     * attempt waits five seconds before the next start.
     */
    @Background(delay = 5000)
    void retryConnect() {
        startHubConnection();
    }

    void loginStudent() {
        if (hubConnection == null || hubProxy == null) return;

        // The lock makes the check of studentLoggedIn and the StudentLogin invoke one step; the
        // flag turns true only when the server call completes, after the lock has been released.
        synchronized (loginLock) {
            if (!studentLoggedIn) {
                hubProxy.invoke("StudentLogin", sessionId)
                        .done(new Action() {
                            @Override
                            public void run(Object obj) throws Exception {
                                onLoginSucceeded();
                                studentLoggedIn = true;
                            }
                        })
                        .onError(new ErrorCallback() {
                            @Override
                            public void onError(Throwable error) {
                                onLoginFailed();
                            }
                        });
            }
        }
    }

    /**
     * Handles recorder broadcasts by checking extras in a fixed order, so only the first matching
     * extra among is_recording, error_code and is_recording_stop is acted on.
     */
    private class RecordingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("is_recording")) {
                boolean isRecording = intent.getBooleanExtra("is_recording", false);
                // Starting a recording resets the elapsed counter; the state passed on is 1 for
                // recording and 0 for stopped.
                if (isRecording) {
                    elapsedSeconds = 0;
                }
                soundRecorder.setRecordingState(isRecording ? 1 : 0);
            } else if (intent.hasExtra("error_code")) {
                int code = intent.getIntExtra("error_code", 0);
                soundRecorder.onRecordError(code);
            } else if (intent.hasExtra("is_recording_stop")) {
                final long started = soundRecorder.getStartTime();
                final long now = System.currentTimeMillis();
                // Whole seconds since the recorder's start time, rounded down; a start at 10000 ms
                // and a stop at 13750 ms gives 3.
                elapsedSeconds = (int) ((now - started) / 1000L);
                updateRecordTime();
            }
        }
    }

    /**
     * The drawing key used by the retry in onLoadFailed while the main side is active.
     */
    String currentQuestionId = "";

    /**
     * The drawing key used by that retry while the sub side is active.
     */
    String lastSessionTag = "";
}
