package com.vallevel.activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.vallevel.activity.view.dialog.AppAlertDialogBuilder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vallevel.adapter.SessionContentAdapter;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.AppUtils;
import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.UserProfile;
import com.vallevel.domain.CompositeQuestion;
import com.vallevel.domain.ImageInfo;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.AudioPlayer;
import com.vallevel.standard.SoundRecorder.AudioRecorder;
import com.vallevel.standard.activity.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.github.signalr4j.client.SignalRFuture;
import com.github.signalr4j.client.http.CookieCredentials;
import com.github.signalr4j.client.hubs.HubConnection;
import com.github.signalr4j.client.hubs.HubProxy;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;
import com.vallevel.activity.view.dialog.TransparentButtonBuilder;
import com.vallevel.core.FeaturePermissions;
import com.vallevel.standard.SoundRecorder.RecordUtils;
import com.vallevel.standard.SoundRecorder.RemainingTimeCalculator;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.JsonResponseHandler;
import com.vallevel.core.KeyboardHeightAdjuster;
import com.vallevel.core.RolePermissions;
import com.vallevel.domain.Session2;
import com.vallevel.standard.service.database.enums.EnumType.EnumQuestionType;
import com.google.gson.JsonArray;
import cz.msebera.android.httpclient.Header;
import java.net.URLEncoder;
import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import com.vallevel.activity.view.AnswerAnimation;
import com.vallevel.core.ApiHttpClient;
import com.vallevel.core.RedirectTracker;
import com.vallevel.core.UrlUtils;
import com.vallevel.domain.ValueUtils;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import cz.msebera.android.httpclient.cookie.Cookie;
import com.github.signalr4j.client.Action;
import com.github.signalr4j.client.ErrorCallback;
import android.app.ActivityManager;
import android.media.AudioManager;
import android.widget.Button;
import com.vallevel.domain.RpcRequest;
import de.tavendo.autobahn.WebSocketException;
import java.util.UUID;
import com.github.signalr4j.client.hubs.SubscriptionHandler1;
import com.github.signalr4j.client.hubs.SubscriptionHandler2;
import com.github.signalr4j.client.hubs.SubscriptionHandler3;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import com.vallevel.paint.ColorPickerDialog;
import com.google.gson.internal.LinkedTreeMap;
import com.github.signalr4j.client.InvalidStateException;
import com.github.signalr4j.client.Platform;
import com.github.signalr4j.client.http.android.AndroidPlatformComponent;
import org.androidannotations.annotations.LongClick;
import android.util.Base64;
import com.vallevel.activity.view.AnswerResultDialog;
import com.vallevel.core.ProgressResponseHandler;
import com.vallevel.standard.SoundRecorder.RecorderService;
import com.google.gson.reflect.TypeToken;
import cz.msebera.android.httpclient.entity.StringEntity;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import android.util.DisplayMetrics;
import android.view.Gravity;
import com.vallevel.core.AppConfig;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import android.annotation.SuppressLint;
import android.view.WindowManager;
import android.widget.AdapterView;
import com.vallevel.core.GestureHandler;
import com.vallevel.domain.Answer2;
import com.vallevel.domain.TagAttributeSet;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import com.vallevel.domain.NotificationMessage;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import android.webkit.WebViewClient;
import com.vallevel.core.timer.SlowNetworkTimer;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

@EActivity
public class SessionContentV2Activity extends BaseActivity {

    // Receives recording status broadcasts from the sound recorder
    private class RecordingStatusReceiver extends BroadcastReceiver {
        /**
         * The three extras are tested in order, so an intent carrying several is handled by the
         * first match only. A started recording resets recordDuration; a stop stores the whole
         * seconds since the recorder's start time, for example a start at 10000 ms and a stop at
         * 17500 ms gives 7, and then runs onRecordStopped.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("is_recording")) {
                boolean booleanExtra = intent.getBooleanExtra("is_recording", false);
                if (booleanExtra) {
                    recordDuration = 0L;
                }
                soundRecorder.notifyRecordingState(booleanExtra ? 1 : 0);
            } else if (intent.hasExtra("error_code")) {
                int intExtra = intent.getIntExtra("error_code", 0);
                soundRecorder.notifyError(intExtra);
            } else if (intent.hasExtra("is_recording_stop")) {
                recordDuration = (int) ((System.currentTimeMillis()
                        - soundRecorder.getStartTime()) / 1000L);
                onRecordStopped();
            }
        }
    }
	
    /**
     * These views are bound from the layout that onCreate picks by screenRatio, so they are null
     * until injection has run after setContentView.
     */
    @ViewById(resName = "mLLMainContainer")
    FrameLayout mainContainer;
	/**
	 * Visible main web view. swapWebViews exchanges this reference with hiddenWebView, so over
	 * time the field can point at either of the two main views; tag_status TRUE always travels
	 * with it.
	 */
	@ViewById(resName = "mWVMainContent")
	WebView mainWebView;
	/**
	 * Container that loadWebContent animates against the loading overlay when no container is
	 * passed; swapped with bottomWebViewLayout in swapWebViews.
	 */
	@ViewById(resName = "mMainWebViewLayout")
	LinearLayout mainWebViewLayout;
	/**
	 * Outer layout of the visible main page, brought to the front or animated by showQuestionById;
	 * swapped with mainBottomWebFullLayout.
	 */
	@ViewById(resName = "mMainWebViewFullLayout")
	LinearLayout mainWebViewFullLayout;
	/**
	 * Shared by both main web views; the chrome client only moves it while its view is the active
	 * one.
	 */
	@ViewById(resName = "mainWebProgress")
	ProgressBar mainWebProgress;

	@ViewById(resName = "mLLSubContainer")
	FrameLayout subContainer;
	/**
	 * Visible sub web view for child questions; swapWebViews exchanges it with
	 * hiddenBottomWebView.
	 */
	@ViewById(resName = "mWVSubContent")
	WebView subWebView;
	@ViewById(resName = "mSubWebViewLayout")
    LinearLayout subWebViewLayout;
	@ViewById(resName = "mSubWebViewFullLayout")
    LinearLayout subWebViewFullLayout;
	/**
	 * Outer layout of the hidden main page at start; swapWebViews exchanges it with
	 * mainWebViewFullLayout.
	 */
	@ViewById(resName = "mMainBottomWebViewFullLayout")
	LinearLayout mainBottomWebFullLayout;
	/**
	 * setupWebViews adds hiddenWebView into this layout; swapped with mainWebViewLayout so
	 * loadWebContent always targets the container of the visible view.
	 */
	@ViewById(resName = "mMainBottomWebViewLayout")
	LinearLayout bottomWebViewLayout;
	/**
	 * Half-line and half-paint views of the hidden main page, swapped with mainPaintHalfLine and
	 * mainPaintHalf so the paint layout follows the view that is shown.
	 */
	@ViewById(resName = "mVMainBottomPaintHalfLine")
	View bottomPaintHalfLine;
	@ViewById(resName = "mVMainBottomPaintHalf")
	View mainBottomPaint;	
	/**
	 * Sub-side counterparts of the bottom layouts above, swapped by swapWebViews when the sub side
	 * is active.
	 */
	@ViewById(resName = "mSubBottomWebViewFullLayout")
	LinearLayout subBottomFullLayout;
	@ViewById(resName = "mSubBottomWebViewLayout")
	LinearLayout subBottomLayout;
	@ViewById(resName = "mVSubBottomPaintHalfLine")
	View bottomPaintHalfLine2;
	@ViewById(resName = "mVSubBottomPaintHalf")
	View subBottomPaintHalf;

	@ViewById(resName = "subWebProgress")
	ProgressBar subWebProgress;

    /**
     * Image view for ebook pages, filled by displayEbookPage and hidden by every web-based content
     * type.
     */
    @ViewById(resName = "mIVMainEbook")
    ImageView mainEbookImage;
    @ViewById(resName = "mVBody")
    FrameLayout bodyFrame;

    /**
     * Start panel shown before the first question; contentAnimation hides it and then loads the
     * first valid question.
     */
    @ViewById(resName = "list_begin_layout")
    LinearLayout listBeginLayout;
    @ViewById(resName = "schoolLogo")
    ImageView schoolLogo;
    @ViewById(resName = "courseBookLogo")
    ImageView courseBookLogo;

	@ViewById(resName = "mainLayout")
	LinearLayout mainLayout;
	@ViewById(resName = "mainScreenLayout")
	RelativeLayout mainScreenLayout;
	@ViewById(resName = "mainScreenMainLayout")
	LinearLayout mainScreenMainLayout;
	
	/**
	 * Switches between the main and sub panes: showNext moves to the sub pane and showPrevious
	 * back, each time with the animation pair set in toggleContentView.
	 */
	@ViewById(resName = "mVSTypeSwitcher")
	ViewSwitcher typeSwitcher;

	@SuppressWarnings("unused")
    @ViewById(resName = "mEraserTool")
    View eraserTool;

	@SuppressWarnings("unused")
    @ViewById(resName = "mBrushTool")
	View brushTool;

	@SuppressWarnings("unused")
    @ViewById(resName = "mUndoTool")
	View undoTool;

	@SuppressWarnings("unused")
    @ViewById(resName = "mSubmitTool")
	View submitTool;

	@SuppressWarnings("unused")
    @ViewById(resName = "mRecordTool")
	View recordTool;

	@SuppressWarnings("unused")
    @ViewById(resName = "mSketchTool")
	View sketchTool;

	@SuppressWarnings("unused")
    @ViewById(resName = "mMenuContentTool")
	View menuContentTool;

	@SuppressWarnings("unused")
    @ViewById(resName = "mHeadImg")
	RoundedImageView headImage;

	@SuppressWarnings("unused")
    @ViewById(resName = "mMenuHeadImg")
	RoundedImageView menuHeadImage;

	@ViewById(resName = "mTVUserName")
	TextView userNameText;

	@SuppressWarnings("unused")
    @ViewById(resName = "mMenuUserName")
	TextView menuUserName;

	@SuppressWarnings("unused")
    @ViewById(resName = "mMenuIP")
	TextView menuIpText;

	/**
	 * Side drawer holding the student menu and the content list; setDrawerOpen and the drawer
	 * listener hide the paint layers while it is open.
	 */
	@ViewById(resName = "slidingLayout")
	DrawerLayout slidingLayout;

	@SuppressWarnings("unused")
    @ViewById(resName = "slidingMenuItem")
	View slidingMenuItem;

	@SuppressWarnings("unused")
    @ViewById(resName = "contentMenu")
	View contentMenu;

	@SuppressWarnings("unused")
    @ViewById(resName = "studentMenu")
	View studentMenu;

    /**
     * Content list backed by answerHistory; a click opens an item only when its question is
     * answered.
     */
    @ViewById(resName = "sessionContentList")
    ListView sessionContentList;

    String mainContentUrl;
    String subContentUrl;
    String bottomContentUrl;
    /**
     * Client of the visible main web view, whose loading and pageReady flags gate submits and
     * overlays; swapped with mainBottomWebClient together with the view.
     */
    ContentWebViewClient mainWebClient;
    ContentWebViewClient subWebClient;
    ContentWebViewClient mainBottomWebClient;
    ContentWebViewClient subBottomWebClient;

    /**
     * Result-display setting passed to Session2.isAll, Session2.isAllOrLast and ValueUtils.isTrue
     * to decide whether marks, result pages and answer animations are shown.
     */
    @Extra("clientShowResult")
    String clientShowResult;
	/**
	 * When true, an answered question can be submitted again and its canvas stays drawable; read
	 * by onSubmitClick, updateSubmitState and onContentTapped.
	 */
	@Extra("isAllowEditAfterSubmit")
    boolean allowEditAfterSubmit;
    /**
     * Selects the local server settings in loadServerSettings and is passed to
     * AppUtils.checkNetworkForQuestion, which decides whether a question can be opened.
     */
    @Extra("isOfflineSession")
    boolean offlineSession;
    @ViewById(resName = "mLLMainPaintContainer")
	LinearLayout mainPaintContainer;
    @ViewById(resName = "mVMainPaintHalf")
	View mainPaintHalf;
    @ViewById(resName = "mVMainPaintHalfLine")
	View mainPaintHalfLine;
    @ViewById(resName = "mVMainPaintAnswerHalf")
	View mainPaintAnswerHalf;
    /**
     * Drawing canvas of PaintIn and PaintOut questions on the main side; its encodeViews result
     * becomes answerMediaPath for submitAnswer.
     */
    @ViewById(resName = "mPVMainPaint")
	EQ_PaintView mainPaintView;
    @ViewById(resName = "mLLSubPaintContainer")
	LinearLayout subPaintContainer;

    @ViewById(resName = "mVSubPaintHalf")
	View subPaintHalf;
    @ViewById(resName = "mVSubPaintHalfLine")
	View subPaintHalfLine;
    @ViewById(resName = "mVSubPaintAnswerHalf")
	View subPaintAnswerHalf;
    /**
     * Sub-side drawing canvas, used the same way as mainPaintView when enabled is false.
     */
    @ViewById(resName = "mPVSubPaint")
	EQ_PaintView subPaintView;

    /**
     * Large answer layout that updatePaintButtons shows over the canvas; answerImage inside it
     * shows the submitted drawing.
     */
    @ViewById(resName = "mLLPaintAnswerContainer_L")
	LinearLayout paintAnswerContainer;
	@ViewById(resName = "mVPaintAnswerHalf")
	View paintAnswerHalf;

    @ViewById(resName = "mIVPaintAnswer_L")
	ImageView answerImage;

	/**
	 * Small answer thumbnail; a click on it opens the large answer layout, and a click on the
	 * large image closes it again.
	 */
	@ViewById(resName = "mIVPaintAnswer_S")
	ImageView paintAnswerImage;

    /**
     * Free sketch layer over any content, active while imageLoadFlag is true; drawings are saved
     * and loaded per user, session and question id.
     */
    @ViewById(resName = "mPVPaintSketch")
	EQ_PaintView paintSketchView;

    /**
     * With value 1, onRecordingStopped(true) starts the application's intent builder before
     * leaving the session.
     */
    @Extra("sessionContentGoBackType")
    int goBackType;

    /**
     * Session id used in every request path, hub call and saved drawing key; the field sessionid
     * is bound to the same extra.
     */
    @Extra("mySessionId")
    String sessionId;

    /**
     * Compared with "Interactive", "SelfPaced" and "Public"; many branches differ for Interactive
     * sessions, where the teacher drives which question is shown.
     */
    @Extra("mySessionType")
    String sessionType;

    @Extra("mSessionTitle")
    String sessionTitle;

	@SuppressWarnings("unused") @Extra("courseBookLogoUrl") String courseBookLogoUrl;

	/**
	 * Button that opens the child questions of the main question; updateSubmitState() dims and
	 * disables it when the question cannot be opened.
	 */
	@ViewById(resName = "mIVContentGifType")
	View contentGifType;

    @ViewById(resName = "mLLSubIndexContainer")
	LinearLayout subIndexContainer;
    @ViewById(resName = "mTVSubIndex")
	TextView subIndexText;
    @ViewById(resName = "mTVSubCount")
	TextView subCountText;

    @ViewById(resName = "mainBgLayout")
    RelativeLayout mainBackgroundLayout;
    /**
     * Image shown beneath the main canvas, holding the stored answer drawing; loading the empty
     * URI through the image loader clears it.
     */
    @ViewById(resName = "mPVMainPaintBg")
    ImageView mainPaintBackground;
    @ViewById(resName = "mPVSubPaintBg")
    ImageView subPaintBackground;
    /**
     * Right/wrong marker shown by showAnswerStatus for choice, fill-in, game and open questions.
     */
    @ViewById(resName = "mIVAnswerStatus")
    View answerStatusView;
    @SuppressWarnings("unused")
    @ViewById(resName = "mIVAnswerStatusImg")
    ImageView answerStatusImage;

	/**
	 * Answer animation settings; when null, prepareSessionAnimations goes straight to refreshView
	 * and showAnswerResult never animates.
	 */
	@SuppressWarnings("unused")
    @Extra("mSessionAnim")
    SessionAnim sessionAnim;

    /**
     * Welcome text shown while an Interactive session waits for the teacher's first question.
     */
    @SuppressWarnings("unused")
    @ViewById(resName = "welcomeInfo")
    TextView welcomeInfo;

    @ViewById(resName = "bottomLine")
    View bottomLine;

    /**
     * Record panel; its visibility is what isRecordHidden reports to the JavaScript bridges.
     */
    @ViewById(resName = "soundRecordMain")
    RelativeLayout recordMainLayout;
	/**
	 * Positioned next to the record tool by positionRecordToolbar through its RelativeLayout
	 * margins.
	 */
	@ViewById(resName = "soundRecordBtnLayout")
	View recordButtonLayout;
	@ViewById(resName = "soundRecordBtnMainLayout")
	View recordButtonMainLayout;
	@SuppressWarnings("unused")
    @ViewById(resName = "soundRecordOpenStatusLayout")
	View openStatusLayout;
	@ViewById(resName = "soundRecordOpenStatus")
	ImageView openStatusIcon;
	@ViewById(resName = "soundRecordCloseStatus")
	ImageView closeStatusIcon;

    @ViewById(resName = "soundRecordBtnMainBodyTopLayout")
    View mainBodyTopLayout;
    @SuppressWarnings("unused")
    @ViewById(resName = "soundRecordBtnMainBodyBottomLayout")
    View bottomBodyLayout;
    @ViewById(resName = "soundRecordTimeCalculatorLayout")
    View recordTimeCalculatorLayout;
	/**
	 * Shows the recorded or remaining seconds, written by updateRecordTime.
	 */
	@ViewById(resName = "time_calculator")
	TextView timeCalculatorText;

    @ViewById(resName = "soundRecordStartStopLayout")
    View recordStartStopLayout;
    @ViewById(resName = "soundRecordStartBtn")
    ImageButton recordStartButton;
    @ViewById(resName = "soundRecordStopBtn")
    ImageButton recordStopButton;
    @ViewById(resName = "soundRecordPlayStopLayout")
    View recordPlayStopLayout;
    @ViewById(resName = "soundRecordPlayBtn")
    ImageButton recordPlayButton;
    @ViewById(resName = "soundRecordPlayStopBtn")
    ImageButton recordPlayStopButton;
    @ViewById(resName = "soundRecordPlayStopRemoteLayout")
    View recordPlayStopRemoteLayout;
    @ViewById(resName = "soundRecordPlayRemoteBtn")
    ImageButton recordPlayRemoteButton;
    @ViewById(resName = "soundRecordPlayStopRemoteBtn")
    ImageButton recordPlayStopRemoteButton;
    @ViewById(resName = "soundRecordSubmitLayout")
    View recordSubmitLayout;
    @ViewById(resName = "soundRecordSubmitBtn")
    View recordSubmitButton;
    @ViewById(resName = "soundRecordTrashLayout")
    View recordTrashLayout;
    @ViewById(resName = "soundRecordTrashBtn")
    View recordTrashButton;
    @ViewById(resName = "soundRecordRedoLayout")
    View recordRedoLayout;
    @ViewById(resName = "soundRecordRedoBtn")
    View recordRedoButton;
    @ViewById(resName = "soundRecordSubmittingLayout")
    View recordSubmittingLayout;
    @ViewById(resName = "soundRecordSubmittingBtn")
    TextView recordSubmittingText;
    @ViewById(resName = "soundRecordBtnMain")
    View recordButtonMain;
    /**
     * Loading overlay shown in place of the web layout while a page loads; animateSwitch fades or
     * slides between it and the content container.
     */
    @ViewById(resName = "webAnimLayout")
    RelativeLayout webAnimLayout;

    /**
     * animation and hideAnimation run when the sub pane comes in, and fadeInAnimation and
     * fadeOutAnimation when it goes back; their listeners set and clear gifLocked.
     */
    Animation animation;
    Animation hideAnimation;
    Animation fadeInAnimation;
    Animation fadeOutAnimation;
    /**
     * Hides the start panel; its end listener loads the first valid question.
     */
    Animation contentAnimation;

    Animation nextInAnimation;
    Animation nextOutAnimation;
    Animation prevInAnimation;
    Animation prevOutAnimation;
    Animation zoomInAnimation;
    Animation zoomOutAnimation;
    Animation subInAnimation;
    Animation subOutAnimation;
    WebView animFromWebView;
    WebView animToWebView;

	@ViewById(resName = "student_menu_text")
	TextView studentMenuText;
    @ViewById(resName = "sessionTitleText")
    TextView sessionTitleText;
    @ViewById(resName = "exitCurrentLesson")
    TextView exitLessonText;

    /**
     * Created in initSessionState; swipe directions go to onGestureAction.
     */
    @SuppressWarnings("unused")
	GestureDetector gestureDetector;

    /**
     * Application-wide image loader used for logos, photos, ebook pages and answer drawings.
     */
    ImageLoader imageLoader;

	/**
	 * Ebook page list read by displayEbookPage and by the loading listener's "n/total" text.
	 */
	List<ImageInfo> contentItems;
	/**
	 * Completed by the hub's connected callback or a successful start, failed by the first error
	 * or a failed start.
	 */
	SignalRFuture<Void> connectFuture;

    List<CompositeQuestion> questions;
    long lastTimestamp;
    HashMap<String, Boolean> urlLoadedMap;
    private String serverBaseConnectUrl;
    private String serverMainRequestUrl;
    private String mainDatabase;
    private String userDatabase;
    private ProgressDialog progressDialog;
    private RelativeLayout pdfLayout;
    private PDFView pdfView;
    private ProgressDialog pdfProgressDialog;
    private RelativeLayout pdfRootLayout;
    private Thread workerThread;
    BroadcastReceiver statusReceiver;
    String lastLoadedUrl;
    SessionContentAdapter sessionContentAdapter;
    private AudioRecorder audioRecorder;
    private RecordingStatusReceiver recordingReceiver;
    private AudioPlayer audioPlayer;
    private boolean recordingStopped;
    private long recordStartTime;
    private String recordFileName;
    private String recordUploadUrl;
    private RecorderState recorderState;
    CompositeQuestion currentQuestion;
    CompositeQuestion previousQuestion;
    CompositeQuestion nextQuestion;
    UserProfile currentUser;
    int contentCount;
    int selectedIndex;

    /**
     * Cookie credentials filled by storeCookies and attached to the hub connection in
     * startHubConnection.
     */
    final CookieCredentials cookieCredentials = new CookieCredentials();
    /**
     * Created while the activity is built on the main thread, so runnables posted to it run on the
     * UI thread.
     */
    private final Handler handler = new Handler();

	/**
	 * Index in questionList of the main question shown, or -1 before the first selection;
	 * selectQuestion unmarks the old index and marks the new one.
	 */
	Integer currentIndex2 = -1;
	/**
	 * True while the main side is shown and false while a child question is shown on the sub side;
	 * toggleContentView and selectQuestion flip it.
	 */
	Boolean enabled = true;
	/**
	 * Both are filled by the bridge's getUserAnswer from the page's #answer and #correctAnswer
	 * fields, trimmed; submitAnswer compares them case-insensitively.
	 */
	String correctAnswer = "";
	String answerContent = "";
    /**
     * True when the teacher sets display mode 2; it keeps media from playing and, for web pages
     * and videos, loads an empty placeholder page instead.
     */
    boolean editLocked = false;
	/**
	 * Index of the shown child in mainQuestion's child list, moved by the previous and next
	 * buttons.
	 */
	Integer currentIndex = 0;

	/**
	 * Initial scale of the main web view in percent, set in setupWebViews; paint questions load at
	 * this scale and getWebViewScale falls back to it.
	 */
	int currentPage = 0;
    String lastAnswer = "";
    String lastSlideId = "";
    int mainLoadState = 0;
    /**
     * Correctness of the sub-side answer, the counterpart of mainAnswer, or null when unknown.
     */
    Object pendingResult = null;
    int subLoadState = 0;
    Object pendingSubResult = null;
    /**
     * Screen wake lock acquired in initSessionState and onResume and released in onPause and
     * onDestroy.
     */
    PowerManager.WakeLock wakeLock = null;
    String pendingUrl = null;
    boolean contentLoaded = false;
    boolean firstLoad = true;
    /**
     * Design size of a content page in pixels; computeZoomPercent divides the web view's height
     * (landscape) or width (portrait) by these to get the scale.
     */
    int contentWidth = 696;
    int contentHeight = 458;
    Integer imageIndex = 0;

