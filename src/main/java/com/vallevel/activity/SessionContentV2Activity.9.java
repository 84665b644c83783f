/*
 * Runs one session screen that shows questions as web pages in a main pane and a sub pane, each
 * with a paint view for drawn answers. The enabled flag picks the pane for every load and state
 * change: true means mainWebView, mainPaintView, mainAnswerMode and mainAnswer; false means the
 * sub views, mainContentRedoState and pendingResult. The answer loaders set a pane's mode to 1
 * once an answer is found, or 2 when there is none, and updateSubmitState reads that mode to
 * enable submit and paint touch. initSessionState must fill currentUser and answerHistory before
 * setupContentViews reads them. A lock-guarded list of pending ping strings, a recording broadcast
 * receiver and JavaScript bridges serve the web views.
 */
package com.vallevel.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.PowerManager;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.vallevel.adapter.SessionContentAdapter;
import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.GestureHandler;
import com.vallevel.domain.Answer2;
import com.vallevel.domain.CompositeQuestion;
import com.vallevel.domain.Session2;
import com.vallevel.domain.TagAttributeSet;
import com.vallevel.domain.UserProfile;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder;
import com.vallevel.standard.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.ArrayList;
import java.util.List;

import microsoft.aspnet.signalr.client.Action;
import microsoft.aspnet.signalr.client.ErrorCallback;
import microsoft.aspnet.signalr.client.http.CookieCredentials;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV2Activity extends BaseActivity {

    final CookieCredentials myCookies = new CookieCredentials();

    /**
     * lastContentUrl is shown in brackets in the menu when the session is online;
     * pendingSessionTitle is passed to AppUtils.isSpecialPort to set isDocumentQuestion.
     */
    String lastContentUrl, pendingSessionTitle;
    /**
     * Used both in the content page URL and as the first argument of the StudentReceivedQuestion
     * hub call.
     */
    @Extra(value = "mySessionId")
    String sessionId;
    /**
     * Compared with "Interactive" in several places by calling equals on it, so it must be present
     * in the intent.
     */
    @Extra(value = "mySessionType")
    String sessionType;
    UserProfile currentUser;
    ImageLoader imageLoader;
    /**
     * Set to a color resource id in initSessionState, not to a position.
     */
    int contentIndex;
    GestureDetector gestureDetector;

    /**
     * mainLayout and mainScreenMainLayout get the same side margins in adjustMainWidth.
     */
    @ViewById(resName = "mainLayout")
    LinearLayout mainLayout;
    @ViewById(resName = "mainScreenLayout")
    RelativeLayout mainScreenLayout;
    @ViewById(resName = "mainScreenMainLayout")
    LinearLayout mainScreenMainLayout;

    // content
    @ViewById(resName = "mVBody")
    FrameLayout bodyFrame;
    @ViewById(resName = "list_begin_layout")
    LinearLayout listBeginLayout;
    @ViewById(resName = "schoolLogo")
    ImageView schoolLogo;
    //menus
    @ViewById(resName = "mMenuContentTool")
    View menuContentTool;
    @ViewById(resName = "mSketchTool")
    View sketchTool;
    @ViewById(resName = "mSubmitTool")
    View submitTool;
    @ViewById(resName = "mMenuIP")
    TextView menuIpText;
    @ViewById(resName = "mMenuUserName")
    TextView menuUserName;
    /**
     * In interactive sessions this decides whether submit stays allowed after an answer exists; in
     * any session it keeps the paint view touchable after answering.
     */
    @Extra("isAllowEditAfterSubmit")
    boolean allowEditAfterSubmit;
    /**
     * Passed to Session2.isAll to decide whether the content URL asks for the result view.
     */
    @Extra(value = "clientShowResult")
    String clientShowResult;
    /**
     * When true the menu shows the offline status text instead of the content address, and the
     * answer list shows status.
     */
    @Extra(value = "isOfflineSession")
    boolean offlineSession;

    // webview part
    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;
    @ViewById(resName = "mPVMainPaint")
    EQ_PaintView mainPaintView;
    @ViewById(resName = "mPVMainPaintBg")
    ImageView mainPaintBackground;
    @ViewById(resName = "mIVContentGifType")
    View contentGifType;
    @ViewById(resName = "mSubWebViewLayout")
    LinearLayout subWebViewLayout;
    @ViewById(resName = "mWVSubContent")
    WebView subWebView;
    @ViewById(resName = "mPVSubPaint")
    EQ_PaintView subPaintView;
    @ViewById(resName = "mPVSubPaintBg")
    ImageView subPaintBackground;
    @ViewById(resName = "mLLSubIndexContainer")
    LinearLayout subIndexContainer;
    @ViewById(resName = "mTVSubIndex")
    TextView subIndexText;
    /**
     * Hidden (GONE) for document questions in initSessionState, shown otherwise.
     */
    @ViewById(resName = "soundRecordSubmitBtn")
    View recordSubmitButton;

    /**
     * Adapter behind sessionContentList; its entries decide which rows can be clicked and which
     * index loads first.
     */
    SessionContentAdapter answerHistory;
    CompositeQuestion currentQuestion;
    CompositeQuestion subQuestion;
    /**
     * currentIndex is zero-based; loadSessionPage shows currentIndex + 1 in the sub pane label, so
     * index 0 displays as "1".
     */
    Integer currentIndex2 = -1, currentIndex = 0;
    /**
     * Boxed Boolean that each if unboxes, so it must never be null; it selects the main pane when
     * true and the sub pane when false.
     */
    Boolean enabled = true;
    /**
     * currentPage holds the main web view's starting scale in percent; mainAnswerMode and
     * mainContentRedoState use 1 for an answered pane and 2 for one without an answer.
     */
    int currentPage = 0, mainAnswerMode = 0, mainContentRedoState = 0;
    /**
     * Time of the last action that isActionAllowed accepted; starts at 0 so the first call always
     * passes.
     */
    private long timeoutMillis;
    /**
     * Hold the last answer's correctness value for the main and sub pane; paint answers set them
     * to null.
     */
    Object mainAnswer = null, pendingResult = null;
    PowerManager.WakeLock wakeLock = null;
    boolean isDocumentQuestion = false;
    private boolean flagW = false;

    /**
     * Reads the Integer stored under the scale tag; a web view without that tag falls back to the
     * starting scale in currentPage. A tag of another type would fail the cast.
     */
    public int getWebViewScale(WebView web) {
        Object obj = web.getTag(R.id.tag_scale);
        return obj != null ? (Integer) obj : currentPage;
    }

    /**
     * Sets equal side margins so the body frame keeps a fixed width-to-height ratio of 1.519
     * inside the screen. Every child of the body frame's parent must use
     * LinearLayout.LayoutParams, since each is cast while summing weights.
     */
    void adjustMainWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;
        int offset = (int) (getResources().getDimension(R.dimen.session_content_go_height_p_v2) + getResources().getDimension(R.dimen.session_content_go_margin_top_p_v2));
        // Usable height is the screen height minus the top bar and its margin and minus the bottom
        // bar.
        int height = metrics.heightPixels - offset - (int) getResources().getDimension(R.dimen.session_content_bottom_height_p_v2);

        ViewGroup parent = (ViewGroup) bodyFrame.getParent();
        LinearLayout.LayoutParams bodyParams = (LinearLayout.LayoutParams) bodyFrame.getLayoutParams();
        float totalWeight = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            LinearLayout.LayoutParams childParams = (LinearLayout.LayoutParams) parent.getChildAt(i).getLayoutParams();
            totalWeight = totalWeight + childParams.weight;
        }
        // The body gets only its share of the weight, so the full width needed is height times
        // 1.519 divided by that share. Example: height 800, body weight 3 of total 4 gives 1215.2
        // / 0.75 = 1620 after floor.
        int bodyWidth = (int) Math.floor(height * 1.519 / (bodyParams.weight / totalWeight));
        // The width variable now becomes the margin for each side; with a 1920 pixel screen and
        // body width 1620 that is (1920 - 1620) / 2 = 150.
        width = (width - bodyWidth) / 2;
        // A body wider than the screen would give a negative margin, so it is clamped to 0.
        if (width < 0) {
            width = 0;
        }
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        linearParams.setMargins(width, 0, width, 0);
        mainLayout.setLayoutParams(linearParams);
        // Both layouts are given the same params object, so a later change to it affects both.
        mainScreenMainLayout.setLayoutParams(linearParams);
    }

    /**
     * Only an EBook question reacts: direction 2 goes to the next page and 3 to the previous one,
     * other values do nothing. Enum.valueOf throws IllegalArgumentException if the type id matches
     * no constant.
     */
    void onGestureAction(int action) {
        if (currentQuestion != null && QuestionType.valueOf(QuestionType.class, currentQuestion.getQuestionTypeId()).equals(QuestionType.EBook)) {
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

    /**
     * Marks the active pane as unanswered (2) first, then reads the stored response and changes
     * the mode to 1 only when an answer with non-empty content exists. The progress dialog is
     * dismissed on every path, including a missing question.
     */
    void loadCurrentAnswer(String id) {
        if (currentQuestion != null) {
            if (enabled) {
                mainAnswerMode = 2;
            } else {
                mainContentRedoState = 2;
            }
            try {
                Answer2 lastAnswer = currentQuestion.getResponse();
                boolean hasAnswer = false;
                Object isCorrect = null;
                // An answer with empty content counts as no answer, so its correctness is not read
                // and the mode stays 2.
                if (lastAnswer != null && !lastAnswer.getAnswerContent().equals("")) {
                    isCorrect = lastAnswer.getIsCorrect();
                    hasAnswer = true;
                }
                if (enabled) {
                    mainAnswerMode = hasAnswer ? 1 : 2;
                    mainAnswer = isCorrect;
                } else {
                    mainContentRedoState = hasAnswer ? 1 : 2;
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

    /**
     * Builds the question page URL from systemSettingPath, the question id, session id and user
     * id, adding source=result only when the caller wants results and Session2.isAll accepts
     * clientShowResult. Example: question Q1, session S1, user U1 gives
     * content/html/Q1?sessionid=S1&userId=U1.
     */
    void loadSessionPage(boolean showResult) {
        String url = String.format(systemSettingPath + (showResult && Session2.isAll(clientShowResult) ? "content/html/%1$s?sessionid=%2$s&userId=%3$s&source=result" : "content/html/%1$s?sessionid=%2$s&userId=%3$s"), currentQuestion.getId(), sessionId, currentUser.getId());
        // The main pane also shows the submit tool and hides the gif type marker and the sub index
        // box; the sub pane only updates its index label.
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
        // The answer state is loaded after the page request so submit and status reflect the
        // question just shown.
        loadCurrentAnswer(currentQuestion.getId());
    }

    /**
     * Prepares state that setupContentViews reads, so it must run first: the user, the image
     * loader, the gesture detector and the answer list adapter.
     */
    void initSessionState() {
        flagW = false;
        contentIndex = R.color.session_content_bg_v2;
        // A bright-screen wake lock with ON_AFTER_RELEASE keeps the display on while held; it is
        // acquired with no timeout, so it stays held until released.
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "MyActivity");
        wakeLock.acquire();
        currentUser = EQLApplication.getInstance2().getUserInfo();
        imageLoader = EQLApplication.getInstance2().getImageLoader2();
        isDocumentQuestion = AppUtils.isSpecialPort(pendingSessionTitle);
        recordSubmitButton.setVisibility(isDocumentQuestion ? View.GONE : View.VISIBLE);
        // Swipe directions from GestureHandler are routed to onGestureAction, which pages only
        // EBook questions.
        gestureDetector = new GestureHandler(this, new GestureHandler.GestureListener() {
            @Override
            public void onGesture(int direction) {
                SessionContentV2Activity.this.onGestureAction(direction);
            }
        }).createDetector();
        answerHistory = new SessionContentAdapter(this);
        // List entries are numbered in every session type except Interactive.
        answerHistory.setNumbered(!sessionType.equals("Interactive"));
        answerHistory.setShowStatus(offlineSession);
    }

    /**
     * Loads a drawn answer into the active pane's background image. Unlike loadCurrentAnswer, any
     * non-null response counts as answered here, whatever its content.
     */
    void loadPaintAnswer(final String id) {
        if (enabled) {
            // The background request is issued before the answer lookup, so each branch starts
            // from a fresh display request for that view.
            imageLoader.displayImage("", mainPaintBackground);
        } else {
            imageLoader.displayImage("", subPaintBackground);
        }
        if (currentQuestion != null) {
            if (enabled) {
                mainAnswerMode = 2;
            } else {
                mainContentRedoState = 2;
            }
            try {
                Answer2 lastAnswer = currentQuestion.getResponse();
                if (lastAnswer != null) {
                    if (enabled) {
                        // The stored image URL gets the app token appended before the image loader
                        // fetches it.
                        imageLoader.displayImage(AppUtils.appendEqlToken(lastAnswer.getImageUrl()), mainPaintBackground);
                    } else {
                        imageLoader.displayImage(AppUtils.appendEqlToken(lastAnswer.getImageUrl()), subPaintBackground);
                    }
                    // Shows the stored answer image and hides the drawing container for paint
                    // question types.
                    updatePaintButtons(false);
                    if (enabled) {
                        mainAnswerMode = 1;
                        // A paint answer carries no correctness value, so the stored result is
                        // cleared.
                        mainAnswer = null;
                    } else {
                        mainContentRedoState = 1;
                        pendingResult = null;
                    }
                    onAnswerResult(true, null);
                } else {
                    onAnswerResult(false, null);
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

    /**
     * Decides whether submit is enabled and whether the active paint view takes touch. Example: an
     * interactive session with allowEditAfterSubmit false and mainAnswerMode 1 gives allow false,
     * so submit is disabled and drawn at alpha 0.6; with mode 2 it follows status.
     */
    void updateSubmitState(boolean status) {
        boolean allow = true;
        QuestionType type = null;
        // A missing or unknown type id leaves type null, which only skips the Game check below.
        try {
            type = QuestionType.valueOf(QuestionType.class, currentQuestion.getQuestionTypeId());
        } catch (Exception e) {
        }
        if (sessionType.equals("Interactive")) {
            allow = allowEditAfterSubmit;
            if (enabled) {
                if (mainAnswerMode == 2) {
                    allow = true;
                }
            } else {
                if (mainContentRedoState == 2) {
                    allow = true;
                }
            }
        }
        // Interactive Game questions never get an enabled submit tool, whatever the answer state.
        if (!allow || (sessionType.equals("Interactive") && type != null && type.equals(QuestionType.Game))) {
            status = false;
        }
        submitTool.setEnabled(status);
        submitTool.setAlpha(status ? 1.0f : 0.6f);

        if (enabled) {
            // Touch is on when the pane has no answer yet or edits after submit are allowed, in
            // any session type.
            mainPaintView.touchEnabled = mainAnswerMode == 2 || allowEditAfterSubmit;
        } else {
            subPaintView.touchEnabled = mainContentRedoState == 2 || allowEditAfterSubmit;
        }
    }

    /**
     * Throttles taps: any action within 300 ms of the last accepted one is refused, and the stop
     * recording button within 1500 ms. Refused calls leave the timestamp unchanged. Example:
     * accepted at 1000, a tap at 1200 is refused, a stop tap at 2000 is refused (1000 < 1500),
     * another tap at 2000 is accepted.
     */
    public boolean isActionAllowed(int id) {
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

    /**
     * Reads currentUser and answerHistory set by initSessionState, wires list clicks and the panel
     * animations, then resets paint, tools and answer status before showing the first question.
     */
    void setupContentViews() {
        if (offlineSession) {
            menuIpText.setText(getString(R.string.Status_Offline));
        } else {
            menuIpText.setText(String.format("(%1$s)", lastContentUrl));
        }
        updateVideoLayout(editLocked, false);
        sessionTitleText.setText(sessionTitle);
        welcomeInfo.setVisibility(sessionType.equals("Interactive") ? View.VISIBLE : View.GONE);
        submitTool.setVisibility(View.INVISIBLE);
        menuContentTool.setVisibility(View.INVISIBLE);
        sketchTool.setVisibility(View.INVISIBLE);
        String userName = currentUser.getFullName();
        menuUserName.setText(userName);
        sessionContentList.setAdapter(answerHistory);
        sessionContentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows whose entry is not selectable ignore clicks.
                if (SessionContentV2Activity.this.answerHistory.getSession(position).isSelectable()) {
                    SessionContentV2Activity.this.selectQuestion(position, true);
                }
            }
        });
        slideAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_out_in);
        animation = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        // The entry animations set gifLocked at their start and the exit animations clear it at
        // their end, so it stays set while an entry animation has run and no exit has finished.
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
                // isCancel is true when the animation had not ended, so this branch runs only
                // at a normal end.
                if (!isCancel) {
                    // If the layout no longer carries an animation the end is ignored, so hiding
                    // the panel and loading a question happen only while the start animation is
                    // still attached.
                    if (SessionContentV2Activity.this.listBeginLayout.getAnimation() != null) {
                        SessionContentV2Activity.this.listBeginLayout.clearAnimation();
                    } else {
                        return;
                    }
                    SessionContentV2Activity.this.setPanelVisibility(false);
                    if (SessionContentV2Activity.this.answerHistory != null && SessionContentV2Activity.this.answerHistory.getCount() > 0) {
                        // Loads the first valid question found by searching from -1, only when the
                        // adapter has entries.
                        SessionContentV2Activity.this.loadQuestionAt(SessionContentV2Activity.this.findNextValidIndex(-1));
                    }
                }
            }
        }, null));
        hideAllPaintViews();
        setPaintColors();
        setEditToolsVisible(false);
        showAnswerStatus(false, null);
        showFirstQuestion(true);
        initPdfViews();
        registerHomeKeyReceiver();
        initRecorder();
        setupDrawerListener();
        // Logged-in users get the student menu text, a fixed dark blue background and the welcome
        // text.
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

    /**
     * For PaintIn and PaintOut, true shows the drawing container and hides the stored answer image
     * and the paint bitmaps; false does the reverse. PaintOut shows paintAnswerHalf in both cases;
     * other types change nothing.
     */
    @UiThread
    void updatePaintButtons(boolean visible) {
        QuestionType type = QuestionType.valueOf(QuestionType.class, currentQuestion.getQuestionTypeId());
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

    /**
     * Reads user icon and name colors from the profile; an empty value keeps the current colors.
     * Color.parseColor throws IllegalArgumentException for a value it cannot parse.
     */
    void applyUserColors() {
        TagAttributeSet _profile = EQLApplication.getInstance2().getProfile();
        String iconColor = _profile.getAttribute("AppColorConfig", "userIconColor");
        if (!iconColor.equals("")) {
            headImage.setBorderProgressColor(Color.parseColor(iconColor));
            menuHeadImage.setBorderProgressColor(Color.parseColor(iconColor));
        }
        String nameColor = _profile.getAttribute("AppColorConfig", "userNameColor");
        if (!nameColor.equals("")) {
            menuUserName.setTextColor(Color.parseColor(nameColor));
        }
    }

    /**
     * Calls the StudentReceivedQuestion hub method only when both the connection and the proxy
     * exist; the success and error callbacks are empty, so the outcome is not acted on.
     */
    void notifyStudentReceived(String questionId) {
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

    /**
     * INVISIBLE rather than GONE keeps the tools' space in the layout when hidden.
     */
    @SuppressLint("ResourceAsColor")
    void setEditToolsVisible(boolean visibile) {
        int status = visibile ? View.VISIBLE : View.INVISIBLE;
        eraserTool.setVisibility(status);
        brushTool.setVisibility(status);
        undoTool.setVisibility(status);
    }

    /**
     * Paint views are hidden while the side drawer is open and shown again when it closes.
     */
    void setupDrawerListener() {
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

    /**
     * Appends under the list's own lock, the same lock removePendingPing uses.
     */
    void addPendingPing(String transport) {
        synchronized (pendingPings) {
            pendingPings.add(transport);
        }
    }

    /**
     * Always starts from index 0.
     */
    void showFirstQuestion(boolean showTouch) {
        showQuestion(0, showTouch);
    }

    /**
     * Sets up four web views: the two from the layout are tagged as showing, and a second main and
     * second sub view are built in code, tagged as not showing and placed in the bottom layouts.
     * All four share one touch listener.
     */
    void setupWebViews() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        mainWebView.setTag(R.id.tag_color, 0);
        mainWebView.setTag(R.id.tag_status, true);
        mainWebClient = setupWebView(mainWebView, mainWebViewLayout, new JsBridge(mainWebView), "main", mainWebProgress);
        // second main web view, created in code and added to the bottom layout
        hiddenWebView = new WebView(this);
        hiddenWebView.setId(R.id.web_view1);
        // Takes the layout params object of mainWebView itself, so both views share it.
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

        mainWebView.setOnTouchListener(touchListener);
        hiddenWebView.setOnTouchListener(touchListener);
        subWebView.setOnTouchListener(touchListener);
        hiddenBottomWebView.setOnTouchListener(touchListener);
        // Scale is stored as a percent, for example a scale of 1.5 gives 150.
        currentPage = (int) (mainWebView.getScale() * 100);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // On KitKat and later, in debuggable builds, this enables remote debugging for every
            // WebView in the process.
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * Removes the given entry and every entry before it, keeping those after it. Example: [a, b,
     * c, d] with b becomes [c, d]; with d the list is emptied; an absent entry, a null argument or
     * an empty list leaves it unchanged.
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

    /**
     * Pairs an audio recorder with a state that starts at 1.
     */
    public static class RecorderState {
        public SoundRecorder.AudioRecorder recorder;
        public int state = 1;

        public RecorderState(SoundRecorder.AudioRecorder recorder) {
            this.recorder = recorder;

        }
    }

    /**
     * Adapts Animation.AnimationListener to up to three optional callbacks; a null callback makes
     * its event a no-op.
     */
    public class AnimationCallbacks implements Animation.AnimationListener {

        private StartListener startCallback;
        private EndListener endCallback;
        private RepeatListener repeatCallback;

        public AnimationCallbacks(StartListener startCallback, EndListener endCallback, RepeatListener repeatCallback) {
            this.startCallback = startCallback;
            this.endCallback = endCallback;
            this.repeatCallback = repeatCallback;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (endCallback != null) {
                // isCancel is true when the animation reports it has not ended; a null animation
                // passes false.
                endCallback.onEnd(animation == null ? false : !animation.hasEnded());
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

    public interface EndListener {
        void onEnd(boolean isCancel);
    }

    public interface RepeatListener {
        void onRepeat();
    }

    /**
     * Checks the intent's extras in a fixed order and acts on the first present: recording state,
     * then error code, then stop.
     */
    private class RecordingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("is_recording")) {
                boolean recordingState = intent.getBooleanExtra("is_recording", false);
                if (recordingState) {
                    // A new recording start resets the elapsed counter to 0.
                    elapsedSeconds = 0;
                }
                soundRecorder.setRecordingState(recordingState ? 1 : 0);
            } else if (intent.hasExtra("error_code")) {
                int errorState = intent.getIntExtra("error_code", 0);
                soundRecorder.setErrorCode(errorState);
            } else if (intent.hasExtra("is_recording_stop")) {
                // Elapsed time is whole seconds since the recorder's start time, truncated; for
                // example 15400 ms gives 15.
                elapsedSeconds = (int) ((System.currentTimeMillis() - soundRecorder.getStartTime()) / 1000);
                updateRecordTime();
            }
        }
    }

    private final class JsBridge extends WebBridge {

        JsBridge(WebView webView) {
            super(webView);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            // Returns 1 only when editing is unlocked, the bridge's web view is ready, the main
            // pane is active and recording is hidden; otherwise 0.
            if (!editLocked && isWebViewReady(webView) && enabled && isRecordHidden()) {
                return 1;
            }
            return 0;
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            // Readiness is checked on this bridge's own web view, while the page is loaded into
            // mainWebView.
            if (isWebViewReady(webView)) {
                loadContentPage(mainWebView, null, url, true);
            }
        }

    }

    /**
     * Result callback whose argument reports whether an error occurred.
     */
    interface AnswerCallback {
        void onResult(boolean error);
    }
}
