/*
 * Shows a signed-in user's session library as a sectioned sticky-header list, under a header panel
 * that slides between a collapsed and an expanded position, and manages offline download, upload
 * and clearing of sessions. Loading runs as a callback chain: loadSessions fetches the list, then
 * loadOfflineSessions and loadDownloadedSessions fetch offline state, and mergeOfflineStatus
 * stamps that state onto each Session2 before refreshList rebuilds the adapter. The panel position
 * is held in slidingState and applied as a translation of scrollWrapper, whose height shrinks by
 * the same amount, while the user options drawer animates its height and carries the panel with
 * it. Search input is debounced on a scheduled executor and filters titles on the UI thread.
 * Offline transfers share the accessToken and timeStamp fields, which the login, download,
 * progress polling and cancel requests read and reset.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.raltaria.view.ViewPropertyAnimatorBase;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.github.ksoichiro.android.observablescrollview.TouchInterceptionFrameLayout;
import com.vallevel.activity.view.RoundedRectDrawable;
import com.vallevel.activity.view.StickyHeadersListView.ExpandableStickyListHeadersListView;
import com.makeramen.roundedimageview.RoundedImageView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.vallevel.adapter.SessionListAdapter2;
import com.vallevel.api.ActivityStart;
import com.vallevel.api.LoginHelper;
import com.vallevel.core.ApiHttpClient;
import com.vallevel.core.AppConfig;
import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.JsonResponseHandler;
import com.vallevel.core.RolePermissions;
import com.vallevel.core.ServerStarter;
import com.vallevel.domain.DownloadProgress2;
import com.vallevel.domain.ListingPage;
import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.Session2;
import com.vallevel.domain.SessionUpload;
import com.vallevel.domain.TagAttributeSet;
import com.vallevel.domain.UserProfile;
import com.vallevel.standard.activity.R;
import com.vallevel.standard.service.api.EQLServiceUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(resName = "activity_session_list_new")
public class SessionListNewActivity extends BaseActivity {

    /**
     * Goes into the student session, downloaded-session and upload URLs; an empty value makes
     * loadSessions finish the activity instead of loading.
     */
    @Extra("myStudentId")
    String studentId;

    /**
     * Used only in the tag-filtered student URL built in loadSessions.
     */
    @Extra("mySchoolId")
    String schoolId;

    /**
     * When non-empty, students and school public accounts load only sessions with this tag; the
     * value is URL-encoded into the path.
     */
    @Extra("tagName")
    String tagName;

    /**
     * The login name and the password below are reused for the offline login, the offline service
     * login, the change password and course book screens, and remember-me storage; downloadSession
     * also sends the password as a header.
     */
    @Extra("loginUserName")
    String loginUserName;

    @Extra("loginPassword")
    String loginPassword;

    /**
     * A value of 1 selects the public list: the public URL, only the public section button, a
     * hidden remember-me row and section 3 as the first selection; any other value shows the
     * instructor-led, self-paced and course book entries.
     */
    @Extra(value = "listType")
    int listType;

    /**
     * sessionId, sessionCode, sessionType, sessionTitle, sessionAnim, allowEditAfterSubmit,
     * clientShowResult and offlineSession are filled by openSession for the tapped row and read by
     * openSessionContent, which may run only after an asynchronous login, so they always describe
     * the last opened row.
     */
    String sessionId;

    String sessionCode;

    String sessionType;

    String sessionTitle;

    SessionAnim sessionAnim;

    boolean allowEditAfterSubmit;

    String clientShowResult;

    boolean offlineSession;

    /**
     * Set only in onConfigurationChanged; InitImpl reopens the user options drawer when this
     * records that it was open.
     */
    SessionListNewActivity.SavedState savedState;

    EQLServiceUtils serviceUtils;

    /**
     * Header background while the user options drawer is open; it starts from a color resource and
     * applyColorConfig may replace it with the profile's logout color.
     */
    int logoutBgColor;

    /**
     * Header background put back when the drawer's closing animation reaches its end.
     */
    int userOptionsCloseColor;

    int searchTextColor;

    /**
     * Built by applyColorConfig only when the profile sets searchTextColor; while null,
     * styleSearchPlate uses the line selector drawable instead.
     */
    LayerDrawable searchBackground;

    /**
     * Shared by the list, the expand layout and the section buttons; it closes the user options
     * drawer on any touch and returns false, so the touched view still handles the event as usual.
     */
    View.OnTouchListener dismissTouchListener;

    /**
     * Loaded in applyFonts, which initViews calls before initSearchView, so setupSearchView can
     * apply it to the search text.
     */
    Typeface italicTypeface;

    /**
     * Non-null only while a popup exists; its dismiss listener sets this back to null, so the next
     * showCourseBookMenu builds a new one.
     */
    SessionListNewActivity.CourseBookPopup courseBookPopup;

    ImageLoader imageLoader;

    /**
     * Token returned by loginForOffline and sent as the access_token header on link checks,
     * downloads and uploads; a failed download or upload clears it, so the next attempt logs in
     * again.
     */
    String accessToken;

    private ExpandableStickyListHeadersListView listView;

    private TouchInterceptionFrameLayout scrollWrapper;

    /**
     * Lower bound for the panel's translation while dragging: read from a dimension in initViews,
     * then replaced by the header offset in each updateLayout.
     */
    private int intersectionHeight;

    /**
     * Space kept at the bottom while dragging: the translation is held at or below content height
     * minus this value.
     */
    private int headerBarHeight;

    /**
     * Drag distance in pixels that must be exceeded for a released drag to switch the panel to the
     * other state.
     */
    private int slidingSlop;

    /**
     * 1 means expanded, with header, drawer and expand layout above the list; any other value
     * means collapsed. It is saved and restored across activity recreation.
     */
    private int slidingState;

    /**
     * Set by every move event and cleared on release, so a plain tap never snaps the panel.
     */
    private boolean dragging;

    /**
     * Panel translation at touch down; translationDelta below is measured from it.
     */
    private float startTranslationY;

    /**
     * Distance the panel has moved since touch down, after clamping; snapSlidingPanel picks the
     * final state from its sign and size.
     */
    private float translationDelta;

    /**
     * List scroll position at touch down, subtracted on every move while computing the new
     * translation.
     */
    private float startScrollY;

    private Button expandButton;

    private Button collapseButton;

    private Button closeButton;

    private RelativeLayout headLayout;

    private LinearLayout expandLayout;

    private LinearLayout userOptionsLayout;

    private LinearLayout collapseLayout;

    private SearchView searchView;

    private InputMethodManager inputMethodManager;

    /**
     * Latest text from the search field; a delayed SearchQueryTask filters only when its own query
     * still equals this value.
     */
    private String searchQuery;

    /**
     * Server sessions after live types are normalized in loadSessions; mergeOfflineStatus writes
     * offline flags onto these same objects and refreshList reads them.
     */
    List<Session2> sessionList;

    /**
     * Sessions held by the offline service, matched to sessionList by id in mergeOfflineStatus.
     */
    List<Session2> offlineSessions;

    /**
     * Upload records; an entry with an upload date marks the session with the same id as synced.
     */
    List<SessionUpload> downloadedSessions;

    /**
     * Random key of the running download, shared by the download, progress and stop requests; null
     * or empty means there is nothing to cancel.
     */
    String timeStamp;

    @ViewById(resName = "headImage")
    RoundedImageView headImage;

    @ViewById(resName = "headName")
    TextView headName;

    @ViewById(resName = "conferenceBtn")
    Button conferenceButton;

    @ViewById(resName = "instructorLeadBtnLayout")
    View instructorLeadLayout;

    @ViewById(resName = "instructorLeadBtn")
    Button instructorLeadButton;

    @ViewById(resName = "selfPacedBtn")
    Button selfPacedButton;

    @ViewById(resName = "courseBooksBtn")
    Button courseBooksButton;

    @ViewById(resName = "publicBtn")
    Button publicButton;

    @ViewById(resName = "rememberMeBoxLayout")
    RelativeLayout rememberMeBoxLayout;

    @ViewById(resName = "rememberMeBoxText")
    TextView rememberMeBoxText;

    @ViewById(resName = "clearSession")
    Button clearSessionButton;

    @ViewById(resName = "changePassword")
    Button changePasswordButton;

    @ViewById(resName = "rememberMeLayout")
    View rememberMeLayout;

    @ViewById(resName = "useroptions")
    Button userOptionsButton;

    @ViewById(resName = "rememberMeText")
    TextView rememberMeText;

    @ViewById(resName = "logout_eql")
    Button logoutButton;

    @ViewById(resName = "sessionListBody")
    FrameLayout sessionListBody;

    /**
     * Checked for null before use, as are liveCount, liveIdentifyInfo and instructorLeadLayout
     * elsewhere in this class.
     */
    @ViewById(resName = "liveIdentifyLayout")
    View liveIdentifyLayout;

    @ViewById(resName = "liveCount")
    TextView liveCount;

    @ViewById(resName = "liveIdentifyInfo")
    TextView liveIdentifyInfo;

    /**
     * True while the panel is expanded and the expand button is scaled to zero; hideExpandButton
     * and showExpandButton act only when it differs, and setUserOptionsOpen uses it to choose the
     * slide state.
     */
    private boolean expanded = false;
    /**
     * When true, InitImpl recreates the lists and loadSessions fetches from the server; when false
     * loadSessions only rebuilds the list from memory. offlineStatusChange sets it again before
     * reinitializing.
     */
    boolean needsReload = true;
    /**
     * Number of placeholder rows refreshList appends after the real sessions.
     */
    int bottomItemCount = 1;
    /**
     * Natural height of the user options drawer, measured once in initViews; the drawer animates
     * between 0 and this value.
     */
    int userOptionsHeight = 0;
    /**
     * Refilled by measureExpandLayout on every getSlideHeight call.
     */
    int expandLayoutHeight = 0;
    /**
     * Moves the panel with the finger: on down it records the start positions, on move it clamps
     * and applies the new translation, and on up or cancel it snaps to a state if a drag happened.
     */
    private TouchInterceptionFrameLayout.TouchInterceptionListener scrollListener = new TouchInterceptionFrameLayout.TouchInterceptionListener() {
        @Override
        public void onDownMotionEvent(MotionEvent event) {
            startScrollY = listView.getCurrentScrollY();
            startTranslationY = ViewHelper.getTranslationY(scrollWrapper);
        }

        @Override
        public void onMoveMotionEvent(MotionEvent event, float diffX, float diffY) {
            dragging = true;
            // Current translation minus the list's scroll at touch down plus the finger's
            // movement; e.g. 420 - 0 + 60 = 480, then held between intersectionHeight and content
            // height minus headerBarHeight, such as 120 and 1800 - 56 = 1744.
            float translationY = ViewHelper.getTranslationY(scrollWrapper) - startScrollY + diffY;
            if (translationY < intersectionHeight) {
                translationY = intersectionHeight;
            } else if (getContentHeight() - headerBarHeight < translationY) {
                translationY = getContentHeight() - headerBarHeight;
            }
            setScrollWrapperOffset(translationY, true);
            // Taken after clamping, so movement stopped at a limit doesn't add to the delta used
            // for snapping.
            translationDelta = ViewHelper.getTranslationY(scrollWrapper) - startTranslationY;
        }

        @Override
        public boolean shouldInterceptTouchEvent(MotionEvent event, boolean moving, float diffX, float diffY) {
            int minTranslationY = intersectionHeight;
            return false;
        }

        @Override
        public void onUpOrCancelMotionEvent(MotionEvent event) {
            // Only a gesture that moved snaps the panel; the flag is reset for the next gesture
            // either way.
            if (dragging) {
                snapSlidingPanel();
            }
            dragging = false;
        }
    };

    /**
     * Header height plus the drawer height only while it is open, e.g. 120 + 200 = 320 open and
     * 120 closed; updateLayout uses it as the drag limit.
     */
    private float getHeadOffset() {
        return getSlideOffset(userOptionsHeight, true);
    }

    /**
     * Resets filterText so refreshList shows every row until a new query arrives, then opens the
     * search field in its expanded form.
     */
    private void initSearchView() {
        filterText = "";
        searchView = (SearchView) findViewById(R.id.search_view);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        searchView.setVisibility(View.VISIBLE);

        // Above API 21 the view is made iconified by default, while setupSearchView turns that off
        // at 21 and below; setIconified(false) then opens the field on every level.
        try {
            if (Build.VERSION.SDK_INT > 21) {
                searchView.setIconifiedByDefault(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        searchView.setIconified(false);
        // onActionViewExpanded exists from API 14 on, hence the check.
        if (Build.VERSION.SDK_INT >= 14) {
            searchView.onActionViewExpanded();
        }

        // Returning true consumes the close event, so the view's default clearing and collapsing
        // back to an icon doesn't happen.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return true;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String s) {
                if (s != null) {
                    if (searchQuery != null && !searchQuery.equals(s)) {
                        // Do nothing.
                    }

                    // Stored before scheduling so the delayed task can tell whether it still holds
                    // the newest text.
                    searchQuery = s;
                    onSearchQueryChanged(s);
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Hide the keyboard once the search is triggered.
                hideKeyboard();
                return true;
            }
        });

        // Runs before styleSearchPlate so the focus listener on the text field is in place and
        // later focus changes restyle the plate.
        setupSearchView(searchView);

        // Keeps the keyboard closed when the screen first shows the already opened field.
        hideKeyboard();

        styleSearchPlate(searchView);
    }

    /**
     * Does nothing before initSearchView sets the input manager or when no view has focus;
     * clearing focus also fires the focus listener, which restyles the plate background.
     */
    private void hideKeyboard() {
        if (inputMethodManager != null) {
            View focusedView = getCurrentFocus();
            if (focusedView != null) {
                inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                searchView.clearFocus();
            }
        }
    }

    /**
     * Rebuilds the adapter from sessionList, keeping only active rows the role may access and
     * whose title matches the filter, then selects the first section, refreshes the buttons and
     * live badge and reapplies the layout. Synchronized so the load chain, the filter and the
     * clear action rebuild one at a time.
     */
    private synchronized void refreshList() {
        List<Session2> sessionList2 = new ArrayList<>();

        int interactiveCount = 0;

        if (sessionList != null && sessionList.size() > 0) {
            for (Session2 item : sessionList) {
                // Status is compared ignoring case; rows with any other status never appear.
                if ("active".equalsIgnoreCase(item.getStatus())) {
                    boolean show = false;
                    String sessionType = item.getType();
                    // Live rows were retyped as interactive in loadSessions and keep their
                    // original type in the note, so the permission check here uses that original
                    // type.
                    if (getString(R.string.session_list_interactive).equals(sessionType) && item.isFinished()) {
                        // Live or zoom.
                        sessionType = item.getNote();
                    }

                    show = RolePermissions.canAccessSession(sessionType);
                    if (show) {
                        // filterText is already trimmed and lower-cased, so this is a
                        // case-insensitive substring match: the filter 'alg' keeps 'Algebra I',
                        // and a null title is dropped.
                        if (!filterText.equals("")) {
                            show = item.getTitle() != null && item.getTitle().toLowerCase().indexOf(filterText) >= 0;
                        }
                    }

                    if (show) {
                        // Finished rows are exactly the ones marked live in loadSessions; their
                        // count feeds the live badge.
                        if (item.isFinished()) {
                            interactiveCount++;
                        }
                        sessionList2.add(item);
                    }
                }
            }
        }

        // Placeholder Session2 rows built with "bottom" come after the real ones, one per
        // bottomItemCount.
        for (int i = 0; i < bottomItemCount; ++i) {
            Session2 item = new Session2("bottom", "");
            sessionList2.add(item);
        }

        SessionListAdapter2 adapter = getAdapter();
        adapter.loadSessions(sessionList2);
        // Public lists ask for section 3 and others for section 1; findAvailableSection returns
        // the section to use, the list jumps to its first row and the adapter marks it selected.
        int item = adapter.findAvailableSection(listType == 1 ? 3 : 1);
        listView.setSelection(adapter.getPositionForSection(item));
        adapter.setSelectedId(item);
        // Section buttons depend on which sections the adapter now holds, so they are updated
        // after loadSessions on the adapter.
        updateButtonVisibility();
        setLiveCount(interactiveCount);
        updateLayout();
    }

    /**
     * The drawer's open flag lives in its view tag as a Boolean; a missing layout or tag reads as
     * closed.
     */
    private boolean isUserOptionsOpen() {
        if (userOptionsLayout != null) {
            Object tag = userOptionsLayout.getTag();
            if (tag != null) {
                return (boolean) tag;
            }
        }
        return false;
    }

    /**
     * Asks the server to stop the download keyed by timeStamp; both replies are ignored, and no
     * request is sent without a key.
     */
    private void cancelOfflineDownload() {
        if (timeStamp != null && !"".equals(timeStamp)) {
            String getRouteUrl = AppConfig.baseUrl + "api/download/stop/timestamp/%1$s";
            String url = String.format(getRouteUrl, timeStamp);
            ApiHttpClient client = new ApiHttpClient(this);
            client.setTimeout(60 * 60 * 1000);
            client.setCacheEnabled(false);
            client.get(url, new JsonResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                }

                @Override
                public void onFailure(final int statusCode, Header[] headers, final byte[] responseBody, final Throwable error) throws JSONException {

                }

            });
        }
    }

    /**
     * Animates from the current translation to the target over 200 ms, applying each frame through
     * setScrollWrapperOffset so the height follows; no animator is created when the panel is
     * already there.
     */
    private void animateScrollWrapper(float translationY) {
        if (ViewHelper.getTranslationY(scrollWrapper) != translationY) {
            ValueAnimator animator = ValueAnimator.ofFloat(ViewHelper.getTranslationY(scrollWrapper), translationY).setDuration(200L);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setScrollWrapperOffset((Float) animation.getAnimatedValue(), true);
                }
            });
            animator.start();
        }
    }

    /**
     * Moves the wrapper down by offset and shortens it by the same amount, so its bottom stays at
     * the content bottom; content 1800 with offset 620 gives a height of 1180.
     */
    private void setScrollWrapperOffset(float offset, boolean animate) {
        ViewHelper.getTranslationY(scrollWrapper);
        ViewHelper.setTranslationY(scrollWrapper, offset);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) scrollWrapper.getLayoutParams();
        lp.height = getContentHeight() - (int) offset;
        scrollWrapper.requestLayout();
    }

    /**
     * Passes the full drawer height and lets the drawer's open flag decide whether it is added.
     */
    private void slideToState(int state, boolean animate) {
        applySlideState(state, animate, userOptionsHeight, true);
    }

    /**
     * Records the state, then picks the target: state 1 takes the expanded offset from
     * getSlideHeight, any other state the collapsed offset from getSlideOffset. offset is the
     * drawer height to add, and checkPosition makes adding it depend on the drawer being open.
     */
    private void applySlideState(int state, boolean animate, int offset, boolean checkPosition) {
        slidingState = state;

        float slideOffset;
        switch (state) {
            case 1:
                slideOffset = getSlideHeight(offset, checkPosition);
                break;
            default:
                slideOffset = getSlideOffset(offset, checkPosition);
                break;
        }
        if (animate) {
            animateScrollWrapper(slideOffset);
        } else {
            setScrollWrapperOffset(slideOffset, false);
        }
    }

    /**
     * Chooses the plate background from searchBackground and focus: without a profile color the
     * line selector is used, otherwise the bordered drawable while focused and transparent when
     * not. The plate is reached through SearchView's private mSearchPlate field by reflection; if
     * that lookup fails the exception is printed and only the outer background changes.
     */
    private void styleSearchPlate(SearchView searchView) {
        if (searchBackground != null) {
            this.searchView.setBackground(null);
        } else {
            this.searchView.setBackgroundResource(R.drawable.edit_text_bg_line_selector);
        }

        try {
            Field searchPlate = searchView.getClass().getDeclaredField("mSearchPlate");
            searchPlate.setAccessible(true);
            View searchPlateView = (View) searchPlate.get(searchView);
            if (searchBackground == null) {
                searchPlateView.setBackgroundResource(R.drawable.edit_text_bg_line_selector);
            } else {
                searchPlateView.setBackground(searchView.hasFocus() ? searchBackground : new ColorDrawable(Color.TRANSPARENT));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Without a token the progress closes and nothing more happens. A body equal to "true", in any
     * case, means the session has a link; any other body, a read error or a failed request counts
     * as no link, and onCheckLinkResult continues in every case.
     */
    private void checkSessionHasLink(final Session2 session, final String token) {
        if (token == null || token.equals("")) {
            dismissProgress();
            return;
        }

        final String sessionId = session.getId();
        String getRouteUrl = AppConfig.baseUrl + "api/session/%1$s/checkHasLink";
        String url = String.format(getRouteUrl, sessionId);

        ApiHttpClient client = new ApiHttpClient(this);
        client.setTimeout(60 * 1000);
        client.setCacheEnabled(false);
        // The header takes the accessToken field; both callers pass that same field as token.
        client.addHeader("access_token", accessToken);

        client.get(url, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                boolean hasLink = false;

                try {
                    String response = new String(responseBody);
                    hasLink = "true".equalsIgnoreCase(response);
                } catch (Exception ex) {
                    hasLink = false;
                }

                onCheckLinkResult(hasLink, session, token);
            }

            @Override
            public void onFailure(final int statusCode, Header[] headers, final byte[] responseBody, final Throwable error) throws JSONException {
                onCheckLinkResult(false, session, token);
            }

        });
    }

    /**
     * Logs in with the stored credentials, URL-encoded into the query string, and stores the
     * returned access_token. download picks the next step: true checks the link and then
     * downloads, false uploads. A reply without access_token, a parse error or a failed request
     * shows the authentication message and closes the progress.
     */
    private void loginForOffline(final Session2 session, final boolean download) {
        String getRouteUrl = AppConfig.baseUrl + "api/eql/login?userName=%1$s&password=%2$s&isOffline=false";
        String url = String.format(getRouteUrl, Uri.encode(loginUserName), Uri.encode(loginPassword));

        ApiHttpClient client = new ApiHttpClient(this);
        client.setTimeout(60 * 60 * 1000);
        client.setCacheEnabled(false);
        client.get(url, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                try {
                    String response = new String(responseBody);
                    JSONObject json = new JSONObject(response);

                    accessToken = json.getString("access_token");
                    Log.d("tag", "offline login response received");
                } catch (Exception ex) {
                    showMessage(getResources().getString(R.string.offline_authentication_failed));
                    dismissProgress();
                    return;
                }

                if (download) {
                    checkSessionHasLink(session, accessToken);
                } else {
                    uploadSession(session, accessToken);
                }

            }

            @Override
            public void onFailure(final int statusCode, Header[] headers, final byte[] responseBody, final Throwable error) throws JSONException {
                showMessage(getResources().getString(R.string.offline_authentication_failed));
                dismissProgress();
            }

        });

    }

    /**
     * Collapsed panel offset: header height plus offset when position is false, or plus offset
     * only while the drawer is open when position is true; header 120 and drawer 200 give 320 open
     * and 120 closed.
     */
    private float getSlideOffset(int offset, boolean position) {
        float result = 0;
        if (position) {
            result = headLayout.getHeight() + (!isUserOptionsOpen() ? 0 : offset);
        } else {
            result = headLayout.getHeight() + offset;
        }
        return result;
    }


    /**
     * Each step sits in its own try block, so a missing internal view skips just that step and the
     * rest still apply.
     */
    private void setupSearchView(final SearchView searchView) {

        try {
            Field searchPlate = searchView.getClass().getDeclaredField("mSearchPlate");
            searchPlate.setAccessible(true);
            ViewGroup searchPlateView = (ViewGroup) searchPlate.get(searchView);
            // The plate's first child is taken as the text field; it gets the italic face and a
            // focus listener that restyles the plate whenever focus changes.
            if (searchPlateView.getChildAt(0) instanceof TextView) {
                ((TextView) searchPlateView.getChildAt(0)).setTypeface(italicTypeface);
            }
            searchPlateView.getChildAt(0).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    styleSearchPlate(searchView);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // At API 21 and below the field stays expanded, and the magnifier and search button
            // are shrunk to zero size with fresh layout params rather than removed.
            if (Build.VERSION.SDK_INT <= 21) {
                searchView.setIconifiedByDefault(false);

                // The framework's internal ids are looked up by name at runtime; a null result
                // leaves that view untouched.
                View magIcon = searchView.findViewById(searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null));
                if (magIcon != null) {
                    magIcon.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                }

                View searchButton = searchView.findViewById(searchView.getContext().getResources().getIdentifier("android:id/search_button", null, null));
                if (searchButton != null) {
                    searchButton.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            TextView searchText = (TextView) searchView.findViewById(searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
            // At API 18 and below the text's left padding is removed, keeping the other three
            // sides.
            if (Build.VERSION.SDK_INT <= 18) {
                searchText.setPadding(0, searchText.getPaddingTop(), searchText.getPaddingRight(), searchText.getPaddingBottom());
            }
            // The size comes from a dimension in pixels, so COMPLEX_UNIT_PX applies it without
            // scaling it again.
            searchText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.session_list_collapse_layout_button_text_size));
            searchText.setTextColor(searchTextColor);
            searchText.setHintTextColor(searchTextColor);
            searchText.setTypeface(searchText.getTypeface(), Typeface.ITALIC);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates a fresh timeStamp, a UUID followed by a number such as '4217.0' since Math.ceil
     * returns a double, and starts polling before the download request, which carries the same key
     * in its time_stamp header. downloading is set first because downloadSessionData only polls
     * while it is true.
     */
    private void downloadSession(Session2 session, final String token) {
        if (token == null || token.equals("")) {
            dismissProgress();
            return;
        }

        final String sessionId = session.getId();
        String ownerId = session.getOwnerId();

        timeStamp = UUID.randomUUID().toString() + Math.ceil(Math.random() * 100000);

        String getDownloadUrl = AppConfig.baseUrl + "api/session/%1$s/teacher/%2$s/download";
        String url = String.format(getDownloadUrl, sessionId, ownerId);


        downloading = true;

        downloadSessionData(sessionId, timeStamp);

        ApiHttpClient client = new ApiHttpClient(this);
        client.setTimeout(60 * 60 * 1000);
        client.setCacheEnabled(false);
        client.addHeader("access_token", accessToken);
        client.addHeader("pass", loginPassword);
        client.addHeader("time_stamp", timeStamp);

        client.get(url, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // After the server reports success, the offline service login runs again; only
                // when it finishes are the progress closed, polling stopped, the offline list
                // reloaded and the key cleared.
                LoginHelper.LoginWithOfflineService(loginUserName, loginPassword, false, SessionListNewActivity.this, new LoginHelper.LoginWithOfflineServiceCallBack() {
                    @Override
                    public void onFinish() {
                        dismissProgress();
                        downloading = false;
                        loadOfflineSessions();

                        showMessage(getResources().getString(R.string.offline_download_success));

                        timeStamp = null;
                    }
                });
            }

            @Override
            public void onFailure(final int statusCode, Header[] headers, final byte[] responseBody, final Throwable error) throws JSONException {
                String response = responseBody != null ? new String(responseBody) : "";
                dismissProgress();
                downloading = false;

                // Cleared so the next download or upload logs in afresh.
                accessToken = null;

                showMessage(getResources().getString(R.string.offline_download_failed));
                timeStamp = null;
            }

        });
    }

    /**
     * Marks the panel expanded and shrinks the expand button to zero scale, animated over 200 ms
     * or at once; repeated calls do nothing until showExpandButton resets the flag.
     */
    private void hideExpandButton(boolean animated) {
        if (!expanded) {
            if (animated) {
                ViewPropertyAnimatorBase.animate(expandButton).cancel();
                ViewPropertyAnimatorBase.animate(expandButton).setScaleX(0.0F).setScaleY(0.0F).setDuration(200L).start();
            } else {
                ViewHelper.setScaleX(expandButton, 0.0F);
                ViewHelper.setScaleY(expandButton, 0.0F);
            }

            expanded = true;
        }
    }

    /**
     * Expanded panel offset: the collapsed offset plus the freshly measured expand layout, e.g.
     * 120 + 200 + 300 = 620 with the drawer open and 120 + 300 = 420 closed.
     */
    private float getSlideHeight(int offset, boolean position) {
        measureExpandLayout();
        float result = 0;
        if (position) {
            result = headLayout.getHeight() + (!isUserOptionsOpen() ? 0 : offset) + expandLayoutHeight;
        } else {
            result = headLayout.getHeight() + offset + expandLayoutHeight;
        }
        return result;
    }

    /**
     * Without a token the progress closes and nothing is sent. On success the upload records are
     * reloaded, which ends in mergeOfflineStatus closing the progress and marking the session
     * synced once it has an upload date.
     */
    private void uploadSession(Session2 session, final String token) {
        if (token == null || token.equals("")) {
            dismissProgress();
            return;
        }

        final String sessionId = session.getId();

        String uploadUrl = AppConfig.baseUrl + "api/session/%1$s/student/%2$s/upload";
        String url = String.format(uploadUrl, sessionId, studentId);

        ApiHttpClient client = new ApiHttpClient(this);
        client.setTimeout(60 * 60 * 1000);
        client.setCacheEnabled(false);
        client.addHeader("access_token", accessToken);

        client.get(url, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                loadDownloadedSessions();
                showMessage(getResources().getString(R.string.offline_upload_success));
            }

            @Override
            public void onFailure(final int statusCode, Header[] headers, final byte[] responseBody, final Throwable error) throws JSONException {
                String response = responseBody != null ? new String(responseBody) : "";
                dismissProgress();

                accessToken = null;
                showMessage(getResources().getString(R.string.offline_upload_failed));
            }

        });
    }

    /**
     * Marks the panel collapsed and restores the expand button to full scale; repeated calls do
     * nothing until hideExpandButton sets the flag again.
     */
    private void showExpandButton(boolean animated) {
        if (expanded) {
            if (animated) {
                ViewPropertyAnimatorBase.animate(expandButton).cancel();
                ViewPropertyAnimatorBase.animate(expandButton).setScaleX(1.0F).setScaleY(1.0F).setDuration(200L).start();
            } else {
                ViewHelper.setScaleX(expandButton, 1.0F);
                ViewHelper.setScaleY(expandButton, 1.0F);
            }

            expanded = false;
        }
    }

    /**
     * Returns early when the drawer is already in the wanted state, so repeated touches don't
     * restart the animation. The tag is written first so isUserOptionsOpen reports the new state
     * during the animation, and the open color is set at once while the closed color waits for the
     * last frame.
     */
    private void setUserOptionsOpen(final boolean open) {
        if (isUserOptionsOpen() == open) {
            return;
        }
        userOptionsLayout.setTag(open);
        if (open) {
            headLayout.setBackgroundColor(logoutBgColor);
        }

        // Opening a 200 px drawer animates 0 to 200; each frame sets the drawer height and
        // reapplies the panel state with that value and checkPosition false, since the tag already
        // says open and would otherwise jump straight to the full height.
        final int start = open ? 0 : userOptionsHeight;
        final int end = open ? userOptionsHeight : 0;
        ValueAnimator animator = ValueAnimator.ofFloat(start, end).setDuration(200L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                setUserOptionsHeight((int) value);

                applySlideState(expanded ? 1 : 0,
                        false, (int) value, false);

                if (value == end) {
                    if (!open) {
                        headLayout.setBackgroundColor(userOptionsCloseColor);
                    }
                    // The expand button and the close button swap places once the animation
                    // reaches its end value.
                    expandButton.setVisibility(open ? View.GONE : View.VISIBLE);
                    closeButton.setVisibility(open ? View.VISIBLE : View.GONE);
                }
            }
        });
        animator.start();
    }

    /**
     * Changes only the layout height; a height of 0 hides the drawer while it stays visible.
     */
    private void setUserOptionsHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) userOptionsLayout.getLayoutParams();
        lp.height = height;
        userOptionsLayout.requestLayout();
    }

    /**
     * With a slop of 24, a drag of +30 expands, +10 collapses, -30 collapses and -10 expands
     * again; a zero delta leaves the panel as it is.
     */
    private void snapSlidingPanel() {
        if (0 < translationDelta) {
            if (slidingSlop < translationDelta) {
                // Dragged down past the slop: expand.
                slideToState(1, true);
            } else {
                slideToState(0, true);
            }
        } else if (translationDelta < 0) {
            if (translationDelta < -slidingSlop) {
                // Dragged up past the slop: collapse.
                slideToState(0, true);
            } else {
                slideToState(1, true);
            }
        }
    }

    /**
     * Sets up the screen and starts loading; offlineStatusChange runs it again after a reload is
     * requested. The change-password button is hidden for the port value checked here, in local
     * mode, or without the changePassword permission.
     */
    @Override
    protected void InitImpl() {

        Typeface fontBold = Typeface.createFromAsset(getAssets(), "fonts/LatoBold.ttf");
        if (liveCount != null) {
            liveCount.setTypeface(fontBold);
        }

        if (liveIdentifyInfo != null) {
            liveIdentifyInfo.setTypeface(fontBold);
        }

        logoutBgColor = getResources().getColor(R.color.user_option_open);
        userOptionsCloseColor = getResources().getColor(R.color.user_option_close);
        searchTextColor = getResources().getColor(R.color.session_list_expand_layout_search_text_color);

        clearSessionButton.setVisibility(View.VISIBLE);

        if (EQLApplication.getInstance2().getPort().equals("8886") || EQLApplication.getInstance2().isLocalMode() || !RolePermissions.hasPermission("changePassword")) {
            changePasswordButton.setVisibility(View.GONE);
        } else {
            changePasswordButton.setVisibility(View.VISIBLE);
        }

        if (serviceUtils == null) {
            serviceUtils = new EQLServiceUtils(this);
        }

        // Fresh lists only when a reload is due; otherwise loaded data is kept and loadSessions
        // just rebuilds the list.
        if (needsReload) {
            offlineSessions = new ArrayList<Session2>();
            sessionList = new ArrayList<Session2>();
            downloadedSessions = new ArrayList<SessionUpload>();
        }

        // initViews has to come first, since loading ends in refreshList, which needs the list
        // view and its adapter.
        initViews();

        loadSessions();

        // The first-use flag defaults to AppConfig.useLocalServer; when it is set, or the drawer
        // was open before a configuration change, the drawer opens and the flag is stored as false
        // so later runs leave it closed.
        SharedPreferences sp = getSharedPreferences("FirstUseKey", 0);

        if (sp.getBoolean("FirstUseRemember", AppConfig.useLocalServer) || (savedState != null && savedState.userOptionsOpen)) {

            setUserOptionsOpen(true);

            SharedPreferences.Editor sharedata = sp.edit();
            sharedata.putBoolean("FirstUseRemember", false);
            sharedata.commit();
        }

    }

    /**
     * Order matters here: the drawer is measured and tagged before the first slide state,
     * applyColorConfig builds searchBackground and applyFonts loads italicTypeface before
     * initSearchView uses them, and the global layout listener recomputes offsets once real
     * heights exist, since views report 0 before layout.
     */
    void initViews() {

        dismissTouchListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (isUserOptionsOpen()) {
                    setUserOptionsOpen(false);
                }
                return false;
            }
        };

        // The public list has no remember-me row.
        rememberMeLayout.setVisibility(listType == 1 ? View.GONE : View.VISIBLE);
        expanded = false;

        imageLoader = EQLApplication.getInstance2().getImageLoader2();

        rememberMeBoxLayout = (RelativeLayout) findViewById(R.id.rememberMeBoxLayout);
        rememberMeBoxText = (TextView) findViewById(R.id.rememberMeBoxText);

        expandButton = (Button) findViewById(R.id.expandBtn);
        closeButton = (Button) findViewById(R.id.close_btn);

        expandLayout = (LinearLayout) findViewById(R.id.expandLayout);
        expandLayout.setOnTouchListener(dismissTouchListener);
        collapseLayout = (LinearLayout) findViewById(R.id.collapseLayout);
        userOptionsButton = (Button) findViewById(R.id.useroptions);

        updateButtonVisibility();

        setLiveCount(0);

        loadUserHeader();

        intersectionHeight = getResources().getDimensionPixelSize(R.dimen.intersection_height);
        headerBarHeight = getResources().getDimensionPixelSize(R.dimen.header_bar_height);
        slidingSlop = getResources().getDimensionPixelSize(R.dimen.sliding_slop);

        // Built before the scroll wrapper gets its listener, because that listener reads the
        // list's scroll position on every touch down.
        listView = createListView();
        listView.setOnTouchListener(dismissTouchListener);

        scrollWrapper = (TouchInterceptionFrameLayout) findViewById(R.id.scroll_wrapper);
        scrollWrapper.setScrollInterceptionListener(scrollListener);
        collapseButton = (Button) findViewById(R.id.collapseBtn);
        headLayout = (RelativeLayout) findViewById(R.id.headLayout);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setUserOptionsOpen(false);
            }
        });

        userOptionsLayout = (LinearLayout) findViewById(R.id.userOptionsLayout);
        userOptionsLayout.setVisibility(View.VISIBLE);
        // measure(0, 0) passes unspecified specs, giving the drawer's natural height, which is
        // stored before the drawer is collapsed to 0 and flagged closed.
        userOptionsLayout.measure(0, 0);
        userOptionsHeight = userOptionsLayout.getMeasuredHeight();
        userOptionsLayout.setTag(false);

        setUserOptionsHeight(0);

        // Clears remember-me and returns RESULT_OK to the caller before finishing.
        findViewById(R.id.logout_eql).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelRememberMe();
                setResult(RESULT_OK);
                finish();
            }
        });

        collapseButton.setOnTouchListener(dismissTouchListener);
        instructorLeadButton.setOnTouchListener(dismissTouchListener);
        selfPacedButton.setOnTouchListener(dismissTouchListener);
        courseBooksButton.setOnTouchListener(dismissTouchListener);
        conferenceButton.setOnTouchListener(dismissTouchListener);
        publicButton.setOnTouchListener(dismissTouchListener);

        // Expanding hides the expand button before sliding; collapsing below does the reverse, so
        // the button shows only while collapsed.
        expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideExpandButton(true);
                slideToState(1, true);
            }
        });

        collapseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideToState(0, true);
                showExpandButton(true);
            }
        });

        // The instructor-led, self-paced and public buttons each collapse the panel, jump to
        // sections 1, 2 and 3 respectively and bring back the expand button.
        instructorLeadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                slideToState(0, true);
                SessionListAdapter2 adapter = getAdapter();
                int item = 1;
                listView.setSelection(adapter.getPositionForSection(item));
                showExpandButton(true);
            }
        });

        selfPacedButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                slideToState(0, true);
                SessionListAdapter2 adapter = getAdapter();
                int item = 2;
                listView.setSelection(adapter.getPositionForSection(item));
                showExpandButton(true);
            }
        });

        courseBooksButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ActivityStart.StartCourseBookListActivity(SessionListNewActivity.this, loginUserName, loginPassword, false);
            }
        });

        conferenceButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens the live meeting screen with four empty strings, unlike openSession, which
                // passes a session's own details.
                ActivityStart.StartLiveMeetingActivity(SessionListNewActivity.this, "", "", "", "");
            }
        });

        publicButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                slideToState(0, true);
                SessionListAdapter2 adapter = getAdapter();
                int item = 3;
                listView.setSelection(adapter.getPositionForSection(item));
                showExpandButton(true);
            }
        });

        applyColorConfig();
        applyFonts();
        hideExpandButton(false);
        // Starts expanded without animation, matching the instant hideExpandButton just above;
        // real offsets arrive once layout gives heights.
        slideToState(1, false);
        initSearchView();

        ScrollUtils.addOnGlobalLayoutListener(scrollWrapper, new Runnable() {
            @Override
            public void run() {
                updateLayout();
            }
        });

        // The box holds the inverse of the app's remember flag: a remembered login leaves it
        // unchecked with the mark hidden.
        setRememberMeChecked(!EQLApplication.getInstance2().isRemember());
    }

    /**
     * The badge shows only for positive counts; zero or less hides it and resets the text to "0".
     */
    void setLiveCount(int count) {
        if (liveIdentifyLayout != null) {
            if (count > 0) {
                liveIdentifyLayout.setVisibility(View.VISIBLE);
                liveCount.setText(String.valueOf(count));
            } else {
                liveIdentifyLayout.setVisibility(View.GONE);
                liveCount.setText("0");
            }
        }
    }

    /**
     * Builds a SessionListAdapter2 for listType and attaches it to the sticky-header list, with
     * headers kept sticky and drawn over the rows and no dividers between rows.
     */
    protected ExpandableStickyListHeadersListView createListView() {
        final SessionListAdapter2 adapter = new SessionListAdapter2(this, listType);
        ExpandableStickyListHeadersListView lv = (ExpandableStickyListHeadersListView) findViewById(R.id.scroll);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        lv.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {

            }
        });

        lv.setOnStickyHeaderChangedListener(new StickyListHeadersListView.OnStickyHeaderChangedListener() {
            @Override
            public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {

            }
        });

        lv.setOnStickyHeaderOffsetChangedListener(new StickyListHeadersListView.OnStickyHeaderOffsetChangedListener() {
            @Override
            public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset) {

            }
        });

        lv.setDrawingListUnderStickyHeader(true);
        lv.setAreHeadersSticky(true);

        lv.setAdapter(adapter);
        lv.setDividerHeight(0);
        return lv;
    }

    /**
     * Height of the window's content view; it is 0 before the first layout pass, which is why
     * updateLayout also runs from the global layout listener.
     */
    protected int getContentHeight() {
        return findViewById(android.R.id.content).getHeight();
    }

    @UiThread
    public void filterSessions(String query) {
        filterText = query;
        if (filterText == null) {
            filterText = "";
        }
        filterText = filterText.trim().toLowerCase();
        refreshList();
    }

    // Filters after the query has stayed unchanged for a second.
    public void onSearchQueryChanged(final String query) {
        // scheduleDelayed cancels the previous task, so typing 'a', 'ab' and 'abc' within a second
        // leaves only the 'abc' task to run.
        pendingSearch = scheduleDelayed(new SearchQueryTask(query), 1000);
    }

    /**
     * With a reload due, fetches the list and continues the chain through loadOfflineSessions,
     * loadDownloadedSessions and mergeOfflineStatus, which closes the progress opened here;
     * otherwise it only rebuilds the list from memory. The flag is cleared at the start, so a
     * failed request isn't retried by calling again.
     */
    void loadSessions() {
        imageLoader = EQLApplication.getInstance2().getImageLoader2();

        if (needsReload) {
            needsReload = false;

            sessionList = new ArrayList<Session2>();

            // The request shares the application's cookie store.
            apiClient.setCookieStore(EQLApplication.getInstance2().getCookieStore());

            if (studentId.isEmpty()) {
                finish();
            } else {
                showProgress("", getString(R.string.action_waiting));

                String url = "";
                // listType 1 always loads public sessions; otherwise students and school public
                // accounts load by tag or all their sessions, teachers load up to 1000 self-paced
                // sessions without a course book ordered by title, and any other role keeps an
                // empty URL.
                if (listType == 1) {
                    // Public sessions
                    url = systemSettingPath + "api/session/type/public";
                } else if (RolePermissions.isStudent() || RolePermissions.isSchoolPublicAccount()) {
                    if (tagName != null && !tagName.equals("")) {
                        String getSessionByTagUrl = "api/Session/school/%1$s/student/%2$s/tag/%3$s";
                        url = String.format(systemSettingPath + getSessionByTagUrl, schoolId, studentId, Uri.encode(tagName));
                    } else {
                        String getAllSession = "api/session/student/%1$s";
                        url = String.format(systemSettingPath + getAllSession, studentId);
                    }
                } else if (RolePermissions.isTeacher()) {
                    String getAllSessionByTeacher = "api/session/option/All/paging?$format=json&$skip=0&$top=1000&$orderby=Title&$filter=CourseBookId+eq+null+and+Type+eq+'SelfPaced'";
                    url = String.format(systemSettingPath + getAllSessionByTeacher);
                }

                apiClient.get(url, new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            String response = new String(responseBody);
                            GsonBuilder builder = new GsonBuilder();
                            builder.excludeFieldsWithoutExposeAnnotation();
                            Gson gson = builder.create();
                            // The reply shape is chosen by role, not by listType: a plain array
                            // for students and school public accounts, a ListingPage for teachers;
                            // for other roles sessionList stays the empty list created above.
                            if (RolePermissions.isStudent() || RolePermissions.isSchoolPublicAccount()) {
                                sessionList = gson.fromJson(response, new TypeToken<List<Session2>>() {
                                }.getType());
                            } else if (RolePermissions.isTeacher()) {
                                ListingPage sessionPages = gson.fromJson(response, ListingPage.class);
                                sessionList = sessionPages.getItems();
                            }

                            if (sessionList != null && sessionList.size() > 0) {
                                for (int i = 0; i < sessionList.size(); i++) {
                                    Session2 session = sessionList.get(i);

                                    // Rows of either live type keep that type in the note and
                                    // become interactive and finished, which refreshList and
                                    // openSession later rely on to treat them as live.
                                    if (getString(R.string.session_list_live).equals(session.getType())
                                            || getString(R.string.session_list_zoom).equals(session.getType())) {
                                        session.setNote(session.getType());
                                        session.setType(getString(R.string.session_list_interactive));
                                        session.setFinished(true);
                                    }
                                }
                            }
                            // Continues the chain; the progress stays open until
                            // mergeOfflineStatus closes it.
                            loadOfflineSessions();

                        } catch (Exception ex) {
                            dismissProgress();
                            mergeOfflineStatus();
                        }
                    }

                    @Override
                    public void onFailure(final int statusCode, Header[] headers, final byte[] responseBody, final Throwable error) {
                        try {
                            // A JSON body with a message field is shown in an alert; anything else
                            // falls back to checkResponseStatusCode. The finally block closes the
                            // progress in both cases.
                            String response = new String(responseBody);
                            JSONObject json = new JSONObject(response);
                            String message = json.getString("message");
                            showAlertDialog(getString(R.string.dialog_sorry), message);
                        } catch (Exception ex) {
                            dismissProgress();
                            checkResponseStatusCode(statusCode);
                        } finally {
                            dismissProgress();
                        }
                    }

                });
            }
        } else {
            refreshList();
        }
    }

    @UiThread(delay = 1000)
    void downloadSessionData(final String sessionId, final String time_stamp) {
        if (downloading) {
            String getRouteUrl = AppConfig.baseUrl + "api/download/data/%1$s/type/%2$s/timestamp/%3$s";
            String type = "Session";
            String url = String.format(getRouteUrl, sessionId, type, time_stamp);

            ApiHttpClient client = new ApiHttpClient(this);
            client.setTimeout(60 * 60 * 1000);
            client.setCacheEnabled(false);

            client.addHeader("time_stamp", time_stamp);
            client.get(url, new JsonResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response;
                    DownloadProgress2 downloadProgress;
                    try {
                        response = new String(responseBody);
                        GsonBuilder builder = new GsonBuilder();
                        builder.excludeFieldsWithoutExposeAnnotation();
                        Gson gson = builder.create();
                        // An unreadable reply gives null progress, which is still handed to
                        // getOfflineStepMessage.
                        downloadProgress = gson.fromJson(response, DownloadProgress2.class);
                    } catch (Exception ex) {
                        downloadProgress = null;
                    }

                    if (downloading) {
                        showMessage(AppUtils.getOfflineStepMessage(downloadProgress, SessionListNewActivity.this));
                        downloadSessionData(sessionId, time_stamp);
                    }
                }

                @Override
                public void onFailure(final int statusCode, Header[] headers, final byte[] responseBody, final Throwable error) throws JSONException {

                }

            });
        }
    }

    /**
     * The checked flag lives in the box's tag; no tag reads as unchecked.
     */
    boolean isRememberMeChecked() {
        Object tag = rememberMeBoxLayout.getTag();
        if (tag != null) {
            return (boolean) tag;
        }
        return false;
    }

    void setRememberMeChecked(boolean checked) {
        rememberMeBoxLayout.setTag(checked);
        rememberMeBoxText.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Recomputes the drag limit from the header and drawer, then reapplies the current state
     * without animation, so a change in header height moves the panel at once.
     */
    void updateLayout() {
        intersectionHeight = (int) getHeadOffset();
        slideToState(slidingState, false);
        measureHeaderViews();
    }

    /**
     * On the UI thread because it may show a dialog. With a link the progress closes and the
     * notice asks first; the download starts, with a fresh progress, only if the user confirms.
     * Without a link the download starts at once with the progress still open.
     */
    @UiThread
    void onCheckLinkResult(boolean hasLink, final Session2 session, final String token) {
        if (hasLink) {
            dismissProgress();

            showOfflineSessionNotice(new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // User clicked OK button
                    showWaitingProgress();
                    downloadSession(session, token);
                }
            });
        } else {
            downloadSession(session, token);
        }
    }

    /**
     * Ignores rapid repeat taps on the same row, keyed by the list id and position. The download
     * needs the offline service, so its connection is checked first; an existing token skips the
     * login and goes straight to the link check.
     */
    public void startOfflineDownload(final int position) {

        if (asClickHelper.isRapidClick(R.id.scroll + "_download_" + position)) {
            return;
        }

        showWaitingProgress();
        ServerStarter sv = new ServerStarter(this);
        sv.checkConnection(new ServerStarter.ServerCallback() {

            @Override
            public void onReady() {
                // Only rows of type 2 are downloaded.
                SessionListAdapter2.SessionItem sessionItem = getAdapter().getSessionItem(position);
                if (sessionItem.getType() == 2) {
                    Session2 session = sessionItem.getSession();

                    if (accessToken == null || accessToken.equals("")) {
                        loginForOffline(session, true);
                    } else {
                        checkSessionHasLink(session, accessToken);
                    }
                }
            }

            @Override
            public void onFailed() {
                dismissProgress();
                showMessage(getResources().getString(R.string.offline_download_failed_try));
            }
        });


    }

    /**
     * measure(0, 0) yields the layout's natural height whether or not it is currently shown.
     */
    void measureExpandLayout() {
        expandLayout.measure(0, 0);
        expandLayoutHeight = expandLayout.getMeasuredHeight();
    }

    void measureHeaderViews() {
        View headerView = getLayoutInflater().inflate(R.layout.item_list_session_header_new, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerView.measure(0, 0);
        int headerHeight = headerView.getMeasuredHeight();

        View interactiveView = getLayoutInflater().inflate(R.layout.item_list_session_new, null);
        interactiveView.measure(0, 0);
        int rowHeight = interactiveView.getMeasuredHeight();
    }

    /**
     * Last fetch of the load chain. Without the sessionOffline permission, in local mode, or when
     * offline use is off, it skips the request; otherwise it replaces downloadedSessions with the
     * server's records. Success and failure both continue to mergeOfflineStatus, and a parse error
     * keeps the list cleared above.
     */
    void loadDownloadedSessions() {

        if (!RolePermissions.hasPermission("sessionOffline") || EQLApplication.getInstance2().isLocalMode() || !AppUtils.offlineAllowed) {
            mergeOfflineStatus();
            return;
        }

        downloadedSessions.clear();
        String getRouteUrl = AppConfig.baseUrl + "api/student/%1$s/sessions";
        String url = String.format(getRouteUrl, studentId);

        apiClient.get(url, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String response;
                try {
                    response = new String(responseBody);
                    GsonBuilder builder = new GsonBuilder();
                    builder.excludeFieldsWithoutExposeAnnotation();
                    Gson gson = builder.create();
                    downloadedSessions = gson.fromJson(response, new TypeToken<List<SessionUpload>>() {
                    }.getType());
                } catch (Exception ex) {
                }

                mergeOfflineStatus();
            }

            @Override
            public void onFailure(final int statusCode, Header[] headers, final byte[] responseBody, final Throwable error) throws JSONException {
                mergeOfflineStatus();
            }

        });
    }

    /**
     * Resets each session's locked, synced and download flags, then sets them again from the
     * lists: a session found in offlineSessions by id becomes locked and copies the download,
     * processing and deck values, and one with an upload record bearing a date becomes synced.
     * Finally it closes the progress, shows or hides the offline dialog and rebuilds the list.
     */
    @UiThread
    void mergeOfflineStatus() {
        dismissProgress();

        if (sessionList != null) {
            for (Session2 session : sessionList) {
                session.setLocked(false);
                session.setSynced(false);
                session.setDownloadFileSuccess(false);
                if (offlineSessions != null) {
                    for (Session2 offlineSession : offlineSessions) {
                        if (offlineSession.getId().equals(session.getId())) {
                            session.setLocked(true);
                            session.setDownloadFileSuccess(offlineSession.isDownloadFileSuccess());
                            session.setProcessing(offlineSession.getProcessing());
                            session.setDeck(offlineSession.getDeck());
                            break;
                        }
                    }
                }

                if (downloadedSessions != null) {
                    for (SessionUpload sessionUpload : downloadedSessions) {
                        if (sessionUpload.getSessionId().equals(session.getId())) {
                            if (sessionUpload.getDateUpload() != null) {
                                session.setSynced(true);
                                break;
                            }
                        }
                    }

                }
            }
        }

        // An empty list shows the offline message dialog, and a non-empty one closes it.
        if (sessionList == null || sessionList.size() == 0) {
            showOfflineMessageDialog();
        } else {
            dismissOfflineMessageDialog();
        }

        refreshList();
    }

    /**
     * For the public list only the public button can show, and only when section 3 exists;
     * otherwise instructor-led and self-paced buttons follow their sections, course books always
     * show, and the conference button shows for teachers.
     */
    void updateButtonVisibility() {
        if (listType == 1) {
            instructorLeadButton.setVisibility(View.GONE);
            if (instructorLeadLayout != null) {
                instructorLeadLayout.setVisibility(View.GONE);
            }
            selfPacedButton.setVisibility(View.GONE);
            publicButton.setVisibility(!hasSection(3) ? View.GONE : View.VISIBLE);
            courseBooksButton.setVisibility(View.GONE);
            conferenceButton.setVisibility(View.GONE);
        } else {
            instructorLeadButton.setVisibility(hasSection(1) ? View.VISIBLE : View.GONE);
            if (instructorLeadLayout != null) {
                instructorLeadLayout.setVisibility(instructorLeadButton.getVisibility());
            }
            selfPacedButton.setVisibility(hasSection(2) ? View.VISIBLE : View.GONE);
            publicButton.setVisibility(View.GONE);
            courseBooksButton.setVisibility(View.VISIBLE);
            if (RolePermissions.isTeacher()) {
                conferenceButton.setVisibility(View.VISIBLE);
            } else {
                conferenceButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With no profile loaded the name is emptied and an empty image URI is given to the loader.
     */
    void loadUserHeader() {
        UserProfile userProfile = EQLApplication.getInstance2().getUserInfo();
        if (userProfile != null) {
            headName.setText(userProfile.getFullName());
            String photoUrl = userProfile.getPhoto();
            imageLoader.displayImage(AppUtils.appendEqlToken(photoUrl), headImage);
        } else {
            headName.setText("");
            imageLoader.displayImage("", headImage);
        }
    }

    /**
     * Tapping the avatar opens a closed drawer and closes an open one.
     */
    @Click(resName = "headImage")
    void toggleUserOptions() {
        setUserOptionsOpen(!isUserOptionsOpen());
    }

    /**
     * Both remember-me handlers flip the box, then store the login with the inverse of the new
     * state: checking the box stores remember as false, unchecking stores true.
     */
    @Click(resName = "rememberMeLayout")
    void onRememberMeLayoutClick() {
        setRememberMeChecked(!isRememberMeChecked());
        rememberUserLoginInfo(loginUserName, loginPassword, !isRememberMeChecked());
    }

    @Click(resName = "rememberMeBoxLayout")
    void onRememberMeBoxClick() {
        setRememberMeChecked(!isRememberMeChecked());
        rememberUserLoginInfo(loginUserName, loginPassword, !isRememberMeChecked());
    }

    /**
     * Request code 10 is matched in onActivityResult; the zero transitions switch screens without
     * animation.
     */
    @Click(resName = "changePassword")
    void onChangePasswordClick() {
        if (asClickHelper.isRapidClick(R.id.changePassword)) {
            return;
        }
        ChangePasswordActivity_.intent(this).extra("loginUserName", loginUserName).extra("loginPassword", loginPassword)
                .startForResult(10);
        overridePendingTransition(0, 0);
    }

    /**
     * Ignores rapid repeats; the progress opened here stays until onClearSessionDone.
     */
    @Click(resName = "clearSession")
    void onClearSessionClick() {

        if (asClickHelper.isRapidClick(R.id.clearSession)) {
            return;
        }
        showWaitingProgress();
        clearLocalSessionData();
    }

    /**
     * On a background thread: deletes the sketch directory, then clears the offline service's
     * sessions when permitted. Each step swallows its own exceptions, so onClearSessionDone always
     * runs.
     */
    @Background
    void clearLocalSessionData() {
        try {

            String sketchDirPath = AppUtils.getSketchDirectory(this);

            File sketchDir = new File(sketchDirPath);
            if (sketchDir.exists()) {
                AppUtils.deleteRecursively(sketchDir);
            }
        } catch (Exception ex) {
        }

        try {
            if (RolePermissions.hasPermission("sessionOffline")) {
                serviceUtils.ClearSession();
            }
        } catch (Exception ex) {
        }
        onClearSessionDone();
    }

    /**
     * In local mode the main list is emptied too, since its sessions come from the local service;
     * the offline lists are always emptied before merging and rebuilding.
     */
    @UiThread
    void onClearSessionDone() {
        dismissProgress();
        if (EQLApplication.getInstance2().isLocalMode()) {
            sessionList.clear();
        }
        offlineSessions.clear();
        downloadedSessions.clear();
        mergeOfflineStatus();
        showToast(getString(R.string.clear_session_success), Toast.LENGTH_SHORT);
    }

    /**
     * Ignores rapid repeat taps on the same row. Placeholder rows of type 4 just close the
     * progress; live rows open their live screen at once; other rows save their details into the
     * fields and open the content screen after the offline service login.
     */
    public void openSession(final int position) {
        if (asClickHelper.isRapidClick(R.id.scroll + "_" + position)) {
            return;
        }

        showWaitingProgress();
        SessionListAdapter2.SessionItem sessionItem = getAdapter().getSessionItem(position);
        if (sessionItem.getType() == 4) {
            dismissProgress();
        } else {
            final Session2 session = sessionItem.getSession();
            sessionId = session.getId();
            sessionTitle = session.getTitle();
            sessionAnim = session.getAnimation();

            if (session.isFinished()) {
                dismissProgress();
                // The note holds the original live type; one value opens the meeting screen with
                // the meeting id, any other opens the live content screen with the live URL.
                if ("Zoom".equalsIgnoreCase(session.getNote())) {
                    ActivityStart.StartLiveMeetingActivity(SessionListNewActivity.this, session.getZoomMeetingId(), sessionId, session.getTitle(), session.getDescription());
                } else {
                    ActivityStart.StartLiveSessionContentActivity(SessionListNewActivity.this, session.getLiveUrl(), sessionId,
                            session.getTitle(), session.getDescription());
                }
                return;
            }
            sessionCode = session.getSessionCode();

            // Item type 1 is sent as Interactive, 2 as SelfPaced, and any other type as Public.
            if (sessionItem.getType() == 1) {
                sessionType = "Interactive";
            } else if (sessionItem.getType() == 2) {
                sessionType = "SelfPaced";
            } else {
                sessionType = "Public";
            }
            allowEditAfterSubmit = session.isAllowEditAfterSubmit();
            clientShowResult = session.getClientShowResult();

            offlineSession = session.isLocked();
            // Locked sessions and local mode need the offline service running, so its connection
            // is checked before the login; a failed check shows a toast and opens nothing.
            if (offlineSession || EQLApplication.getInstance2().isLocalMode()) {
                ServerStarter sv = new ServerStarter(this);
                sv.checkConnection(new ServerStarter.ServerCallback() {

                    @Override
                    public void onReady() {
                        LoginHelper.LoginWithOfflineService(loginUserName, loginPassword, false, SessionListNewActivity.this, new LoginHelper.LoginWithOfflineServiceCallBack() {
                            @Override
                            public void onFinish() {
                                openSessionContent();
                                dismissProgress();
                            }
                        });
                    }

                    @Override
                    public void onFailed() {
                        showToast(getString(R.string.offline_service_startup_failed), Toast.LENGTH_SHORT);
                        dismissProgress();
                    }
                });

            } else {
                LoginHelper.LoginWithOfflineService(loginUserName, loginPassword, false, SessionListNewActivity.this, new LoginHelper.LoginWithOfflineServiceCallBack() {
                    @Override
                    public void onFinish() {
                        openSessionContent();
                        dismissProgress();
                    }
                });
            }
        }
    }

    /**
     * Passes the fields saved by openSession; the offline flag is forced true in local mode.
     */
    @UiThread
    public void openSessionContent() {
        SessionContentV2Activity_.intent(this).extra("mySessionId", sessionId)
                .extra("mySessionType", sessionType).extra("screenRatio", GetScreenRatio())
                .extra("sessionContentGoBackType", 2).extra("isAllowEditAfterSubmit", allowEditAfterSubmit)
                .extra("clientShowResult", clientShowResult).extra("isOfflineSession", EQLApplication.getInstance2().isLocalMode() ? true : offlineSession)
                .extra("mSessionTitle", sessionTitle).extra("mSessionAnim", sessionAnim).start();
    }

    /**
     * Middle step of the load chain. Without the sessionOffline permission, in local mode, or when
     * offline use is off, it skips straight to loadDownloadedSessions; otherwise it fetches the
     * offline service's active sessions, and success and failure both continue the chain.
     */
    void loadOfflineSessions() {

        if (!RolePermissions.hasPermission("sessionOffline") || EQLApplication.getInstance2().isLocalMode() || !AppUtils.offlineAllowed) {
            loadDownloadedSessions();
            return;
        }

        offlineSessions.clear();
        String getRouteUrl = AppConfig.baseUrl + "api/session/option/Active/paging/isOffline/%1$s";
        String url = String.format(getRouteUrl, true);

        // userId is empty when no user profile is loaded.
        String userId = EQLApplication.getInstance2().getUserInfo() != null ? EQLApplication.getInstance2().getUserInfo().getId() : "";
        apiClient.getClient().addHeader("userId", userId);

        apiClient.get(url, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                JSONObject json = null;
                try {
                    String response = new String(responseBody);
                    json = new JSONObject(response);
                    GsonBuilder builder = new GsonBuilder();
                    builder.excludeFieldsWithoutExposeAnnotation();
                    Gson gson = builder.create();
                    // The reply is an object whose items field holds the sessions; any parse
                    // failure leaves offlineSessions as cleared above.
                    offlineSessions = gson.fromJson(json.getString("items"), new TypeToken<List<Session2>>() {
                    }.getType());
                } catch (Exception ex) {

                }
                loadDownloadedSessions();
            }

            @Override
            public void onFailure(final int statusCode, Header[] headers, final byte[] responseBody, final Throwable error) throws JSONException {
                loadDownloadedSessions();
            }

        });

    }


    /**
     * The sticky-header list wraps the adapter, so the original comes from getWrappedAdapter;
     * before createListView runs there is no list and this returns null.
     */
    SessionListAdapter2 getAdapter() {
        SessionListAdapter2 adapter = null;
        if (listView != null) {
            adapter = (SessionListAdapter2) listView.getWrappedAdapter();
        }
        return adapter;
    }

    /**
     * Stops any running download, closes the popup and notice, then reinitializes with a reload so
     * the list reflects the new offline status.
     */
    @Override
    protected void offlineStatusChange() {
        super.offlineStatusChange();
        cancelOfflineDownload();
        dismissCourseBookMenu();
        dismissOfflineSessionNoticeDialog();

        needsReload = true;
        InitImpl();
    }

    /**
     * With a remembered login, back closes every activity instead of returning to the previous
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (EQLApplication.getInstance2().isRemember()) {
            EQLApplication.getInstance2().finishAllActivities();
            finish();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * A successful change-password result (request 10) clears remember-me and finishes with
     * RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 10) {
            cancelRememberMe();
            setResult(RESULT_OK);
            finish();
        }
    }

    // The following are used for restore the state from screen rotation.

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Captures the drawer state before the layout is replaced, so InitImpl can reopen it.
        savedState = new SessionListNewActivity.SavedState();
        savedState.userOptionsOpen = isUserOptionsOpen();
        setContentView(R.layout.activity_session_list_new);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start begins expanded; a recreated activity takes its state from
        // onRestoreInstanceState instead.
        if (savedInstanceState == null) {
            slidingState = 1;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the panel state saved in onSaveInstanceState.
        slidingState = savedInstanceState.getInt("slidingState");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before the superclass call, under the same key onRestoreInstanceState reads.
        outState.putInt("slidingState", slidingState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Holds the drawer state across onConfigurationChanged.
     */
    private class SavedState {
        public boolean userOptionsOpen = false;
    }

    /**
     * Delayed filter step: it runs on a scheduler thread and filters only when its query is still
     * the newest text, so an outdated task that escaped cancelling does nothing.
     */
    class SearchQueryTask implements Runnable {
        String query;

        public SearchQueryTask(String query) {
            this.query = query;
        }

        @Override
        public void run() {
            if (query != null && query.equals(searchQuery)) {
                filterSessions(query);
            }
        }
    }

    /**
     * The last scheduled search, cancelled by the next scheduleDelayed call.
     */
    private ScheduledFuture pendingSearch = null;

    /**
     * Runs the debounce tasks off the main thread; shutdownNow in onDestroy stops queued searches
     * from firing once the screen is gone.
     */
    private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(10);

    @Override
    protected void onDestroy() {
        scheduler.shutdownNow();
        super.onDestroy();
    }

    /**
     * Cancels any pending search, interrupting it if running, before scheduling the new one, so at
     * most one search waits at a time.
     */
    public ScheduledFuture<?> scheduleDelayed(Runnable runnable, long delay) {
        if (this.pendingSearch != null) {
            this.pendingSearch.cancel(true);
        }
        this.pendingSearch = scheduler.schedule(runnable, delay, TimeUnit.MILLISECONDS);
        return this.pendingSearch;
    }

    /**
     * Trimmed, lower-cased title filter; an empty value shows every row.
     */
    private String filterText = "";

    @UiThread
    void showMessage(String msg) {
        if (!msg.equals("")) {
            showToast(msg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * True from the start of a download until its request succeeds or fails; downloadSessionData
     * polls only while it holds.
     */
    boolean downloading = false;


    /**
     * Loads the faces from assets and applies them; it also sets italicTypeface for
     * setupSearchView, which runs later.
     */
    void applyFonts() {
        Typeface fontRegular = Typeface.createFromAsset(getAssets(), "fonts/LatoRegular.ttf");
        Typeface fontBlack = Typeface.createFromAsset(getAssets(), "fonts/LatoBlack.ttf");
        italicTypeface = Typeface.createFromAsset(getAssets(), "fonts/LatoItalic.ttf");

        Typeface lightItalicTypeface = Typeface.createFromAsset(getAssets(), "fonts/LatoLightItalic.ttf");

        headName.setTypeface(fontRegular);
        collapseButton.setTypeface(fontBlack);
        expandButton.setTypeface(fontBlack);
        instructorLeadButton.setTypeface(italicTypeface);
        selfPacedButton.setTypeface(italicTypeface);
        publicButton.setTypeface(italicTypeface);
        courseBooksButton.setTypeface(italicTypeface);
        conferenceButton.setTypeface(italicTypeface);
    }

    /**
     * Applies the profile's color settings; each blank attribute leaves the layout's default. The
     * search and drawer colors also build bordered drawables, with the outer layers pulled outward
     * by negative insets so only one border edge stays inside the view.
     */
    void applyColorConfig() {
        TagAttributeSet configInfo = EQLApplication.getInstance2().getProfile();

        String userIconColor = configInfo.getAttribute("AppColorConfig", "userIconColor");
        if (!userIconColor.equals("")) {
            headImage.setBorderColor(Color.parseColor(userIconColor));
        }

        String userNameColor = configInfo.getAttribute("AppColorConfig", "userNameColor");
        if (!userNameColor.equals("")) {
            headName.setTextColor(Color.parseColor(userNameColor));
        }

        String libraryBgColor = configInfo.getAttribute("AppColorConfig", "libraryBgColor");
        if (!libraryBgColor.equals("")) {
            sessionListBody.setBackgroundColor(Color.parseColor(libraryBgColor));
        }

        String libraryTextColor = configInfo.getAttribute("AppColorConfig", "libraryTextColor");
        if (!libraryTextColor.equals("")) {
            collapseButton.setTextColor(Color.parseColor(libraryTextColor));
            expandButton.setTextColor(Color.parseColor(libraryTextColor));
        }

        String searchTextColor2 = configInfo.getAttribute("AppColorConfig", "searchTextColor");
        if (!searchTextColor2.equals("")) {
            // Besides the text color, this builds searchBackground, which styleSearchPlate shows
            // while the field has focus.
            searchTextColor = Color.parseColor(searchTextColor2);

            RoundedRectDrawable dw = new RoundedRectDrawable(new RectShape());
            dw.setShape(new RectShape());
            dw.getPaint().setStyle(Paint.Style.FILL);
            dw.getPaint().setColor(Color.parseColor("#03FFFFFF"));
            dw.setBorderWidth((float) AppUtils.dipToPx(this, 1));
            dw.setBorderColor(Color.parseColor(searchTextColor2));

            Drawable[] array = new Drawable[1];
            array[0] = dw;

            LayerDrawable layerDrawable = new LayerDrawable(array);
            layerDrawable.setLayerInset(0, -AppUtils.dipToPx(this, 2), -AppUtils.dipToPx(this, 2), -AppUtils.dipToPx(this, 2), 0);

            searchBackground = layerDrawable;

        }

        String instructorledTextColor = configInfo.getAttribute("AppColorConfig", "instructorledTextColor");
        if (!instructorledTextColor.equals("")) {
            instructorLeadButton.setTextColor(Color.parseColor(instructorledTextColor));
        }

        String selfpacedTextColor = configInfo.getAttribute("AppColorConfig", "selfpacedTextColor");
        if (!selfpacedTextColor.equals("")) {
            selfPacedButton.setTextColor(Color.parseColor(selfpacedTextColor));
        }

        String lessonTypeColor = configInfo.getAttribute("AppColorConfig", "lessonTypeColor");
        if (!lessonTypeColor.equals("")) {
            publicButton.setTextColor(Color.parseColor(lessonTypeColor));
            courseBooksButton.setTextColor(Color.parseColor(lessonTypeColor));
            conferenceButton.setTextColor(Color.parseColor(lessonTypeColor));
        }

        String selfpacedBgColor = configInfo.getAttribute("AppColorConfig", "selfpacedBgColor");
        if (!selfpacedBgColor.equals("")) {
            scrollWrapper.setBackgroundColor(Color.parseColor(selfpacedBgColor));
        }

        String logoutBgColor2 = configInfo.getAttribute("LogoutColorConfig", "logoutBgColor");
        if (!logoutBgColor2.equals("")) {
            // Replaces the drawer-open header color set in InitImpl and gives the drawer its
            // bordered background.
            logoutBgColor = Color.parseColor(logoutBgColor2);

            RoundedRectDrawable dw = new RoundedRectDrawable(new RectShape());
            dw.setShape(new RectShape());
            dw.getPaint().setStyle(Paint.Style.FILL);
            dw.getPaint().setColor(Color.parseColor(logoutBgColor2));
            dw.setBorderWidth((float) AppUtils.dipToPx(this, 4));
            dw.setBorderColor(Color.parseColor("#0c1417"));

            Drawable[] array = new Drawable[1];
            array[0] = dw;

            LayerDrawable layerDrawable = new LayerDrawable(array);
            layerDrawable.setLayerInset(0, -AppUtils.dipToPx(this, 8), -AppUtils.dipToPx(this, 8), -AppUtils.dipToPx(this, 8), 0);

            userOptionsLayout.setBackground(layerDrawable);
        }

        String userOptionsColor = configInfo.getAttribute("LogoutColorConfig", "userOptionsColor");
        if (!userOptionsColor.equals("")) {
            userOptionsButton.setTextColor(Color.parseColor(userOptionsColor));
        }

        String logoutTextColor = configInfo.getAttribute("LogoutColorConfig", "logoutTextColor");
        if (!logoutTextColor.equals("")) {
            logoutButton.setTextColor(Color.parseColor(logoutTextColor));
            clearSessionButton.setTextColor(Color.parseColor(logoutTextColor));
            changePasswordButton.setTextColor(Color.parseColor(logoutTextColor));
            rememberMeText.setTextColor(Color.parseColor(logoutTextColor));
        }

        String checkBoxColor = configInfo.getAttribute("LogoutColorConfig", "checkBoxColor");
        String checkBoxFillColor = configInfo.getAttribute("LogoutColorConfig", "checkBoxFillColor");

        // The check box drawable is always built, falling back to built-in fill and border colors
        // when the profile has none.
        RoundedRectDrawable dw = new RoundedRectDrawable(new RectShape());
        dw.setShape(new RectShape());
        dw.getPaint().setStyle(Paint.Style.FILL);
        dw.getPaint().setColor(Color.parseColor(checkBoxFillColor.equals("") ? "#464334" : checkBoxFillColor));
        dw.setBorderWidth((float) AppUtils.dipToPx(this, 2));
        dw.setBorderColor(Color.parseColor(checkBoxColor.equals("") ? "#747C7F" : checkBoxColor));
        rememberMeBoxLayout.setBackground(dw);

        String checkMarkColor = configInfo.getAttribute("LogoutColorConfig", "checkMarkColor");
        if (!checkMarkColor.equals("")) {
            rememberMeBoxText.setTextColor(Color.parseColor(checkMarkColor));
        }

        String xMarkColor = configInfo.getAttribute("LogoutColorConfig", "xMarkColor");
        if (!xMarkColor.equals("")) {
            closeButton.setTextColor(Color.parseColor(xMarkColor));
        }
    }


    /**
     * Shows the popup only for type 2 rows when course book offline use is allowed, outside local
     * mode, for sessions that are locked but not fully downloaded. An existing popup is reused,
     * and its download button always reads as re-download.
     */
    public void showCourseBookMenu(int position) {

        SessionListAdapter2.SessionItem sessionItem = getAdapter()
                .getSessionItem(position);

        if (sessionItem.getType() == 2) {
            Session2 session = sessionItem.getSession();

            if (RolePermissions.hasPermission("courseBookOffline")) {
                if (!EQLApplication.getInstance2().isLocalMode() && AppUtils.offlineAllowed) {

                    if (session.isLocked() && !session.isDownloadFileSuccess()) {
                        if (courseBookPopup == null) {
                            courseBookPopup = new CourseBookPopup(this, new CourseBookOnClickListener(position));

                            courseBookPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                                @Override
                                public void onDismiss() {
                                    courseBookPopup = null;
                                }
                            });
                        }

                        courseBookPopup.getDownloadButton().setText(R.string.course_book_operation_re_download);
                        courseBookPopup.showAtLocation(sessionListBody, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        return;
                    }
                }
            }
        }

    }


    /**
     * Ignores rapid repeat taps on the same row; checks the offline service connection, then
     * uploads type 2 rows, logging in first when no token is held.
     */
    public void startOfflineUpload(final int position) {

        if (asClickHelper.isRapidClick(R.id.scroll + "_upload_" + position)) {
            return;
        }
        showWaitingProgress();
        ServerStarter sv = new ServerStarter(this);
        sv.checkConnection(new ServerStarter.ServerCallback() {

            @Override
            public void onReady() {
                SessionListAdapter2.SessionItem sessionItem = getAdapter().getSessionItem(position);
                if (sessionItem.getType() == 2) {
                    Session2 session = sessionItem.getSession();

                    if (accessToken == null || accessToken.equals("")) {
                        loginForOffline(session, false);
                    } else {
                        uploadSession(session, accessToken);
                    }
                }
            }

            @Override
            public void onFailed() {
                dismissProgress();
                showMessage(getResources().getString(R.string.offline_upload_failed_try));
            }
        });


    }

    /**
     * Bound to one row position when the popup is built; since the popup is reused while shown,
     * that position stays until it is dismissed.
     */
    private class CourseBookOnClickListener implements View.OnClickListener {
        private int position;

        public CourseBookOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Tag 1 downloads and tag 3 uploads; any click also dismisses the popup, which resets
            // courseBookPopup to null.
            int tag = (Integer) v.getTag();
            if (tag == 1) {
                startOfflineDownload(position);
            } else if (tag == 3) {
                startOfflineUpload(position);
            }

            courseBookPopup.dismiss();
        }
    }

    /**
     * Any exception from dismissing is swallowed.
     */
    public void dismissCourseBookMenu() {
        try {
            if (courseBookPopup != null) {
                courseBookPopup.dismiss();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Bottom sheet of course book actions whose buttons carry tags 1 (download), 2 (details) and 3
     * (upload) read by the shared listener; cancel just dismisses.
     */
    static class CourseBookPopup extends PopupWindow {
        private View popupView;
        private Button uploadButton, downloadButton, detailsButton, cancelButton;

        public CourseBookPopup(Activity context, View.OnClickListener listener) {
            super(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popupView = inflater.inflate(R.layout.course_book_operation, null);

            uploadButton = (Button) popupView
                    .findViewById(R.id.courseBookUpload);
            uploadButton.setTag(3);

            downloadButton = (Button) popupView
                    .findViewById(R.id.courseBookDownload);
            downloadButton.setTag(1);

            detailsButton = (Button) popupView
                    .findViewById(R.id.courseBookDetails);
            detailsButton.setTag(2);

            // The details button is hidden.
            detailsButton.setVisibility(View.GONE);

            cancelButton = (Button) popupView.findViewById(R.id.cancelBtn);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            detailsButton.setOnClickListener(listener);
            downloadButton.setOnClickListener(listener);
            uploadButton.setOnClickListener(listener);
            setContentView(popupView);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable so it takes key and touch focus while shown; the transparent background
            // lets the layout's own look show through.
            setFocusable(true);
            setAnimationStyle(R.style.CourseBookPopupAnimation);
            setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        }

        public Button getDownloadButton() {
            return downloadButton;
        }
    }


    /**
     * False while there is no adapter, so button visibility can be computed before the list
     * exists.
     */
    boolean hasSection(int sectionIndex) {
        SessionListAdapter2 adapter = getAdapter();
        return adapter != null && adapter.hasSection(sectionIndex);
    }

}
