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
import com.vallevel.activity.view.roundedimage.RoundedImageView;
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
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.http.CookieCredentials;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV2Activity extends BaseActivity {

    // Receives recording status broadcasts from the sound recorder
    private class RecordingStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The three extras are checked in this order, so an intent carrying "is_recording" is
            // handled as a state change even if it also has "error_code" or "is_recording_stop".
            if (intent.hasExtra("is_recording")) {
                boolean booleanExtra = intent.getBooleanExtra("is_recording", false);
                if (booleanExtra) {
                    // A new recording starts the duration from zero, so a value left from the
                    // previous take is not shown or submitted.
                    recordDuration = 0L;
                }
                // The recorder takes the state as an int: true becomes 1 and false becomes 0.
                audioRecorder.notifyRecordingState(booleanExtra ? 1 : 0);
            } else if (intent.hasExtra("error_code")) {
                int intExtra = intent.getIntExtra("error_code", 0);
                audioRecorder.notifyError(intExtra);
            } else if (intent.hasExtra("is_recording_stop")) {
                // Whole seconds since the recorder's start time; integer division drops the
                // remainder, so 2,900 ms gives 2.
                recordDuration = (int) ((System.currentTimeMillis()
                        - audioRecorder.getStartTime()) / 1000L);
                // Runs the same stop handling as the timed stopRecordRunnable; recordingStopped is
                // what keeps it from being handled twice.
                onRecordStopped();
            }
        }
    }
	
    @ViewById(resName = "mLLMainContainer")
    FrameLayout mainContainer;
	@ViewById(resName = "mWVMainContent")
	WebView mainWebView;
	@ViewById(resName = "mMainWebViewLayout")
	LinearLayout mainWebViewLayout;
	@ViewById(resName = "mMainWebViewFullLayout")
	LinearLayout mainWebViewFullLayout;
	@ViewById(resName = "mainWebProgress")
	ProgressBar mainWebProgress;

	@ViewById(resName = "mLLSubContainer")
	FrameLayout subContainer;
	@ViewById(resName = "mWVSubContent")
	WebView subWebView;
	@ViewById(resName = "mSubWebViewLayout")
    LinearLayout subWebViewLayout;
	@ViewById(resName = "mSubWebViewFullLayout")
    LinearLayout subWebViewFullLayout;
	@ViewById(resName = "mMainBottomWebViewFullLayout")
	LinearLayout mainBottomWebFullLayout;
	@ViewById(resName = "mMainBottomWebViewLayout")
	LinearLayout bottomWebViewLayout;
	@ViewById(resName = "mVMainBottomPaintHalfLine")
	View bottomPaintHalfLine;
	@ViewById(resName = "mVMainBottomPaintHalf")
	View mainBottomPaint;	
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

    @ViewById(resName = "mIVMainEbook")
    ImageView mainEbookImage;
    @ViewById(resName = "mVBody")
    FrameLayout bodyFrame;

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

    @ViewById(resName = "sessionContentList")
    ListView sessionContentList;

    String mainContentUrl;
    String subContentUrl;
    String bottomContentUrl;
    ContentWebViewClient mainWebClient;
    ContentWebViewClient subWebClient;
    ContentWebViewClient mainBottomWebClient;
    ContentWebViewClient subBottomWebClient;

    @Extra("clientShowResult")
    String clientShowResult;
	@Extra("isAllowEditAfterSubmit")
    boolean allowEditAfterSubmit;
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
    @ViewById(resName = "mPVSubPaint")
	EQ_PaintView subPaintView;

    @ViewById(resName = "mLLPaintAnswerContainer_L")
	LinearLayout paintAnswerContainer;
	@ViewById(resName = "mVPaintAnswerHalf")
	View paintAnswerHalf;

    @ViewById(resName = "mIVPaintAnswer_L")
	ImageView answerImage;

	@ViewById(resName = "mIVPaintAnswer_S")
	ImageView paintAnswerImage;

    @ViewById(resName = "mPVPaintSketch")
	EQ_PaintView paintSketchView;

    @Extra("sessionContentGoBackType")
    int goBackType;

    @Extra("mySessionId")
    String sessionId;

    @Extra("mySessionType")
    String sessionType;

    @Extra("mSessionTitle")
    String sessionTitle;

	@SuppressWarnings("unused") @Extra("courseBookLogoUrl") String courseBookLogoUrl;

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
    @ViewById(resName = "mPVMainPaintBg")
    ImageView mainPaintBackground;
    @ViewById(resName = "mPVSubPaintBg")
    ImageView subPaintBackground;
    @ViewById(resName = "mIVAnswerStatus")
    View answerStatusView;
    @SuppressWarnings("unused")
    @ViewById(resName = "mIVAnswerStatusImg")
    ImageView answerStatusImage;

	@SuppressWarnings("unused")
    @Extra("mSessionAnim")
    SessionAnim sessionAnim;

    @SuppressWarnings("unused")
    @ViewById(resName = "welcomeInfo")
    TextView welcomeInfo;

    @ViewById(resName = "bottomLine")
    View bottomLine;

    @ViewById(resName = "soundRecordMain")
    RelativeLayout recordMainLayout;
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
    @ViewById(resName = "webAnimLayout")
    RelativeLayout webAnimLayout;

    Animation animation;
    Animation hideAnimation;
    Animation fadeInAnimation;
    Animation fadeOutAnimation;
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

    @SuppressWarnings("unused")
	GestureDetector gestureDetector;

    ImageLoader imageLoader;

	List<ImageInfo> contentItems;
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

    final CookieCredentials cookieCredentials = new CookieCredentials();
    /**
     * Built with the no-argument constructor on the thread that creates the activity, so runnables
     * posted to it run on the UI thread.
     */
    private final Handler handler = new Handler();

	Integer currentIndex2 = -1;
	Boolean enabled = true;
	String correctAnswer = "";
	String answerContent = "";
    boolean editLocked = false;
	Integer currentIndex = 0;

	int currentPage = 0;
    String lastAnswer = "";
    String lastSlideId = "";
    int mainLoadState = 0;
    Object pendingResult = null;
    int subLoadState = 0;
    Object pendingSubResult = null;
    PowerManager.WakeLock wakeLock = null;
    String pendingUrl = null;
    boolean contentLoaded = false;
    boolean firstLoad = true;
    int contentWidth = 696;
    int contentHeight = 458;
    Integer imageIndex = 0;

    /**
     * Every end state (cancelled, complete, failed) dismisses the progress dialog; only failure
     * also shows a toast.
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
            // Shows a one-based position, for example "3/10" when imageIndex is 2 and contentItems
            // holds 10 items. contentItems must be set before any image load starts.
            showProgress("", String.valueOf(imageIndex.intValue() + 1) + "/"
                    + String.valueOf(contentItems.size()));
        }
    };

    String connectionToken = null;
    boolean connectionFailed = false;
    HubConnection hubConnection = null;
    HubProxy hubProxy = null;
    boolean hubConnected = false;
    String lastMessageId = "";
    Object connectionLock = new Object();
    boolean isSubmitting = false;
    boolean isSubmitted = false;
    private de.tavendo.autobahn.e webSocketConnection = null;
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
    private Runnable stopRecordRunnable = new Runnable() {
        @Override
        public void run() {
            // The timed stop only acts while recordingStopped is false, so a recording that
            // already stopped through the broadcast is not stopped again.
            if (!recordingStopped) {
                onRecordStopped();
            }
        }
    };
    /**
     * Upper limit for one recording, in seconds.
     */
    private int maxRecordSeconds = 30;
    private long recordDuration = 0L;

    AudioRecorder.StateListener recorderCallback = new AudioRecorder.StateListener() {
        @Override
        public void onStateChanged(int state) {
            // On states 1 and 2 any earlier recorded file is forgotten before the views refresh,
            // so they never offer a stale file.
            if (state == 2 || state == 1) {
                hasRecordedFile = false;
                recordedFilePath = null;
            }
            refreshRecordViews();
        }

        @Override
        public void onError(int errorCode) {
            Resources resources = getResources();
            String message;
            switch (errorCode) {
                case 1:
                    message = resources.getString(R.string.error_sdcard_access);
                    break;
                case 2:
                // Codes 2 and 3 share one message.
                case 3:
                    message = resources.getString(R.string.error_app_internal);
                    break;
                case 11:
                    message = resources.getString(R.string.recording_permission_error);
                    break;
                default:
                    // Unknown codes get no message, so no dialog is shown for them.
                    message = null;
                    break;
            }
            if (message != null) {
                // The dialog cannot be cancelled, so the user has to confirm it with OK.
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
            // sessionType comes from the launching intent and must be non-null here. Touches in
            // other session types pass through untouched.
            if (sessionType.equals("SelfPaced")) {
                int action = event.getAction();
                // 0 and 1 are MotionEvent.ACTION_DOWN and ACTION_UP. The down is stored as a view
                // tag so the up can tell it followed a down on the same view.
                if (action == 0) {
                    view.setTag(R.id.tag_touch_down, Boolean.valueOf(true));
                } else if (action == 1) {
                    Object tag = view.getTag(R.id.tag_touch_down);
                    if (tag != null && (Boolean) tag) {
                        // The flag is cleared before the handler runs, so one down and up pair
                        // fires at most one tap.
                        view.setTag(R.id.tag_touch_down, Boolean.valueOf(false));
                        // The cast means this listener must only be attached to WebViews.
                        onContentTapped((WebView) view, allowEditAfterSubmit);
                    }
                }
            }
            // Returning false leaves the event to the WebView, so scrolling, zooming and links
            // keep working.
            return false;
        }
    };

    String currentSlideKey = "";
    private String mainKey = "main";
    private String subKey = "sub";
    private String scaleKey = "Scale";
    private String urlKey = "url";
    private String mainUrlKey = "mainUrl";
    private String subUrlKey = "subUrl";
    List<String> urlHistory = new ArrayList<>();

	private final class EqJavascriptBridge extends SessionContentV2Activity.WebBridge {
		EqJavascriptBridge(WebView webView) {
			super(webView);
		}

		@JavascriptInterface
		public int audioPlayHandler() {
			// Returns an int rather than a boolean to the page: 1 only when editing is not locked,
			// the view is ready, enabled is false and the record controls are hidden; otherwise 0.
			if(!editLocked && isWebViewReady(webView)
                    && !enabled.booleanValue() && isRecordHidden()) {
				return 1;
			}
			return 0;
		}

		@JavascriptInterface
		public void loadUrl(final String url) {
			if (isWebViewReady(webView)) {
                // The URL always opens in subWebView, whichever view the bridge is attached to.
                loadContentPage(subWebView, null, url, true);
			}
		}
	}

	/**
	 * Configures a content WebView and returns the client it installs. The caller keeps that
	 * client, for example in mainWebClient or subWebClient.
	 */
	private ContentWebViewClient setupWebView(final WebView view, ViewGroup progressLayout, SessionContentV2Activity.WebBridge bridge,
									 final String tag, final ProgressBar progressBar) {
		view.getSettings().setJavaScriptEnabled(true);
		view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        view.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        view.getSettings().setDomStorageEnabled(true);
        // A fixed 100% text zoom keeps page layout independent of the system font size.
        view.getSettings().setTextZoom(100);
		if(Build.VERSION.SDK_INT >= 21) {
			// From API 21, WebView blocks mixed content by default; this lets http resources load
			// inside https pages.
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
				// Returning true marks the message as handled, so WebView does not log it a second
				// time.
				return true;
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				Log.d("webprogress", tag + "_" + String.valueOf(newProgress));
				// Progress is only shown while the view's tag_status tag is TRUE; other loads
				// leave both the dialog and the bar alone.
				if (view.getTag(R.id.tag_status) != null &&
						view.getTag(R.id.tag_status).equals(Boolean.TRUE)) {
					if (newProgress >= 100) {
						hideProgress();
					}
					// A blank URL gives no useful progress, so the bar is set straight to 100.
					if(isBlankUrl(view.getUrl())) {
						updateProgressBar(progressBar, 100);
					} else {
						updateProgressBar(progressBar, newProgress);
					}
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		// Page script reaches the bridge under this name; renaming it breaks every page that calls
		// androidEQ.
		view.addJavascriptInterface(bridge, "androidEQ");
		view.setBackgroundResource(R.drawable.transparent);
		view.setBackgroundColor(Color.TRANSPARENT);
		// Together with the two lines above, this makes the view fully transparent so the layout
		// behind it shows through.
		view.getBackground().setAlpha(0);

		WebSettings settings = view.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        // Pinch zoom stays on but the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// Allows page audio and video to start without a tap.
			settings.setMediaPlaybackRequiresUserGesture(false);
		}
		// Enable Cookies
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			// From API 21, third-party cookies are off by default for each WebView and must be
			// enabled per view.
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
		// The cast selects the Type overload, so both methods share one Gson setup.
		return parseJson(json, (Type) type);
	}
	public static <T> T parseJson(String json, Type type) {
		GsonBuilder builder = new GsonBuilder();
		// Only fields marked @Expose are read; any other field keeps its default value even if the
		// JSON contains it.
		builder.excludeFieldsWithoutExposeAnnotation();
		Gson gson = builder.create();
		return gson.fromJson(json, type);
	}
	public static String toJson2(Object src) {
		GsonBuilder builder = new GsonBuilder();
		builder.setPrettyPrinting();
		// 'Z' is a quoted literal, so this pattern does no time zone conversion of its own.
		builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		// As in parseJson, only @Expose fields are written.
		builder.excludeFieldsWithoutExposeAnnotation();
		Gson gson = builder.create();
		return gson.toJson(src);
	}

	/**
	 * Looks up a file in the session animation directory by its base name,
	 * optionally also requiring the given suffix. Returns "" when none is found.
	 */
	private String findFileByName(String filename, String fileSuffix, boolean containSuffix) {
        String path = AppUtils.getSessionAnimDirectory(this);

        File dir = new File(path);
        if (dir.exists()) {
            String[] files = dir.list();
            // Entry order from File.list() is not specified, so when several files match, which
            // one is returned is not fixed.
            if (files.length > 0) {
                for (String f : files) {
                    File file1 = new File(f);
                    String file1Name = file1.getName();
                    // The base name runs up to the last dot: "intro.final.mp4" matches
                    // "intro.final". Names with no dot never match.
                    int index = file1Name.lastIndexOf(".");
                    if (index < 0) {
                        continue;
                    }
                    String name = file1Name.substring(0, index);
                    // The match ignores case, so "Intro.MP4" matches filename "intro" and, when
                    // containSuffix is true, fileSuffix "mp4".
                    if (name.equalsIgnoreCase(filename)) {
                        String filePath = path + File.separator + f;
                        // Without containSuffix the first file with a matching base name is
                        // returned, whatever its extension.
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
        // "" rather than null means no match; callers need to test for the empty string.
        return "";
    }

	public interface EndListener {
		void onEnd(boolean hasEnded);
	}

	public interface RepeatListener {
		void onRepeat();
	}

	/**
	 * Forwards Animation callbacks to optional listeners; any of them may be null and is then
	 * skipped.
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
				// Passes whether the animation reports it has ended; a null animation counts as
				// not ended.
				endCallback.onEnd(animation != null && animation.hasEnded());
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
	 * Pairs a recorder with a state number; a new instance always starts in state 1.
	 */
	public static class RecorderState {
		public AudioRecorder recorder;
		public int state;

		public RecorderState(AudioRecorder recorder) {
			this.recorder = recorder;
			this.state = 1;
		}
	}
	
}