    /**
     * Listener for ebook pages: every outcome dismisses the progress dialog, and a failure also
     * shows the empty-content toast.
     */
    ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            dismissProgress();
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            dismissProgress();
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            dismissProgress();
            showToast(getString(R.string.message_loading_empty), 0);
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            // The progress text counts from one, for example imageIndex 0 with 5 items shows
            // "1/5".
            showProgress("", String.valueOf(imageIndex.intValue() + 1) + "/"
                    + String.valueOf(contentItems.size()));
        }
    };

    String connectionToken = null;
    /**
     * Set by the first hub error after a start so only that error schedules a reconnect;
     * startHubConnection clears it.
     */
    boolean connectionFailed = false;
    /**
     * Hub connection and proxy; login, answer reporting and subscriptions return early when either
     * is null, and releaseConnections nulls the proxy first.
     */
    HubConnection hubConnection = null;
    HubProxy hubProxy = null;
    boolean hubConnected = false;
    String lastMessageId = "";
    Object connectionLock = new Object();
    boolean isSubmitting = false;
    boolean isSubmitted = false;
    private de.tavendo.autobahn.WebSocketConnection webSocketConnection = null;
    private boolean webSocketConnected = false;
    private Object webSocketLock = new Object();
    private String audioFilePath = null;
    private String audioFileUrl = null;
    private boolean canRecord = true;
    private boolean isPlaying = false;
    private boolean isRemotePlaying = false;
    private boolean isRecording = false;
    private boolean isRecordSubmitted = false;
    private boolean showRecordButton = true;
    private String audioMimeType = "audio/*";
    private BroadcastReceiver pendingReceiver = null;
    private String recordedFilePath = null;
    private boolean hasRecordedFile = false;
    private long playStartTime = -1L;
    private int playingIndex = -1;
    /**
     * Runs onRecordStopped unless a stop was already recorded.
     */
    private Runnable stopRecordRunnable = new Runnable() {
        @Override
        public void run() {
            if (!recordingStopped) {
                onRecordStopped();
            }
        }
    };
    private int maxRecordSeconds = 30;
    /**
     * Length in seconds of the last recording, reset to zero when a recording starts.
     */
    private long recordDuration = 0L;

    /**
     * States 1 and 2 (recording and playing, as updateRecordButtons reads them) clear the
     * record-file flags; every state change redraws the record buttons.
     */
    AudioRecorder.StateListener recorderCallback = new AudioRecorder.StateListener() {
        @Override
        public void onStateChanged(int state) {
            if (state == 2 || state == 1) {
                hasRecordedFile = false;
                recordedFilePath = null;
            }
            updateRecordButtons();
        }

        @Override
        public void onError(int errorCode) {
            Resources resources = getResources();
            String message;
            // Error 1 maps to the storage message, 2 and 3 to the internal-error message and 11 to
            // the permission message; any other code shows no dialog.
            switch (errorCode) {
                case 1:
                    message = resources.getString(R.string.error_sdcard_access);
                    break;
                case 2:
                case 3:
                    message = resources.getString(R.string.error_app_internal);
                    break;
                case 11:
                    message = resources.getString(R.string.recording_permission_error);
                    break;
                default:
                    message = null;
                    break;
            }
            if (message != null) {
                new AppAlertDialogBuilder(SessionContentV2Activity.this).setTitle("").setMessage(message)
                        .setPositiveButton(R.string.button_ok, null).setCancelable(false).show();
            }
        }
    };

    private boolean pendingUpload = false;
    private boolean uploadFailed = false;
    boolean mainZoomed = false;
    boolean subZoomed = false;

    // In self-paced sessions a tap (down then up) on the content forwards to the tap handler
    View.OnTouchListener contentTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (sessionType.equals("SelfPaced")) {
                int action = event.getAction();
                // The tag marks that a down event reached this view; only an up after such a down
                // counts as a tap, and move events leave the tag alone, so a drag that ends on the
                // view also counts.
                if (action == 0) {
                    view.setTag(R.id.tag_touch_down, Boolean.valueOf(true));
                } else if (action == 1) {
                    Object tag = view.getTag(R.id.tag_touch_down);
                    if (tag != null && (Boolean) tag) {
                        view.setTag(R.id.tag_touch_down, Boolean.valueOf(false));
                        onContentTapped((WebView) view, allowEditAfterSubmit);
                    }
                }
            }
            // Returning false leaves the event to the web view, so scrolling and clicks inside the
            // page keep working while the tap is watched.
            return false;
        }
    };

    String currentSlideKey = "";
    /**
     * mainKey and subKey label the neighbour questions in the map from getNeighborQuestions;
     * scaleKey and urlKey label the values from buildQuestionParams.
     */
    private String mainKey = "main";
    private String subKey = "sub";
    private String scaleKey = "Scale";
    private String urlKey = "url";
    private String mainUrlKey = "mainUrl";
    private String subUrlKey = "subUrl";
    List<String> urlHistory = new ArrayList<>();

	/**
	 * Bridge installed in the two sub-side web views; JavaScript calls arrive on a WebView thread,
	 * not on the UI thread.
	 */
	private final class EqJavascriptBridge extends SessionContentV2Activity.WebBridge {
		EqJavascriptBridge(WebView webView) {
			super(webView);
		}

		@JavascriptInterface
		public int audioPlayHandler() {
			// Tells the page to play audio (1) only when editing is not locked, this view is the
			// active one, the sub side is shown and the record panel is hidden.
			if(!editLocked && isWebViewReady(webView)
                    && !enabled.booleanValue() && isRecordHidden()) {
				return 1;
			}
			return 0;
		}

		/**
		 * Page-requested navigation is loaded in subWebView through loadContentPage, which runs on
		 * the UI thread; pages in a hidden view are ignored.
		 */
		@JavascriptInterface
		public void loadUrl(final String url) {
			if (isWebViewReady(webView)) {
                loadContentPage(subWebView, null, url, true);
			}
		}
	}

	/**
	 * Sets up one web view and returns its client so the caller can read its loading and pageReady
	 * flags. The bridge is registered as "androidEQ", the name the submit JavaScript calls. The
	 * progress bar and tag are only used by the chrome client for logging and progress display.
	 */
	private ContentWebViewClient setupWebView(final WebView view, ViewGroup progressLayout, SessionContentV2Activity.WebBridge bridge,
									 final String tag, final ProgressBar progressBar) {
		view.getSettings().setJavaScriptEnabled(true);
		view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        view.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        view.getSettings().setDomStorageEnabled(true);
        view.getSettings().setTextZoom(100);
		// From API 21, pages served over HTTPS may load HTTP resources.
		if(Build.VERSION.SDK_INT >= 21) {
			view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

		ContentWebViewClient webViewClient = new ContentWebViewClient(view, progressLayout);
		view.setWebViewClient(webViewClient);
		view.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
				android.util.Log.d("MyApplication", tag + ":" + consoleMessage.message() + " -- From line "
						+ consoleMessage.lineNumber() + " of "
						+ consoleMessage.sourceId() );
				return true;
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				Log.d("webprogress", tag + "_" + String.valueOf(newProgress));
				// Progress is shown only for the active view (tag_status TRUE), so preloading in a
				// hidden view does not move the shared bar; a blank or loading page shows the bar
				// as complete.
				if (view.getTag(R.id.tag_status) != null &&
						view.getTag(R.id.tag_status).equals(Boolean.TRUE)) {
					if (newProgress >= 100) {
						hideProgress();
					}
					if(isBlankUrl(view.getUrl())) {
						updateProgressBar(progressBar, 100);
					} else {
						updateProgressBar(progressBar, newProgress);
					}
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		// The JavaScript in onSubmitClick calls window.androidEQ.getUserAnswer, which reaches this
		// bridge.
		view.addJavascriptInterface(bridge, "androidEQ");
		// The background is made fully transparent so the layouts and paint views behind the page
		// show through.
		view.setBackgroundResource(R.drawable.transparent);
		view.setBackgroundColor(Color.TRANSPARENT);
		view.getBackground().setAlpha(0);

		WebSettings settings = view.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        // Media in the page may start without a user gesture from API 17 on, which
        // playContentMedia relies on.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			settings.setMediaPlaybackRequiresUserGesture(false);
		}
		// Enable Cookies
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			// From API 21 the view accepts third-party cookies, needed when the page's resources
			// come from other hosts.
			CookieManager.getInstance().setAcceptThirdPartyCookies(view, true);
		}

		view.setHorizontalScrollBarEnabled(false);
		view.setVerticalScrollBarEnabled(false);
		return webViewClient;
	}

	/**
	 *  Json Convert util
	 * */
	public static <T> T parseJsonAs(String json, Class<T> type) {
		// Only fields marked @Expose are read, through the same builder as parseJson.
		return parseJson(json, (Type) type);
	}
	public static <T> T parseJson(String json, Type type) {
		GsonBuilder builder = new GsonBuilder();
		builder.excludeFieldsWithoutExposeAnnotation();
		Gson gson = builder.create();
		return gson.fromJson(json, type);
	}
	public static String toJson2(Object src) {
		GsonBuilder builder = new GsonBuilder();
		builder.setPrettyPrinting();
		builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		builder.excludeFieldsWithoutExposeAnnotation();
		Gson gson = builder.create();
		return gson.toJson(src);
	}

	/**
	 * Looks up a file in the session animation directory by its base name,
	 * optionally also requiring the given suffix. Returns "" when none is found.
	 */
	private String findFileByName(String filename, String fileSuffix, boolean containSuffix) {
        // Searches the session animation directory by base name, case-insensitively, and returns
        // the first match in listing order.
        String path = AppUtils.getSessionAnimDirectory(this);

        File dir = new File(path);
        if (dir.exists()) {
            // dir.list returns bare names, so new File(f).getName() is the name itself.
            String[] files = dir.list();
            if (files.length > 0) {
                for (String f : files) {
                    File file1 = new File(f);
                    String file1Name = file1.getName();
                    // The name is split at the last dot, for example "right.gif" gives base
                    // "right" and suffix "gif"; names without a dot are skipped.
                    int index = file1Name.lastIndexOf(".");
                    if (index < 0) {
                        continue;
                    }
                    String name = file1Name.substring(0, index);
                    if (name.equalsIgnoreCase(filename)) {
                        String filePath = path + File.separator + f;
                        // When the suffix is not required the first base-name match wins, whatever
                        // its extension.
                        if(!containSuffix) {
                            return filePath;
                        }
                        String suffix = file1Name.substring(index + 1);
                        if(suffix.equalsIgnoreCase(fileSuffix)) {
                            return filePath;
                        }
                    }
                }
            }
        }
        return "";
    }

	/**
	 * Receives true when the animation was cut short and false when it ran to its end, as
	 * AnimationCallbacks computes it.
	 */
	public interface EndListener {
		void onEnd(boolean hasEnded);
	}

	public interface RepeatListener {
		void onRepeat();
	}

	/**
	 * Adapts Animation.AnimationListener to the three small listener interfaces; any of them may
	 * be null and is then skipped. animateTransition calls these methods directly with a null
	 * animation.
	 */
	public class AnimationCallbacks implements Animation.AnimationListener {
		private SessionContentV2Activity.EndListener endCallback;
		private SessionContentV2Activity.RepeatListener repeatCallback;
		private StartListener startCallback;

		public AnimationCallbacks(StartListener startListener, SessionContentV2Activity.EndListener endListener,
								  SessionContentV2Activity.RepeatListener repeatListener) {
			this.startCallback = startListener;
			this.endCallback = endListener;
			this.repeatCallback = repeatListener;
		}


		@Override
		public void onAnimationEnd(Animation animation) {
			if (endCallback != null) {
				// Passes whether the animation was cancelled (it ends before hasEnded is set); a
				// null animation counts as not cancelled.
				endCallback.onEnd(animation != null && !animation.hasEnded());
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			if (repeatCallback != null) {
				repeatCallback.onRepeat();
			}
		}

		@Override
		public void onAnimationStart(Animation animation) {
			if (startCallback != null) {
				startCallback.onStart();
			}
		}
	}

	/**
	 * Upload state of the recorder panel: 1 while idle and 2 while a recording is being submitted,
	 * as set by setRecordingState.
	 */
	public static class RecorderState {
		public AudioRecorder recorder;
		public int state;

		public RecorderState(AudioRecorder recorder) {
			this.recorder = recorder;
			this.state = 1;
		}
	}

	/**
	 * Loaded once by loadAnimations and shared by every switch, so setting a listener on one
	 * replaces the listener of any switch still running with it.
	 */
	Animation alphaInNoDurationAnimation;
	Animation translateOutAnimation;
	Animation translateOutShortAnimation;
	Animation translateInShortAnimation;
	Animation alphaOutAnimation;
	Animation translateInAnimation;
	Animation alphaInAnimation;

	//播放录音按钮
	@ViewById(resName = "soundRecordPlayStopLayout")
	View playStopLayout;

	/**
	 * These fields bind the same view ids as recordPlayButton, recordPlayStopButton and the
	 * remote-play fields; updateRecordButtons uses these names.
	 */
	@ViewById(resName = "soundRecordPlayBtn")
	ImageButton playBtn;

	@ViewById(resName = "soundRecordPlayStopBtn")
	ImageButton playStopBtn;
	
	//查看远程录音按钮
	@ViewById(resName = "soundRecordPlayStopRemoteLayout")
	View playStopRemoteLayout;

	@ViewById(resName = "soundRecordPlayRemoteBtn")
	ImageButton playRemoteBtn;

	@ViewById(resName = "soundRecordPlayStopRemoteBtn")
	ImageButton playStopRemoteBtn;

	/**
	 * Question shown on each side; currentQuestion points at whichever side is active, and
	 * subQuestion is cleared in showQuestionById.
	 */
	CompositeQuestion mainQuestion;
	CompositeQuestion subQuestion;

	/**
	 * Content list adapter; in Interactive sessions saveAnswer reuses it to hold only the last
	 * answer text.
	 */
	SessionContentAdapter answerHistory;

	/**
	 * Recorder, remaining-time calculator and state holder are created together in initRecorder;
	 * recording methods check soundRecorder or recordHolder for null before initRecorder has run.
	 */
	private AudioRecorder soundRecorder;
	private RemainingTimeCalculator remainingTimeCalculator;
	private RecorderState recordHolder;

	/**
	 * Base name "<userId>_<questionId>" for the active side, built by buildRecordFileBase.
	 */
	private String pendingRecordName;//录音文件名

	/**
	 * Set in initSessionState from AppUtils.isSpecialPort on the configured port; it selects the
	 * WebSocket over the hub, hides the record submit button, stops recorded-sound submission and
	 * opens documentation from the file cache.
	 */
	boolean isDocumentQuestion = false;
	
	boolean allowSubmit = true;
	
	/**
	 * Login state driven by the monitor thread: playModeActive true means the thread waits for the
	 * app to come to the foreground, false means it waits for it to go to the background.
	 */
	private boolean recordModeActive = false;
	private boolean playModeActive = true; // as after a restart: the monitor logs the student in while the app is in front
	
	/**
	 * Volatile because downloadFile writes it on a background thread and waitWhileBusy reads it on
	 * the UI thread.
	 */
	volatile boolean isDownloading = false;
	
	/**
	 * Holds the last storage or limit message shown as a toast; audioFlag marks that such a stop
	 * happened and is cleared by the media receiver.
	 */
	private String pendingAudioPath = null;
	
	private boolean  audioFlag = false;

	/**
	 * Download state per animation URL, false until that download finishes or fails;
	 * checkAllAnimationsDone continues start-up once every entry is true.
	 */
	HashMap<String, Boolean> animationDoneMap;

	/**
	 * Bridge installed in the two main-side web views; its audioPlayHandler asks for the main side
	 * (enabled true), the reverse of the sub-side bridge.
	 */
	private final class JsBridge extends WebBridge{
		JsBridge(WebView webView){
			super(webView);
		}

		@JavascriptInterface
		public int audioPlayHandler(){
			return (!editLocked && isWebViewReady(webView) 
					&& enabled.booleanValue() 
					&& isRecordHidden()) ? 1:0;
		}

		@JavascriptInterface
		public void loadUrl(String url){
			if(isWebViewReady(webView)){
				loadContentPage(mainWebView, null, url, true);
			}
		}
	}

	/**
	 * Receives true when the answer report reached the hub, or when there is no hub to report to.
	 */
	interface AnswerCallback{
		void onResult(boolean finished);
	}

	/**
	 * Sets audio/amr; with that value neither fallback branch below applies, so startRecording and
	 * getRecordFilePath use the .amr format.
	 */
	private void setAudioMimeType(Intent intent) {
		audioMimeType="audio/amr";
		if ("audio/*".equals(audioMimeType)) {
			audioMimeType = RecordUtils.getDefaultMimeType(this);
		}else if("*/*".equals(audioMimeType)){
			audioMimeType="audio/3gpp";
		}
	}

	/**
	 * 切换动画效果
	 * @param oldView 切换之前的view
	 * @param newView 切换之后的view
	 * @param oldCallbk 旧view的切换回调
	 * @param newCallbk 新view的切换回调
	 */
	private void animateSwitch(View oldView, View newView, AnimationCallbacks oldCallbk, AnimationCallbacks newCallbk, boolean isFromSubView) {
		// Loads the shared animations on first use; the callbacks may be null, since
		// setAnimationListener accepts null.
		loadAnimations();
		// Switching a view to itself plays one view's out-and-in sequence instead of two views
		// crossing.
		if (oldView.getId() == newView.getId()) {
			animateTransition(oldView, oldCallbk, newCallbk);
		}
		else {
			// Coming from the sub view uses the short slide pair, otherwise the two views
			// cross-fade.
			if (isFromSubView) {
				translateOutShortAnimation.setAnimationListener(oldCallbk);
				oldView.clearAnimation();
				oldView.startAnimation(translateOutShortAnimation);

				translateInShortAnimation.setAnimationListener(newCallbk);
				newView.clearAnimation();
				newView.startAnimation(translateInShortAnimation);
			} else {
				alphaOutAnimation.setAnimationListener(oldCallbk);
				oldView.clearAnimation();
				oldView.startAnimation(alphaOutAnimation);

				alphaInAnimation.setAnimationListener(newCallbk);
				newView.clearAnimation();
				newView.startAnimation(alphaInAnimation);
			}
		}
	}
	
	private void animateTransition(View view, AnimationCallbacks callbackBefore, AnimationCallbacks callbackAfter) {
		loadAnimations();
		// The translate-out runs first; its end starts a zero-duration alpha-in on the same view
		// so the view reappears at its end state.
		translateOutAnimation.setAnimationListener(new AnimationCallbacks(new StartListener() {
			@Override
			public void onStart() {
				if (callbackBefore != null) callbackBefore.onAnimationStart(null);
			}
		}, new EndListener() {
			@Override
			public void onEnd(boolean hasEnded) {
				// The callbacks are invoked with a null animation, so the EndListener behind
				// callbackBefore is told it was not cancelled.
				if (callbackBefore != null) callbackBefore.onAnimationEnd(null);
				// callbackAfter hears the real end of the alpha-in, so it can tell a cancelled
				// animation from a finished one.
				alphaInNoDurationAnimation.setAnimationListener(callbackAfter);
				view.clearAnimation();
				view.startAnimation(alphaInNoDurationAnimation);
			}
		}, null));
		view.clearAnimation();
		view.startAnimation(translateOutAnimation);
	}

	private void setWebViewScale(WebView webView, int scale){
		// The scale is kept in tag_scale so getWebViewScale can read it back; setInitialScale
		// takes a percentage.
		webView.setInitialScale(scale);
		webView.setTag(R.id.tag_scale,scale);
	}

	//region util {setItemDone,checkAllAnimationsDone,deleteDirectory,isPackageInstalled}
	private void deleteDirectory(File dir)
    {
        // Deletes the contents of dir depth-first, leaving dir itself in place, and ignores any
        // delete that fails.
        File[] files = dir.listFiles();
         
        if (files != null && files.length > 0)
        {
            for (File file : files)
            {
                if (file.isDirectory())
                {
                    deleteDirectory(file);
                    try {
						file.delete();
					} catch (Exception e) {
						// ignore the exception
					}
                }
                else
                {
                    // For a plain file listFiles returns null, so the recursive call returns at
                    // once and the delete follows.
                    if (file.exists()) 
                    {
                    	deleteDirectory(file);
                    	try {
							file.delete();
						} catch (Exception e) {
							// ignore the exception
						}
                    }  
                }
            }
        }
    }

	/**
	 * Synchronized because download callbacks from the HTTP client call it; each completion
	 * rechecks the whole map.
	 */
	private synchronized void setItemDone(String key, boolean isDone) {
		animationDoneMap.put(key, isDone);
		checkAllAnimationsDone();
	}

	/**
	 * A NameNotFoundException means the package is not installed, so the result is false.
	 */
	private boolean isPackageInstalled(Context context,String nameString) {
		  PackageInfo packageInfo = null;
		   try {
		       packageInfo = context.getPackageManager().getPackageInfo(nameString, 0);
		   } catch (PackageManager.NameNotFoundException e) {
		       e.printStackTrace();
		       packageInfo = null;
		   }
		   if(packageInfo == null){
		       return false;
		   }else{
		       return true;
		   }
		}
	
	/**
	 * Called from the monitor thread when the app returns to the foreground; loginStudent and
	 * sendStudentLogin each return early when their connection is absent.
	 */
	private void enableRecordMode(){
		recordModeActive = true;
		playModeActive = false;
		loginStudent();
		sendStudentLogin();
	}
	/**
	 * Called from the monitor thread when the app goes to the background; logs the student out
	 * over whichever connection exists.
	 */
	private void enablePlayMode(){
		playModeActive = true;
		recordModeActive = false;
		logoutStudent();
		sendStudentLogout();
	}
	
	/**
	 * Creates the Vallevel/Temp folders on external storage when they are missing and returns
	 * the Temp path.
	 */
	private String getSoundRecordDir(){
		// The same Temp folder caches downloaded documents in openCachedContent and is emptied by
		// deleteRecordingFile in onDestroy.
		String dirString = Environment.getExternalStorageDirectory() + "/Vallevel";
		File file = new File(dirString);
		if(!file.exists())
			file.mkdirs();
		String tempDirString = dirString + "/Temp";
		file = new File(tempDirString);
		if(!file.exists())
			file.mkdirs();
		return tempDirString;
	}

	//endregion

	//region sound2

	private void resetLocalRecording() {
		// Deletes the recording of the current question, if one exists, through the recorder's own
		// state.
		if (recordHolder != null) {
			AudioRecorder recorder = recordHolder.recorder;
			if (recorder.hasRecording(getRecordFilePath())) {
				recorder.deleteFile(getRecordFilePath());
			}
		}
	}

	/**
	 * Redraws the record panel from two states: recordHolder.state (1 idle, 2 uploading) and the
	 * recorder state (1 recording, 2 playing, otherwise idle). Every part is hidden and disabled
	 * first, then only the controls of the current case are shown. Before initRecorder has run
	 * recordHolder is null and nothing happens.
	 */
	private void updateRecordButtons() {
		if(recordHolder!=null){
			openStatusLayout.setVisibility(View.GONE);
			recordTimeCalculatorLayout.setVisibility(View.GONE);
			recordStartStopLayout.setVisibility(View.GONE);
			playStopLayout.setVisibility(View.GONE);
			playStopRemoteLayout.setVisibility(View.GONE);
			recordSubmitLayout.setVisibility(View.GONE);
			recordTrashLayout.setVisibility(View.GONE);
			recordRedoLayout.setVisibility(View.GONE);
			recordSubmittingLayout.setVisibility(View.GONE);

			setRecordButtonsEnabled(false);
			setPlayButtonsEnabled(false);
			setRemoteButtonsEnabled(false);
			setSubmitEnabled(false);
			setTrashEnabled(false);
			setRedoEnabled(false);

			AudioRecorder soundRecorder = recordHolder.recorder;
			// The local file name depends on enabled and the shown question ids, so the same
			// recorder reports a different file per question.
			boolean recordExisted = soundRecorder.hasRecording(getRecordFilePath());
			String remoteRecord = currentQuestion != null ? currentQuestion.getRecording() : null;
			// A remote recording counts as present when the question's stored path is non-null and
			// non-empty.
			boolean remoteRecordExisted = !(remoteRecord == null || "".equals(remoteRecord));

			if (recordHolder.state == 1) {
				// not submitting
				if (mainBodyTopLayout != null)
					mainBodyTopLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
				if (bottomBodyLayout != null)
					bottomBodyLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

				// While recording only the stop button shows; while playing the play-stop button
				// replaces play.
				if (soundRecorder.getState() == 1) {
					// recording
					recordTimeCalculatorLayout.setVisibility(View.VISIBLE);
					recordStartStopLayout.setVisibility(View.VISIBLE);

					recordStartButton.setVisibility(View.GONE);
					recordStopButton.setVisibility(View.VISIBLE);

					setRecordButtonsEnabled(true);
				} else if (soundRecorder.getState() == 2) {
					// playing
					if (recordExisted) {
						openStatusLayout.setVisibility(View.VISIBLE);
						playStopLayout.setVisibility(View.VISIBLE);

						playBtn.setVisibility(View.GONE);
						playStopBtn.setVisibility(View.VISIBLE);

						recordSubmitLayout.setVisibility(View.VISIBLE);
						recordTrashLayout.setVisibility(View.VISIBLE);

						setPlayButtonsEnabled(true);

					} else {
						openStatusLayout.setVisibility(View.VISIBLE);
						playStopRemoteLayout.setVisibility(View.VISIBLE);

						playRemoteBtn.setVisibility(View.GONE);
						playStopRemoteBtn.setVisibility(View.VISIBLE);

						recordRedoLayout.setVisibility(View.VISIBLE);

						setRemoteButtonsEnabled(true);
					}
				} else {
					// Idle: a local file offers play, submit and trash; otherwise a remote
					// recording offers remote play and redo; otherwise only the start button
					// shows. A local file wins over a remote one.
					if (recordExisted) {
						openStatusLayout.setVisibility(View.VISIBLE);
						playStopLayout.setVisibility(View.VISIBLE);

						playBtn.setVisibility(View.VISIBLE);
						playStopBtn.setVisibility(View.GONE);

						recordSubmitLayout.setVisibility(View.VISIBLE);
						recordTrashLayout.setVisibility(View.VISIBLE);

						setPlayButtonsEnabled(true);
						setSubmitEnabled(true);
						setTrashEnabled(true);
					} else if (remoteRecordExisted) {
						openStatusLayout.setVisibility(View.VISIBLE);
						playStopRemoteLayout.setVisibility(View.VISIBLE);

						playRemoteBtn.setVisibility(View.VISIBLE);
						playStopRemoteBtn.setVisibility(View.GONE);

						recordRedoLayout.setVisibility(View.VISIBLE);

						setRemoteButtonsEnabled(true);
						setRedoEnabled(true);
					} else {
						openStatusLayout.setVisibility(View.VISIBLE);
						recordStartStopLayout.setVisibility(View.VISIBLE);

						recordStartButton.setVisibility(View.VISIBLE);
						recordStopButton.setVisibility(View.GONE);

						setRecordButtonsEnabled(true);
					}
				}


				// The status icon shows a pending local file before an uploaded remote one; with
				// neither, the icons are cleared.
				if (recordExisted) {
					openStatusIcon.setImageResource(R.drawable.sound_record_status_update);
					closeStatusIcon.setImageResource(R.drawable.sound_record_status_update);
				} else if (remoteRecordExisted) {
					openStatusIcon.setImageResource(R.drawable.sound_record_status_uploaded);
					closeStatusIcon.setImageResource(R.drawable.sound_record_status_uploaded);
				} else {
					openStatusIcon.setImageBitmap(null);
					closeStatusIcon.setImageBitmap(null);
				}
			} else {
				// submitting
				if (mainBodyTopLayout != null) {
					mainBodyTopLayout.setBackgroundColor(Color.parseColor("#FF7BB2E4"));
				}
				if (bottomBodyLayout != null) {
					bottomBodyLayout.setBackgroundColor(Color.parseColor("#FF7BB2E4"));
				}

				// While uploading only the status area and the submitting label are visible and
				// every button stays disabled.
				openStatusLayout.setVisibility(View.VISIBLE);

				openStatusIcon.setImageResource(R.drawable.sound_record_status_uploading);
				closeStatusIcon.setImageResource(R.drawable.sound_record_status_uploading);

				recordSubmittingLayout.setVisibility(View.VISIBLE);
			}

			// Also starts the 500 ms refresh of the time text when the recorder is recording.
			updateRecordTime();
		}
	}

	private String buildRecordFileBase() {
		// The sub side's question names the file when enabled is false; for example user "u1" and
		// question "q7" give "u1_q7". A missing user, question or id leaves the name empty.
		pendingRecordName = "";
		
		if (!enabled) {
			
			if (currentUser != null && subQuestion != null && subQuestion.getId() != null) {
				pendingRecordName = currentUser.getId() + "_" + subQuestion.getId();
			}	

		} 
		else {
			
			if (currentUser != null && mainQuestion != null && mainQuestion.getId() != null) {
				pendingRecordName = currentUser.getId() + "_" + mainQuestion.getId();
			}
		}
		return pendingRecordName;
	}

    private void startRecording(){
		// The calculator is reset before the checks so a refused start does not keep the old
		// estimate.
		remainingTimeCalculator.reset();
			
		// Without mounted external storage or free space the start is refused with a toast and the
		// buttons are redrawn.
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			audioFlag = true;
			pendingAudioPath = this.getResources().getString(R.string.insert_sd_card);//未加载SD卡，不能触发
			this.showToast(pendingAudioPath, Toast.LENGTH_SHORT);
			updateRecordButtons();
		}
		else if(!remainingTimeCalculator.hasDiskSpace()){//空间不足
			audioFlag = true;
			pendingAudioPath = this.getResources().getString(R.string.storage_is_full);
			this.showToast(pendingAudioPath, Toast.LENGTH_SHORT);
			updateRecordButtons();
		}else{
			// Music playback is paused first so its audio is not recorded.
			pauseMusicPlayback();

			boolean stereo = RecordUtils.supportsStereo(this);

			if ("audio/amr".equals(audioMimeType)) {
				// Each format passes its bit rate to the calculator for the remaining-time
				// estimate and a format code that depends on stereo support.
				remainingTimeCalculator.setBitRate(16384);
				int type = (stereo?4:3);
				soundRecorder.startRecording(type, this.pendingRecordName, ".amr", stereo, audioIndex);
			} else if ("audio/3gpp".equals(audioMimeType)) {
				// One device model is always recorded in mono.
				boolean useStereo = Build.MODEL.equals("HTC HD2") ? false : stereo;
				remainingTimeCalculator.setBitRate(163840);
				soundRecorder.startRecording(1, this.pendingRecordName, ".3gpp", useStereo, audioIndex);
			} else {
				if (!"audio/mp3".endsWith(audioMimeType)) {
					throw new IllegalArgumentException("Invalid output file type requested");
				}
				remainingTimeCalculator.setBitRate(22050);
				soundRecorder.startRecording(10, this.pendingRecordName, ".mp3",stereo,audioIndex);
			}

			// An audioIndex of -1 means no length limit is applied to the recording file.
			if (audioIndex != -1L) {
				// audioIndex holds the limit in seconds from loadRecordingTime, 30 by default; the
				// calculator uses the file and limit to report when time runs out.
				remainingTimeCalculator.setRecordLimit(soundRecorder.getRecordFile(), audioIndex);
			}
		}
	}

	/**
	 * Asks music players listening for this command broadcast to pause; nothing is paused if none
	 * listens.
	 */
	private void pauseMusicPlayback() {
		// 暂停当前播放歌曲
		Intent it = new Intent("com.android.music.musicservicecommand");
		it.putExtra("command", "pause");
		sendBroadcast(it);
	}
	   
	private String getRecordFilePath() {
		// Base name plus the format's extension, for example "u1_q7.amr" with the mime type set by
		// setAudioMimeType.
		return this.buildRecordFileBase() + ("audio/mp3".equals(audioMimeType) ? ".mp3" : ("audio/amr".equals(audioMimeType) ? ".amr" : ".3gpp"));
	}	   
	    
	private void confirmAndRecord() {
		String filepath = getRecordFilePath();

		// An existing file for this question asks for confirmation before it is overwritten;
		// cancel keeps the file and does nothing.
		if(soundRecorder.hasRecording(filepath)){
			TransparentButtonBuilder builder = new TransparentButtonBuilder(this);
			builder.setCancelable(false);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setTitle(getString(R.string.overwrite_dialog_title));
			builder.setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					startRecording();
				}
			});
			builder.setNegativeButton(android.R.string.cancel,new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.show();
		}else{
			startRecording();
		}
	}
	   
	private void registerMediaReceiver() {
		// Registered once; any eject, unmount or mount resets the recorder, clears audioFlag and
		// redraws the buttons.
		if (pendingReceiver == null) {
			pendingReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					audioFlag= false;
					soundRecorder.reset();
					updateRecordButtons();
				}
			};
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
			intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			// Media broadcasts carry file URIs, so the filter needs the "file" scheme to match
			// them.
			intentFilter.addDataScheme("file");
			registerReceiver(pendingReceiver, intentFilter);
		}
	}

	/**
	 * 录音剩余时间用完时提示原因并停止录音
	 */
	private void checkRecordingLimit() {
		// Reason 1 shows the length message and reason 2 the storage message; other reasons stop
		// the recording without a toast.
		if (remainingTimeCalculator.timeRemaining() <= 0L) {
			audioFlag = true;
			switch (remainingTimeCalculator.getLimitReason()) {
				case 1:
					pendingAudioPath = this.getResources().getString(R.string.max_length_reached);
					break;
				case 2:
					pendingAudioPath = this.getResources().getString(R.string.storage_is_full);
					break;
				default:
					pendingAudioPath = null;
					break;
			}

			if(pendingAudioPath!=null){
				this.showToast(pendingAudioPath, Toast.LENGTH_SHORT);
			}
			soundRecorder.stopRecording();
		}
	}

	//region funcin {loadAnimations}

	/**
	 * 加载动画
	 */
	private void loadAnimations() {
		// Each animation is loaded once; fill-after keeps a view at the animation's end state
		// until the next animation starts.
		if (alphaInNoDurationAnimation == null) {
			alphaInNoDurationAnimation = AnimationUtils.loadAnimation(this, R.anim.web_page_alapha_in_no_duration);
			alphaInNoDurationAnimation.setFillAfter(true);
            alphaInNoDurationAnimation.setDetachWallpaper(true);
		}

		if (translateOutAnimation == null) {
			translateOutAnimation = AnimationUtils.loadAnimation(this, R.anim.web_page_translate_out);
			translateOutAnimation.setFillAfter(true);
			translateOutAnimation.setDetachWallpaper(true);
		}

		if (translateOutShortAnimation == null) {
			translateOutShortAnimation = AnimationUtils.loadAnimation(this, R.anim.web_page_translate_out_short_duration);
			translateOutShortAnimation.setFillAfter(true);
			translateOutShortAnimation.setDetachWallpaper(true);
		}

		if (translateInShortAnimation == null) {
			translateInShortAnimation = AnimationUtils.loadAnimation(this, R.anim.web_page_translate_in_short_duration);
			translateInShortAnimation.setFillAfter(true);
			translateInShortAnimation.setDetachWallpaper(true);
		}

		if (alphaOutAnimation == null) {
			alphaOutAnimation = AnimationUtils.loadAnimation(this, R.anim.web_page_alapha_out);
			alphaOutAnimation.setFillAfter(true);
			alphaOutAnimation.setDetachWallpaper(true);
		}

		if (translateInAnimation == null) {
			translateInAnimation = AnimationUtils.loadAnimation(this, R.anim.web_page_translate_in);
			translateInAnimation.setFillAfter(true);
			translateInAnimation.setDetachWallpaper(true);
		}

		if (alphaInAnimation == null) {
			alphaInAnimation = AnimationUtils.loadAnimation(this, R.anim.web_page_alapha_in);
			alphaInAnimation.setFillAfter(true);
			alphaInAnimation.setDetachWallpaper(true);
		}
	}

	/**
	 * Without animation settings start-up goes straight to refreshView. Otherwise it builds the
	 * four answer assets (right and wrong image and sound), marks each distinct URL as pending and
	 * downloads it; every download ends in setItemDone, and the last one continues start-up.
	 */
	private void prepareSessionAnimations() {
		if (sessionAnim != null) {
			animationDoneMap = new HashMap<String, Boolean>();
			List<SessionAnim.AnimAsset> allRes = new ArrayList<SessionAnim.AnimAsset>();
			// The animation settings remember this session so cached assets are looked up for it.
			sessionAnim.setSessionId(sessionId);

			SessionAnim.AnimAsset correctImg = new SessionAnim.AnimAsset(
					sessionAnim.getCorrectImageFileName(),
					"gif",
					sessionAnim.getCorrectImage());
			allRes.add(correctImg);
			sessionAnim.setCorrectImageProperty(correctImg);

			SessionAnim.AnimAsset inCorrectImg = new SessionAnim.AnimAsset(
					sessionAnim.getInCorrectImageFileName(),
					"gif",
					sessionAnim.getInCorrectImage());
			allRes.add(inCorrectImg);
			sessionAnim.setInCorrectImageProperty(inCorrectImg);

			SessionAnim.AnimAsset correctAudio = new SessionAnim.AnimAsset(
					sessionAnim.getCorrectAudioFileName(),
					"mp3",
					sessionAnim.getCorrectAudio());
			allRes.add(correctAudio);
			sessionAnim.setCorrectAudioProperty(correctAudio);

			SessionAnim.AnimAsset inCorrectAudio = new SessionAnim.AnimAsset(
					sessionAnim.getInCorrectAudioFileName(),
					"mp3",
					sessionAnim.getInCorrectAudio());
			allRes.add(inCorrectAudio);
			sessionAnim.setInCorrectAudioProperty(inCorrectAudio);

			// Empty URLs are skipped and a URL shared by two assets is downloaded once.
			List<SessionAnim.AnimAsset> unCachedRes = new ArrayList<SessionAnim.AnimAsset>();
			for (SessionAnim.AnimAsset asset : allRes) {
				String key = asset.getUrl();
				if (key == null || "".equals(key)) {
					continue;
				}
				if (animationDoneMap.containsKey(key)) {
					continue;
				}
				// All URLs are marked pending before any download starts, so a download that
				// completes at once cannot find an all-true map and continue too early.
				animationDoneMap.put(key, false);

				unCachedRes.add(asset);
			}

			if (unCachedRes.size() > 0) {
				for (SessionAnim.AnimAsset asset : unCachedRes) {
					downloadContentFile(asset.getName(), asset.getPath(), asset.getUrl(), asset.isCached());
				}
			} else {
				// With nothing to download start-up continues immediately.
				refreshView();
			}
		} else {
			refreshView();
		}
	}

	private void checkAllAnimationsDone() {
		// Any false entry keeps the loop false; an empty map counts as all done.
		boolean allDone = true;
		for (String key : animationDoneMap.keySet()) {
			allDone = allDone && animationDoneMap.get(key);
		}
		if (allDone) {
			refreshView();
		}
	}

	/**
	 * Hides the soft keyboard of the window; failures are ignored.
	 */
	private void hideKeyboard() {
		try {
			InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputMgr != null) {
				// 强行隐藏键盘
				inputMgr.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
			}
		} catch (Exception ex) {
			// ignore the exception
		}
	}

	//endregion

	private void submitRecordedSound(boolean checkStatus, boolean exit) {
		// Nothing happens in document mode or without the record-submit permission.
		if (isDocumentQuestion) {return;}
		
		if(!FeaturePermissions.hasPermission("questionRecordSubmit")){
			return;
		}

		String filepath = getRecordFilePath();

    	// With no file the toast depends on the caller: after a stop (checkStatus true) it reports
    	// a failed recording, after the submit button a missing file. With a file, only exit true
    	// uploads it.
    	if (!soundRecorder.hasRecording(filepath)) {
    		if (checkStatus) {
    			showToast(this.getResources().getString(R.string.sound_record_record_failed), Toast.LENGTH_SHORT);
    		} else {
    			showToast(this.getResources().getString(R.string.sound_record_submit_file_not_existed), Toast.LENGTH_SHORT);
    		}
    	} else if(exit){
    		submitRecording();
    	}
	}

	/**
	 * 是否为加载页或空白页
	 */
	private boolean isBlankUrl(String url) {
		// Null, empty, about:blank and any page under the loading asset folder count as blank;
		// blank pages start no load timer and are never treated as loaded content.
		return url == null || url.isEmpty() || url.equals("file:///android_asset/loading/loading.html")
				|| url.equals("about:blank") || url.startsWith("file:///android_asset/loading/");
	}

	/**
	 * An empty answer stops with an alert; otherwise finished is passed on as submitAnswer's
	 * skipCheck.
	 */
	private void checkAndSubmitAnswer(boolean finished) {
		if (answerContent.equals("")) {
			dismissProgress();
			showAlertDialog(getString(R.string.dialog_sorry), getString(R.string.message_userAnswer_empty));
		} else {
			submitAnswer(finished);
		}
	}

	/**
	 * Each helper enables or disables a pair or one of the record panel's buttons;
	 * updateRecordButtons switches them all off before enabling the ones needed.
	 */
	private void setRecordButtonsEnabled(boolean enabled) {
		recordStartButton.setEnabled(enabled);
		recordStopButton.setEnabled(enabled);
	}

	private void setPlayButtonsEnabled(boolean enabled) {
		playBtn.setEnabled(enabled);
		playStopBtn.setEnabled(enabled);
	}

	private void setRemoteButtonsEnabled(boolean enabled) {
		playRemoteBtn.setEnabled(enabled);
		playStopRemoteBtn.setEnabled(enabled);
	}

	private void setSubmitEnabled(boolean enabled) {
		recordSubmitButton.setEnabled(enabled);
	}

	private void setTrashEnabled(boolean enabled) {
		recordTrashButton.setEnabled(enabled);
	}

	private void setRedoEnabled(boolean enabled) {
		recordRedoButton.setEnabled(enabled);
	}

	/**
	 *加载题目
	 */
	void loadHtmlContent() {
		// PaintIn layout: the canvas covers the whole page, so the half-page views are hidden and
		// the canvas starts empty after resetAll.
		setLoading(true);
		// The page URL is the server base plus "content/html/" and the question id, for example
		// "<base>content/html/42".
		String url = String.format(systemSettingPath + "content/html/%1$s", currentQuestion.getId());
		if (enabled) {
			loadWebContent(mainWebView, null, url, true);
			mainEbookImage.setVisibility(View.GONE);
			mainPaintHalf.setVisibility(View.GONE);
            mainPaintHalfLine.setVisibility(View.GONE);
            mainPaintAnswerHalf.setVisibility(View.GONE);
            mainPaintView.setVisibility(View.VISIBLE);

            mainPaintContainer.setVisibility(View.VISIBLE);

			submitTool.setVisibility(View.VISIBLE);
			contentGifType.setVisibility(View.INVISIBLE);
            subIndexContainer.setVisibility(View.INVISIBLE);
            mainPaintView.resetAll();
		}
		else  {
			loadWebContent(subWebView, null, url, true);
            subPaintHalf.setVisibility(View.GONE);
            subPaintHalfLine.setVisibility(View.GONE);
            subPaintAnswerHalf.setVisibility(View.GONE);
            subPaintView.setVisibility(View.VISIBLE);
            subPaintContainer.setVisibility(View.VISIBLE);

            submitTool.setVisibility(View.VISIBLE);
			subIndexText.setText(String.valueOf(currentIndex.intValue() + 1));
			subPaintView.resetAll();
		}
	}
    String contentText = "";
    /**
     * Read from the intent in onCreate and compared with ScreenRatio_16_9 to pick the landscape or
     * portrait layout, sizes and icons.
     */
    int screenRatio;
    /**
     * Index into contentItems of the shown ebook page.
     */
    Integer ebookIndex = 0;

    /**
     * True while the sub pane's entry or exit animation runs; the content button ignores clicks
     * until it clears.
     */
    private boolean gifLocked = false;
    /**
     * True while a page switch or load animation runs; submit, previous, next and the content
     * button ignore clicks until it clears.
     */
    private boolean isTransitioning = false;

    //region Ebook methods
    void displayEbookPage() {
        // Only the main side shows ebook images; the URL gets the user's token appended.
        if (enabled)
            imageLoader.displayImage(AppUtils.appendEqlToken(contentItems.get(ebookIndex).getImageUrl()),
                    mainEbookImage, imageLoadingListener);
    }

    /**
     * Going before the first or past the last page shows a toast and keeps the index.
     */
    void previousEbookPage() {
        if (ebookIndex > 0) {
            ebookIndex--;
            displayEbookPage();
        } else {
            showToast(getString(R.string.ebook_first), 0);
        }
    }

    void nextEbookPage() {
        if (ebookIndex + 1 < contentItems.size()) {
            ebookIndex++;
            displayEbookPage();
        } else {
            showToast(getString(R.string.ebook_last), 0);
        }
    }
    //endregion

    //region Views
    void setPaintColors() {
        // Every canvas starts with the same pen colour after each question is shown.
        int mPaintColor = Color.parseColor("#FF3D00");
        mainPaintView.setColor(mPaintColor);
        subPaintView.setColor(mPaintColor);
        paintSketchView.setColor(mPaintColor);
    }

    /**
     * PaintOut layout: the question page stays visible with the canvas in the answer half, so the
     * half views and divider line are shown.
     */
    void showContent() {
        setLoading(true);
        String urlPath = String.format(systemSettingPath + "content/html/%1$s", currentQuestion.getId());
        if (enabled) {
            // Main questions with content
            loadWebContent(mainWebView, null, urlPath, true);
            mainEbookImage.setVisibility(View.GONE);

            mainPaintHalf.setVisibility(View.VISIBLE);
            mainPaintHalfLine.setVisibility(View.VISIBLE);

            mainPaintAnswerHalf.setVisibility(View.VISIBLE);
            mainPaintView.setVisibility(View.VISIBLE);
            mainPaintContainer.setVisibility(View.VISIBLE);
            submitTool.setVisibility(View.VISIBLE);

            contentGifType.setVisibility(View.INVISIBLE);
            subIndexContainer.setVisibility(View.INVISIBLE);

            // release is used here where the PaintIn layout uses resetAll.
            mainPaintView.release();
        } else {
            // Sub questions
            loadWebContent(subWebView, null, urlPath, true);
            subPaintHalf.setVisibility(View.VISIBLE);
            subPaintHalfLine.setVisibility(View.VISIBLE);

            subPaintAnswerHalf.setVisibility(View.VISIBLE);
            subPaintView.setVisibility(View.VISIBLE);
            subPaintContainer.setVisibility(View.VISIBLE);
            submitTool.setVisibility(View.VISIBLE);

            subIndexText.setText(String.valueOf(currentIndex + 1));

            subPaintView.release();
        }
    }

    @Click(resName = "mIVPaintAnswer_S")
    void onPaintAnswerSmallClick() {
        // The small thumbnail opens the large answer view over the canvas; the large image closes
        // it again.
        updatePaintButtons(true);
    }

    @Click(resName = "mIVPaintAnswer_L")
    void onPaintAnswerLargeClick() {
        updatePaintButtons(false);
    }

    @Click(resName = "mIVContentGifType")
    void onContentGifClick() {
        // Ignored while an animation runs; the sub pane opens only when the main question passes
        // the network check, and then its media is played.
        if (gifLocked || isTransitioning)
            return;
        if (updateSubmitState())
            toggleContentView(true);
    }


    @Override
    protected void InitImpl() {

        // Landscape sizes the top and bottom bars; portrait centres the body by setting side
        // margins.
        if (screenRatio == ScreenRatio_16_9) {
            layoutBottomBars();
        } else {
            adjustMainWidth();
        }
        // Server settings come first because systemSettingPath is used by every later request.
        loadServerSettings();

        initSessionState();
        applyUserColors();
        setupWebViews();

        setupContentViews();
        // The cookies are reset asynchronously; initViews starts the network requests only after
        // storeCookies has copied them to the hub credentials and the recorder.
        List cookies = EQLApplication.getInstance2().getCookieStore().getCookies();
        AppUtils.resetCookies(this, cookies,
                new AppUtils.CompletionCallback() {
                    @Override
                    public void onComplete() {
                        storeCookies(cookies);
                        initViews();

                        KeyboardHeightAdjuster.attach(SessionContentV2Activity.this);
                    }
                });
    }

    @Click(resName = "mIVBackButton")
    void onBackClick() {
        // Leaving goes through onRecordingStopped, which saves the sketch and may end the session
        // first.
        onRecordingStopped(false);
    }

    @Click(resName = "exitCurrentLesson")
    void onExitLessonClick() {
        onBackClick();
    }


    void leaveSession() {
        // Both web views are blanked before finishing so their pages stop playing media.
        loadWebContent(mainWebView, null, "", false);
        loadWebContent(subWebView, null, "", false);
        this.finish();
    }

    @UiThread
    void leaveSessionOnUiThread() {
        leaveSession();
    }

    void endSession() {
        // Posts the end of the session; a success then fetches, one after another, the session,
        // the percentage, the contents and the answers, and opens the course-end screen. Any
        // failure leaves the session.
        showProgress("", getString(R.string.action_waiting));
        String urlPath = String.format(systemSettingPath + "api/session/%1$s/student/%2$s/end", sessionId, currentUser.getId());
        apiClient.setCookieStore(EQLApplication.getInstance2().getCookieStore());
        apiClient.post(urlPath, null, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headerResponse, byte[] responseString, Throwable e) {
                dismissProgress();
                leaveSessionOnUiThread();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseString) {
                fetchSession();
            }
        });
    }

    @UiThread
    void openCourseEnd() {
        // The extras come from the end chain: pendingSubUrl holds the session JSON, pendingMainUrl
        // the answers, pendingMainTitle the percentage and pendingSubTitle the contents JSON.
        SessionCourseEndActivity_v2_.intent(this)
                .extra("sessionString", pendingSubUrl)
                .extra("answerString", pendingMainUrl)
                .extra("percentageString", pendingMainTitle)
                .extra("contentsString", pendingSubTitle)
                .extra("sessionContentGoBackType", goBackType)
                .extra("clientShowResult", Session2.isAllOrLast(clientShowResult))
                .start();

        dismissProgress();
        leaveSession();
    }

    // Filled one by one by the course-end chain and handed to the course-end screen.
    String pendingSubUrl;
    String pendingMainTitle;
    String pendingSubTitle;
    String pendingMainUrl;

    /**
     * Stores the raw session response and continues with fetchPercentage.
     */
    void fetchSession() {
        String urlString = String.format(systemSettingPath + "api/session/%1$s", sessionId);
        apiClient.setCookieStore(EQLApplication.getInstance2().getCookieStore());
        apiClient.get(urlString, new JsonResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] headers, byte[] responseString) {

                try {
                    pendingSubUrl = new String(responseString);
                    fetchPercentage();
                } catch (Exception e) {
                    dismissProgress();
                    leaveSession();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] headers, byte[] responseString, Throwable arg3) {

                // A JSON failure body with a "message" shows that message; any other body goes to
                // checkResponseStatusCode. The finally block leaves the session in both cases.
                try {
                    String msg = new String(responseString);
                    JSONObject jsonObject = new JSONObject(msg);
                    String message = jsonObject.getString("message");

                    showAlertDialog(getString(R.string.dialog_sorry), message);
                } catch (Exception e) {
                    dismissProgress();
                    checkResponseStatusCode(arg0);
                } finally {
                    dismissProgress();
                    leaveSession();
                }
            }
        });

    }

    /**
     * Stores the raw percentage response and continues with prepareSubmitData; a failure leaves
     * the session.
     */
    void fetchPercentage() {
        String urlString = String.format(systemSettingPath + "api/session/%1$s/student/%2$s/percentage", sessionId, currentUser.getId());
        apiClient.setCookieStore(EQLApplication.getInstance2().getCookieStore());
        apiClient.get(urlString, new JsonResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] headers, byte[] responseString) {

                try {
                    pendingMainTitle = new String(responseString);
                    prepareSubmitData();
                } catch (Exception e) {
                    dismissProgress();
                    leaveSession();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] headers, byte[] responseString, Throwable arg3) {

                try {
                    String msg = new String(responseString);
                    JSONObject jsonObject = new JSONObject(msg);
                    String message = jsonObject.getString("message");

                    showAlertDialog(getString(R.string.dialog_sorry), message);
                } catch (Exception e) {
                    dismissProgress();
                    checkResponseStatusCode(arg0);
                } finally {
                    dismissProgress();
                    leaveSession();
                }
            }
        });
    }


    void prepareSubmitData() {
        try {
            // If the question list cannot be copied or serialized, an empty JSON array "[]" is
            // sent instead.
            pendingSubTitle = toJson2(CompositeQuestion.copyList(questionList));
        } catch (Exception e) {
            JsonArray jsonArray = new JsonArray();
            pendingSubTitle = jsonArray.toString();
        }
        fetchSessionAnswer();
    }

    /**
     * Stores the raw answer list and opens the course-end screen on the UI thread.
     */
    void fetchSessionAnswer() {
        String urlString = String.format(systemSettingPath + "api/session/%1$s/student/%2$s/answer", sessionId, currentUser.getId());
        apiClient.setCookieStore(EQLApplication.getInstance2().getCookieStore());
        apiClient.get(urlString, new JsonResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] headers, byte[] responseString) {

                try {
                    pendingMainUrl = new String(responseString);
                    openCourseEnd();
                } catch (Exception e) {
                    dismissProgress();
                    leaveSession();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] headers, byte[] responseString, Throwable arg3) {

                try {
                    String msg = new String(responseString);
                    JSONObject jsonObject = new JSONObject(msg);
                    String message = jsonObject.getString("message");

                    showAlertDialog(getString(R.string.dialog_sorry), message);
                } catch (Exception e) {
                    dismissProgress();
                    checkResponseStatusCode(arg0);
                } finally {
                    dismissProgress();
                    leaveSession();
                }
            }
        });
    }

    void markPaintDrawn() {
        // Makes the active side's canvas drawable again, used when the teacher asks for a redo.
        if (enabled) {
            if (mainPaintView != null) {
                mainPaintView.touchEnabled = true;
            }
        } else {
            if (subPaintView != null) {
                subPaintView.touchEnabled = true;
            }
        }
    }

    @UiThread
    public void refreshFillBlankStatus() {
        if (Session2.isAll(clientShowResult)) {
            // The script checks that the page runtime exists before calling it, so pages without
            // it are left alone.
            String javascript = "javascript:($ && $.contentRunTime && $.contentRunTime.displayFillBlankStatus) && $.contentRunTime.displayFillBlankStatus()";
            if (enabled)
                mainWebView.loadUrl(javascript);
            else
                subWebView.loadUrl(javascript);
        }
    }

    @Click(resName = "mSubmitTool")
    void onSubmitClick() {
        // A rapid repeat click or a running transition is ignored.
        if (asClickHelper.isRapidClick(R.id.mSubmitTool) || isTransitioning)
            return;

        hideKeyboard();
        boolean submitEnabled = true;

        // Interactive sessions always allow the submit. Public sessions never do. Other sessions
        // need the submit permission and then an open answer (mode 2) or allowEditAfterSubmit. For
        // example, a SelfPaced question answered in mode 1 without edit-after-submit goes straight
        // to advanceToNextQuestion.
        if (!sessionType.equals("Interactive")) {
            if (sessionType.equals("Public")) {
                submitEnabled = false;
            } else if (RolePermissions.hasPermission("questionAnswerSubmit")) {
                if (enabled) {
                    submitEnabled = mainAnswerMode == 2 ? true : allowEditAfterSubmit;
                } else {
                    submitEnabled = subAnswerMode == 2 ? true : allowEditAfterSubmit;
                }
            } else
                submitEnabled = false;
        }

        if (submitEnabled) {
            showProgress("", getString(R.string.action_waiting));
            try {
                if (enabled) {
                    // valueOf throws for an unknown type id, and the catch below turns that into a
                    // failure toast.
                    EnumQuestionType questionType = EnumQuestionType.valueOf(EnumQuestionType.class, mainQuestion.getQuestionTypeId());

                    if (questionType.equals(EnumQuestionType.PaintIn)) {
                        // PaintIn needs the page loaded because the drawing is encoded together
                        // with the web view; an untouched canvas skips the upload and moves on
                        // outside Interactive sessions.
                        if (mainWebClient.pageReady) {

                            if (mainPaintView.isDirty()) {
                                recognizeMainPaint();
                            } else {
                                dismissProgress();
                                if (!sessionType.equals("Interactive"))
                                    advanceToNextQuestion();
                            }
                        } else {
                            dismissProgress();
                        }
                    } else if (questionType.equals(EnumQuestionType.PaintOut)) {

                        if (!mainWebClient.pageReady) {
                            dismissProgress();
                        } else if (mainPaintView.isDirty()) {
                            recognizeMainPaintNoWeb();
                        } else {
                            dismissProgress();
                            if (!sessionType.equals("Interactive")) {
                                advanceToNextQuestion();
                            }
                        }
                    } else if (questionType.equals(EnumQuestionType.EBook) ||
                            questionType.equals(EnumQuestionType.Video) ||
                            questionType.equals(EnumQuestionType.WebPage) || questionType.equals(EnumQuestionType.Documentation)) {
                        // Content without an answer opens the child questions when there are any,
                        // otherwise it moves on outside Interactive sessions.
                        dismissProgress();

                        if (mainQuestion.getChildQuestions().size() > 0)
                            toggleContentView(false);
                        else {

                            if (!sessionType.equals("Interactive"))
                                advanceToNextQuestion();
                        }
                    } else {

                        // Other types ask the page for its answer: the bridge's getUserAnswer gets
                        // #answer, #correctAnswer, the question's hasNoRightAnswer as a string,
                        // and true when either field is missing, which makes the bridge move on
                        // without submitting.
                        if (!mainWebClient.pageReady) {
                            dismissProgress();
                        } else {
                            mainWebView.loadUrl("javascript:window.androidEQ.getUserAnswer("
                                    + "document.getElementById('answer') ? document.getElementById('answer').value : '',"
                                    + "document.getElementById('correctAnswer') ? document.getElementById('correctAnswer').value : '',"
                                    + "'"
                                    + mainQuestion.hasNoRightAnswer()
                                    + "',"
                                    + "document.getElementById('answer') && document.getElementById('correctAnswer') ? false : true)");
                        }
                    }
                } else {
                    // The sub side mirrors the main side with the sub question, canvas and client.
                    EnumQuestionType questionType = EnumQuestionType.valueOf(EnumQuestionType.class, subQuestion.getQuestionTypeId());
                    if (questionType.equals(EnumQuestionType.PaintIn)) {
                        if (!subWebClient.pageReady) {
                            dismissProgress();
                        } else if (subPaintView.isDirty()) {
                            recognizeSubPaint();
                        } else {
                            dismissProgress();
                            if (!sessionType.equals("Interactive"))
                                advanceToNextQuestion();
                        }
                    } else if (questionType.equals(EnumQuestionType.PaintOut)) {

                        if (!subWebClient.pageReady) {
                            dismissProgress();
                        } else if (subPaintView.isDirty()) {
                            recognizeSubPaintNoWeb();
                        } else {
                            dismissProgress();
                            if (!sessionType.equals("Interactive")) {
                                advanceToNextQuestion();
                            }
                        }
                    } else {
                        if (!subWebClient.pageReady) {
                            dismissProgress();
                        } else {
                            subWebView
                                    .loadUrl("javascript:window.androidEQ.getUserAnswer("
                                            + "document.getElementById('answer') ? document.getElementById('answer').value : '',"
                                            + "document.getElementById('correctAnswer') ? document.getElementById('correctAnswer').value : '',"
                                            + "'" + subQuestion.hasNoRightAnswer()  + "',"
                                            + "document.getElementById('answer') && document.getElementById('correctAnswer') ? false : true);");
                        }
                    }
                }
            } catch (Exception e1) {
                // Any exception, such as an unknown type id, ends the wait and shows the failure
                // toast.
                dismissProgress();
                notifyAnswerFailed(false);
            }
        } else {
            // When the submit is not allowed the student just moves to the next question.
            try {
                advanceToNextQuestion();
            } catch (Exception e) {
            }
        }
    }

    @Background
    void recognizeMainPaint() {
        answerMediaPath = mainPaintView
                .encodeViews(mainWebView, mainPaintBackground);
        submitAnswer(true);
    }

    @Background
    void recognizeMainPaintNoWeb() {
        answerMediaPath = mainPaintView.encodeViews(null,
                mainPaintBackground);
        submitAnswer(true);
    }

    @Background
    void recognizeSubPaint() {
        answerMediaPath = subPaintView
                .encodeViews(subWebView, subPaintBackground);
        submitAnswer(true);
    }

    @Background
    void recognizeSubPaintNoWeb() {
        answerMediaPath = subPaintView.encodeViews(null, subPaintBackground);
        submitAnswer(true);
    }

    int findNextValidIndex(int currentIndex) {
        // Skips questions the network check refuses. For example from index 2, with index 3
        // refused and index 4 allowed, the result is 4; when none is left the result equals
        // questionList.size().
        int nextIndex = currentIndex + 1;
        while (nextIndex >= 0)
            if (nextIndex < questionList.size() && !AppUtils.checkNetworkForQuestion(questionList.get(nextIndex), offlineSession, this))
                ++nextIndex;
            else
                break;
        return nextIndex;
    }

    HashMap<String, CompositeQuestion> getNeighborQuestions(int preIndex, int preChildIndex) {
        HashMap<String, CompositeQuestion> neighbors = new HashMap<>();
        CompositeQuestion neighborQuestion = null;
        boolean isMain = false;

        // Main side: the first child, if any, goes under subKey, and the next valid main question
        // under mainKey. Sub side: the next child goes under subKey, or after the last child the
        // next main question goes under mainKey.
        if (enabled) {
            if (mainQuestion.getChildQuestions().size() > 0) {
                neighbors.put(subKey,
                        mainQuestion.getChildQuestions().get(0));
                isMain = true;
            } else {
                isMain = true;
            }
        } else {
            if (preChildIndex + 1 < mainQuestion.getChildQuestions().size()) {
                int nextChildIndex = preChildIndex + 1;
                if (nextChildIndex < mainQuestion.getChildQuestions().size()) {
                    neighborQuestion = mainQuestion.getChildQuestions().get(nextChildIndex);
                }
            } else {
                isMain = true;
            }
        }

        // showQuestionById passes currentIndex2 - 1, so the "next" main question found here is the
        // one being shown, which is preloaded into the hidden view.
        if (isMain && questionList != null) {
            int nextIndex = findNextValidIndex(preIndex);
            if (nextIndex >= 0 && nextIndex < questionList.size()) {
                neighborQuestion = questionList.get(nextIndex);
            }
        }

        if (neighborQuestion != null) {
            neighbors.put(isMain ? mainKey : subKey,
                    neighborQuestion);
        }

        return neighbors;
    }

    HashMap<String, Object> buildQuestionParams(CompositeQuestion neighbor) {
        // Returns the scale and URL for preloading a question; the scale defaults to the active
        // side's zoom.
        HashMap<String, Object> params = new HashMap<>();
        EnumQuestionType neighborQuestionType = EnumQuestionType.valueOf(
                EnumQuestionType.class, neighbor.getQuestionTypeId());
        String url = "";
        int scale = computeZoomPercent(enabled);
        switch (neighborQuestionType) {
            case MultipleChoice:
            case SingleChoice:
            case Game: {
                url = String
                        .format(systemSettingPath + "content/html/%1$s?sessionid=%2$s&userId=%3$s",
                                neighbor.getId(), sessionId, currentUser.getId());
                break;
            }
            case FillBlank:
            case OpenEnded: {
                if (Session2.isAll(clientShowResult))
                    url = String
                            .format(systemSettingPath + "content/html/%1$s?sessionid=%2$s&userId=%3$s&source=result",
                                    neighbor.getId(), sessionId, currentUser.getId());
                else
                    url = String
                            .format(systemSettingPath + "content/html/%1$s?sessionid=%2$s&userId=%3$s",
                                    neighbor.getId(), sessionId, currentUser.getId());
                break;
            }
            // Paint questions load at the initial scale so the drawing lines up with the page.
            case PaintIn:
            case PaintOut: {
                scale = currentPage;
                url = String.format(systemSettingPath + "content/html/%1$s",
                        neighbor.getId());
                break;
            }
            case EBook: {
                url = String.format(systemSettingPath + "content/html/%1$s?sessionid=%2$s&userId=%3$s",
                        neighbor.getId(), sessionId, currentUser.getId());
                break;
            }
            // Documentation uses the html view unless document mode is on or the document name
            // ends in ".pdf"; those open from the file cache, so the URL stays empty.
            case Documentation: {
                try {
                    String originCustomAttribute = neighbor.getBody();
                    if (originCustomAttribute != null) {
                        URLEncoder.encode(originCustomAttribute, "utf-8");
                    }
                    String documentName = "";
                    try {
                        // A missing or unparsable custom attribute leaves the name empty, which
                        // takes the html branch.
                        JSONObject obj = new JSONObject(neighbor.getCustomAttribute());
                        documentName = obj.getString("DocumentName");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (isDocumentQuestion) {
                        url = "";
                    } else if (documentName.toLowerCase().endsWith(".pdf")) {
                        url = "";
                    } else {
                        url = String.format(
                                (systemSettingPath + "content/html/%1$s?sessionid=%2$s&userId=%3$s&source=pc"),
                                neighbor.getId(), sessionId, currentUser.getId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case WebPage: {
                // Web pages load the question body as the URL.
                url = neighbor.getBody();
                break;
            }
            case CustomedCar:
            case CustomedShape:
            case CustomedFruit:
            case CustomedCoin:
            default: {
                // Custom types and any other type get an empty URL, so nothing is preloaded.
                break;
            }
        }
        params.put(scaleKey, scale);
        params.put(urlKey, url);
        return params;
    }
    //endregion

    @AfterInject
    void registerSelf() {
        // Runs after the extras are injected and before the views are bound, registering this
        // activity with the application's open-activity list.
        EQLApplication.getInstance2().addOpenActivity(this);
    }

    void selectQuestion(int index, boolean isCollection) {
        setDrawerOpen(false);
        // Interactive sessions ignore list selection because the teacher picks the question. The
        // index must be valid when the list is not empty.
        if (sessionType.equals("Interactive")) {
            return;
        }
        if (questionList == null || questionList.size() <= 0) {
            return;
        }
        String newQuestionId = questionList.get(index).getId();
        if (newQuestionId != null) {

            // From the sub side the view toggles back to the main pane; on the main side the
            // sketch is saved under the question being left.
            if (!enabled) {
                // Sub
                toggleContentView(false);
            } else {
                paintSketchView.saveDrawing(currentUser.getId(), sessionId, currentQuestionId);
            }

            // The old row loses its mark and the new row gets it before the question is shown.
            if (currentIndex2 > -1) {
                questionList.get(currentIndex2).setMarked(false);
            }
            currentIndex2 = index;
            questionList.get(currentIndex2).setMarked(true);
            answerHistory.setSelectedIndex(index);
            showQuestionById(newQuestionId);

            // Covers the case where toggleContentView made no switch because the main question has
            // no children.
            if (!enabled) {
                typeSwitcher.showPrevious();
                enabled = true;
            }
        }
    }

    /**
     * Registered in registerRecordReceiver and unregistered in onPause and onDestroy. Unlike
     * RecordingStatusReceiver, its stop branch only redraws the time.
     */
    private class RecordingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("is_recording")) {
                boolean isRecording = intent.getBooleanExtra("is_recording", false);
                if (isRecording) {
                    recordDuration = 0L;
                }

                soundRecorder.notifyRecordingState(isRecording ? 1 : 0);
            } else if (intent.hasExtra("error_code")) {
                int error = intent.getIntExtra("error_code", 0);
                soundRecorder.notifyError(error);
            } else if (intent.hasExtra("is_recording_stop")) {
                // Whole seconds since the recorder's start time, truncated by the integer
                // division.
                recordDuration = (int) ((System.currentTimeMillis() - soundRecorder.getStartTime()) / 1000);
                updateRecordTime();
            }
        }
    }

    /**
     * Confirm or cancel result of fetchHistory and checkAndFetchHistory.
     */
    interface ActionListener {

        void onConfirm();

        void onCancel();
    }

    public interface StartListener {
        void onStart();
    }

    @UiThread
    void setSchoolLogo(Bitmap logo) {
        // A logo that fits in the view is drawn into a bitmap of the view's size at its
        // bottom-right corner, for example a 40x20 logo in a 100x50 view goes to (60,30)-(100,50).
        // A larger logo keeps the image loader's bitmap.
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        int schoolLogoWidth = schoolLogo.getWidth();
        int schoolLogoHeight = schoolLogo.getHeight();
        if (logoWidth <= schoolLogoWidth && logoHeight <= schoolLogoHeight) {
            Bitmap newLogo = Bitmap.createBitmap(schoolLogoWidth, schoolLogoHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newLogo);
            int left = 0;
            int top = 0;
            Rect src = new Rect(left, top, left + logoWidth, top + logoHeight);
            int right = schoolLogoWidth;
            int bottom = schoolLogoHeight;
            RectF dest = new RectF(right - logoWidth, bottom - logoHeight, right, bottom);

            canvas.drawBitmap(logo, src, dest, null);
            schoolLogo.setImageBitmap(newLogo);
        }
        schoolLogo.setVisibility(View.VISIBLE);
    }

    void playContentMedia(WebView webHost) {
        // Starts media through the page runtime; the script is not guarded, so a page without the
        // runtime ignores it with a script error.
        webHost.loadUrl("javascript:window.$.contentRunTime.media.play();");
    }

    void showLoadError(WebView webHost, ViewGroup progressHost, String contentUrl) {
        // The active view fades from the overlay to its container, then loads the
        // language-specific error page with the failing URL appended; a cancelled fade loads
        // nothing. A hidden view loads the error page directly. The error page lives under the
        // loading folder, so isBlankUrl treats it as blank and no load timer starts again.
        if (isWebViewReady(webHost)) {
            View hideTarget = webAnimLayout;
            View showTarget = progressHost;
            animateSwitch(hideTarget, showTarget,
                    new AnimationCallbacks(null, new EndListener() {
                        @Override
                        public void onEnd(boolean finished) {
                            webAnimLayout.setVisibility(View.GONE);
                            if (!finished) {
                                loadWebContent(webHost, progressHost, String.format("file:///android_asset/loading/error%1$s.html?url=", EQLApplication.getInstance2().getLanguageSuffix(SessionContentV2Activity.this)) +
                                        contentUrl, false);
                                dismissLoadingLessonProgress();
                            }
                        }

                    }, null),
                    new AnimationCallbacks(null, new EndListener() {
                        @Override
                        public void onEnd(boolean finished) {
                        }
                    }, null), false);
        } else {
            loadWebContent(webHost, progressHost, String.format("file:///android_asset/loading/error%1$s.html?url=", EQLApplication.getInstance2().getLanguageSuffix(this)) +
                    contentUrl, false);
        }
    }

    @UiThread
    void loadContentPage(WebView webHost, ViewGroup progressHost, String pageUrl, boolean keepReuse) {
        loadWebContent(webHost, progressHost, pageUrl, keepReuse);
    }

    void hideFillBlankStatus(WebView webHost, boolean hide) {
        // A null view means the active side's view.
        if (hide) {
            if (webHost == null) {
                if (enabled) {
                    webHost = mainWebView;
                } else {
                    webHost = subWebView;
                }
            }
            webHost.loadUrl("javascript:($ && $.contentRunTime && $.contentRunTime.hideFillBlankStatus) && $.contentRunTime.hideFillBlankStatus()");
        }
    }

    void updateProgressBar(ProgressBar bar, int progress) {
        // 100 or more fills and hides the bar; anything less shows it with that value.
        if (progress >= 100) {
            bar.setProgress(100);
            bar.setVisibility(View.GONE);
        } else {
            bar.setVisibility(View.VISIBLE);
            bar.setProgress(progress);
        }
    }

    // Shows the error page when the page has not finished loading.
    @UiThread
    void onLoadTimeout(ContentWebViewClient client, String contentUrl) {
        // The client's timer calls this every minute from its own thread; a page still below 100
        // percent stops the timer and shows the error page.
        if (client.getWebView().getProgress() < 100) {
            client.loading = false;
            client.resetTimer(false);
            showLoadError(client.getWebView(), client.getViewGroup(), contentUrl);
        }
    }

    void loadQuestionPage(CompositeQuestion question, WebView webHost) {
        // Loads a question into a hidden view at the scale buildQuestionParams chose, without
        // animation because the view is not active.
        HashMap<String, Object> params = buildQuestionParams(question);
        setWebViewScale(webHost, ((Integer) params.get(scaleKey)).intValue());
        loadWebContent(webHost, null, (String) params.get(urlKey), true);
    }

    @UiThread
    void showAnswerResult(Object result, final boolean finishAfter) {
        int shown;
        // The answer animation plays only in Interactive and SelfPaced sessions, for choice,
        // fill-in, game and open questions, with a non-null result, results enabled and animation
        // settings present. Otherwise finishAfter moves on at once.
        if (sessionType.equals("Interactive") || sessionType.equals("SelfPaced")) {
            EnumQuestionType type;
            if (enabled) {
                if (mainQuestion == null) {
                    return;
                }
                type = EnumQuestionType.valueOf(EnumQuestionType.class, mainQuestion.getQuestionTypeId());
            } else {
                if (subQuestion == null) {
                    return;
                }
                type = EnumQuestionType.valueOf(EnumQuestionType.class, subQuestion.getQuestionTypeId());
            }
            if ((type.equals(EnumQuestionType.SingleChoice) || type.equals(EnumQuestionType.MultipleChoice)
                    || type.equals(EnumQuestionType.FillBlank) || type.equals(EnumQuestionType.Game)
                    || type.equals(EnumQuestionType.OpenEnded)) && result != null && ValueUtils.isTrue(clientShowResult)
                    && sessionAnim != null) {
                shown = 1;
                AnswerAnimation.OnFinishListener finishListener = new AnswerAnimation.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        if (finishAfter) {
                            SessionContentV2Activity.this.finishSubmit();
                        }
                    }
                };
                boolean started;
                // The result must be a Boolean here; the image and sound are looked up in the
                // animation cache by name.
                if ((Boolean) result) {
                    SessionAnim.AnimAsset correctImageProperty = sessionAnim.getCorrectImageProperty();
                    SessionAnim.AnimAsset correctAudioProperty = sessionAnim.getCorrectAudioProperty();
                    started = AnswerAnimation.show(this,
                            findFileByName(correctImageProperty.getName(), correctImageProperty.getPath(), correctImageProperty.isCached()),
                            findFileByName(correctAudioProperty.getName(), correctAudioProperty.getPath(), correctAudioProperty.isCached()),
                            finishListener);
                } else {
                    SessionAnim.AnimAsset inCorrectImageProperty = sessionAnim.getInCorrectImageProperty();
                    SessionAnim.AnimAsset inCorrectAudioProperty = sessionAnim.getInCorrectAudioProperty();
                    started = AnswerAnimation.show(this,
                            findFileByName(inCorrectImageProperty.getName(), inCorrectImageProperty.getPath(), inCorrectImageProperty.isCached()),
                            findFileByName(inCorrectAudioProperty.getName(), inCorrectAudioProperty.getPath(), inCorrectAudioProperty.isCached()),
                            finishListener);
                }
                // The progress ends when the animation starts; finishSubmit then runs from the
                // animation's finish listener.
                if (started) {
                    dismissProgress();
                }
            } else {
                shown = 0;
            }
        } else {
            shown = 0;
        }
        if (shown == 0 && finishAfter) {
            finishSubmit();
        }
    }

    @UiThread
    void playAudio(String contentId) {
        if (isCheckMarkSubmitEnabled()) {
            answerHistory.markVisited(contentId);
        }
    }

    String cookieHeader = "";
    SessionContentAdapter contentAdapter;
    int selectedPosition;
    Integer subIndex = 0;
    int webScale = 0;
    int mainAnswerState = 0;
    Object mainAnswerResult = null;
    Object subAnswerResult = null;
    int subAnswerState = 0;
    String currentContentUrl = "";
    /**
     * Lock held by openCachedContent while it reads and sets the cached file fields.
     */
    Object lock = new Object();
    private String currentUrl = null;
    private String currentFileName = null;
    boolean contentChanged = false;
    boolean answerChanged = false;

    /**
     * Horizontal progress dialog for document downloads, created in initPdfViews and advanced by
     * downloadFile.
     */
    private ProgressDialog progressDialog2;

    /**
     * Opens a document from the Temp cache by its file name, downloading it first when the file is
     * missing or empty. The URL and name are kept so the Reopen button can repeat the call.
     */
    public void openCachedContent(final String url, final String zipName) {
        dismissProgress();
        dismissLoadingLessonProgress();
        synchronized (lock) {

            updatePaintVisibility(true);
            isTransitioning = false;
            // A page load still marked as loading is finished now so the overlay goes away.
            if (mainWebClient.loading) {
                mainWebClient.loadPage(mainWebView, mainWebClient.getViewGroup());
            }

            currentUrl = url;
            currentFileName = zipName;
            dismissProgress();
            String realPath = getSoundRecordDir() + "/" + zipName;
            File cacheFile = new File(realPath);
            if (!cacheFile.exists() || cacheFile.length() <= 0) {
                progressDialog2.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog2.setProgress(0);
                progressDialog2.setIndeterminate(false);
                progressDialog2.setCancelable(false);
                progressDialog2.show();
                downloadFile(url, realPath);
            } else {
                openContentFile(realPath);
            }
        }
    }

    void reportAnswer(final String data, String contentId, final AnswerCallback callback) {
        // Reports the answer id to the hub with the session and content ids; without a hub the
        // report counts as a success so the answer flow continues.
        if (hubConnection != null && hubProxy != null) {
            try {
                hubProxy.invoke("ReceiveAnswer", data, sessionId, contentId).done(new Action<Void>() {
                    @Override
                    public void run(Void param) throws Exception {
                        if (callback != null) {
                            callback.onResult(true);
                        }
                    }
                }).onError(new ErrorCallback() {
                    @Override
                    public void onError(Throwable error) {
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }
                });
            } catch (Exception e) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        } else if (callback != null) {
            // Without a hub there is nothing to report, so the callback gets success.
            callback.onResult(true);
        }
    }

    void fetchHistory(String sessionId, final String contentId, final ActionListener listener) {

        try {
            // Without check-mark submission no history is posted and the listener confirms at
            // once; a successful post also marks the content visited.
            if (!isCheckMarkSubmitEnabled()) {
                listener.onConfirm();
                return;
            }

            String url = String.format(systemSettingPath + "api/Session/%1$s/content/%2$s/history", sessionId, contentId);
            apiClient.setCookieStore(EQLApplication.getInstance2().getCookieStore());
            apiClient.post(url, null, new JsonResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    playAudio(contentId);
                    listener.onConfirm();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
                    listener.onCancel();
                }
            });
        } catch (Exception e) {
            listener.onCancel();
        }
    }

    void checkAndFetchHistory(String sessionId, String contentId, EnumQuestionType questionType, ActionListener listener) {
        // Answerable types confirm at once; other content records a history entry when opened.
        if (isInteractiveType(questionType)) {
            listener.onConfirm();
        } else {
            fetchHistory(sessionId, contentId, listener);
        }
    }

    public void downloadContentFile(final String rootPath, final String downloadfileName, final String downloadFilePath, final boolean withReDirect) {
        // The file counts as present when findFileByName finds a non-empty file under the asset's
        // name, also requiring the expected extension when the last argument is true.
        String mFileName = findFileByName(rootPath, downloadfileName, withReDirect);
        File mFile;
        boolean exist = !mFileName.equals("") && (mFile = new File(mFileName)).exists()
                && mFile.length() > 0;
        if (!exist) {
            // Downloads to "<name>.<expected extension>" in the animation directory, for example
            // "right.gif".
            final String toFile = buildFilePath(rootPath, downloadfileName);
            final File desFile = new File(toFile);
            ApiHttpClient httpClient = new ApiHttpClient(this);
            // A fresh client without default headers and with caching off; the cookies are the
            // application's.
            httpClient.getClient().removeAllHeaders();
            httpClient.setCookieStore(EQLApplication.getInstance2().getCookieStore());// 设置 cookie
            httpClient.setCacheEnabled(false);
            // The timeout is one hour (3600000 ms).
            httpClient.setTimeout(3600000);
            // Redirects are followed, and the tracker records the last URL so the real file name
            // can be read from it.
            final RedirectTracker movedContextHandler = new RedirectTracker(true);
            httpClient.getClient().setEnableRedirects(true);
            httpClient.getClient().setRedirectHandler(movedContextHandler);
            httpClient.getClient().get(this, downloadFilePath, new FileAsyncHttpResponseHandler(desFile) {
                @Override
                public void onFailure(int errorCode, Header[] headers,
                                      Throwable throwable, File errorFile) {
                    try {

                        errorFile.delete();
                    } catch (Exception e) {
                    }
                    // A failed download marks the item done just as a success does. Its file is
                    // removed first, so the next session downloads it again.
                    setItemDone(downloadFilePath, true);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      File file) {
                    try {
                        String lastUrl = movedContextHandler.getLastUrl();
                        lastUrl = lastUrl == null || lastUrl.equals("") ? downloadFilePath : lastUrl;
                        lastUrl = lastUrl == null || lastUrl.equals("") ? "" :
                                (lastUrl.split("/").length > 0 ? lastUrl.split("/")[(lastUrl.split("/").length) - 1] : "");
                        // The last path segment of the final URL gives the extension, for example
                        // ".../right.png" gives "png"; without a dot, the subtype of the
                        // content-type header is used, for example "image/gif" gives "gif".
                        int dotIndex = lastUrl.lastIndexOf(".");
                        String ext = dotIndex >= 0 ? lastUrl.substring(dotIndex + 1).toLowerCase().trim() : "";
                        if (ext.equals("")) {
                            String contentType = "";
                            if (headers != null) {
                                for (Header header : headers) {
                                    if (header.getName().equalsIgnoreCase("content-type")) {
                                        contentType = header.getValue();
                                        break;
                                    }
                                }
                            }
                            int slashIndex = contentType.lastIndexOf("/");
                            if (slashIndex >= 0) {
                                ext = contentType.substring(slashIndex + 1).toLowerCase();
                            }
                        }
                        // When the real extension differs from the expected one, the file is
                        // renamed, for example right.gif to right.png, so findFileByName finds it
                        // by its real type.
                        if (!ext.equals("") && !ext.equalsIgnoreCase(downloadfileName)) {
                            String movedPath = buildFilePath(rootPath,
                                    downloadfileName);
                            String fileTo = buildFilePath(rootPath, ext);
                            moveFile(movedPath, fileTo);
                        }
                    } catch (Exception e) {
                        return;
                    } finally {
                        setItemDone(downloadFilePath, true);
                    }
                }
            });

        } else {
            setItemDone(downloadFilePath, true);
        }
    }

    public void storeCookies(List<Cookie> cookies) {
        // Rebuilds the Cookie header from the application's cookies and gives it to the recorder
        // for its requests; every cookie is also added to the hub credentials.
        HashMap<String, String> headers = new HashMap<String, String>();
        cookieHeader = "";
        for (int i = 0; i < cookies.size(); i++) {
            // cookieHeader is a field and is reset above, so each call replaces what earlier
            // calls stored. Entries take the form "name=value;", for example "a=1;b=2;".
            cookieHeader += cookies.get(i).getName() + "=" + cookies.get(i).getValue() + ";";

            cookieCredentials.addCookie(cookies.get(i).getName(), cookies.get(i).getValue());
        }
        headers.put("Cookie", cookieHeader);
        // soundRecorder must exist, which holds because initRecorder runs in setupContentViews
        // before the cookie callback.
        soundRecorder.setHeaders(headers);
    }

    void setDrawerOpen(final boolean opened) {
        // The paint layers are hidden while the drawer is open and shown again when it closes; the
        // drawer listener does the same when the drawer is swiped.
        if (opened) {
            hideKeyboard();
            setPaintVisibility(false);
            slidingLayout.openDrawer(slidingMenuItem);
        } else {
            slidingLayout.closeDrawer(slidingMenuItem);
            setPaintVisibility(true);
        }
    }

    @UiThread
    void showContentView(boolean prepare, final int position) {
        if (enabled) {
            mainWebView.setVisibility(View.VISIBLE);
        } else {
            subWebView.setVisibility(View.VISIBLE);
        }
        contentChanged = false;
        answerChanged = false;
        // showQuestionById passes true when the question id changed, so only a new question swaps
        // views.
        if (prepare) {
            swapWebViews();
        }
        resetTools();
        // The sketch tool is available by default; paint types hide it because they draw on their
        // own canvas.
        sketchTool.setVisibility(View.VISIBLE);
        setTitle(currentQuestion.getTitle());
        updateMediaControls(editLocked, false);
        EnumQuestionType type = EnumQuestionType.valueOf(EnumQuestionType.class, currentQuestion.getQuestionTypeId());
        mainEbookImage.setVisibility(View.GONE);
        if (enabled) {
            // The active view gets the field webScale as its initial scale.
            setWebViewScale(mainWebView, webScale);
        } else {
            setWebViewScale(subWebView, webScale);
        }
        switch (type) {
            case SingleChoice:
                showAnswerTools(false);
                break;
            case MultipleChoice:
                showAnswerTools(false);
                break;
            case Game:
                showGameTools();
                break;
            case FillBlank:
            case OpenEnded:
                showAnswerTools(true);
                break;
            case PaintIn:
                // Paint types hide the sketch tool, show their canvas (PaintIn over the whole
                // page, PaintOut in the answer half) and tools and load the paint content for
                // this id.
                sketchTool.setVisibility(View.INVISIBLE);
                loadHtmlContent();
                showPaintTools();
                loadPaintAnswer(currentQuestion.getId());
                break;
            case PaintOut:
                sketchTool.setVisibility(View.INVISIBLE);
                showContent();
                showPaintTools();
                loadPaintAnswer(currentQuestion.getId());
                break;
            // Custom types have no page handling here, so only the progress ends.
            case CustomedCar:
                dismissProgress();
                break;
            case CustomedCoin:
                dismissProgress();
                break;
            case CustomedShape:
                dismissProgress();
                break;
            case CustomedFruit:
                contentGifType.setVisibility(View.INVISIBLE);
                subIndexContainer.setVisibility(View.INVISIBLE);
                dismissProgress();
                break;
            case EBook:
                subIndexContainer.setVisibility(View.INVISIBLE);
                showContentByCount(position);
                break;
            case WebPage:
                showContentByCount(position);
                break;
            case Documentation:
                subIndexContainer.setVisibility(View.INVISIBLE);
                showContentByCount(position);
                break;
            case Video:
                subIndexContainer.setVisibility(View.INVISIBLE);
                showContentByCount(position);
                break;
            default:
                break;
        }
        // Enables the submit button, then lets the session rules disable it again.
        updateSubmitState(true);
        updateContentIndex(currentIndex2.intValue(), currentIndex.intValue());
    }

    void onAnswerSubmitted(boolean success, Answer2 answer, Object result) {
        // A successful submit stores the answer on the question. Paint answers show the drawing
        // and lock the canvases. Fill-in answers refresh their marks. Interactive sessions stay on
        // the question and show the result; other sessions mark the content visited, show the
        // result and then move on.
        if (success) {
            try {
                currentQuestion.setResponse(answer);
                pendingResult = null;
                String answerType = answer.getQuestionType().toLowerCase();
                String imageUrl = answer.getImageUrl();
                if (answerType.equals(EnumQuestionType.PaintIn.name().toLowerCase())
                        || answerType.equals(EnumQuestionType.PaintOut.name().toLowerCase())) {
                    imageLoader.displayImage(UrlUtils.getFullUrl(imageUrl), answerImage);
                    imageLoader.displayImage(UrlUtils.getFullUrl(imageUrl), paintAnswerImage);
                    setPaintEditable(false);
                }
                currentQuestion.setAnswered(Boolean.valueOf(true));
                if (answerType.equalsIgnoreCase(EnumQuestionType.FillBlank.name())
                        || answerType.equalsIgnoreCase(EnumQuestionType.OpenEnded.name())) {
                    refreshFillBlankStatus();
                }
                // In Interactive sessions the result is shown without moving on, and the submit
                // button's rapid-click guard is released.
                if (sessionType.equals("Interactive")) {
                    updateSubmitState(true);
                    if (enabled) {
                        mainAnswerMode = 1;
                        mainAnswer = result;
                    } else {
                        subAnswerMode = 1;
                        pendingResult = result;
                    }
                    postAnswerState(true, result);
                    showAnswerResult(result, false);
                    asClickHelper.release(Integer.valueOf(R.id.mSubmitTool));
                    dismissProgress();
                } else {
                    if (enabled) {
                        mainAnswerMode = 1;
                        mainAnswer = result;
                    } else {
                        subAnswerMode = 1;
                        pendingResult = result;
                    }
                    postAnswerState(true, result);
                    playAudio(currentQuestion.getId());
                    showAnswerResult(result, true);
                }
            } catch (Exception e) {
                dismissProgress();
            } finally {
                // notifyAnswerFailed(true) runs even if a step above threw.
                notifyAnswerFailed(true);
            }
        } else {
            // A failed submit or hub report clears the sub result and shows the failure toast.
            dismissProgress();
            pendingResult = null;
            notifyAnswerFailed(false);
        }
    }

    @UiThread
    void postAnswerState(boolean answered, Object result) {
        showAnswerStatus(answered, result);
    }

    void updateMediaControls(boolean show, boolean play) {
        // The media bar only appears for video and web page content; other types play their media
        // only when both show and play are true. Media always plays in mainWebView.
        mediaControlLayout.setVisibility(View.GONE);
        if (currentQuestion != null) {
            EnumQuestionType type = EnumQuestionType.valueOf(EnumQuestionType.class, currentQuestion.getQuestionTypeId());
            if (type != EnumQuestionType.Video && type != EnumQuestionType.WebPage) {
                if (play && show) {
                    playContentMedia(mainWebView);
                }
            } else {
                mediaControlLayout.setVisibility(show ? View.VISIBLE : View.GONE);
                if (play) {
                    playContentMedia(mainWebView);
                }
            }
        }
    }

    void onContentSwitched(Object[] args) {
        // WebSocket version of the hub's question push: args[0] is the content id. The sketch is
        // saved under the previous content id before it is replaced, and the teacher is told the
        // question arrived.
        String contentId = (String) args[0];
        String extra = (String) args[1];
        paintSketchView.saveDrawing(currentUser.getId(), sessionId, currentContentUrl);
        currentContentUrl = contentId;
        sendStudentMessage(contentId);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SessionContentV2Activity.this.resetViewHelper();
                SessionContentV2Activity.this.hideKeyboard();
                SessionContentV2Activity.this.setLoading(false);
                SessionContentV2Activity.this.loadQuestion(SessionContentV2Activity.this.currentContentUrl);
                if (!SessionContentV2Activity.this.enabled) {
                    SessionContentV2Activity.this.toggleContentView(false);
                }
                SessionContentV2Activity.this.currentIndex2 = CompositeQuestion.indexOfQuestion(SessionContentV2Activity.this.questionList,
                        SessionContentV2Activity.this.currentContentUrl);
                SessionContentV2Activity.this.showQuestionById(SessionContentV2Activity.this.currentContentUrl);
            }
        });
    }

    boolean isSameUrl(WebView webHost, String contentUrl) {
        // Compares the wanted URL with the page the view holds, ignoring a trailing slash, the
        // ":443" port and letter case. For example "host:443/content/html/5/" and
        // "host/content/html/5" match. The view's tag_url must match too, and a blank page or a
        // missing tag never matches.
        String loadedUrl = webHost.getOriginalUrl();
        if (loadedUrl != null && contentUrl != null) {
            if (contentUrl.endsWith("/")) {
                contentUrl = contentUrl.substring(0, contentUrl.lastIndexOf("/"));
            }
            if (loadedUrl.endsWith("/")) {
                loadedUrl = loadedUrl.substring(0, loadedUrl.lastIndexOf("/"));
            }
            contentUrl = contentUrl.replace(":443", "");
            loadedUrl = loadedUrl.replace(":443", "");

            boolean sameUrl = contentUrl.equalsIgnoreCase(loadedUrl);
            Object tag = webHost.getTag(R.id.tag_url);
            if (tag != null && !isBlankUrl(loadedUrl)) {
                String taggedUrl = (String) tag;
                if (taggedUrl.endsWith("/")) {
                    taggedUrl = taggedUrl.substring(0, taggedUrl.lastIndexOf("/"));
                }
                taggedUrl = taggedUrl.replace(":443", "");
                sameUrl = sameUrl && contentUrl.equalsIgnoreCase(taggedUrl);
            } else {
                sameUrl = false;
            }
            return sameUrl;
        }
        return false;
    }
    /**
     * Ids of the question shown on each side; they key the saved sketches and are what the refresh
     * button reloads.
     */
    String currentQuestionId = "";
    String subQuestionId = "";
    /**
     * Answer state per side: 0 after showQuestionById resets it, 1 once answered, 2 when open for
     * an answer or a redo. updateSubmitState lets Interactive sessions submit in mode 2.
     */
    int mainAnswerMode = 0;
    int subAnswerMode = 0;

    String pendingSessionName;
    /**
     * loadServerSettings stores the server host in pendingSessionType and its port in
     * pendingSessionTitle; connectWebSocket builds its URL from them.
     */
    String pendingSessionType;
    String pendingSessionTitle;

    /**
     * Question list from loadContents, in server order.
     */
    List<CompositeQuestion> questionList;
    /**
     * URL of the main side's video page; going to the sub side blanks the main page when it is
     * set, and coming back reloads it.
     */
    String pendingFilePath = null;
    /**
     * Pulse played on the submit button when the teacher asks for a redo.
     */
    Animation slideAnimation;

    boolean isInteractiveType(EnumQuestionType type) {
        // Types the student answers; checkAndFetchHistory records no history for them.
        return type == EnumQuestionType.FillBlank || type == EnumQuestionType.OpenEnded || type == EnumQuestionType.SingleChoice
                || type == EnumQuestionType.MultipleChoice || type == EnumQuestionType.PaintIn || type == EnumQuestionType.PaintOut;
    }

    void subscribeSendQuestion() {

        if (hubConnection == null || hubProxy == null)
            return;

        // Hub handlers run on the hub's thread, so only the sketch save, the id and the
        // acknowledgement happen there and the view work goes through runOnUiThread.
        hubProxy.on("SendQuestionToStudent",
                new SubscriptionHandler2<String, String>() {
                    @Override
                    public void run(final String param, String param2) {
                        onSend(param, param2);
                    }

                    public void onSend(final String contentUrl, String tag) {
                        // The sketch is saved under the content id being left before
                        // currentContentUrl changes.
                        paintSketchView.saveDrawing(
                                currentUser.getId(),
                                sessionId, currentContentUrl);

                        currentContentUrl = contentUrl;
                        notifyStudentReceived(contentUrl);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                resetViewHelper();
                                hideKeyboard();
                                setLoading(false);
                                loadQuestion(currentContentUrl);

                                if (!enabled)
                                    toggleContentView(false);
                                currentIndex2 = CompositeQuestion.indexOfQuestion(questionList, currentContentUrl);
                                showQuestionById(currentContentUrl);
                            }
                        });
                    }
                }, String.class, String.class);
    }

    /**
     * The redo parameters are not read; the active side is reopened for answering.
     */
    void subscribeRedoQuestion() {

        if (hubConnection == null || hubProxy == null)
            return;

        hubProxy.on("RedoQuestion",
                new SubscriptionHandler3<String, String, String>() {
                    @Override
                    public void run(final String question, final String questionNo, final String studentId) {
                        onRedo(question, questionNo, studentId);
                    }

                    public void onRedo(final String question, final String questionNo, final String studentId) {
                        runOnUiThread(new Runnable() {
                            public void run() {

                                WebView wv;
                                if (enabled) {
                                    mainAnswerMode = 2;
                                    wv = mainWebView;
                                } else {
                                    subAnswerMode = 2;
                                    wv = subWebView;
                                }
                                // The submit button comes back with a pulse, the page's result
                                // marks are hidden, editing is enabled in the page and the canvas
                                // becomes drawable.
                                setSubmitEnabled(true);
                                updateSubmitState(true);
                                submitTool.startAnimation(slideAnimation);

                                hideFillBlankStatus(wv, true);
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
                        // Display mode 2 locks editing and media; the media controls are updated
                        // with play requested.
                        editLocked = paramInt == 2;
                        SessionContentV2Activity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                updateMediaControls(editLocked, true);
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

                    public void onCourseEnd(String param) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Course end leaves through onRecordingStopped with going back
                                // requested.
                                onRecordingStopped(true);
                            }
                        });
                    }
                }, String.class);
    }

    /**
     * Raw WebSocket used when isDocumentQuestion is set, instead of the hub.
     */
    private de.tavendo.autobahn.WebSocketConnection socketConnection = null;
    /**
     * Login flag shared by the hub and socket paths, guarded by loginLock when logging in.
     */
    private boolean studentLoggedIn = false;
    private Object loginLock = new Object();

    void disconnectSocket() {
        // Disconnecting fires the handler's onClose.
        if (socketConnection != null)
            socketConnection.disconnect();
    }

    @Background
    public void connectWebSocket() {
        socketConnection = new de.tavendo.autobahn.WebSocketConnection();

        String url = String.format("ws://%1$s:%2$s", pendingSessionType,
                Integer.valueOf(pendingSessionTitle) + 1);

        // The cookies of the application store go with the connection request in its Cookie
        // header, where the hub reads the user's EQ_Cookie.
        List<Cookie> cookies = EQLApplication.getInstance2().getCookieStore().getCookies();
        List<BasicNameValuePair> p = new ArrayList<BasicNameValuePair>();
        String cookie = "";
        for (int m = 0; m < cookies.size(); m++) {
            cookie += cookies.get(m).getName() + "=" + cookies.get(m).getValue() + ";";
        }
        p.add(new BasicNameValuePair("Cookie", cookie));
        try {
            de.tavendo.autobahn.WebSocketOptions options = new de.tavendo.autobahn.WebSocketOptions();

            // Open starts the foreground monitor and the heartbeat. A close checks the connection,
            // with a delay while connectionPending is true. Text and binary frames are teacher
            // commands, and pongs clear pending pings.
            socketConnection
                    .connect(url,
                            null,
                            new de.tavendo.autobahn.WebSocketConnectionHandler() {
                                @Override
                                public void onOpen() {
                                    startMonitorThread();
                                    heartbeatLoop();
                                }

                                @Override
                                public void onClose(int code, String reason) {
                                    checkConnection(connectionPending);
                                }

                                @Override
                                public void onTextMessage(String payload) {
                                    handleTeacherCommand(payload);
                                }

                                @Override
                                public void onBinaryMessage(byte[] payload) {
                                    String pongId = new String(payload);
                                    handleTeacherCommand(pongId);
                                }

                                @Override
                                public void onPong(byte[] payload) {
                                    if (payload != null) {
                                        String pongId = new String(payload);
                                        Log.d("webSocketHeartBeat", "                               pong:" + pongId);
                                        removePendingPing(pongId);
                                    }
                                }
                            }, options, p);
        } catch (WebSocketException e) {
            e.printStackTrace();
        }
    }

    /**
     * True while the heartbeat is satisfied; false after it gives up, which makes the next close
     * disconnect without delay and reset it.
     */
    private boolean connectionPending = true;
    /**
     * Ids of unanswered pings in send order; every access synchronizes on the list itself.
     */
    List<String> pendingPings = new ArrayList<String>();

    boolean canSendPing() {
        synchronized (pendingPings) {
            // At most four pings may wait: a fifth is sent only while three or fewer are pending.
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
        if (socketConnection == null || !socketConnection.isConnected()) {
            clearPendingPings();
            return;
        }
        if (canSendPing()) {
            // Each ping carries a random UUID so its pong can be matched in removePendingPing.
            String pingId = UUID.randomUUID().toString();
            addPendingPing(pingId);
            Log.d("webSocketHeartBeat", "ping:" + pingId);
            socketConnection.sendPing(pingId.getBytes());
            heartbeatLoop();
        } else {
            // too many unanswered pings
            clearPendingPings();
            // With four unanswered pings, on about the fifth tick, the loop gives up: it clears
            // the list, marks the connection for immediate handling and sends one last ping with
            // the 200-character sequence.
            connectionPending = false;
            String token = getPaddedSequence();
            socketConnection.sendPing(token.getBytes());
        }
    }

    void sendStudentLogin() {

        if (socketConnection == null || !socketConnection.isConnected())
            return;

        // loginLock and the flag keep the socket login from being sent twice; the flag is set only
        // when the send did not throw.
        synchronized (loginLock) {
            if (!studentLoggedIn) {
                RpcRequest request = new RpcRequest();
                request.setMethod("StudentLogin");
                request.setParams(new String[]{sessionId});
                try {
                    String json = toJson2(request);
                    socketConnection.sendRawTextMessage(json.getBytes());
                    studentLoggedIn = true;
                } catch (Exception e) {
                }
            }
        }
    }

    void sendStudentLogout() {
        // Sent without the lock; the flag is cleared once the send did not throw.
        if (socketConnection == null || !socketConnection.isConnected())
            return;

        RpcRequest request = new RpcRequest();
        request.setMethod("StudentLogout");
        request.setParams(new String[]{sessionId});
        try {
            String json = toJson2(request);
            socketConnection.sendRawTextMessage(json.getBytes());
            studentLoggedIn = false;
        } catch (Exception e) {
        }
    }

    void closeSessionOnUi() {
        // Course end from the socket is handled on the UI thread like the hub's.
        runOnUiThread(new Runnable() {
            public void run() {
                onRecordingStopped(true);
            }
        });
    }

    void releaseConnections() {
        // Logs out before closing; the proxy is nulled first so any hub call made meanwhile
        // returns early, and the socket sends its logout before disconnecting.
        logoutStudent();

        if (hubConnection != null && hubProxy != null) {
            hubProxy = null;
            try {
                hubConnection.stop();
            } catch (Exception e) {
            }
        }

        if (socketConnection != null) {
            sendStudentLogout();
            try {
                socketConnection.disconnect();
            } catch (Exception e) {
            }
            socketConnection = null;
        }
    }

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
                socketConnection.disconnect();
            } catch (Exception e) {
            }
            socketConnection = null;
        }
    }

    /**
     * Monitor thread; isDestroyed, volatile, ends it from onDestroy.
     */
    Thread backgroundThread;
    volatile boolean isDestroyed = false;

    public synchronized void startMonitorThread() {

        Log.d("session_content", "init thread");

        // After a connection failure the caller waits, polling once a second, for the old monitor
        // to notice the failure and exit, then resets the login state so the next foreground check
        // logs in again.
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
            playModeActive = true;
            recordModeActive = false;
            studentLoggedIn = false;
            connectFailed = false;

            Log.d("session_content", "Thread restart begin");
        }

        // A monitor still running is kept.
        if (backgroundThread == null) {

            Log.d("session_content", "Thread new start");

            backgroundThread = new Thread(new Runnable() {

                @Override
                public void run() {
        // Polls once a second until isDestroyed is set or a connection failure is
                    // flagged. playModeActive picks the transition being watched: back to the
                    // foreground calls enableRecordMode, and into the background calls
                    // enablePlayMode. Each fires only while its handled flag is false.
                    while (isDestroyed == false) {

                        if (connectFailed == true) {
                            Log.d("session_content", "Thread exit");
                            break;
                        }

                        boolean inForeground = isAppInForeground();
                        if (playModeActive == true) {
                            if (recordModeActive == false && inForeground)
                                enableRecordMode();
                        } else {
                            if (playModeActive == false && !inForeground)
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

    public void initPdfViews() {
        // Builds the reusable PDF viewer inside mainWebOverlay and a layout with a Reopen button
        // that repeats openCachedContent; both are added into mainWebView only while a document is
        // shown.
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
                openCachedContent(currentUrl, currentFileName);
            }
        });

        pdfLayout.addView(b);

        mainWebOverlay = new RelativeLayout(this);
        RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        mainWebOverlay.setLayoutParams(p3);

        pdfView.setLayoutParams(p3);
        mainWebOverlay.addView(pdfView);

        progressDialog2 = new ProgressDialog(this);
    }

    /**
     * Returns true only for a Documentation question whose DocumentName does not end in ".pdf",
     * compared case-insensitively. If the JSON cannot be parsed, the name keeps its initial value.
     * Enum.valueOf throws on a type id that is not a EnumQuestionType name.
     */
    boolean isPdfDocumentQuestion() {

        // Used by the foreground checks, which treat the app as foreground while such a question
        // is open in the external viewer and answerReady is false.
        if (isDocumentQuestion && currentQuestion != null) {
            EnumQuestionType qt = EnumQuestionType.valueOf(EnumQuestionType.class,
                    currentQuestion.getQuestionTypeId());
            if (qt.equals(EnumQuestionType.Documentation)) {
                String docName = "";
                try {
                    JSONObject json = new JSONObject(
                            currentQuestion.getCustomAttribute());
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

    BroadcastReceiver receiver;

    /**
     * Registered once; the home and recent-apps reasons of the system dialog broadcast set
     * answerReady, so the foreground checks stop counting the external viewer as the app.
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
     * Asks a running download to stop without blocking the caller. Downloads run one at a time,
     * and the next one clears isCancelled when it starts.
     */
    public void waitWhileBusy() {
        // showQuestionById calls this so a document download is abandoned when another question is
        // shown.
        if (isDownloading) {

            isCancelled = true;
        }
    }

    public void resetProgressDialog() {
        // Closes the download dialog and resets its bar for the next download.
        progressDialog2.cancel();
        progressDialog2.setProgress(0);
    }

    public boolean isAppForegroundLegacy() {
        // Checks the top task's package; before API 21, getRunningTasks reports tasks of other
        // apps too.
        if (isPdfDocumentQuestion() && !answerReady)
            return true;

        boolean isActivityFound = false;
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getPackageName();

        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        if (taskList.size() > 0 && taskList.get(0).topActivity.getPackageName().equals(packageName)) {
            isActivityFound = true;
        }
        return isActivityFound;

    }

    public boolean isAppInForeground() {
        // From API 21 the foreground is read from process importance, because getRunningTasks no
        // longer reports other apps' tasks.
        if (android.os.Build.VERSION.SDK_INT > 20)
            return isAppProcessForeground();
        return isAppForegroundLegacy();
    }

    public boolean isAppProcessForeground() {
        if (isPdfDocumentQuestion() && !answerReady)
            return true;

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getPackageName();

        // True when any foreground process lists this package.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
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

    public void deleteRecordingFile() {
        // Empties the Temp cache folder, which holds downloaded documents, keeping the folder
        // itself.
        String recordPath = getSoundRecordDir();
        File cacheDir = new File(recordPath);
        if (cacheDir.exists())
            deleteDirectory(cacheDir);
    }

    /**
     * Timer format string read in initRecorder.
     */
    String pendingRecordPath;

    /**
     * Creates the recorder, its state holder (idle), the status receiver and the time calculator;
     * the volume keys control the music stream and the media receiver is registered. The limit is
     * 30 s until loadRecordingTime sets the server's value.
     */
    void initRecorder() {
        soundRecorder = new com.vallevel.standard.SoundRecorder.AudioRecorder(this);
        recordHolder = new RecorderState(soundRecorder);
        soundRecorder.setListener(recorderCallback);
        recordReceiver = new RecordingReceiver();
        remainingTimeCalculator = new com.vallevel.standard.SoundRecorder.RemainingTimeCalculator();
        pendingRecordPath = getResources().getString(R.string.timer_format);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setAudioMimeType(getIntent());
        registerMediaReceiver();
        // Resets the last accepted record-button press, so the first press passes isActionAllowed.
        timeoutMillis = 0L;
        audioIndex = defaultRecordingDuration;
    }

    void resetRecordingTime() {
        // The displayed time starts from zero and any recording is stopped.
        recordDuration = 0L;
        stopRecording();
    }

    @UiThread
    void markCurrentAnswered() {
        // Flags the main question as done in non-Interactive sessions; currentIndex2 must point at
        // a list entry.
        if (enabled && !sessionType.equals("Interactive") && questionList != null)
            questionList.get(currentIndex2).setFlagged(true);
    }

    boolean updateSubmitState() {
        // Only the main question's network check decides; the button is half transparent and
        // disabled when the check fails, as it is when there is no main question.
        boolean allow = false;
        if (contentGifType != null) {
            if (mainQuestion != null)
                allow = AppUtils.checkNetworkForQuestion(mainQuestion, offlineSession, this);

            contentGifType.setAlpha(allow ? 1.0f : 0.5f);
            contentGifType.setEnabled(allow);
        }
        return allow;
    }

    @UiThread(delay = 500)
    void submitAfterDelay() {
        finishSubmit();

    }

    void finishSubmit() {
        // The rapid-click check is called for the submit button and its result is not used.
        asClickHelper.isRapidClick(R.id.mSubmitTool);
        dismissProgress();

        advanceToNextQuestion();
    }

    @UiThread
    void advanceToNextQuestion() {
        boolean done = false;
        if (enabled) {
            done = true;
        } else {
            if (currentIndex + 1 < mainQuestion.getChildQuestions().size()) {
                onNextClicked();
                done = false;
            } else
                done = true;

        }

        // Interactive sessions stop here because the teacher chooses the next question.
        if (done && !sessionType.equals("Interactive") && questionList != null) {

            questionList.get(currentIndex2).setFlagged(true);
            final int i = findNextValidIndex(currentIndex2);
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
                        // Restart begins the search at -1, so the first valid question loads.
                        loadQuestionAt(findNextValidIndex(-1));
                    }
                });
                alert.show();
            }
        }
    }

    @Click(resName = "mIVPrevious")
    void onPreviousClicked() {
        // Rapid clicks and running transitions are ignored, and nothing happens at the first
        // child.
        if (asClickHelper.isRapidClick(R.id.mIVPrevious))
            return;
        if (isTransitioning)
            return;
        // The sketch is saved under subQuestionId before the shown child question changes.
        if (currentIndex > 0) {
            currentIndex--;
            paintSketchView.saveDrawing(currentUser.getId(), sessionId, subQuestionId);
            showQuestionById(mainQuestion.getChildQuestions().get(currentIndex).getId());
        }
    }

    @Click(resName = "mIVNext")
    void onNextClicked() {
        // Rapid clicks and running transitions are ignored, and nothing happens at the last child;
        // the sketch is saved under subQuestionId before the next child shows.
        if (asClickHelper.isRapidClick(R.id.mIVNext))
            return;
        if (isTransitioning)
            return;
        if (currentIndex + 1 < mainQuestion.getChildQuestions().size()) {
            currentIndex++;

            paintSketchView.saveDrawing(currentUser.getId(), sessionId, subQuestionId);
            showQuestionById(mainQuestion.getChildQuestions().get(currentIndex).getId());
        }
    }

    public class CallbackAnimationListener implements Animation.AnimationListener {
        /**
         * Same adapter as AnimationCallbacks with separate listener interfaces; a null animation
         * reports false.
         */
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
                endListener.onEnd(animation == null ? false : !animation.hasEnded());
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


    public interface OnAnimationRepeatListener {
        void onRepeat();
    }

    public interface OnAnimationEndListener {
        void onEnd(boolean hasEnded);
    }

    public interface OnAnimationStartListener {
        void onStart();
    }

    /**
     * "host:port" label shown in the menu, set by loadServerSettings.
     */
    String lastContentUrl;

    Animation enterAnimation;
    Animation exitAnimation;
    Animation reverseEnterAnimation;
    Animation reverseExitAnimation;

    /**
     * isReconnectAllowed allows reconnects while this is false.
     */
    private boolean connectionClosed = false;

    /**
     * Set after a hub or socket failure; later failures show the reconnect toast, the monitor
     * thread exits when it sees it and startMonitorThread clears it after waiting.
     */
    private boolean connectFailed = false;

    int answerMode = 0;

    /**
     * Sketch mode: true while the free sketch layer is shown; the tool buttons then act on
     * paintSketchView instead of the question canvases.
     */
    boolean imageLoadFlag = false;

    interface CompletionListener {
        void onComplete(boolean success);
    }

    /**
     * Cached 200-character ping payload from getPaddedSequence.
     */
    String paddedSequence;

    @Click(resName = "mBrushTool")
    void onBrushToolClick() {
        // In sketch mode the picker edits the sketch pen; otherwise only paint questions open it,
        // and both canvases get the chosen colour and size, starting from the main canvas's
        // values.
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
            // getQuestionTypeId must equal a EnumQuestionType constant name, or valueOf throws
            // IllegalArgumentException.
            EnumQuestionType questionType = EnumQuestionType.valueOf(EnumQuestionType.class, currentQuestion.getQuestionTypeId());
            if (questionType.equals(EnumQuestionType.PaintIn) || questionType.equals(EnumQuestionType.PaintOut)) {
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
        // A true result makes the eraser buttons do nothing, so only the stored answer image is
        // protected.
        if (enabled) {
            if (mainPaintView.isDirty() || mainPaintBackground.getDrawable() == null) return false;
            // When drawing is allowed the stored answer image is cleared and the method still
            // returns true.
            if (mainPaintView.touchEnabled) imageLoader.displayImage("", mainPaintBackground);
        } else {
            if (subPaintView.isDirty() || subPaintBackground.getDrawable() == null) return false;
            if (subPaintView.touchEnabled) imageLoader.displayImage("", subPaintBackground);
        }
        return true;
    }

    @Click(resName = "mEraserTool")
    void onEraserToolClick() {
        // The picker only sets the eraser size; the colour selection is ignored.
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
            final EnumQuestionType questionType = Enum.valueOf(EnumQuestionType.class, currentQuestion.getQuestionTypeId());
            if (questionType.equals(EnumQuestionType.PaintIn) || questionType.equals(EnumQuestionType.PaintOut)) {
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

    @LongClick(resName = "mEraserTool")
    void onEraserToolLongClick() {
        // A long press clears the whole drawing of the sketch or of the active question canvas.
        if (hasPaintContent()) {
            return;
        }
        if (imageLoadFlag) {
            paintSketchView.clearDrawing();
        } else {
            final EnumQuestionType questionType = Enum.valueOf(EnumQuestionType.class, currentQuestion.getQuestionTypeId());
            if (questionType.equals(EnumQuestionType.PaintIn) || questionType.equals(EnumQuestionType.PaintOut)) {
                if (enabled) {
                    mainPaintView.clearDrawing();
                } else {
                    subPaintView.clearDrawing();
                }
            }
        }
    }

    @Click(resName = "mUndoTool")
    void onUndoToolClick() {
        // Undo and redo act on the sketch in sketch mode, otherwise on the active canvas of a
        // paint question.
        if (imageLoadFlag) {
            paintSketchView.undo();
        } else {
            final EnumQuestionType questionType = Enum.valueOf(EnumQuestionType.class, currentQuestion.getQuestionTypeId());
            if (questionType.equals(EnumQuestionType.PaintIn) || questionType.equals(EnumQuestionType.PaintOut)) {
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
            final EnumQuestionType questionType = Enum.valueOf(EnumQuestionType.class, currentQuestion.getQuestionTypeId());
            if (questionType.equals(EnumQuestionType.PaintIn) || questionType.equals(EnumQuestionType.PaintOut)) {
                if (enabled) {
                    mainPaintView.redo();
                } else {
                    subPaintView.redo();
                }
            }
        }
    }

    @Click(resName = "mSketchTool")
    void onSketchToolClick() {
        // Presses within 1000 ms of the last are ignored; each accepted press toggles sketch mode
        // and redraws the answer views.
        if (asClickHelper.isRapidClick(R.id.mSketchTool, 1000)) return;
        imageLoadFlag = !imageLoadFlag;
        updateAnswerView(imageLoadFlag);
    }

    @Background
    void connectHub() {
        Platform.loadPlatformComponent(new AndroidPlatformComponent());

        connectFuture = new SignalRFuture<Void>();

        hubConnection = new HubConnection(systemSettingPath);

        // The future completes when the hub reports a connection.
        hubConnection.connected(new Runnable() {
            @Override
            public void run() {
                connectFuture.setResult(null);
            }
        });

        hubConnection.error(new ErrorCallback() {
            // The handler runs on the hub's thread; view work inside goes through @UiThread
            // methods.
            public void onError(Throwable error) {
                // An error before the first connect completes also fails connectFuture. Each error,
                // that one too, goes to the reconnect path.
                if (!connectFuture.isDone()) {
                    connectFuture.triggerError(error);
                }
                // Only the first error since the last start retries, 5 s later; the first failure
                // ever shows the plain toast and later ones the reconnect toast.
                if (isReconnectAllowed() && !connectionFailed) {
                    connectionFailed = true;
                    if (!connectFailed) {
                        showToastIfForeground(getString(R.string.connect_fail));
                    } else {
                        showToastIfForeground(getString(R.string.connect_fail_reconnect));
                    }
                    connectFailed = true;
                    retryConnect();
                }
            }
        });

        try {
            // A proxy that cannot be created fails the future; the handlers below then return
            // early if the proxy is null.
            hubProxy = hubConnection.createHubProxy("ExamHub");
        } catch (InvalidStateException error) {
            connectFuture.triggerError(error);
        }

        startHubConnection();

        // All server calls are subscribed on the "ExamHub" proxy after the start is requested.
        subscribeNotify();

        subscribeSendQuestion();

        subscribeRedoQuestion();

        subscribeCourseEnd();

        subscribeDisplayMode();

    }

    /**
     * Hooks for login results; their bodies are empty.
     */
    @UiThread
    void onLoginSucceeded() {
    }

    @UiThread
    void onLoginFailed() {
    }

    void logoutStudent() {
        // A successful hub logout clears the login flag.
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
            // Gson hands over the message as a map, with numbers as doubles, hence the round of
            // the parsed text, for example "10.0" gives 10. A missing or unreadable code stays 0
            // and does nothing.
            hubProxy.on("Notify", new SubscriptionHandler1<Object>() {
                @Override
                public void run(Object msg) {

                    int code = 0;
                    try {

                        if (((LinkedTreeMap) msg).containsKey("Code")) {
                            code = Math.round(Float.valueOf(((LinkedTreeMap) msg).get("Code").toString()));
                        }
                    } catch (Exception ex) {
                    }
                    final int notifyCode = code;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String mMessage = "";
                            // Code 2 only clears the login flag. Codes 10, 11 and 12 close the
                            // connections and show a message: 10 the authentication dialog, the
                            // others a warning whose close button leaves the session.
                            switch (notifyCode) {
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
        // The end listener of this animation hides the start panel and loads the first valid
        // question.
        listBeginLayout.startAnimation(contentAnimation);
    }

    @Click(resName = "list_begin_layout")
    void onListBeginLayoutClick() {

    }

    String getPaddedSequence() {
        // "%0200d" formats 1 as 199 zeros followed by "1", 200 characters, built once and cached.
        if (paddedSequence == null || paddedSequence.equals("")) paddedSequence = String.format("%0" + "200" + "d", 1);
        return paddedSequence;
    }

    void loadQuestionAt(int index) {
        // Loads through selectQuestion, so list marks and the drawer follow.
        selectQuestion(index, false);
    }

    void loadQuestionPair(int index1, int index2) {
        // The sub neighbour goes into hiddenBottomWebView and the main neighbour into
        // hiddenWebView.
        HashMap<String, CompositeQuestion> questions = getNeighborQuestions(index1, index2);

        if (questions.containsKey(subKey)) {
            loadQuestionPage(questions.get(subKey), hiddenBottomWebView);
        }

        if (questions.containsKey(mainKey)) {
            loadQuestionPage(questions.get(mainKey), hiddenWebView);
        }
    }

    void finishLessonLoading() {
        // Hides the start panel and loads the first valid question when the list has entries;
        // otherwise only the loading overlay ends.
        setPanelVisibility(false);

        if (answerHistory != null && answerHistory.getCount() > 0) {
            final int contentIndex = findNextValidIndex(-1);
            loadQuestionAt(contentIndex);
        } else {
            dismissLoadingLessonProgress();
        }
    }

    /**
     * Hidden main web view created in setupWebViews; it preloads the next page and swapWebViews
     * exchanges it with mainWebView.
     */
    WebView hiddenWebView;

    WebView hiddenBottomWebView;

    void showQuestion(int index, boolean animate) {
        // The record tool shows only with the view permission, a real index (showQuestionById
        // passes -1) and a recordable question on the active side.
        boolean hasSound = false;

        if (RolePermissions.hasPermission("questionRecordView") && index != -1) {
            if (enabled) {
                if (mainQuestion != null && mainQuestion.isRecordable())
                    hasSound = true;
            } else if (subQuestion != null && subQuestion.isRecordable())
                hasSound = true;
        }

        recordTool.setVisibility(hasSound ? View.VISIBLE : View.INVISIBLE);

        // Calls the boolean overload, which closes the record panel and restores the paint view;
        // the int overload runs the full display.
        showContentView(false, animate);

        // Then the recorded time, playback and any recording are stopped and the panel redrawn.
        resetRecordingTime();

        stopAllPlayback();

        stopRecording();

        updateRecordButtons();
    }

    @UiThread
    void showPaintBackground(Bitmap bm) {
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
        // Pauses media through the page runtime.
        String js = "javascript:" + "window.$.contentRunTime.media.pause();";
        wv.loadUrl(js);
    }

    void loadWebContent(final WebView wv, ViewGroup content, final String currentPath, boolean animate) {
        // Active views (tag_status TRUE) animate and track loading; hidden views just load, which
        // is how preloading works.
        if (wv.getTag(R.id.tag_status) != null && wv.getTag(R.id.tag_status).equals(true)) {
            isTransitioning = false;
            // Without a container, the active side's web layout is animated against the overlay.
            final ViewGroup target = content == null ? (enabled ? mainWebViewLayout : subWebViewLayout) : content;

            if (!isBlankUrl(currentPath)) {
                isTransitioning = true;
                boolean solid;
                // The same URL needs the overlay only while its client is still loading; a
                // different URL blanks the view first and always uses the overlay.
                if (currentPath != null && !"".equals(currentPath)) {
                    if (isSameUrl(wv, currentPath)) {
                        solid = enabled ? mainWebClient.loading : subWebClient.loading;
                        if (solid) {
                            updatePaintVisibility(true);
                        }
                    } else {
                        // Clearing tag_url and loading "" empties the view, so isSameUrl fails
                        // until the new page is requested.
                        wv.setTag(R.id.tag_color, 0);
                        wv.setTag(R.id.tag_url, "");
                        wv.loadUrl("");
                        solid = true;
                    }
                } else {
                    solid = true;
                }

                webAnimLayout.setVisibility(solid ? View.VISIBLE : View.GONE);

                // The overlay replaces the layout, and at the end of that animation
                // loadWebContent2 loads the page; a cancelled animation only ends the transition.
                if (solid) {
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
                                    // A cancelled animation finishes the transition; one that
                                    // ran to its end continues into loadWebContent2.
                                    if (ended) {
                                        isTransitioning = false;
                                    } else {
                                        loadWebContent2(wv, target, currentPath, true);
                                    }
                                }
                            }, null),
                            true);
                } else {
                    // A finished page with the same URL skips the overlay and completes directly.
                    loadWebContent2(wv, target, currentPath, false);
                }
            } else {
                // Blank pages load at once; with animate, the active client marks the page loaded
                // without animation and the bar is filled, otherwise the overlay is hidden.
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
            // Hidden views load the URL and record it in tag_url so isSameUrl can later recognise
            // the preloaded page.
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

    void onLoadFailed(final String questionId) {
        // The active page is blanked, and the dialog offers a retry, which saves the sketch and
        // shows the question again; cancel leaves the page empty.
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

                        // Drawings are saved under user id and session, keyed by
                        // currentQuestionId for the main panel and subQuestionId for the sub
                        // panel, before the question is shown again.
                        paintSketchView.saveDrawing(
                                currentUser.getId(),
                                sessionId,
                                enabled ? currentQuestionId : subQuestionId);

                        showQuestionById(questionId);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    void startHubConnection() {
        // Cleared so the next error can schedule a retry again.
        connectionFailed = false;

        hubConnection.setCredentials(cookieCredentials);

        // Any previous connection is stopped before a new start; the credentials carry the
        // application's cookies.
        hubConnection.stop();

        final SignalRFuture<Void> awaitConnection = hubConnection.start();

        // A successful start completes the future and starts the foreground monitor, which then
        // logs in.
        awaitConnection.done(new Action<Void>() {
            @Override
            public void run(Void obj) throws Exception {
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

    @Background(delay = 5000)
    void retryConnect() {
        startHubConnection();
    }

    void loginStudent() {
        // Returns early without a hub; loginLock keeps two threads from checking the flag at the
        // same time.
        if (hubConnection == null || hubProxy == null) return;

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
     * Client of hiddenBottomWebView, swapped with subWebClient.
     */
    ContentWebViewClient contentClient;
    /**
     * Path of the encoded drawing, set by the recognize methods and sent by submitAnswer.
     */
    String answerMediaPath = null;
    /**
     * Volatile stop request for downloadFile, set by waitWhileBusy.
     */
    volatile boolean isCancelled = false;


    private RecordingReceiver recordReceiver;
    private boolean recordingActive;
    /**
     * Colour resource id set in initSessionState and returned as a string by the bridge's emptyBg.
     */
    int contentIndex;

    @Background(serial = "documentDownload")
    public void downloadFile(String url, String path) {
        isCancelled = false;
        isDownloading = true;

        File fileOut = new File(path);
        // The file is also registered for deletion when the VM exits.
        fileOut.deleteOnExit();

        // The user's token is appended straight to the URL.
        url += currentUser.getEqlToken();
        URL u = null;

        try {
            u = new URL(url);
        } catch (MalformedURLException e2) {
            resetProgressDialog();
            isDownloading = false;
            return;
        }

        InputStream is = null;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        byte[] buffer = new byte[8192];
        int length;
        int downloaded = 0;
        long startTime;

        startTime = System.currentTimeMillis();

        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) u.openConnection();
            // Connecting and each read time out after 30 s.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);

            double documentLength = connection.getContentLength();
            is = connection.getInputStream();
            bis = new BufferedInputStream(is);
            FileOutputStream fos = new FileOutputStream(path);
            bos = new BufferedOutputStream(fos);
            while ((length = bis.read(buffer)) > -1) {
                if (isCancelled) {
                    break;
                }

                bos.write(buffer, 0, length);
                downloaded += length;
                // Percent of the content length, for example 40960 of 163840 bytes gives 25.
                int perc = (int) Math.floor(downloaded / documentLength * 100);
                progressDialog2.setProgress(perc);

                // Bytes per millisecond, roughly the kilobytes per second in the log; the divisor
                // is at least 1.
                long avgSpeed = downloaded / Math.max(1, System.currentTimeMillis() - startTime);
                System.out.println("Download: " + downloaded + " byte(s)    " + "avg speed: " + avgSpeed + "  (kb/s)");
            }

            try {
                // A cancelled download is not flushed, and its partial file is deleted below; a
                // finished one opens on the UI thread.
                if (!isCancelled) bos.flush();
                if (bos != null) bos.close();
                if (bis != null) bis.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            resetProgressDialog();

            if (isCancelled) {
                if (fileOut.exists()) {
                    fileOut.delete();
                }
            } else {
                openContentFile(path);
            }

            isDownloading = false;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (bos != null) bos.close();
                if (bis != null) bis.close();
            } catch (Exception ex) {
            }
            resetProgressDialog();
            isDownloading = false;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    void setPaintVisibility(boolean visible) {
        // In sketch mode only the sketch layer is toggled; otherwise only PaintIn and PaintOut
        // toggle the active canvas, with bitmapHidden set to the opposite of visible.
        if (imageLoadFlag) {
            paintSketchView.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            EnumQuestionType qt = null;

            if (enabled) {
                if (mainQuestion != null) {
                    // Enum.valueOf throws if the stored type name is not a EnumQuestionType constant.
                    qt = EnumQuestionType.valueOf(EnumQuestionType.class, mainQuestion.getQuestionTypeId());
                }
            } else if (subQuestion != null) {
                qt = EnumQuestionType.valueOf(EnumQuestionType.class, subQuestion.getQuestionTypeId());
            }

            //Must show paint
            if (qt != null && (qt.equals(EnumQuestionType.PaintIn) || qt.equals(EnumQuestionType.PaintOut))) {
                if (enabled) {
                    mainPaintView.setVisibility(visible ? View.VISIBLE : View.GONE);
                    mainPaintView.bitmapHidden = !visible ? true : false;
                } else {
                    subPaintView.setVisibility(visible ? View.VISIBLE : View.GONE);
                    subPaintView.bitmapHidden = visible ? false : true;
                }
            }
        }
    }

    //show or hide mIVAnswerStatus
    void showAnswerStatus(boolean showHide, Object status) {
        // The marker is hidden and the submit button re-enabled first; showHide false stops here.
        answerStatusView.setVisibility(View.GONE);

        setSubmitEnabled(true);

        // In interactive or self-paced sessions, show whether the answer was right
        if ((sessionType.equals("Interactive") || sessionType.equals("SelfPaced")) && showHide) {
            EnumQuestionType questionType;
            boolean submitted;

            if (enabled) {
                if (mainQuestion == null) return;

                questionType = EnumQuestionType.valueOf(EnumQuestionType.class, mainQuestion.getQuestionTypeId());
                submitted = mainQuestion.isAnswered();
            } else {
                if (subQuestion == null) return;

                questionType = EnumQuestionType.valueOf(EnumQuestionType.class, subQuestion.getQuestionTypeId());
                submitted = subQuestion.isAnswered();
            }

            // Interactive sessions disable submit once a paint question is answered.
            if (questionType.equals(EnumQuestionType.PaintIn) || questionType.equals(EnumQuestionType.PaintOut)) {
                if (sessionType.equals("Interactive") && submitted) {
                    setSubmitEnabled(false);
                }
            } else if (questionType.equals(EnumQuestionType.SingleChoice)
                    || questionType.equals(EnumQuestionType.MultipleChoice)
                    || questionType.equals(EnumQuestionType.FillBlank)
                    || questionType.equals(EnumQuestionType.Game)
                    || questionType.equals(EnumQuestionType.OpenEnded)) {

                // Choice, fill-in, game and open answers show a right or wrong marker when the
                // result is known and all results are shown; the status must be a Boolean, and the
                // drawable depends on landscape or portrait.
                if (status != null && Session2.isAll(clientShowResult)) {
                    boolean sta = (boolean) status;
                    int id;

                    if (sta) {
                        id = screenRatio == ScreenRatio_16_9 ? R.drawable.tool_status_right_l : R.drawable.tool_status_right_p;
                    } else {
                        id = screenRatio == ScreenRatio_16_9 ? R.drawable.tool_status_error_l : R.drawable.tool_status_error_p;
                    }

                    answerStatusImage.setImageResource(id);
                    answerStatusView.setVisibility(View.VISIBLE);
                }

                if (sessionType.equals("Interactive") && submitted) {
                    setSubmitEnabled(false);
                }
            }
        }
    }

    //True shows the sound record view, false hides it and shows the paint view where the question needs it
    void showContentView(boolean show, boolean redo) {
        // Overload with two booleans, not the @UiThread int version. Both canvases are hidden
        // first and only the active side's canvas returns for paint types.
        EnumQuestionType qt = null;

        if (enabled) {
            if (mainQuestion != null) {
                qt = EnumQuestionType.valueOf(EnumQuestionType.class, mainQuestion.getQuestionTypeId());
            }
        } else if (subQuestion != null) {
            qt = EnumQuestionType.valueOf(EnumQuestionType.class, subQuestion.getQuestionTypeId());
        }

        if (show) {
            mainPaintView.setVisibility(View.GONE);
            subPaintView.setVisibility(View.GONE);
            recordMainLayout.setVisibility(View.VISIBLE);
            pauseMedia(enabled ? mainWebView : subWebView);
        } else {
            recordMainLayout.setVisibility(View.GONE);
            mainPaintView.setVisibility(View.GONE);
            subPaintView.setVisibility(View.GONE);

            //Must show paint
            if (qt != null && (qt.equals(EnumQuestionType.PaintIn) || qt.equals(EnumQuestionType.PaintOut))) {
                if (enabled) {
                    mainPaintView.setVisibility(View.VISIBLE);
                    subPaintView.setVisibility(View.GONE);
                } else {
                    mainPaintView.setVisibility(View.GONE);
                    subPaintView.setVisibility(View.VISIBLE);
                }
            }

            // Closing the panel after a redo replays the page media unless editing is locked.
            if (!editLocked && redo) {
                playContentMedia(enabled ? mainWebView : subWebView);
            }
        }

        // Any call leaves sketch mode.
        imageLoadFlag = false;
        paintSketchView.setVisibility(View.GONE);
    }

    void showLoadedContent(Object[] params) {
        // WebSocket version of the hub's redo; only the side's answer mode and the view work below
        // are used.
        String path = (String) params[0];
        final String content = (String) params[1];
        final String mediaPath = (String) params[2];

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebView webView;

                if (enabled) {
                    // Sets mode 2 on the active side only: mainAnswerMode for main,
                    // subAnswerMode for sub.
                    mainAnswerMode = 2;
                    webView = mainWebView;

                } else {
                    subAnswerMode = 2;
                    webView = subWebView;
                }

                setSubmitEnabled(true);
                // the redone question may be submitted again
                updateSubmitState(true);
                submitTool.startAnimation(slideAnimation);
                hideFillBlankStatus(webView, true);
                enableAnswerEditing(webView);
                markPaintDrawn();
            }
        });
    }

    public View getTypeSwitcher() {
        return typeSwitcher;
    }

    void stopAllPlayback() {
        stopPlayer();
    }

    void registerRecordReceiver() {
        // Listens for the recorder service's broadcast and redraws the panel; a running service is
        // sent action type 4.
        IntentFilter filter = new IntentFilter();
        filter.addAction(RecorderService.getBroadcastAction(this));

        registerReceiver(recordReceiver, filter);
        recordingActive = false;
        updateRecordButtons();

        if (RecorderService.isRunning()) {
            Intent intent = new Intent(this, RecorderService.class);
            intent.putExtra("action_type", 4);
            startService(intent);
        }
    }

    void startRecordService() {
        // Called in onPause; a running service is sent action type 3.
        recordingActive = true;

        if (RecorderService.isRunning()) {
            Intent intent = new Intent(this, RecorderService.class);
            intent.putExtra("action_type", 3);
            startService(intent);
        }
    }

    @Click(resName = "soundRecordStartBtn")
    void onStartRecordClick() {
        // Presses closer than isActionAllowed permits are ignored.
        if (!isActionAllowed(R.id.soundRecordStartBtn)) return;
        confirmAndRecord();
    }

    @Click(resName = "mRecordTool")
    void onRecordToolClick() {
        // The file base name must be built before startRecording, which uses pendingRecordName.
        buildRecordFileBase();
        showContentView(true, false);

        // The panel is placed next to the record tool before its buttons are drawn.
        positionRecordToolbar();
        updateRecordButtons();
    }

    @Click(resName = "soundRecordStopBtn")
    void onStopRecordClick() {
        if (!isActionAllowed(R.id.soundRecordStopBtn)) return;
        // Stops, then only checks that a file was produced.
        stopRecording();
        submitRecordedSound(true, false);
    }

    void stopRecording() {
        if (soundRecorder != null) {
            soundRecorder.stopRecording();
        }

        updateRecordTime();
    }

    @Click(resName = "soundRecordSubmitBtn")
    void onSubmitRecordClick() {
        submitRecordedSound(false, true);
    }

    void submitRecording() {
        // Uploads the active side's recording as a JSON string: the file's bytes in Base64 inside
        // quotes. The panel shows uploading meanwhile and returns to idle after either outcome.
        boolean fileCreated;
        String runId = enabled ? mainQuestion.getId() : subQuestion.getId();
        String url = systemSettingPath
                + String.format("api/Session/%1$s/content/%2$s/student/%3$s/record", sessionId, runId, currentUser.getId());

        if (!soundRecorder.hasRecording(getRecordFilePath())) {
            showToast(getResources().getString(R.string.sound_record_submit_file_not_existed), Toast.LENGTH_SHORT);
        } else {
            // Upload state, so updateRecordButtons shows the submitting label and back presses do
            // nothing.
            setRecordingState(false);
            StringEntity entity = null;

            try {
                byte[] bytes = AppUtils.readFileBytes(soundRecorder.getFile(getRecordFilePath()).getPath());
                entity = new StringEntity("\"" + Base64.encodeToString(bytes, 0, bytes.length, Base64.DEFAULT) + "\"");
                fileCreated = true;
            } catch (Exception exception) {
                fileCreated = false;
                setRecordingState(true);
            }

            if (!fileCreated) {
                showToast(getResources().getString(R.string.sound_record_submit_failed), Toast.LENGTH_SHORT);
            } else {
                // Attach the session cookies
                apiClient.setCookieStore(EQLApplication.getInstance2().getCookieStore());
                apiClient.post(this, url, entity, "application/json", new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] re) {
                        try {
                            String audioPath = new String(re);
                            // The response body is the stored recording path, saved on the
                            // question so remote play can use it.
                            currentQuestion.setRecording(audioPath);
                            onRecordSubmitted();
                        } catch (Exception e) {
                        } finally {
                            setRecordingState(true);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                        try {
                            String re = new String(errorResponse);
                            JSONObject obj = new JSONObject(re);
                            String str = obj.getString("message");

                            showAlertDialog(getString(R.string.dialog_sorry), str);

                        } catch (Exception ex) {
                            // A body without a readable "message" goes to checkResponseStatusCode.
                            checkResponseStatusCode(statusCode);
                        } finally {
                            setRecordingState(true);
                        }
                    }
                });
            }
        }
    }

    @UiThread
    void onRecordSubmitted() {
        resetRecordingTime();
        stopAllPlayback();
        soundRecorder.deleteFile(getRecordFilePath());
        updateRecordButtons();
        showToast(getResources().getString(R.string.sound_record_submit_success), Toast.LENGTH_SHORT);
    }

    @Click(resName = "soundRecordBtnLayout")
    void onRecordLayoutClick() {

    }

    @Click(resName = "soundRecordMain")
    void onRecordMainClick() {
        // A tap on the panel's background reloads the question page, but not while uploading.
        if (recordHolder.state == 1) {
            loadSessionPage(false);
        }
    }

    @Click(resName = "soundRecordTrashBtn")
    void onTrashClick() {
        // Trash deletes the local file and clears the question's remote path so the start button
        // shows again.
        soundRecorder.deleteRecording();
        currentQuestion.setRecording("");
        updateRecordButtons();
    }

    @Click(resName = "soundRecordRedoBtn")
    void onRedoClick() {
        // Redo only clears the remote path held by the question, so the start button shows.
        currentQuestion.setRecording("");
        updateRecordButtons();
    }

    @Click(resName = "soundRecordPlayBtn")
    void onPlayClick() {
        if (soundRecorder == null) return;

        // Local play passes only the local file; remote play passes the server base plus the
        // stored path.
        if (soundRecorder.preparePlayback(null, getRecordFilePath(), 0)) {
            soundRecorder.play(0.0F);
        }
    }

    @Click(resName = "soundRecordPlayRemoteBtn")
    void onPlayRemoteClick() {
        if (soundRecorder == null) return;

        if (soundRecorder.preparePlayback(systemSettingPath + currentQuestion.getRecording(), null, 0)) {
            soundRecorder.play(0.0F);
        }
    }

    @Click(resName = "soundRecordPlayStopBtn")
    void onStopPlayClick() {
        stopPlayer();
    }

    @Click(resName = "soundRecordPlayStopRemoteBtn")
    void onStopPlayRemoteClick() {
        onStopPlayClick();
    }

    void stopPlayer() {
        if (soundRecorder != null) {
            soundRecorder.stopPlayback();
        }
    }

    //Adjust the location of sound record toolbar
    void positionRecordToolbar() {
        // Places the record panel at the record tool's screen position. Landscape uses the tool's
        // height; portrait makes the panel twice that height and lifts it by one height, for
        // example a tool at y 600 and 80 tall gives a 160 high panel at 520.
        int w;
        int[] position = new int[2];
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recordButtonLayout.getLayoutParams();
        int offsetX = 0;
        int offsetY = 0;

        // The panel is measured first so its layout values are current.
        recordMainLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        recordTool.getLocationOnScreen(position);

        if (screenRatio == ScreenRatio_16_9) {
            w = recordTool.getHeight();

            recordButtonMainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, w));
            offsetX = position[0];
            offsetY = position[1];

        } else {
            w = recordTool.getHeight();

            recordButtonMainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, w * 2));
            offsetX = position[0];
            offsetY = position[1] - w;
        }

        params.setMargins(offsetX, offsetY, 0, 0);
        recordButtonLayout.setLayoutParams(params);
    }

    // Redraws the record time every 500 ms while recording.
    Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            updateRecordTime();
        }
    };

    void updateRecordTime() {
        if (soundRecorder != null) {
            boolean recording = false;
            // State 1 is recording; only then is the time refreshed every 500 ms.
            int state = soundRecorder.getState();

            if (state == 1) {
                recording = true;
            }

            // With a limit the text counts down, for example 30 s allowed and 12 recorded shows
            // 18, never below 0.
            long seconds = soundRecorder.getRecordedSeconds();

            // With a time limit, count down the remaining seconds
            if (state == 1 && audioIndex != -1) {
                seconds = audioIndex - seconds;

                if (seconds < 0) {
                    seconds = 0;
                }
            }

            timeCalculatorText.setText(String.format(getString(R.string.sound_record_time_calculator), String.valueOf(seconds)));

            if (state == 1) {
                // Reaching 0 stops the recording and checks its file; otherwise the calculator's
                // own limits are checked.
                if (audioIndex != -1 && seconds == 0) {
                    soundRecorder.stopRecording();
                    submitRecordedSound(true, false);
                } else {
                    checkRecordingLimit();
                }
            }

            if (recording) {
                handler.postDelayed(updateRunnable, 500);
            }
        }
    }

    void loadContents() {
        // Loads the session's contents, parsing @Expose fields into questionList.
        String url = String.format(systemSettingPath + "api/app/session/%1$s/Contents", sessionId);
        apiClient.setCookieStore(EQLApplication.getInstance2().getCookieStore());
        apiClient.getWithProgress(url, new ProgressResponseHandler() {
            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                try {
                    String response = new String(arg2);
                    GsonBuilder builder = new GsonBuilder();
                    builder.excludeFieldsWithoutExposeAnnotation();
                    Gson gson = builder.create();

                    Type type = new TypeToken<List<CompositeQuestion>>() {
                    }.getType();
                    questionList = gson.fromJson(response, type);

                    // Interactive sessions connect here and wait for the teacher; other sessions
                    // fill the list and load the first valid question.
                    showInteractiveView();

                    if (!sessionType.equals("Interactive")) {
                        answerHistory.clear();
                        answerHistory.addSessions(questionList);
                        finishLessonLoading();
                    } else {
                        dismissLoadingLessonProgress();
                    }
                } catch (Exception e) {
                    dismissLoadingLessonProgress();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] TException,
                                  Throwable arg3) {
                // A failure body with a "message" shows it; the loading overlay ends in every
                // case.
                try {
                    String response = new String(TException);
                    JSONObject obj = new JSONObject(response);
                    String str = obj.getString("message");

                    showAlertDialog(getString(R.string.dialog_sorry), str);
                } catch (Exception ex) {
                    dismissLoadingLessonProgress();
                    checkResponseStatusCode(arg0);
                } finally {
                    dismissLoadingLessonProgress();
                }
            }

        });
    }

    boolean isRecordHidden() {
        // A null panel counts as hidden.
        return recordMainLayout == null || recordMainLayout.getVisibility() != View.VISIBLE;
    }

    void resetViewHelper() {
        AnswerResultDialog.dismissCurrent();
    }

    public WebView getMainWebView() {
        // Returns the active side's visible web view.
        return enabled ? mainWebView : subWebView;
    }

    public List<WebView> getAllWebViews() {
        // Returns the four views in the roles they hold now, since swaps change which view each
        // field names.
        List<WebView> values = new ArrayList<WebView>();
        values.add(mainWebView);
        values.add(hiddenWebView);
        values.add(subWebView);
        values.add(hiddenBottomWebView);

        return values;
    }

    public String buildFilePath(String fileName, String ext) {
        // Builds "<anim dir>/<name>.<ext>", for example "right" and "gif" give ".../right.gif",
        // creating the folder if missing.
        String result = "";
        String path = AppUtils.getSessionAnimDirectory(this);
        File directory = new File(path);

        if (!directory.exists()) {
            directory.mkdirs();
        }

        result = path + File.separator + fileName + "." + ext;

        return result;
    }

    void loadServerSettings() {
        // Offline sessions use the local server; the base URL, the "host:port" label and the host
        // and port for the socket are all taken from the application.
        if (offlineSession) {
            systemSettingPath = EQLApplication.getInstance2().getLocalBaseUrl();
            lastContentUrl = EQLApplication.getInstance2().getLocalHostPort();
            pendingSessionType = EQLApplication.getInstance2().getOverrideHost();
            pendingSessionTitle = EQLApplication.getInstance2().getLocalPort();
        } else {
            systemSettingPath = EQLApplication.getInstance2().getBaseUrl((Context) this);
            lastContentUrl = EQLApplication.getInstance2().getHostPort((Context) this);
            pendingSessionType = EQLApplication.getInstance2().getHost((Context) this);
            pendingSessionTitle = EQLApplication.getInstance2().getPort();
        }
    }
    final CookieCredentials creds = new CookieCredentials();
    /**
     * Same view as contentGifType; showContentByCount uses this name.
     */
    @ViewById(resName = "mIVContentGifType")
    View vContentGifType;
    @ViewById(resName = "mTVSubIndex")
    TextView subIndexTextView;
    @ViewById(resName = "mTVSubCount")
    TextView subCountTextView;
    @ViewById(resName = "mTVUserName")
    TextView userNameTextView;
    /**
     * Bound to the same extras as sessionId and sessionType.
     */
    @Extra("mySessionId")
    String sessionid;
    @Extra("mySessionType")
    String type;
    /**
     * Same id as mainBottomWebFullLayout, but swapWebViews does not swap this field, so it keeps
     * naming the view with id mMainBottomWebViewFullLayout; the sub field below works the same
     * way.
     */
    @ViewById(resName = "mMainBottomWebViewFullLayout")
    LinearLayout mainBottomWebViewFullLayout;
    @ViewById(resName = "mSubBottomWebViewFullLayout")
    LinearLayout subBottomWebViewFullLayout;
    /**
     * Same view as paintSketchView; showQuestionById resets it and loads its drawing.
     */
    @ViewById(resName = "mPVPaintSketch")
    EQ_PaintView PVPaintSketch;
    /**
     * Holder for the PDF viewer, added into mainWebView only while a PDF is shown.
     */
    private RelativeLayout mainWebOverlay;

    // object properties
    List<CompositeQuestion> compositeQuestions;
    SessionContentAdapter sca;
    CompositeQuestion question;
    CompositeQuestion curQuestion;
    UserProfile mySessionUser;
    String elevatedScript = "";

    /**
     * Child index used when preloading, reset to 0 by showContentByCount.
     */
    Integer currentItem = 0;
    String sessionContentIndexId = "";
    /**
     * Correctness of the main side's answer, the counterpart of pendingResult.
     */
    Object mainAnswer = null;
    boolean isPackagedContent = false;
    boolean answerVisible = false;
    /**
     * Cleared whenever a question or document opens; the home and recent-apps broadcast sets it.
     */
    boolean answerReady = false;

    void showContentByCount(int cCount) {
        // cCount is the main question's child count. The answer opens (mode 2); in Interactive
        // sessions submit and the content button show only when there are children, and the
        // counter starts at "1 of cCount".
        answerReady = false;
        answerVisible = false;
        if (enabled) {
            mainAnswerMode = 2;
        } else {
            subAnswerMode = 2;
        }
        setLoading(true);

        if (this.type.equals("Interactive")) {
            if (cCount > 0)
                submitTool.setVisibility(View.VISIBLE);
            else {
                submitTool.setVisibility(View.INVISIBLE);
            }
        } else {
            submitTool.setVisibility(View.VISIBLE);
        }

        currentItem = 0;

        subIndexTextView.setText(String.valueOf(currentItem + 1));
        subCountTextView.setText(String.valueOf(cCount));

        if (cCount > 0)
            vContentGifType.setVisibility(View.VISIBLE);
        else {
            vContentGifType.setVisibility(View.INVISIBLE);
        }


        String webPageUrl1 = "";
        String filename = "";
        // The main question's type decides the content, even when currentQuestion is a child.
        EnumQuestionType curState = EnumQuestionType.valueOf(EnumQuestionType.class, mainQuestion.getQuestionTypeId());
        switch (curState) {
            case EBook:
                showDocumentContent(cCount);
                break;
            case WebPage:
                webPageUrl1 = mainQuestion.getBody();
                // Only pages from the app's own server are scaled.
                if (webPageUrl1 != null && webPageUrl1.contains(AppConfig.serverHost)) {
                    setWebViewScale(mainWebView, computeZoomPercent(true));
                }

                // A locked display loads the empty placeholder page instead of the content.
                if (editLocked) {
                    loadWebContent(mainWebView, null, "file:///android_asset/loading/empty.html", true);
                } else {
                    loadWebContent(mainWebView, null, webPageUrl1, true);
                }
                break;
            case Documentation:
                try {
                    String fileUrl = mainQuestion.getBody();
                    if (fileUrl != null) {

                        // The body is URL-encoded and then decoded again before openCachedContent,
                        // so it arrives as given.
                        fileUrl = URLEncoder.encode(fileUrl, "utf-8");
                    } else {
                        fileUrl = "";
                    }
                    try {
                        JSONObject jsonObj = new JSONObject(
                                mainQuestion.getCustomAttribute());
                        filename = jsonObj.getString("DocumentName");
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                    if (isDocumentQuestion) {

                        // Content of the local service always opens from the cache, whatever its
                        // extension (the preload above leaves it out the same way).
                        mainWebView.loadUrl("");
                        loadWebContent(mainWebView, null, "", true);
                        openCachedContent(URLDecoder.decode(fileUrl), filename);
                    } else {
                        // PDFs open from the cache; other documents load their html page with
                        // source=pc.
                        if (filename.toLowerCase().endsWith(".pdf")) {
                            loadWebContent(mainWebView, null, "", true);
                            openCachedContent(URLDecoder.decode(fileUrl), filename);
                        } else {
                            webPageUrl1 = String
                                    .format(systemSettingPath
                                                    + "content/html/%1$s?sessionid=%2$s&userId=%3$s&source=pc",
                                            currentQuestion.getId(), sessionid,
                                            currentUser.getId());
                            setWebViewScale(mainWebView, computeZoomPercent(true));
                            loadWebContent(mainWebView, null, webPageUrl1, true);
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case Video:
                webPageUrl1 = String.format(systemSettingPath + "content/html/%1$s?sessionid=%2$s&userId=%3$s", currentQuestion.getId(), sessionid, currentUser.getId());
                // Remembered so toggleContentView can blank the video when leaving the main side
                // and reload it when returning.
                pendingFilePath = webPageUrl1;

                setWebViewScale(mainWebView, computeZoomPercent(true));

                if (editLocked) {
                    loadWebContent(mainWebView, null, "file:///android_asset/loading/empty.html", true);
                } else {
                    loadWebContent(mainWebView, null, webPageUrl1, true);
                }
                break;
            default:
                break;

        }

        dismissProgress();
    }

    void enableAnswerEditing(WebView wv) {
        // A null view means the active one; the script runs only if the page runtime provides it.
        if (wv == null)
            wv = enabled ? mainWebView : subWebView;

        wv.loadUrl("javascript:($ && $.contentRunTime && $.contentRunTime.enableEditAnswer) && $.contentRunTime.enableEditAnswer()");
    }

    void loadWebContent2(WebView webview, ViewGroup layout, String url, boolean async) {
        // Empty URLs blank the view. A new URL loads and is recorded in tag_url. The same URL,
        // already finished, is marked loaded directly, animated when async is true.
        if (url == null || "".equals(url)) {
            webview.setTag(R.id.tag_color, 0);
            webview.setTag(R.id.tag_url, "");
            webview
                    .loadUrl("");
        } else {
            updatePaintVisibility(true);
            if (!isSameUrl(webview, url)) {
                webview.setTag(R.id.tag_color, 0);
                webview.setTag(R.id.tag_url, url);
                webview.loadUrl(url);
                Log.d("web_view_url", webview.getId() + ":active_" + url);
            } else {
                if (enabled) {
                    if (!mainWebClient.loading) {
                        mainWebClient.onPageLoaded(mainWebView, layout, async);
                        updateProgressBar(mainWebProgress, 100);
                    }
                } else {
                    if (!subWebClient.loading) {
                        subWebClient.onPageLoaded(subWebView, layout, async);
                        updateProgressBar(subWebProgress, 100);
                    }
                }
            }
        }

        // Every path ends the transition.
        isTransitioning = false;
    }

    void showQuestionById(final String subIndex) {
        // The parameter is a question id. Everything from the last question is reset first:
        // animations, download, drawer, record panel, the Interactive answer list, sketch mode,
        // the sub question and the canvases; the sketch saved for this id is then loaded.
        showWaitingProgress();
        answerVisible = false;
        answerReady = false;
        webAnimLayout.clearAnimation();
        mainWebViewLayout.clearAnimation();
        mainWebViewFullLayout.clearAnimation();
        subWebViewLayout.clearAnimation();
        subWebViewFullLayout.clearAnimation();
        // A running document download is asked to stop.
        waitWhileBusy();

        setDrawerOpen(false);

        welcomeInfo.setVisibility(View.GONE);

        // -1 hides the record tool.
        showQuestion(-1, false);
        saveAnswer(null);
        imageLoadFlag = false;

        updateAnswerView(imageLoadFlag);
        // Cleared so toggling to the sub side shows the first child.
        subQuestion = null;

        showAnswerStatus(false, null);
        mainPaintContainer.setVisibility(View.GONE);
        subPaintContainer.setVisibility(View.GONE);
        setPaintColors();
        setPaintVisibility(false);
        mainPaintView.resetAll();
        mainPaintView.setPen();
        subPaintView.resetAll();
        subPaintView.setPen();
        PVPaintSketch.resetAll();
        PVPaintSketch.setPen();
        PVPaintSketch.loadDrawing(currentUser.getId(), sessionid, subIndex);

        // Computed before the assignments below overwrite currentQuestionId or subQuestionId,
        // so it compares against the previously shown index.
        final boolean isPage1 = enabled ? !android.text.TextUtils.equals(currentQuestionId, subIndex)
                : !android.text.TextUtils.equals(subQuestionId, subIndex);
        // The main side blanks the sub page, resets its answer state and removes any document
        // overlays from mainWebView. The sub side only resets its own id and state.
        if (enabled) {
            loadWebContent(subWebView, null, "", false);
            currentQuestionId = subIndex;
            subQuestionId = "";
            mainAnswerMode = 0;
            mainAnswer = null;

            pendingFilePath = null;

            // Each removal is tried twice, from mainWebView and from any other parent, with
            // failures ignored.
            try {
                mainWebView.removeView(mainWebOverlay);

            } catch (Exception ex) {

            }
            try {
                if (mainWebOverlay.getParent() != null)
                    ((ViewGroup) mainWebOverlay.getParent()).removeView(mainWebOverlay);

            } catch (Exception ex) {

            }
            try {
                mainWebView.removeView(pdfLayout);

            } catch (Exception ex) {

            }
            try {
                if (pdfLayout.getParent() != null)
                    ((ViewGroup) pdfLayout.getParent()).removeView(pdfLayout);

            } catch (Exception ex) {

            }

        } else {
            subQuestionId = subIndex;
            subAnswerMode = 0;
            pendingResult = null;
        }

        isTransitioning = false;

        // A missing question goes to onLoadFailed, which offers a retry.
        CompositeQuestion currentQuestion = CompositeQuestion.findQuestion(questionList, subIndex);

        if (currentQuestion == null) {
            dismissProgress();
            onLoadFailed(subIndex);
        } else {
            try {

                // valueOf throws for a type id that matches no EnumQuestionType. The catch below turns
                // that into onLoadFailed.
                EnumQuestionType curState = EnumQuestionType.valueOf(EnumQuestionType.class, currentQuestion.getQuestionTypeId());
                // Records a history entry for content that is not answerable; the results are not
                // used here.
                checkAndFetchHistory(sessionid, subIndex, curState, new ActionListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                    }
                });

                this.currentQuestion = currentQuestion;
                if (enabled) {
                    mainQuestion = currentQuestion;
                } else {
                    subQuestion = currentQuestion;
                }


                // Child count of the main question, 0 when it has none; passed on as the int
                // argument of showContentView.
                int childCount = 0;
                if ((mainQuestion != null) && (mainQuestion.getChildQuestions() != null)) {

                    childCount = mainQuestion.getChildQuestions().size();

                }

                WebView curWebView = enabled ? mainWebView : subWebView;

                pauseMedia(curWebView);

                // The question's page (and its first child's) goes into the hidden views, which the
                // switch below brings to the front; updatePaintVisibility looks for it there.
                loadQuestionPair(currentIndex2 - 1, Math.max(currentItem - 1, 0));
                // The paint layer is only shown when the preloaded page is ready.
                updatePaintVisibility(false);
                // With a page showing, the old page slides out and is blanked, the right layout
                // comes to the front, and when the new one has faded in the content is shown; with
                // a blank page this happens at once.
                if (!isBlankUrl(curWebView.getUrl())) {
                    dismissProgress();
                    isTransitioning = true;
                    final View fullLayout = enabled ? mainWebViewFullLayout : subWebViewFullLayout;
                    final boolean finalIsPage1 = isPage1;
                    final int finalChildCount = childCount;
                    animateTransition(fullLayout,
                            new AnimationCallbacks(
                                    null, new EndListener() {
                                @Override
                                public void onEnd(boolean shouldRestore) {
                                    // shouldRestore is the cancelled flag; animateTransition
                                    // reports the outgoing side as not cancelled.
                                    if (!shouldRestore) {
                                        loadWebContent(enabled ? mainWebView : subWebView, null, "", false);
                                        if (enabled)
                                            mainWebView.setVisibility(View.INVISIBLE);
                                        else subWebView.setVisibility(View.INVISIBLE);
                                        // A changed question brings the bottom layout with the
                                        // preloaded page to the front; the same question keeps the
                                        // current layout.
                                        if (finalIsPage1) {
                                            if (enabled)
                                                mainBottomWebViewFullLayout.bringToFront();
                                            else subBottomWebViewFullLayout.bringToFront();
                                        } else {
                                            if (enabled)
                                                mainWebViewFullLayout.bringToFront();
                                            else subWebViewFullLayout.bringToFront();
                                        }
                                        hideAllPaintViews();

                                    }
                                }
                            },
                                    null
                            ),
                            new AnimationCallbacks(
                                    null, new EndListener() {
                                @Override
                                public void onEnd(boolean shouldRestore) {

                                    isTransitioning = false;

                                    // Cancelling the incoming fade only ends the transition; a
                                    // finished fade shows the content, swapping views for a new
                                    // question.
                                    if (!shouldRestore) {
                                        fullLayout.clearAnimation();
                                        showContentView(finalIsPage1, finalChildCount);
                                    }

                                }
                            },
                                    null)
                    );
                } else {
                    if (isPage1) {
                        if (enabled)
                            mainBottomWebViewFullLayout.bringToFront();
                        else subBottomWebViewFullLayout.bringToFront();
                    } else {
                        if (enabled)
                            mainWebViewFullLayout.bringToFront();
                        else subWebViewFullLayout.bringToFront();
                    }
                    hideAllPaintViews();
                    showContentView(isPage1, childCount);
                }
            } catch (Exception ex) {
                dismissProgress();
                onLoadFailed(subIndex);
            }


        }

    }


    void updatePaintVisibility(boolean force) {
        boolean isLoaded = false;
        // the paint layer stays hidden when forced, or when the preloaded page is not ready
        boolean isGroup = force;
        // Unforced, the paint layer shows only when the expected page is in the hidden view of the
        // active side and its client has finished; its canvas and sketch layers show only for
        // PaintOut.
        if (!force) {
            int prev = (currentItem - 1);
            if (prev < 0)
                prev = 0;

            // The same neighbour lookup as loadQuestionPair, so the URLs match what was preloaded.
            HashMap<String, CompositeQuestion> nextQuestion = getNeighborQuestions(currentIndex2 - 1, prev);
            String page1Url = "";
            CompositeQuestion curQuestion1 = null;
            if (nextQuestion.containsKey(mainKey)) {
                curQuestion1 = nextQuestion.get(mainKey);
                page1Url = (String) buildQuestionParams(curQuestion1).get(urlKey);
            }
            String page2Url = "";
            CompositeQuestion curQuestion2 = null;
            if (nextQuestion.containsKey(subKey)) {
                curQuestion2 = nextQuestion.get(subKey);
                page2Url = (String) buildQuestionParams(curQuestion2).get(urlKey);
            }

            if (enabled) {
                if (page1Url != null && !"".equals(page1Url)) {
                    if (!isSameUrl(hiddenWebView, page1Url)) {
                        isGroup = true;
                    } else if (mainBottomWebClient.loading) {
                        isGroup = true;
                    }
                } else {
                    isGroup = true;
                }

                if (!isGroup) {
                    EnumQuestionType curState = EnumQuestionType.valueOf(EnumQuestionType.class, curQuestion1.getQuestionTypeId());
                    isLoaded = (EnumQuestionType.PaintOut == curState) ? true : false;
                }
            } else {
                if (page2Url != null && !"".equals(page2Url)) {
                    if (!isSameUrl(hiddenBottomWebView, page2Url)) {
                        isGroup = true;
                    } else if (contentClient.loading) {
                        isGroup = true;
                    }
                } else {
                    isGroup = true;
                }

                if (!isGroup) {
                    EnumQuestionType curState = EnumQuestionType.valueOf(EnumQuestionType.class, curQuestion2.getQuestionTypeId());
                    isLoaded = (EnumQuestionType.PaintOut == curState) ? true : false;
                }
            }
        }

        // Reads the paint group and background layout by child position in the parent of the fixed
        // bottom full layout: child 0 is the paint group and child 1 the background; inside the
        // group, child 1 is the canvas and child 2 the sketch layer.
        ViewGroup generalPaintLayout = (ViewGroup) (enabled ? ((ViewGroup) (mainBottomWebViewFullLayout.getParent())).getChildAt(0) : ((ViewGroup) (subBottomWebViewFullLayout.getParent())).getChildAt(0));
        ViewGroup backgroundLayout = (ViewGroup) ((enabled ? ((ViewGroup) (mainBottomWebViewFullLayout.getParent())).getChildAt(1) : ((ViewGroup) (subBottomWebViewFullLayout.getParent())).getChildAt(1)));
        backgroundLayout.setVisibility(View.VISIBLE);
        View paintLayout = generalPaintLayout.getChildAt(1);
        View sketchPaint = generalPaintLayout.getChildAt(2);
        if (!isGroup) {
            generalPaintLayout.setVisibility(View.VISIBLE);
            paintLayout.setVisibility(isLoaded ? View.VISIBLE : View.GONE);
            sketchPaint.setVisibility(isLoaded ? View.VISIBLE : View.GONE);
        } else {
            generalPaintLayout.setVisibility(View.INVISIBLE);
            paintLayout.setVisibility(View.GONE);
            sketchPaint.setVisibility(View.GONE);
        }
    }

    void onModeMessage(Object[] params) {
        // WebSocket version of SetDisplayMode: the string "2" locks editing and media.
        final String mode = (String) params[0];
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                editLocked = ("2".equals(mode));
                // runOnUiThread runs at once when already on the UI thread, so the inner call runs
                // directly.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateMediaControls(editLocked, true);
                    }
                });
            }
        });

    }

    /**
     * Takes the size from the visible view, or from its hidden twin while the visible one has no
     * size yet.
     */
    int computeZoomPercent(boolean isMainPart) {
        int height = 0;
        int width = 0;
        if (isMainPart) {
            height = mainWebView.getHeight();
            if (height == 0)
                height = hiddenWebView.getHeight();

            width = mainWebView.getWidth();
            if (width == 0)
                width = hiddenWebView.getWidth();
        } else {
            height = subWebView.getHeight();
            if (height == 0)
                height = hiddenBottomWebView.getHeight();

            width = subWebView.getWidth();
            if (width == 0)
                width = hiddenBottomWebView.getWidth();
        }
        int ratio = 0;
        // Landscape scales by height and portrait by width, for example a height of 687 over 458
        // rounds to 150.
        if (screenRatio == ScreenRatio_16_9) {
            ratio = (int) Math.round((height * 1.0d) / contentHeight * 100);
        } else
            ratio = (int) Math.round((width * 1.0d) / contentWidth * 100);

        return ratio;
    }

    void layoutBottomBars() {
        // Sizes the landscape frame: content 1.519 times wider than tall, filling 0.82 of the
        // screen width, with the rest of the height split above and below. For example 1920x1200
        // gives a content height of 1036 and gaps of 82.
        DisplayMetrics screen = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(screen);
        int screenWidth = screen.widthPixels;
        int screenHeight = screen.heightPixels;

        int topBottomSpace = (int) (((screenHeight - (int) (screenWidth * 0.8200000000000001 / 1.519)) / 2));
        if (topBottomSpace < 0)
            topBottomSpace = 0;

        float menuWidth = getResources()
                .getDimension(R.dimen.session_content_go_width_l_v2);
        float menuHeight = getResources().getDimension(
                R.dimen.session_content_go_height_l_v2);
        // Half of each side margin, for example (1920 - 1036 * 1.519) / 2 / 2, about 86 px; the
        // submit and menu tools widen to this when it exceeds their normal width.
        float spaceWidth = ((screenWidth - ((screenHeight - topBottomSpace * 2) * 1.519f)) / 2) / 2;
        if (spaceWidth > menuWidth) {

            LinearLayout.LayoutParams submitToolParams = new LinearLayout.LayoutParams((int) spaceWidth, (int) menuHeight);
            submitToolParams.gravity = Gravity.LEFT;
            submitTool.setLayoutParams(submitToolParams);

            LinearLayout.LayoutParams menuToolParams = new LinearLayout.LayoutParams((int) spaceWidth, (int) menuHeight);
            menuToolParams.gravity = Gravity.RIGHT;
            menuContentTool.setLayoutParams(menuToolParams);
        }


        RelativeLayout.LayoutParams mainParams = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        mainParams.setMargins(0, topBottomSpace, 0, topBottomSpace);
        mainLayout.setLayoutParams(mainParams);
        // The bottom line gets the lower gap's height; its horizontal bar is capped at the margin
        // dimension when its weight share of the gap would be taller.
        int maxPaintWidth = (int) getResources().getDimension(R.dimen.session_content_main_layout_margin_l_v2);
        RelativeLayout.LayoutParams bottomLineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, topBottomSpace);
        bottomLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLine.setLayoutParams(bottomLineParams);
        View bottomLineH = bottomLine.findViewById(R.id.bottomLineH);
        ViewGroup bottomLineLayout = (ViewGroup) bottomLineH.getParent();
        float weight = ((LinearLayout.LayoutParams) bottomLineH.getLayoutParams()).weight;
        float totalWeight = 0;
        for (int i = 0; i < bottomLineLayout.getChildCount(); i++) {
            totalWeight += ((LinearLayout.LayoutParams) bottomLineLayout.getChildAt(i).getLayoutParams()).weight;
        }
        if (topBottomSpace * (weight / totalWeight) > maxPaintWidth) {
            LinearLayout.LayoutParams bottomHParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, maxPaintWidth, 0);
            bottomLineH.setLayoutParams(bottomHParams);
        }

        // The main screen layout shares the same margin parameters.
        mainScreenMainLayout.setLayoutParams(mainParams);
    }

    void showDocumentContent(int cCount) {
        // EBook content loads its html page; in Interactive sessions submit is removed when there
        // are no children.
        String webPageUrl = String.format(systemSettingPath
                + "content/html/%1$s?sessionid=%2$s&userId=%3$s", mainQuestion
                .getId(), sessionid, currentUser.getId());
        setWebViewScale(mainWebView, computeZoomPercent(true));
        loadWebContent(mainWebView, null, webPageUrl, true);

        mainEbookImage.setVisibility(View.GONE);

        if (this.type.equals("Interactive")) {
            if (cCount > 0)
                submitTool.setVisibility(View.VISIBLE);
            else
                submitTool.setVisibility(View.GONE);
        } else {
            submitTool.setVisibility(View.VISIBLE);
        }
        dismissProgress();
    }

    void saveAnswer(String answer) {
        // Only Interactive sessions use the list for the last answer; an empty or null answer
        // leaves it empty.
        if (this.type.equals("Interactive")) {
            answerHistory.clear();
            if (answer != null && !answer.equals("")) {
                CompositeQuestion answerCQ = new CompositeQuestion();
                answerCQ.setId(null);
                answerCQ.setTitle(answer);
                answerHistory.addSession(answerCQ);
                answerHistory.setSelectedIndex(0);
            }
        }
    }

    protected boolean isWebViewReady(WebView webView) {
        // tag_status TRUE marks the visible view of a pair; the bridges and loaders use it so
        // hidden preloaded pages cannot act.
        return (webView != null && webView.getTag(R.id.tag_status) != null && webView.getTag(R.id.tag_status).equals(true));
    }

    /**
     * Copies the file and deletes the source, replacing any existing target; returns false after
     * any exception.
     */
    public boolean moveFile(String inputPath, String outputPath) {
        InputStream in = null;
        OutputStream out = null;
        try {

            in = new FileInputStream(inputPath);
            File outFile = new File(outputPath);
            if (outFile.exists())
                outFile.delete();
            out = new FileOutputStream(outputPath);

            byte[] buffer = new byte[1024 * 8];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);

            }

            File file = new File(inputPath);
            file.delete();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;

        } finally {
            try {
                if (out != null)
                    out.close();
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    final CookieCredentials myCookies = new CookieCredentials();
    /**
     * Time of the last accepted record-button press, read by isActionAllowed.
     */
    private long timeoutMillis;
    private boolean flagW = false;

    public int getWebViewScale(WebView web) {
        // Falls back to currentPage when no scale was ever set.
        Object obj = web.getTag(R.id.tag_scale);
        return obj != null ? (Integer) obj : currentPage;
    }

    /**
     * Portrait: the body's width follows from the available height at the 1.519 ratio and its
     * weight share; the rest of the width becomes equal side margins. For example a 1000 px height
     * at share 0.8 gives floor(1898.75) = 1898, so a 2000 px screen gets margins of 51.
     */
    void adjustMainWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;
        // The available height excludes the top bar, its margin and the bottom bar.
        int offset = (int) (getResources().getDimension(R.dimen.session_content_go_height_p_v2) + getResources().getDimension(R.dimen.session_content_go_margin_top_p_v2));
        int height = metrics.heightPixels - offset - (int) getResources().getDimension(R.dimen.session_content_bottom_height_p_v2);

        ViewGroup parent = (ViewGroup) bodyFrame.getParent();
        LinearLayout.LayoutParams bodyParams = (LinearLayout.LayoutParams) bodyFrame.getLayoutParams();
        float totalWeight = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            LinearLayout.LayoutParams childParams = (LinearLayout.LayoutParams) parent.getChildAt(i).getLayoutParams();
            totalWeight = totalWeight + childParams.weight;
        }
        int bodyWidth = (int) Math.floor(height * 1.519 / (bodyParams.weight / totalWeight));
        width = (width - bodyWidth) / 2;
        if (width < 0) {
            width = 0;
        }
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        linearParams.setMargins(width, 0, width, 0);
        mainLayout.setLayoutParams(linearParams);
        mainScreenMainLayout.setLayoutParams(linearParams);
    }

    void onGestureAction(int action) {
        // valueOf throws if the type id is not a EnumQuestionType name. Only EBook questions react:
        // action 2 goes to the next page, action 3 to the previous one, and other actions are
        // ignored.
        if (currentQuestion != null && EnumQuestionType.valueOf(EnumQuestionType.class, currentQuestion.getQuestionTypeId()).equals(EnumQuestionType.EBook)) {
            switch (action) {
                case 2:
                    nextEbookPage();
                    break;
                case 3:
                    previousEbookPage();
                    break;
            }
        }
    }

    void loadCurrentAnswer(String id) {
        // A stored response with content marks the side answered (mode 1) with its correctness;
        // otherwise the side is open (mode 2). Progress ends in every case.
        if (currentQuestion != null) {
            if (enabled) {
                mainAnswerMode = 2;
            } else {
                subAnswerMode = 2;
            }
            try {
                Answer2 lastAnswer = currentQuestion.getResponse();
                boolean hasAnswer = false;
                Object isCorrect = null;
                if (lastAnswer != null && !lastAnswer.getAnswerContent().equals("")) {
                    isCorrect = lastAnswer.getIsCorrect();
                    hasAnswer = true;
                }
                if (enabled) {
                    mainAnswerMode = hasAnswer ? 1 : 2;
                    mainAnswer = isCorrect;
                } else {
                    subAnswerMode = hasAnswer ? 1 : 2;
                    pendingResult = isCorrect;
                }
                showAnswerStatus(hasAnswer, isCorrect);
            } catch (Exception e) {
                dismissProgress();
            } finally {
                dismissProgress();
            }
        } else {
            dismissProgress();
        }
    }

    void loadSessionPage(boolean showResult) {
        // source=result is added only when results are requested and all results are shown.
        String url = String.format(systemSettingPath + (showResult && Session2.isAll(clientShowResult) ? "content/html/%1$s?sessionid=%2$s&userId=%3$s&source=result" : "content/html/%1$s?sessionid=%2$s&userId=%3$s"), currentQuestion.getId(), sessionId, currentUser.getId());
        if (enabled) {
            setWebViewScale(mainWebView, computeZoomPercent(true));
            loadWebContent(mainWebView, null, url, true);
            submitTool.setVisibility(View.VISIBLE);
            contentGifType.setVisibility(View.INVISIBLE);
            subIndexContainer.setVisibility(View.INVISIBLE);
        } else {
            subIndexText.setText(String.valueOf(currentIndex + 1));
            setWebViewScale(subWebView, computeZoomPercent(false));
            loadWebContent(subWebView, null, url, true);
        }
        loadCurrentAnswer(currentQuestion.getId());
    }

    void initSessionState() {
        // Prepares session-wide state: the wake lock, the user, the image loader, document mode by
        // port, gestures and the content list.
        flagW = false;
        contentIndex = R.color.session_content_bg_v2;
        // The lock keeps the screen bright while the session is open.
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "MyActivity");
        wakeLock.acquire();
        currentUser = EQLApplication.getInstance2().getUserInfo();
        imageLoader = EQLApplication.getInstance2().getImageLoader2();
        isDocumentQuestion = AppUtils.isSpecialPort(pendingSessionTitle);
        recordSubmitButton.setVisibility(isDocumentQuestion ? View.GONE : View.VISIBLE);
        gestureDetector = new GestureHandler(this, new GestureHandler.GestureListener() {
            @Override
            public void onGesture(int direction) {
                SessionContentV2Activity.this.onGestureAction(direction);
            }
        }).createDetector();
        answerHistory = new SessionContentAdapter(this);
        // The list numbers questions except in Interactive sessions and shows network status icons
        // in offline sessions.
        answerHistory.setNumbered(!sessionType.equals("Interactive"));
        answerHistory.setShowStatus(offlineSession);
    }

    void loadPaintAnswer(final String id) {
        // Clears the background image, then shows a stored answer drawing if there is one and
        // marks the side answered; otherwise it marks the side open. Progress ends in every case.
        if (enabled) {
            imageLoader.displayImage("", mainPaintBackground);
        } else {
            imageLoader.displayImage("", subPaintBackground);
        }
        if (currentQuestion != null) {
            if (enabled) {
                mainAnswerMode = 2;
            } else {
                subAnswerMode = 2;
            }
            try {
                Answer2 lastAnswer = currentQuestion.getResponse();
                if (lastAnswer != null) {
                    if (enabled) {
                        imageLoader.displayImage(AppUtils.appendEqlToken(lastAnswer.getImageUrl()), mainPaintBackground);
                    } else {
                        imageLoader.displayImage(AppUtils.appendEqlToken(lastAnswer.getImageUrl()), subPaintBackground);
                    }
                    // The large answer view is closed so the stored drawing shows under the
                    // canvas.
                    updatePaintButtons(false);
                    if (enabled) {
                        mainAnswerMode = 1;
                        mainAnswer = null;
                    } else {
                        subAnswerMode = 1;
                        pendingResult = null;
                    }
                    postAnswerState(true, null);
                } else {
                    postAnswerState(false, null);
                }
            } catch (Exception ex) {
                dismissProgress();
            } finally {
                dismissProgress();
            }
        } else {
            dismissProgress();
        }
    }

    void updateSubmitState(boolean status) {
        // In Interactive sessions submit is allowed by allowEditAfterSubmit or an open answer
        // (mode 2), and never for games; elsewhere the status is used as given. For example
        // Interactive, mode 1 and no edit-after-submit gives a disabled button at 0.6 alpha.
        boolean allow = true;
        EnumQuestionType type = null;
        try {
            type = EnumQuestionType.valueOf(EnumQuestionType.class, currentQuestion.getQuestionTypeId());
        } catch (Exception e) {
        }
        if (sessionType.equals("Interactive")) {
            allow = allowEditAfterSubmit;
            if (enabled) {
                if (mainAnswerMode == 2) {
                    allow = true;
                }
            } else {
                if (subAnswerMode == 2) {
                    allow = true;
                }
            }
        }
        if (!allow || (sessionType.equals("Interactive") && type != null && type.equals(EnumQuestionType.Game))) {
            status = false;
        }
        submitTool.setEnabled(status);
        submitTool.setAlpha(status ? 1.0f : 0.6f);

        // The active canvas is drawable while the answer is open or edits after submit are
        // allowed.
        if (enabled) {
            mainPaintView.touchEnabled = mainAnswerMode == 2 || allowEditAfterSubmit;
        } else {
            subPaintView.touchEnabled = subAnswerMode == 2 || allowEditAfterSubmit;
        }
    }

    public boolean isActionAllowed(int id) {
        // Record presses closer than 300 ms apart are refused. A stop also needs 1500 ms since the
        // previous accepted press, so a stop 1000 ms after start is ignored and one after 1600 ms
        // is accepted. Refused presses do not move the timestamp.
        long now = System.currentTimeMillis();
        if ((now - timeoutMillis) < 300) {
            return false;
        }
        if (id == R.id.soundRecordStopBtn && (now - timeoutMillis) < 1500) {
            return false;
        }
        timeoutMillis = now;
        return true;
    }

    void setupContentViews() {
        // Offline sessions show the offline label in the menu, others the server label.
        if (offlineSession) {
            menuIpText.setText(getString(R.string.Status_Offline));
        } else {
            menuIpText.setText(String.format("(%1$s)", lastContentUrl));
        }
        updateMediaControls(editLocked, false);
        sessionTitleText.setText(sessionTitle);
        welcomeInfo.setVisibility(sessionType.equals("Interactive") ? View.VISIBLE : View.GONE);
        submitTool.setVisibility(View.INVISIBLE);
        menuContentTool.setVisibility(View.INVISIBLE);
        sketchTool.setVisibility(View.INVISIBLE);
        String userName = currentUser.getFullName();
        menuUserName.setText(userName);
        sessionContentList.setAdapter(answerHistory);
        // Only answered items can be opened from the list.
        sessionContentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (SessionContentV2Activity.this.answerHistory.getSession(position).isAnswered()) {
                    SessionContentV2Activity.this.selectQuestion(position, true);
                }
            }
        });
        slideAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_out_in);
        animation = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        // The entry animations set gifLocked at their start and the exit ones clear it at their
        // end.
        animation.setAnimationListener(new AnimationCallbacks(new StartListener() {
            @Override
            public void onStart() {
                gifLocked = true;
            }
        }, null, null));
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
        hideAnimation.setAnimationListener(new AnimationCallbacks(null, new EndListener() {
            @Override
            public void onEnd(boolean isCancel) {
                SessionContentV2Activity.this.gifLocked = false;
            }
        }, null));
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        fadeInAnimation.setAnimationListener(new AnimationCallbacks(new StartListener() {
            @Override
            public void onStart() {
                SessionContentV2Activity.this.gifLocked = true;
            }
        }, null, null));
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
        fadeOutAnimation.setAnimationListener(new AnimationCallbacks(null, new EndListener() {
            @Override
            public void onEnd(boolean isCancel) {
                SessionContentV2Activity.this.gifLocked = false;
            }
        }, null));
        contentAnimation = AnimationUtils.loadAnimation(this, R.anim.begin_hide);
        contentAnimation.setAnimationListener(new AnimationCallbacks(null, new EndListener() {
            @Override
            public void onEnd(boolean isCancel) {
                // Only an animation that ran to its end and is still attached to the panel hides
                // it and loads the first valid question.
                if (!isCancel) {
                    if (SessionContentV2Activity.this.listBeginLayout.getAnimation() != null) {
                        SessionContentV2Activity.this.listBeginLayout.clearAnimation();
                    } else {
                        return;
                    }
                    SessionContentV2Activity.this.setPanelVisibility(false);
                    if (SessionContentV2Activity.this.answerHistory != null && SessionContentV2Activity.this.answerHistory.getCount() > 0) {
                        SessionContentV2Activity.this.loadQuestionAt(SessionContentV2Activity.this.findNextValidIndex(-1));
                    }
                }
            }
        }, null));
        hideAllPaintViews();
        setPaintColors();
        setEditToolsVisible(false);
        showAnswerStatus(false, null);
        // Runs showQuestion with index 0, before any question is loaded.
        showFirstQuestion(true);
        initPdfViews();
        registerHomeKeyReceiver();
        // The recorder must exist before the cookie callback in InitImpl calls storeCookies.
        initRecorder();
        setupDrawerListener();
        if (EQLApplication.getInstance2().isLoggedIn()) {
            studentMenuText.setText(getResId(R.string.activity_session_content_l_v2_student_menu));
            mainBackgroundLayout.setBackgroundColor(Color.parseColor("#1d465e"));
            welcomeInfo.setText(getResId(R.string.session_content_welcome_info));
        }
    }

    @UiThread
    void showToastIfForeground(String message) {
        if (isAppInForeground()) {
            showToast(message, Toast.LENGTH_SHORT);
        }
    }

    @UiThread
    void updatePaintButtons(boolean visible) {
        // Requires a current question whose type id names a EnumQuestionType, or this throws. Only
        // PaintIn and PaintOut change views, and PaintOut also shows the half-answer view. A
        // visible answer container hides the paint bitmaps, and the answer image shows them.
        EnumQuestionType type = EnumQuestionType.valueOf(EnumQuestionType.class, currentQuestion.getQuestionTypeId());
        if (visible) {
            switch (type) {
                case PaintIn:
                    paintAnswerHalf.setVisibility(View.GONE);
                    paintAnswerImage.setVisibility(View.GONE);
                    paintAnswerContainer.setVisibility(View.VISIBLE);
                    mainPaintView.bitmapHidden = true;
                    subPaintView.bitmapHidden = true;
                    break;
                case PaintOut:
                    paintAnswerHalf.setVisibility(View.VISIBLE);
                    paintAnswerImage.setVisibility(View.GONE);
                    paintAnswerContainer.setVisibility(View.VISIBLE);
                    mainPaintView.bitmapHidden = true;
                    subPaintView.bitmapHidden = true;
                    break;
                default:
                    break;
            }
        } else {
            switch (type) {
                case PaintIn:
                    paintAnswerHalf.setVisibility(View.GONE);
                    paintAnswerImage.setVisibility(View.VISIBLE);
                    paintAnswerContainer.setVisibility(View.GONE);
                    mainPaintView.bitmapHidden = false;
                    subPaintView.bitmapHidden = false;
                    break;
                case PaintOut:
                    paintAnswerHalf.setVisibility(View.VISIBLE);
                    paintAnswerImage.setVisibility(View.VISIBLE);
                    paintAnswerContainer.setVisibility(View.GONE);
                    mainPaintView.bitmapHidden = false;
                    subPaintView.bitmapHidden = false;
                    break;
                default:
                    break;
            }
        }
    }

    void applyUserColors() {
        // Empty profile colours keep the layout's defaults; other values must be colours
        // Color.parseColor accepts.
        TagAttributeSet _profile = EQLApplication.getInstance2().getProfile();
        String iconColor = _profile.getAttribute("AppColorConfig", "userIconColor");
        if (!iconColor.equals("")) {
            headImage.setBorderColor(Color.parseColor(iconColor));
            menuHeadImage.setBorderColor(Color.parseColor(iconColor));
        }
        String nameColor = _profile.getAttribute("AppColorConfig", "userNameColor");
        if (!nameColor.equals("")) {
            menuUserName.setTextColor(Color.parseColor(nameColor));
        }
    }

    void notifyStudentReceived(String questionId) {
        // Tells the hub that this question arrived; the outcome is not used.
        if (hubConnection != null && hubProxy != null) {
            hubProxy.invoke("StudentReceivedQuestion", sessionId, questionId).done(new Action() {
                @Override
                public void run(Object value) throws Exception {
                }
            }).onError(new ErrorCallback() {
                @Override
                public void onError(Throwable throwable) {
                }
            });
        }
    }

    @SuppressLint("ResourceAsColor")
    void setEditToolsVisible(boolean visibile) {
        // INVISIBLE keeps the tools' space in the layout.
        int status = visibile ? View.VISIBLE : View.INVISIBLE;
        eraserTool.setVisibility(status);
        brushTool.setVisibility(status);
        undoTool.setVisibility(status);
    }

    void setupDrawerListener() {
        // Swiping the drawer hides and restores the paint layers like setDrawerOpen.
        slidingLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                setPaintVisibility(true);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                setPaintVisibility(false);
            }
        });
    }

    void addPendingPing(String transport) {
        synchronized (pendingPings) {
            pendingPings.add(transport);
        }
    }

    void showFirstQuestion(boolean showTouch) {
        // Called during setup with index 0.
        showQuestion(0, showTouch);
    }

    void setupWebViews() {
        // Hardware acceleration for the whole window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        mainWebView.setTag(R.id.tag_color, 0);
        mainWebView.setTag(R.id.tag_status, true);
        mainWebClient = setupWebView(mainWebView, mainWebViewLayout, new JsBridge(mainWebView), "main", mainWebProgress);
        // second main web view, created in code and added to the bottom layout
        hiddenWebView = new WebView(this);
        hiddenWebView.setId(R.id.web_view1);
        // The hidden view copies the visible one's layout parameters and starts inactive, so its
        // progress and bridge calls are ignored until a swap.
        hiddenWebView.setLayoutParams(mainWebView.getLayoutParams());
        hiddenWebView.setTag(R.id.tag_color, 0);
        hiddenWebView.setTag(R.id.tag_status, false);
        mainBottomWebClient = setupWebView(hiddenWebView, bottomWebViewLayout, new JsBridge(hiddenWebView), "main", mainWebProgress);
        bottomWebViewLayout.addView(hiddenWebView);

        subWebView.setTag(R.id.tag_color, 0);
        subWebView.setTag(R.id.tag_status, true);
        subWebClient = setupWebView(subWebView, subWebViewLayout, new EqJavascriptBridge(subWebView), "sub", subWebProgress);
        // second sub web view, created in code and added to the sub bottom layout
        hiddenBottomWebView = new WebView(this);
        hiddenBottomWebView.setId(R.id.web_view2);
        hiddenBottomWebView.setTag(R.id.tag_color, 0);
        hiddenBottomWebView.setTag(R.id.tag_status, false);
        hiddenBottomWebView.setLayoutParams(subWebView.getLayoutParams());
        contentClient = setupWebView(hiddenBottomWebView, subBottomLayout, new EqJavascriptBridge(hiddenBottomWebView), "sub", subWebProgress);
        subBottomLayout.addView(hiddenBottomWebView);

        // All four views share one touch listener, which reacts only in self-paced sessions.
        mainWebView.setOnTouchListener(contentTouchListener);
        hiddenWebView.setOnTouchListener(contentTouchListener);
        subWebView.setOnTouchListener(contentTouchListener);
        hiddenBottomWebView.setOnTouchListener(contentTouchListener);
        // The initial scale in percent, for example 1.5 gives 150.
        currentPage = (int) (mainWebView.getScale() * 100);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // On KitKat and later, in debuggable builds only, this enables remote debugging for
            // every WebView in the process.
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * A pong removes its ping and every older one. For example with [a,b,c,d], a pong for b leaves
     * [c,d], one for d leaves [], and an unknown id changes nothing.
     */
    void removePendingPing(String transport) {
        synchronized (pendingPings) {
            if (pendingPings.size() > 0 && transport != null) {
                int index = pendingPings.indexOf(transport);
                if (index >= 0) {
                    if (index == pendingPings.size() - 1) {
                        pendingPings.clear();
                    } else {
                        List<String> temp = new ArrayList<String>();
                        ++index;
                        while (index < pendingPings.size()) {
                            temp.add(pendingPings.get(index));
                            ++index;
                        }
                        pendingPings.clear();
                        pendingPings.addAll(temp);
                        temp.clear();
                    }
                }
            }
        }
    }
    int defaultHeight = 696;
    /**
     * Recording limit in seconds, -1 for none; loadRecordingTime sets it from the server, falling
     * back to defaultRecordingDuration (30).
     */
    private int audioIndex = -1;
    private int defaultRecordingDuration = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen ratio extra chooses the landscape or portrait layout before any view is
        // bound.
        screenRatio = getIntent().getExtras().getInt("screenRatio");

        setContentView((screenRatio == ScreenRatio_16_9) ? R.layout.activity_session_content_l_v2 : R.layout.activity_session_content_p_v2);
    }

    @Override
    protected void onDestroy() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
        }
        // Stops the monitor thread's loop, then logs out and closes the connections before
        // releasing the lock and the canvas buffers.
        isDestroyed = true;
        releaseConnections();

        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }

        mainPaintView.recycleBuffers();
        subPaintView.recycleBuffers();
        paintSketchView.recycleBuffers();
        System.gc();
        super.onDestroy();
        // The cached documents are deleted after super.onDestroy.
        deleteRecordingFile();

        // unregisterReceiver throws for a receiver that is not registered, so each call is guarded.
        try {
            unregisterReceiver(recordReceiver);
        } catch (Exception ex) {
        }
        try {
            unregisterReceiver(pendingReceiver);
        } catch (Exception ex) {
        }

        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception ex) {
        }

        // The load timers are cancelled and every web view is blanked with its cache cleared.
        if (mainWebClient != null) {
            mainWebClient.resetTimer(false);
        }
        if (subWebClient != null) {
            subWebClient.resetTimer(false);
        }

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

    void toggleContentView(boolean needScreen) {
        // Switches between the main and sub panes, only when the main question has children;
        // needScreen true plays the page media and resets the record panel.
        int scrollToChild = 0;
        showAnswerStatus(false, null);
        imageLoadFlag = false;
        // The body's background returns to the session colour on each switch.
        bodyFrame.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        if (mainQuestion.getChildQuestions().size() > 0) {
            if (enabled) {
                // The sketch is keyed by currentQuestionId while the main content shows and by
                // subQuestionId while the sub content shows. It is saved under the outgoing key
                // before enabled flips.
                paintSketchView.saveDrawing(currentUser.getId(), sessionId, currentQuestionId);
                enabled = false;
                submitTool.setVisibility(View.VISIBLE);
                subIndexContainer.setVisibility(View.VISIBLE);
                typeSwitcher.setInAnimation(animation);
                typeSwitcher.setOutAnimation(hideAnimation);
                typeSwitcher.showNext();
                // A main-side video is blanked; other main pages are only paused.
                if (pendingFilePath != null) {
                    loadWebContent(mainWebView, null, "", false);
                } else {
                    pauseMedia(mainWebView);
                }
                if (EnumQuestionType.valueOf(EnumQuestionType.class, mainQuestion.getQuestionTypeId()).equals(EnumQuestionType.EBook)) {
                    mainEbookImage.setVisibility(View.GONE);
                }
                // The first visit to the sub side shows the first child; later visits return to
                // the remembered child.
                if (subQuestion == null) {
                    currentIndex = Integer.valueOf(0);
                    if (mainQuestion.getChildQuestions().size() > 0) {
                        showQuestionById(((CompositeQuestion) mainQuestion.getChildQuestions().get(currentIndex.intValue())).getId());
                        // showQuestionById already loads the child's sketch, so the load below is
                        // skipped.
                        scrollToChild = 1;
                    }
                } else {
                    currentQuestion = subQuestion;
                    EnumQuestionType type = EnumQuestionType.valueOf(EnumQuestionType.class, subQuestion.getQuestionTypeId());
                    if (type.equals(EnumQuestionType.PaintIn) || type.equals(EnumQuestionType.PaintOut)) {
                        setEditToolsVisible(true);
                        setPaintAnswerVisible(false);
                        sketchTool.setVisibility(View.INVISIBLE);
                    } else {
                        sketchTool.setVisibility(View.VISIBLE);
                    }
                    if (needScreen) {
                        playContentMedia(this.subWebView);
                    }
                    // A forced reset closes the record panel; otherwise only an idle recorder is
                    // reset.
                    resetRecording(needScreen);
                }
                // The sub side shows its own answer state (subAnswerMode, pendingResult).
                // The main side uses mainAnswerMode and mainAnswer.
                showAnswerStatus(subAnswerMode == 1, pendingResult);
                // Showing the sub side restores the sketch saved under subQuestionId.
                if (scrollToChild == 0) {
                    paintSketchView.resetAll();
                    paintSketchView.setPen();
                    paintSketchView.loadDrawing(currentUser.getId(), sessionId, subQuestionId);
                }
            } else {
                paintSketchView.saveDrawing(currentUser.getId(), sessionId, subQuestionId);
                enabled = true;
                setEditToolsVisible(false);
                // In Interactive sessions submit is hidden when the main question has no children.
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
                // A main video is reloaded and only other main pages replay their media.
                if (pendingFilePath != null) {
                    loadWebContent(mainWebView, null, pendingFilePath, true);
                }
                if (EnumQuestionType.valueOf(EnumQuestionType.class, mainQuestion.getQuestionTypeId()).equals(EnumQuestionType.EBook)) {
                    mainEbookImage.setVisibility(View.GONE);
                }
                // subQuestion must be set here, which holds after a visit to the sub side.
                EnumQuestionType type = EnumQuestionType.valueOf(EnumQuestionType.class, subQuestion.getQuestionTypeId());
                if (type.equals(EnumQuestionType.PaintIn) || type.equals(EnumQuestionType.PaintOut)) {
                    setEditToolsVisible(false);
                    setPaintAnswerVisible(false);
                    paintAnswerContainer.setVisibility(View.GONE);
                    paintAnswerImage.setVisibility(View.GONE);
                }
                currentQuestion = mainQuestion;
                showAnswerStatus(mainAnswerMode == 1, mainAnswer);
                sketchTool.setVisibility(View.VISIBLE);
                if (pendingFilePath == null && needScreen) {
                    playContentMedia(this.mainWebView);
                }
                resetRecording(needScreen);
                paintSketchView.resetAll();
                paintSketchView.setPen();
                paintSketchView.loadDrawing(currentUser.getId(), sessionId, currentQuestionId);
            }
        }
        // Redraws the answer views with sketch mode off.
        updateAnswerView(imageLoadFlag);
    }

    public void hideProgress() {
        // Hides the dialog without dismissing it; any exception is ignored.
        try {
            if (progressDialog != null) {
                progressDialog.hide();
            }
        } catch (Exception ex) {
        }
    }

    void handleTeacherCommand(String data) {
        // Parses a teacher command from the socket; an unreadable message or an unknown code is
        // ignored. It runs on the socket's thread, and handlers that change views go to the UI
        // thread themselves.
        try {
            NotificationMessage message = parseJsonAs(data, NotificationMessage.class);
            // The codes mirror the hub subscriptions: question push, redo, display mode, login
            // results, the three warnings and course end.
            switch (message.getCode()) {
                case StudentLoginSuccessfully:
                    onLoginSucceeded();
                    break;
                case StudentLogout:
                    studentLoggedIn = false;
                    onLoginFailed();
                    break;
                case SendQuestionToStudent:
                    onContentSwitched(message.getParams());
                    break;
                case RedoQuestion:
                    showLoadedContent(message.getParams());
                    break;
                case SetDisplayMode:
                    onModeMessage(message.getParams());
                    break;
                case StudentLoginFromOtherTerminal:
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

    void onRecordingStopped(boolean needGoBack) {
        // Nothing happens while a recording is uploading. Otherwise the sketch is saved and the
        // result page loaded. With the course-end permission in a session that is neither
        // Interactive nor Public, the end chain runs and leaves by itself; otherwise the session
        // is left, first starting the application's intent builder when going back with goBackType
        // 1.
        if (recordHolder.state == 1) {
            paintSketchView.saveDrawing(currentUser.getId(), sessionId, enabled ? currentQuestionId : subQuestionId);
            // a teacher-led lesson left before the teacher's first question has no page to show
            if (currentQuestion != null) loadSessionPage(true);
            if (RolePermissions.hasPermission("questionCourseEnd") && !(sessionType.equals("Interactive") || sessionType.equals("Public"))) {
                endSession();
                return;
            }
            if (needGoBack && goBackType == 1) {
                ActivityIntentBuilder builder = ((EQLApplication) getApplication()).getIntentBuilder(this);
                // The flag value is passed as a number; its meaning comes from the platform's
                // intent flags.
                builder.flags(67108864);
                builder.start();
            }
            leaveSession();
        }
    }

    void initViews() {
        // Loads the logos and photo and then the recording limit, which continues start-up.
        loadSchoolLogo();
        loadCourseBookLogo();
        loadUserPhoto();
        loadRecordingTime();
    }

    void sendStudentMessage(String content) {
        // Acknowledges a question over the socket; send failures are ignored.
        if (socketConnection != null && socketConnection.isConnected()) {
            RpcRequest request = new RpcRequest();
            request.setMethod("StudentReceivedQuestion");
            request.setParams(new String[]{sessionId, content});
            try {
                socketConnection.sendRawTextMessage(toJson2(request).getBytes());
            } catch (Exception ex) {
            }
        }
    }

    @UiThread
    void submitAnswer(final boolean skipCheck) {
        JSONObject answerData = new JSONObject();
        Object isCorrect = null;
        try {
            answerData.put("studentId", currentUser.getId());
            answerData.put("questionId", currentQuestion.getId());
            EnumQuestionType type = EnumQuestionType.valueOf(EnumQuestionType.class, currentQuestion.getQuestionTypeId());
            answerData.put("sessionId", sessionId);
            if (type.equals(EnumQuestionType.PaintIn) || type.equals(EnumQuestionType.PaintOut)) {
                answerData.put("answerMedia", answerMediaPath);
                answerData.put("answerContent", "");
            } else {
                answerData.put("answerContent", answerContent);
                // skipCheck leaves correctness unknown (null) and sends no isCorrect field.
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
        // A JSON or entity failure only ends the progress; the post still goes ahead.
        StringEntity entity = null;
        try {
            entity = new StringEntity(answerData.toString(), "UTF-8");
        } catch (Exception ex2) {
            dismissProgress();
        }
        showProgress("", getString(R.string.action_waiting));
        String url = systemSettingPath + "api/answer";
        apiClient.setCookieStore(EQLApplication.getInstance2().getCookieStore());
        // Copied to a final so the callbacks can pass it on.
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
                    builder.excludeFieldsWithoutExposeAnnotation();
                    Gson gson = builder.create();
                    final Answer2 answer = gson.fromJson(jsonString, Answer2.class);
                    // Interactive answers are reported to the hub first, and the hub's outcome
                    // decides success.
                    if (sessionType.equals("Interactive")) {
                        reportAnswer(answer.getId(), answer.getQuestionId(), new AnswerCallback() {
                            @Override
                            public void onResult(boolean success) {
                                onAnswerSubmitted(success, answer, correctValue);
                            }
                        });
                        return;
                    }
                    onAnswerSubmitted(true, answer, correctValue);
                } catch (Exception ex) {
                    // An unreadable response counts as a failed submit.
                    onAnswerSubmitted(false, null, null);
                }
            }
        });
    }

    void loadRecordingTime() {
        // The request starts in the callback that showLoadingLessonProgress runs once its overlay
        // is set up.
        showLoadingLessonProgress("", getString(R.string.action_waiting), screenRatio == ScreenRatio_16_9, mainLayout.getLayoutParams(), new BaseActivity.LoadingEndCallback() {
            @Override
            public void onFinished() {
                String url = systemSettingPath + "api/profile/recordingTime";
                apiClient.setCookieStore(EQLApplication.getInstance2().getCookieStore());
                apiClient.getWithProgress(url, new ProgressResponseHandler() {
                    @Override
                    public void onProgress(float progress) {
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        try {
                            JSONObject json = new JSONObject(new String(response));
                            // The value is the limit in seconds; any failure falls back to 30, and
                            // start-up continues either way with prepareSessionAnimations.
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

    void showWarningDialog(final String message) {
        // Posted to the UI thread. An empty message does nothing; otherwise the connections close
        // and the dialog's close button leaves the session.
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

    void notifyAnswerFailed(boolean success) {
        // Only a failure shows a toast.
        if (!success) {
            try {
                showToast(getString(R.string.answer_submit_failed), 0);
            } catch (Exception ex) {
            }
        }
    }

    @UiThread
    void refreshView() {
        loadContents();
    }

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
        if (filePath.toLowerCase().endsWith(".pdf")) {
            showPdf(filePath);
        } else {
            openWithWps(filePath);
        }
    }

    void updateAnswerView(boolean hideAnswer) {
        // hideAnswer true is sketch mode: tools shown, canvases and answer image hidden. false:
        // paint questions get their canvas, and the answer status is restored from the side's
        // mode; with no question both the sketch and submit tools are hidden.
        EnumQuestionType type = null;
        if (enabled) {
            if (mainQuestion != null) {
                mainQuestion.getBody().isEmpty();
                type = EnumQuestionType.valueOf(EnumQuestionType.class, mainQuestion.getQuestionTypeId());
            }
        } else if (subQuestion != null) {
            subQuestion.getBody().isEmpty();
            type = EnumQuestionType.valueOf(EnumQuestionType.class, subQuestion.getQuestionTypeId());
        }
        if (hideAnswer) {
            setEditToolsVisible(true);
            mainPaintView.setVisibility(View.GONE);
            subPaintView.setVisibility(View.GONE);
            setPaintAnswerVisible(false);
            setEmptyState(false);
        } else {
            setEditToolsVisible(false);
            mainPaintView.setVisibility(View.GONE);
            subPaintView.setVisibility(View.GONE);
            if (type != null && (type.equals(EnumQuestionType.PaintIn) || type.equals(EnumQuestionType.PaintOut))) {
                setEditToolsVisible(true);
                if (enabled) {
                    mainPaintView.setVisibility(View.VISIBLE);
                    subPaintView.setVisibility(View.GONE);
                } else {
                    mainPaintView.setVisibility(View.GONE);
                    subPaintView.setVisibility(View.VISIBLE);
                }
            }
            if (type != null) {
                showAnswerStatus(enabled ? mainAnswerMode == 1 : subAnswerMode == 1, enabled ? mainAnswer : pendingResult);
            } else {
                setEmptyState(true);
            }
        }
        paintSketchView.setVisibility(hideAnswer ? View.VISIBLE : View.GONE);
    }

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

    public void openWithWps(String filePath) {
        // Opens a cached non-PDF file read-only in the external viewer named by its package in the
        // code, after stopping that package's background process.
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
            bundle.putString("OpenMode", "ReadOnly");
            bundle.putBoolean("SendCloseBroad", true);
            bundle.putString("ThirdPackage", getPackageName());
            bundle.putBoolean("ClearBuffer", true);
            bundle.putBoolean("ClearTrace", true);
            extraIntent.addFlags(268435456);
            extraIntent.setAction("android.intent.action.VIEW");
            extraIntent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2");
            Uri uri;
            // From API 24 the file is shared through this app's FileProvider with read access;
            // earlier versions pass a file URI.
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                extraIntent.addFlags(1);
            } else {
                uri = Uri.fromFile(file);
            }
            extraIntent.setData(uri);
            extraIntent.putExtras(bundle);
            // When the viewer is not installed, its download page opens in a browser instead.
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
            // The layout with the Reopen button is placed over the main page.
            try {
                mainWebView.addView(pdfLayout);
            } catch (Exception ex2) {
            }
        }
    }

    void setPanelVisibility(boolean visible) {
        // The start panel and the content menu tool are never shown together.
        menuContentTool.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        listBeginLayout.setVisibility(!visible ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void offlineStatusChange() {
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
        // Key code 4 closes the drawer when it is open and otherwise asks before leaving; the key
        // is consumed.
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
        startRecordService();
        try {
            unregisterReceiver(recordReceiver);
        } catch (Exception ex) {
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onPause();
        resumed = false;
    }
    /**
     * Time of the last connection-loss toast; checkConnection waits until 5 s have passed since
     * it.
     */
    long lastDisplayTime;

    /**
     * Tracks one web view's load: onPageStarted starts a repeating 60 s timeout and the
     * slow-network watcher, and onPageFinished for the view's current URL calls onPageLoaded,
     * which animates the overlay away. Errors show the error page.
     */
    public class ContentWebViewClient extends WebViewClient {
        private Timer timer;
        /**
         * loading is true from a non-blank page start until the page loads, fails or times out;
         * pageReady is true once a page has loaded and gates submits.
         */
        public boolean loading = false;
        private int timeoutMillis = 1000 * 60;
        public boolean pageReady = false;
        private WebView webView;
        private ViewGroup container;
        private SlowNetworkTimer watcher;

        public ContentWebViewClient(WebView webView, ViewGroup container) {
            this.webView = webView;
            this.container = container;
            this.watcher = new SlowNetworkTimer(SessionContentV2Activity.this, this.webView);
        }

        public WebView getWebView() {
            return this.webView;
        }

        public void loadPage(WebView webView, ViewGroup container) {
            onPageLoaded(webView, container, true);
        }

        public void onPageLoaded(WebView webView, ViewGroup container, boolean animation) {
            // Marks the page done and stops the timers; only an active view animates from the
            // overlay to its container.
            this.loading = false;
            this.pageReady = true;
            resetTimer(false);
            if (animation && isWebViewReady(webView)) {
                animateSwitch(
                        webAnimLayout, container,
                        new AnimationCallbacks(
                                null,
                                new EndListener() {
                                    @Override
                                    public void onEnd(boolean ended) {
                                        webAnimLayout.setVisibility(View.GONE);
                                        // Unless the animation was cancelled, the loading
                                        // progress is dismissed here.
                                        if (!ended) {
                                            dismissLoadingLessonProgress();
                                        }
                                    }
                                },
                                null),
                        new AnimationCallbacks(
                                null,
                                new EndListener() {
                                    @Override
                                    public void onEnd(boolean ended) {

                                    }
                                },
                                null),
                        false);
            }
        }

        public void resetTimer(boolean init) {
            // Cancels any timer and the watcher; init true creates a new timer for the next page.
            try {
                if (this.timer != null) {
                    this.timer.cancel();
                    this.timer.purge();
                }
            } catch (Exception ex) {
            }
            try {
                this.watcher.stop();
            } catch (Exception ex) {
            }
            if (init) {
                this.timer = new Timer();
            } else {
                this.timer = null;
            }
        }

        public ViewGroup getViewGroup() {
            return this.container;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Only the page the view now holds counts, so intermediate redirect pages and blank
            // pages are ignored.
            if (url.equals(view.getUrl()) && !isBlankUrl(url)) {
                loadPage(view, container);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Blank pages start no timer, so loading placeholders and error pages never time out.
            if (!isBlankUrl(url)) {
                this.pageReady = false;
                resetTimer(true);
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        onLoadTimeout(ContentWebViewClient.this, url);
                    }
                };
                // The check repeats every 60 s until the timer is reset; onLoadTimeout acts only
                // while progress is below 100.
                this.timer.schedule(timerTask, this.timeoutMillis, this.timeoutMillis);
                this.watcher.start();
                this.loading = true;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            loading = false;
            resetTimer(false);
            showLoadError(view, container, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is handled here: blank and http(s) URLs load in the same view, and
            // other schemes are dropped.
            if (isBlankUrl(url) || url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
                view.loadUrl(url);
            }
            return true;
        }
    }

    private class WebBridge {
        protected WebView webView;

        WebBridge(WebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void getUserAnswer(final String answer, final String correctAnswer, final String isActCorrect, boolean complete) {
            // Pages in a hidden view cannot submit.
            if (isWebViewReady(this.webView)) {
                answerContent = answer.trim();
                SessionContentV2Activity.this.correctAnswer = correctAnswer.trim();
                final boolean isCorrect = "true".equals(isActCorrect);
                if (complete) {
                    advanceToNextQuestion();
                } else if (!isCorrect) {
                    if (!SessionContentV2Activity.this.correctAnswer.equals("")) {
                        checkAndSubmitAnswer(false);
                    } else {
                        fetchHistory(sessionId, currentQuestion.getId(), new ActionListener() {
                            @Override
                            public void onConfirm() {
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        advanceToNextQuestion();
                    }
                } else {
                    checkAndSubmitAnswer(true);
                }
            }
        }

        @JavascriptInterface
        public void setEBookPage(String maxPageNumber, String totalPageNumber) {
            if (isWebViewReady(this.webView) && !"1".equals(totalPageNumber)) {
                showToast(maxPageNumber + "/" + totalPageNumber, Toast.LENGTH_SHORT);
            }
        }

        @JavascriptInterface
        public String emptyBg() {
            return getResources().getString(contentIndex);
        }

        @JavascriptInterface
        public void setContentBg(String value) {

        }
    }
    private boolean resumed = true;

    @Override
    protected void onResume() {
        registerRecordReceiver();
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        super.onResume();
        resumed = true;
    }

    void loadSchoolLogo() {
        // The school logo stays invisible until an image loads; an empty session token loads
        // nothing.
        schoolLogo.setVisibility(View.INVISIBLE);
        String token = EQLApplication.getInstance2().getSessionToken();
        if (token != null && !token.equals("")) {
            imageLoader.displayImage(AppUtils.appendEqlToken(token), this.schoolLogo, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    setSchoolLogo(loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }
    }

    public void showPdf(String path) {
        // Loads a non-empty PDF from the first page; page changes show "page/total", for example
        // "2/10", and a page error shows the failure toast.
        File pdfFile = new File(path);
        PDFView.Configurator configurator = null;
        if (pdfFile != null && pdfFile.exists() && pdfFile.length() > 0) {
            try {
                configurator = this.pdfView.fromFile(pdfFile).defaultPage(0)
                        .onPageChange(new OnPageChangeListener() {
                            @Override
                            public void onPageChanged(int page, int pageCount) {
                                showToast((page + 1) + "/" + pageCount, Toast.LENGTH_SHORT);
                            }
                        })
                        .enableAnnotationRendering(true)
                        .onLoad(new OnLoadCompleteListener() {
                            @Override
                            public void loadComplete(int nbPages) {

                            }
                        })
                        .scrollHandle(null).spacing(10)
                        .onPageError(new OnPageErrorListener() {
                            @Override
                            public void onPageError(int page, Throwable t) {
                                showToast(getResources().getString(R.string.doc_load_failed), Toast.LENGTH_SHORT);
                            }
                        });
            } catch (Exception ex) {
                Log.d("eqatag", "error", ex);
                showToast(getResources().getString(R.string.doc_load_failed), Toast.LENGTH_SHORT);
                return;
            }
            try {
                // The viewer's overlay is added into mainWebView before the document loads.
                this.mainWebView.addView(mainWebOverlay);
                configurator.load();
            } catch (Exception ex) {
                Log.d("eqatag", "error", ex);
                showToast(getResources().getString(R.string.doc_load_failed), Toast.LENGTH_SHORT);
            }
        }
    }

    void checkConnection(final boolean delaying) {
        // Nothing happens once reconnects are closed. A delayed check waits until 5 s have passed
        // since the last toast, for example 3 s more after 2 s, then disconnects 5 s later. An
        // immediate check resets connectionPending and disconnects at once.
        if (isReconnectAllowed()) {
            boolean stop = false;
            if (delaying) {
                long during = new Date().getTime() - lastDisplayTime;
                if (during < 5000) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkConnection(delaying);
                        }
                    }, 5000 - during);
                } else {
                    lastDisplayTime = new Date().getTime();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            disconnectSocket();
                        }
                    }, 5000);
                    stop = true;
                }
            } else {
                connectionPending = true;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        disconnectSocket();
                    }
                });
                stop = true;
            }
            // The first failure shows the plain toast and later ones the reconnect toast.
            if (stop) {
                if(!connectFailed) {
                    showToastIfForeground(getString(R.string.connect_fail));
                }else {
                    showToastIfForeground(getString(R.string.connect_fail_reconnect));
                }
                connectFailed = true;
            }
        }
    }

    void loadCourseBookLogo() {
        // The course book logo stays invisible until its image loads; no URL, no load.
        courseBookLogo.setVisibility(View.INVISIBLE);

        if (this.courseBookLogoUrl != null && !this.courseBookLogoUrl.equals("")) {
            imageLoader.displayImage(AppUtils.appendEqlToken(this.courseBookLogoUrl), this.courseBookLogo, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    showPaintBackground(loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }
    }

    @UiThread
    void setRecordingState(boolean recording) {
        recordHolder.state = recording ? 1 : 2;
        updateRecordButtons();
    }

    void loadUserPhoto() {
        // The same photo goes to the menu and the header.
        String photo = currentUser.getPhoto();
        imageLoader.displayImage(AppUtils.appendEqlToken(photo), menuHeadImage);
        imageLoader.displayImage(AppUtils.appendEqlToken(photo), headImage);
    }

    void resetRecording(boolean force) {
        // Runs when forced, without a recorder, or with an idle recorder (state 0); it stops
        // recording and playback and closes the panel, replaying media only when not forced.
        if (force || soundRecorder == null || soundRecorder.getState() == 0) {
            stopRecording();
            stopPlayer();
            showContentView(false, !force);
        }
    }

    boolean isCheckMarkSubmitEnabled() {
        // Check-mark history needs its permission and a session that is neither Interactive nor
        // Public.
        return RolePermissions.hasPermission("questionCheckMarkSubmit") && !sessionType.equals("Interactive") && !sessionType.equals("Public");
    }

    @Click(resName = "mainScreenLayout")
    void onMainScreenClicked() {
    }

    @Click(resName = "mHeadImg")
    void onHeadImageClicked() {
        studentMenu.setVisibility(View.VISIBLE);
        contentMenu.setVisibility(View.GONE);
        setDrawerOpen(true);
    }

    @Click(resName = "mMenuContentTool")
    void onMenuToolClicked() {
        studentMenu.setVisibility(View.GONE);
        contentMenu.setVisibility(View.VISIBLE);
        setDrawerOpen(true);
    }

    @Click(resName = "mIVRefButton")
    void onRefreshClicked() {
        // The enabled side reloads currentQuestionId. The other side reloads subQuestionId. An
        // empty id does nothing.
        if (enabled) {
            if (!currentQuestionId.equals("")) {
                paintSketchView.saveDrawing(currentUser.getId(), sessionId, currentQuestionId);
                showQuestionById(currentQuestionId);
            }
        } else if (!subQuestionId.equals("")) {
            paintSketchView.saveDrawing(currentUser.getId(), sessionId, subQuestionId);
            showQuestionById(subQuestionId);
        }
    }

    // Swaps the shown web view, its client and its layouts with the preloaded bottom ones.
    void swapWebViews() {
        // tag_status moves with the view so the bridges and progress follow, the clients move so
        // loading and pageReady stay with their view, and the layouts move so loadWebContent
        // targets the visible container.
        if (enabled) {
            WebView webView = this.mainWebView;
            this.mainWebView = hiddenWebView;
            this.mainWebView.setTag(R.id.tag_status, Boolean.valueOf(true));
            hiddenWebView = webView;
            hiddenWebView.setTag(R.id.tag_status, Boolean.valueOf(false));
            ContentWebViewClient client = this.mainWebClient;
            this.mainWebClient = mainBottomWebClient;
            mainBottomWebClient = client;
            LinearLayout fullLayout = this.mainBottomWebFullLayout;
            this.mainBottomWebFullLayout = mainWebViewFullLayout;
            mainWebViewFullLayout = fullLayout;
            LinearLayout layout = this.bottomWebViewLayout;
            this.bottomWebViewLayout = mainWebViewLayout;
            mainWebViewLayout = layout;
            View halfLine = this.bottomPaintHalfLine;
            this.bottomPaintHalfLine = mainPaintHalfLine;
            mainPaintHalfLine = halfLine;
            View half = this.mainBottomPaint;
            this.mainBottomPaint = mainPaintHalf;
            mainPaintHalf = half;
        } else {
            WebView webView = subWebView;
            subWebView = hiddenBottomWebView;
            subWebView.setTag(R.id.tag_status, Boolean.valueOf(true));
            hiddenBottomWebView = webView;
            hiddenBottomWebView.setTag(R.id.tag_status, Boolean.valueOf(false));
            ContentWebViewClient client = this.subWebClient;
            this.subWebClient = contentClient;
            contentClient = client;
            LinearLayout fullLayout = this.subBottomFullLayout;
            this.subBottomFullLayout = subWebViewFullLayout;
            subWebViewFullLayout = fullLayout;
            LinearLayout layout = this.subBottomLayout;
            this.subBottomLayout = subWebViewLayout;
            subWebViewLayout = layout;
            View halfLine = this.bottomPaintHalfLine2;
            this.bottomPaintHalfLine2 = subPaintHalfLine;
            subPaintHalfLine = halfLine;
            View half = this.subBottomPaintHalf;
            this.subBottomPaintHalf = subPaintHalf;
            subPaintHalf = half;
        }
    }

    void loadQuestionContent() {
        // Loads the question page without answer state; Interactive sessions hide the welcome text
        // and the id is recorded as currentQuestionId.
        String url = String.format(systemSettingPath + "content/html/%1$s?sessionid=%2$s&userId=%3$s", currentQuestion.getId(), sessionId,
                currentUser.getId());
        if (enabled) {
            setWebViewScale(mainWebView, computeZoomPercent(true));
            loadWebContent(mainWebView, null, url, true);
            submitTool.setVisibility(View.VISIBLE);
            contentGifType.setVisibility(View.INVISIBLE);
            subIndexContainer.setVisibility(View.INVISIBLE);
        } else {
            subIndexText.setText(String.valueOf(currentIndex.intValue() + 1));
            setWebViewScale(subWebView, computeZoomPercent(false));
            loadWebContent(subWebView, null, url, true);
        }
        if (this.sessionType.equals("Interactive")) {
            setInteractiveMode(false);
        }
        currentQuestionId = currentQuestion.getId();
    }

    interface ResultCallback {
        void onResult(boolean success);
    }

    void hideAllPaintViews() {
        // Hides every paint layer of both sides and resets the page backgrounds to the session
        // colour.
        this.mainPaintContainer.setVisibility(View.GONE);
        this.mainPaintHalf.setVisibility(View.GONE);
        this.mainPaintHalfLine.setVisibility(View.GONE);
        this.mainPaintAnswerHalf.setVisibility(View.GONE);
        this.mainPaintView.setVisibility(View.GONE);
        this.subPaintContainer.setVisibility(View.GONE);
        this.subPaintHalf.setVisibility(View.GONE);
        this.subPaintHalfLine.setVisibility(View.GONE);
        this.subPaintAnswerHalf.setVisibility(View.GONE);
        this.subPaintView.setVisibility(View.GONE);
        this.subPaintView.setVisibility(View.GONE);
        this.paintAnswerContainer.setVisibility(View.GONE);
        this.paintAnswerImage.setVisibility(View.GONE);

        this.bodyFrame.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        this.mainWebViewFullLayout.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        this.mainBottomWebFullLayout.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        this.subWebViewFullLayout.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        this.subBottomFullLayout.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        this.webAnimLayout.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        this.mainWebProgress.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
        this.subWebProgress.setBackgroundColor(getResources().getColor(R.color.session_content_bg_v2));
    }
	

    //region lesson state {views the content types share}

    @ViewById(resName = "mediaControlLayout")
    View mediaControlLayout;

    void setLoading(boolean loading) {
        // true shows the waiting progress and false dismisses it.
        if (loading) {
            showProgress("", getString(R.string.action_waiting));
        } else {
            dismissProgress();
        }
    }

    // Marks the row of the question with this id in the content list.
    void loadQuestion(String questionId) {
        int index = CompositeQuestion.indexOfQuestion(questionList, questionId);
        // Ids not in the list (index -1) leave the selection unchanged.
        if (index >= 0 && answerHistory != null) {
            answerHistory.setSelectedIndex(index);
        }
    }

    // A tap on self-paced content opens the answer for editing again when that is allowed.
    void onContentTapped(WebView view, boolean allowEdit) {
        if (allowEdit && isWebViewReady(view)) {
            // Editing reopens only when allowed and on the active view.
            enableAnswerEditing(view);
            updateSubmitState(true);
        }
    }

    // The recording ended, by the recorder's stop broadcast or by the timed stop.
    void onRecordStopped() {
        recordingStopped = true;
        // recordingStopped keeps the timed stop from running onRecordStopped a second time.
        updateRecordTime();
    }

    // Every content starts with the pen chosen and the drawing tools folded away.
    void resetTools() {
        mainPaintView.setPen();
        subPaintView.setPen();
        paintSketchView.setPen();
        setEditToolsVisible(false);
    }

    // With no question to show there is nothing to sketch on or submit.
    void setEmptyState(boolean empty) {
        int visibility = empty ? View.INVISIBLE : View.VISIBLE;
        sketchTool.setVisibility(visibility);
        submitTool.setVisibility(visibility);
    }

    // The welcome text stands while an Interactive session waits for the teacher's question.
    void setInteractiveMode(boolean waiting) {
        welcomeInfo.setVisibility(waiting ? View.VISIBLE : View.GONE);
    }

    void setPaintAnswerVisible(boolean visible) {
        paintAnswerImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void setPaintEditable(boolean editable) {
        // Sets both canvases together, locking them after a paint answer is accepted.
        mainPaintView.touchEnabled = editable;
        subPaintView.touchEnabled = editable;
    }

    // Choice questions hide the fill-in marks; fill-in and open questions show them.
    void showAnswerTools(boolean fillBlank) {
        // the question's page as preloaded (fill-in with its result marks) and its last answer
        loadSessionPage(fillBlank);
        submitTool.setVisibility(View.VISIBLE);
        if (fillBlank) {
            refreshFillBlankStatus();
        } else {
            hideFillBlankStatus(null, true);
        }
    }

    // A game draws its own controls: only submit stays.
    void showGameTools() {
        loadSessionPage(false);
        sketchTool.setVisibility(View.INVISIBLE);
        submitTool.setVisibility(View.VISIBLE);
    }

    // PaintIn and PaintOut: the drawing tools, and the answer layout of the question's type.
    void showPaintTools() {
        setEditToolsVisible(true);
        updatePaintButtons(false);
    }

    // Shows the question's row in the list and, for a child question, its 1-based number.
    void updateContentIndex(int index, int childIndex) {
        if (index >= 0 && answerHistory != null) {
            answerHistory.setSelectedIndex(index);
        }
        // childIndex is zero-based, so child 0 shows as "1".
        subIndexText.setText(String.valueOf(childIndex + 1));
    }
    //endregion

}
