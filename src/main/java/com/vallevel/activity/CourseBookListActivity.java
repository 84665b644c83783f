/*
 * Shows the signed-in user's course books as a scrolling list that can be narrowed by collection
 * tag or by typed search, with an account panel and per-book offline download. InitImpl wires the
 * views and calls loadCourseBookList, which fetches the books and then the tags through
 * loadCollectionTags and TagPageHandler. applyCollectionData then selects the first collection and
 * calls loadOfflineCourseBooks, whose results refreshDownloadState merges into
 * displayedCourseBooks before the adapter is refilled. A download runs onDownloadClick, then
 * loginOffline or checkDownloadLink, then downloadCourseBook, while pollDownloadStatus reports
 * progress until the shared downloading flag drops. The offlineDownloadId and accessToken fields
 * carry state between these requests.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.ValueAnimator;
import com.vallevel.activity.view.ListViewWithNoScroll;
import com.vallevel.activity.view.RoundedRectDrawable;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vallevel.adapter.CollectionFilterAdapter;
import com.vallevel.adapter.CollectionInfoAdapter;
import com.vallevel.adapter.CourseBookListAdapter;
import com.vallevel.api.LoginHelper;
import com.vallevel.core.ApiHttpClient;
import com.vallevel.core.AppConfig;
import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.JsonResponseHandler;
import com.vallevel.core.RolePermissions;
import com.vallevel.core.ServerStarter;
import com.vallevel.domain.CourseBookBaseResponse;
import com.vallevel.domain.CourseBookPage;
import com.vallevel.domain.CourseBookSimpleResponse;
import com.vallevel.domain.DownloadProgress2;
import com.vallevel.domain.TagAttributeSet;
import com.vallevel.domain.TagPage;
import com.vallevel.domain.Tag2;
import com.vallevel.domain.UserProfile;
import com.vallevel.standard.activity.R;
import com.vallevel.standard.service.api.EQLServiceUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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

@EActivity(resName = "activity_course_book_list")
public class CourseBookListActivity extends BaseActivity {

	/**
	 * Credentials from the launching screen. They are saved by the remember-me toggles, sent as
	 * query values to the offline login, sent as the "pass" download header, and forwarded to the
	 * change-password screen.
	 */
	@Extra("loginUserName")
	String loginUserName;
	@Extra("loginPassword")
	String loginPassword;
	
	/**
	 * True shows the avatar header with the account panel; false shows the plain menu text, whose
	 * click just finishes the activity.
	 */
	@Extra("isStartPage")
	boolean isStartPage;
	
	@ViewById(resName="rememberMeBoxLayout")
	RelativeLayout rememberMeBox;
	@ViewById(resName="rememberMeBoxText")
	TextView rememberMeCheck;
	@ViewById(resName="userOptionsLayout")
	LinearLayout userOptionsLayout;
	@ViewById(resName="close_btn")
	Button closeButton;
	@ViewById(resName="useroptions")
	Button userOptionsButton;
	@ViewById(resName="clearSession")
	Button clearSessionButton;
	@ViewById(resName="changePassword")
	Button changePasswordButton;
	@ViewById(resName="rememberMeText")
	TextView rememberMeLabel;
	@ViewById(resName="logout_eql")
	Button logoutButton;
	@ViewById(resName="headName")
	TextView headName;
	@ViewById(resName="headImage")
	RoundedImageView headImage;
	@ViewById(resName="courseBookTop")
	View topBar;
	
	/**
	 * Colour painted on the top bar while the account panel is open; set by applyUserColorConfig,
	 * from the profile or a resource fallback.
	 */
	int logoutBgColor;
	
	ImageLoader imageLoader;
	int menuBgColor;
	/**
	 * Full measured height of the account panel, used as the open-animation target; it stays 0
	 * until showUserOptions measures it.
	 */
	int userOptionsHeight = 0;
	
	/**
	 * While true, the next loadCourseBookList fetches from the server instead of reapplying cached
	 * data; reinitAfterOfflineChange sets it back to true.
	 */
	boolean firstLoad = true;
	View.OnTouchListener touchListener;
	InputMethodManager inputMethodManager;
	
	/**
	 * Progress dialog drawn over the tapped book during a download; null when none is shown.
	 */
	public Dialog downloadingDialog;
	
	/**
	 * Any running download is stopped before the screen is rebuilt; the rebuild runs whether the
	 * stop request succeeded or failed, because the callback ignores its flag.
	 */
	@Override
	protected void offlineStatusChange() {
		super.offlineStatusChange();
		stopDownload(new DownloadCallback() {
			
			@Override
			public void onResult(boolean success) {
				reinitAfterOfflineChange();
			}
		});
	}
	
	/**
	 * Runs on the UI thread because the stop callback can arrive from an HTTP response. Setting
	 * firstLoad before InitImpl forces a fresh server load for the new mode.
	 */
	@UiThread
	void reinitAfterOfflineChange() {
		dismissOperationPopup();
		dismissOfflineSessionNoticeDialog();
		firstLoad = true;
		InitImpl();
	}
	
	@Override
	protected void InitImpl() {
		
		// Screens flagged is_large_or_more follow the sensor in landscape; all others follow it in
		// portrait.
		int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
		if(getResources().getBoolean(R.bool.is_large_or_more))
		{
			requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
		}
		
		// Only when the orientation is locked does the rest of setup run; otherwise the
		// orientation is requested and the method returns without wiring views or loading data.
		if(shouldLockOrientation()) {
			defaultOrientation = requestedOrientation;
			setRequestedOrientation(requestedOrientation);
		}
		else {
			setRequestedOrientation(requestedOrientation);
			return;
		}
		
		inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		Typeface MenuTypeface = Typeface.createFromAsset(getAssets(), "fonts/LatoRegular.ttf");
		Typeface Tf = Typeface.createFromAsset(getAssets(),"fonts/LatoWeb.ttf");
		Typeface BookTypeface = Typeface.createFromAsset(getAssets(), "fonts/LatoWebLight.ttf");

		menuView.setTypeface(MenuTypeface);
		collectionPublishView.setTypeface(MenuTypeface);
		collectionFilterPublishView.setTypeface(MenuTypeface);
		switchCollectionsTitle.setTypeface(MenuTypeface);
		currentCollectionTitleView.setTypeface(MenuTypeface);
		currentCollectionContentView.setTypeface(MenuTypeface);
		searchText.setTypeface(Tf);
		
		// The keyboard's search action filters immediately and hides the keyboard; returning false
		// leaves the event to the default handling as well.
		searchText.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
			@Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                	searchCourseBooks();
                	hideKeyboard();
                }
                return false;
            }
        });
		
		// One shared listener: any touch on the book list or the scroll body collapses the account
		// panel, and returning false lets the touch reach the view normally.
		touchListener = new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				closeUserOptionsIfOpen();
				return false;
			}
		};
		// The start page shows the avatar header and hides the menu text; other entries do the
		// opposite.
		menuView.setVisibility(isStartPage ? View.GONE : View.VISIBLE);
		headMenu.setVisibility(isStartPage ? View.VISIBLE : View.GONE);
		
		imageLoader = EQLApplication.getInstance2().getImageLoader2();
		
		// login section
		initLoginSection();
		
		applyColorConfig();
		
		showAllCollectionHeader();
		// The list view and its adapter are built once and reused by later InitImpl calls. On
		// reuse, the view is first detached from its old parent, because addView throws if a view
		// still has a parent.
		if(courseListView == null) {
			courseBookAdapter = new CourseBookListAdapter(this, new CourseBookListAdapter.CourseBookListListener() {
				
				// Tapping a tag shown on a book selects the same tag in the collection panel and
				// opens the panel.
				@Override
				public void onTagClick(String tagCode) {
					closeUserOptionsIfOpen();
					collectionAdapter.selectByCode(tagCode);
					setCollectionPanelVisible(true);
				}
				
				// The adapter reports rebuilt row views here; onCourseListLoaded then closes the
				// progress and restores the scroll position.
				@Override
				public void onBooksChanged(List<View> views) {
					
					onCourseListLoaded(views);
				}
			});
			courseListView = createCourseListView();
			courseListView.setAdapter(courseBookAdapter);
			courseListView.setOnTouchListener(touchListener);
		}
		else {
			if(courseListView.getParent() != null)
				((ViewGroup)courseListView.getParent()).removeView(courseListView);
		}
		
		courseBookContent.addView(courseListView);
		
		bodyScrollView.setOnTouchListener(touchListener);
		
		// Rebuilt on every init; hasLeftPanel tells the adapter which layout variant is in use.
		collectionAdapter = new CollectionInfoAdapter(this, hasLeftPanel());
		collectionListView.setAdapter(collectionAdapter);
		// Picking a collection highlights it, hides the panel where it overlays the list, and
		// scrolls to that tag's first book row. A negative index from indexOfTag makes
		// scrollToCourseItem scroll to the top.
		collectionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				collectionAdapter.setSelectedPosition(position);
				setCollectionPanelVisible(false);
				scrollToCourseItem(courseBookAdapter.indexOfTag(collectionAdapter.getItemAt(position).getId()));
			}
			
		});
		
		collectionsFilterImage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setCollectionFilterPanel(true);
			}
		});
		collectionFilterCloseView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				setCollectionFilterPanel(false);
			}
		});
		
		// Filter entries route through selectCollection, which re-filters displayedCourseBooks for
		// the chosen tag.
		filterAdapter = new CollectionFilterAdapter(this);
		collectionFilterListView.setAdapter(filterAdapter);
		collectionFilterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectCollection(position);
			}
		});
		
		collectionLayoutRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setCollectionPanelVisible(false);
			}
		});
		
		// The lists are replaced only on a fresh load; on other re-inits the existing data is kept
		// and loadCourseBookList just reapplies it.
		if(firstLoad)
		{
			courseBooks = new ArrayList<CourseBookSimpleResponse>();
			displayedCourseBooks = new ArrayList<CourseBookSimpleResponse>();
			tags = new ArrayList<Tag2>();
			offlineDownloadedBooks = new ArrayList<CourseBookSimpleResponse>();
		}
		
		loadCourseBookList();
	}
	
	/**
	 * Builds the full-width, wrap-content book list with a top margin, no divider and a
	 * transparent selector, so tapped rows show no highlight.
	 */
	ListViewWithNoScroll createCourseListView() {
		ListViewWithNoScroll res = new ListViewWithNoScroll(this);
		
		RelativeLayout.LayoutParams layoutParms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParms.setMargins(0, getResources().getDimensionPixelSize(R.dimen.course_book_list_grid_view_margin_top), 0, 0);
		res.setLayoutParams(layoutParms);
		res.setPadding(0, 0, 0, 0);
		res.setBackground(null);
		res.setDivider(null);
		res.setSelector(new ColorDrawable(Color.parseColor("#00000000"))); // avoid selected
		
		return res;
	}
	
	/**
	 * True when the inflated layout contains leftScrollView. Panel visibility, popup sizing and
	 * the scroll reference in scrollToCourseItem all depend on this.
	 */
	private boolean hasLeftPanel() {
		return leftScrollView != null;
	}
	
	/**
	 * The photo URL gets the session token appended by AppUtils.appendEqlToken. Without a profile,
	 * the name is blanked and the loader is given an empty URI for the avatar.
	 */
	void loadUserInfo() {
		UserProfile userInfo = EQLApplication.getInstance2().getUserInfo();
		if(userInfo != null) {
			headName.setText(userInfo.getFullName());
			String image = userInfo.getPhoto();
			imageLoader.displayImage(AppUtils.appendEqlToken(image), headImage);
		}
		else {
			headName.setText("");
			imageLoader.displayImage("", headImage);
		}
	}
	
	/**
	 * The checked state lives in the box's view tag. INVISIBLE keeps the check mark's space, so
	 * the box does not resize.
	 */
	void setRememberMeChecked(boolean checked) {
		rememberMeBox.setTag(checked);
		rememberMeCheck.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
	}
	
	/**
	 * An untagged box counts as unchecked.
	 */
	boolean isRememberMeChecked() {
		Object tag = rememberMeBox.getTag();
		if(tag != null)
			return (boolean)tag;
		return false;
	}
	
	
	/**
	 * The top bar consumes every touch (returns true), so touches on it never fall through to the
	 * views beneath.
	 */
	void initLoginSection() {
		topBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		if(isStartPage) {
			// The change-password button shows only when the port is not "8886", the app is not in
			// local mode, and the role has the changePassword permission.
			boolean changePasswordVisible = !EQLApplication.getInstance2().getPort().equals("8886") && !EQLApplication.getInstance2().isLocalMode() && RolePermissions.hasPermission("changePassword");
			changePasswordButton.setVisibility(changePasswordVisible ? View.VISIBLE : View.GONE);
			
			loadUserInfo();
			// The box is shown checked when the application's remember flag is false. The click
			// handlers store the negation of the box state back, so this inverse mapping holds
			// both ways.
			setRememberMeChecked(!EQLApplication.getInstance2().isRemember());
			showUserOptions();
			applyUserColorConfig();
			
			// On first use the account panel opens once. The "FirstUseRemember" flag defaults to
			// AppConfig.useLocalServer and is then written false synchronously with commit, so
			// later start pages open with the panel closed.
			SharedPreferences settings = getSharedPreferences("FirstUseKey", MODE_PRIVATE);
			boolean useOfflineMode = AppConfig.useLocalServer;
			if(settings.getBoolean("FirstUseRemember", useOfflineMode)) {
				animateUserOptions(true);
				SharedPreferences.Editor edit = settings.edit();
				edit.putBoolean("FirstUseRemember", false);
				edit.commit();
			}
		}
		else {
			// Off the start page the account panel stays collapsed at zero height.
			setUserOptionsHeight(0);
		}
	}
	
	/**
	 * Applies profile colours to the account panel. An empty attribute keeps the layout default;
	 * every other value goes through Color.parseColor.
	 */
	void applyUserColorConfig() {
		TagAttributeSet profile = EQLApplication.getInstance2().getProfile();
		String userIconColor = profile.getAttribute("AppColorConfig", "userIconColor");
		if(!userIconColor.equals(""))
		{
			headImage.setBorderColor(Color.parseColor(userIconColor));
		}
		String userNameColor = profile.getAttribute("AppColorConfig", "userNameColor");
		if(!userNameColor.equals(""))
		{
			headName.setTextColor(Color.parseColor(userNameColor));
		}
		String logoutBgColor_str = profile.getAttribute("LogoutColorConfig", "logoutBgColor");
		if(!logoutBgColor_str.equals(""))
		{
			logoutBgColor = Color.parseColor(logoutBgColor_str);
			RoundedRectDrawable bg = new RoundedRectDrawable(new RectShape());
			bg.setShape(new RectShape());
			bg.getPaint().setStyle(Paint.Style.FILL);
			bg.getPaint().setColor(Color.parseColor(logoutBgColor_str));
			bg.setCornerRadius((float)AppUtils.dipToPx(this,4));              // radius
		    bg.setBorderColor(Color.parseColor("#0c1417")); // border color

			// Negative 8dp insets on all four sides draw the rounded background 8dp beyond the
			// panel's bounds on every edge.
			LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] { bg });
			layerDrawable.setLayerInset(0, -AppUtils.dipToPx(this,8), -AppUtils.dipToPx(this,8), -AppUtils.dipToPx(this,8), -AppUtils.dipToPx(this,8));
			
			userOptionsLayout.setBackground(layerDrawable);
		}
		else {
			logoutBgColor = getResources().getColor(R.color.user_option_open);
		}
		String userOptionsColor = profile.getAttribute("LogoutColorConfig", "userOptionsColor");
		if(!userOptionsColor.equals(""))
		{
			userOptionsButton.setTextColor(Color.parseColor(userOptionsColor));
		}
		String logoutTextColor = profile.getAttribute("LogoutColorConfig", "logoutTextColor");
		if(!logoutTextColor.equals(""))
		{
			logoutButton.setTextColor(Color.parseColor(logoutTextColor));
			clearSessionButton.setTextColor(Color.parseColor(logoutTextColor));
			changePasswordButton.setTextColor(Color.parseColor(logoutTextColor));
			rememberMeLabel.setTextColor(Color.parseColor(logoutTextColor));
		}
		String checkBoxColor = profile.getAttribute("LogoutColorConfig", "checkBoxColor");
		String checkBoxFillColor = profile.getAttribute("LogoutColorConfig", "checkBoxFillColor");
		// The checkbox background is always rebuilt, using fixed fill and border colours when the
		// profile leaves them empty.
		RoundedRectDrawable bg = new RoundedRectDrawable(new RectShape());
		bg.setShape(new RectShape());
		bg.getPaint().setStyle(Paint.Style.FILL);
		bg.getPaint().setColor(Color.parseColor(checkBoxFillColor.equals("") ? "#464334" : checkBoxFillColor));
		bg.setCornerRadius((float)AppUtils.dipToPx(this,2));              // radius
	    bg.setBorderColor(Color.parseColor(checkBoxColor.equals("") ? "#747C7F" : checkBoxColor)); // border color
		
		rememberMeBox.setBackground(bg);
		
		String checkMarkColor = profile.getAttribute("LogoutColorConfig", "checkMarkColor");
		if(!checkMarkColor.equals(""))
		{
			rememberMeCheck.setTextColor(Color.parseColor(checkMarkColor));
		}
		
		String XMarkColor = profile.getAttribute("LogoutColorConfig", "xMarkColor");
		if(!XMarkColor.equals(""))
		{
			closeButton.setTextColor(Color.parseColor(XMarkColor));
		}
	}
	
	/**
	 * Makes the panel visible and measures it with unspecified specs (0 is
	 * MeasureSpec.UNSPECIFIED) to get its natural height, then marks it closed and collapses it.
	 * It must run before animateUserOptions(true); otherwise the open target stays 0.
	 */
	private void showUserOptions() {
		userOptionsLayout.setVisibility(View.VISIBLE);
		userOptionsLayout.measure(0, 0);
		userOptionsHeight = userOptionsLayout.getMeasuredHeight();
		userOptionsLayout.setTag(false);
		setUserOptionsHeight(0);
	}
	
	/**
	 * The open state is a Boolean view tag; a missing layout or tag means closed.
	 */
	private boolean isUserOptionsOpen() {
		if(userOptionsLayout != null) {
			Object tag = userOptionsLayout.getTag();
			if(tag != null)
				return (boolean)tag;
		}
		return false;
	}
	
	private void closeUserOptionsIfOpen() {
		if(isUserOptionsOpen())
			animateUserOptions(false);
	}
	
	/**
	 * The label row and the box toggle the same state. After toggling, the negation of the new
	 * state is saved as the remember flag together with the credentials.
	 */
	@Click(resName="rememberMeLayout")
	void onRememberMeLayoutClick()
	{
		setRememberMeChecked(!isRememberMeChecked());
		rememberUserLoginInfo(loginUserName, loginPassword, !isRememberMeChecked());
	}
	
	@Click(resName="rememberMeBoxLayout")
	void onRememberMeBoxClick()
	{
		setRememberMeChecked(!isRememberMeChecked());
		rememberUserLoginInfo(loginUserName, loginPassword, !isRememberMeChecked());
	}
	
	/**
	 * Tapping the avatar toggles the account panel.
	 */
	@Click(resName="headImage")
	void onHeadImageClick()
	{
		animateUserOptions(!isUserOptionsOpen());
	}
	
	/**
	 * Reports true when there was nothing to stop or the stop request succeeded, and false when
	 * the stop request failed.
	 */
	interface DownloadCallback {
		void onResult(boolean res);
	}
	
	/**
	 * With no active offlineDownloadId, the callback fires at once with true and no request is
	 * sent. Otherwise the server is asked to stop the download tagged with that id. The
	 * downloading flag and the id are cleared only by downloadCourseBook's handlers.
	 */
	private void stopDownload(DownloadCallback callback) {
		if (offlineDownloadId == null || "".equals(offlineDownloadId)) {
			if (callback != null)
				callback.onResult(true);
			return;
		}
		
		showWaitingProgress();
		
		final String url = String.format(AppConfig.baseUrl + "api/download/stop/timestamp/%1$s",
				offlineDownloadId);
		
		ApiHttpClient apihttpClient = new ApiHttpClient(this);
		// 60 * 60 * 1000 ms is a one-hour timeout.
		apihttpClient.setTimeout(60 * 60 * 1000);
		apihttpClient.setCacheEnabled(false);
		
		apihttpClient.get(url, new JsonResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] rawJsonResponse) {
				dismissProgress();
				dismissDownloadDialog();
				
				if (callback != null)
					callback.onResult(true);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e)
					throws JSONException {
				dismissProgress();
				if (callback != null)
					callback.onResult(false);
			}
		});
	}
	
	/**
	 * Token from the offline login, reused by later downloads, so a login runs only while it is
	 * null or empty. A failed download clears it.
	 */
	String accessToken;// login offline 返回的AccessToken
	
	/**
	 * Form-encodes a query value in UTF-8 (for example "a b&c" becomes "a+b%26c"); null stays
	 * null. UTF-8 is a required Java charset, so the raw-value fallback is not reached in
	 * practice.
	 */
	private static String encodeQueryValue(String value) {
		if (value == null)
			return null;
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
	
	/**
	 * Logs in with the encoded credentials and keeps the returned access_token. If parsing fails,
	 * the field keeps its previous value, and checkDownloadLink closes the dialog when that value
	 * is null or empty. A request failure closes the dialog directly.
	 */
	private void loginOffline(final CourseBookSimpleResponse courseBook, final View anchorView) {
		final String loginUrl = String.format(AppConfig.baseUrl
				+ "api/eql/login?" + "userName=%1$s&password=%2$s&isOffline="
						+ (false),
				encodeQueryValue(loginUserName), encodeQueryValue(loginPassword));
		
		ApiHttpClient apihttpClient = new ApiHttpClient(this);
		apihttpClient.setTimeout(60 * 60 * 1000);
		apihttpClient.setCacheEnabled(false);
		
		apihttpClient.get(loginUrl, new JsonResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] rawJsonResponse) {
				try {
					String json = new String(rawJsonResponse);
					JSONObject jsonObject = new JSONObject(json);
					accessToken = jsonObject.getString("access_token");
				} catch (Exception x) {
					showMessage(getResources().getString(R.string.offline_authentication_failed));
				}
				
				checkDownloadLink(courseBook, accessToken, anchorView);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e)
					throws JSONException {
				showMessage(getResources().getString(R.string.offline_authentication_failed));
				dismissDownloadDialog();
			}
		});
	}
	
	/**
	 * A non-empty token is required; without one, the dialog closes and nothing is requested.
	 * Polling starts before the download request is sent, and all three requests share
	 * offlineDownloadId as their timestamp.
	 */
	private void downloadCourseBook(final CourseBookSimpleResponse courseBook, final String accessToken) {
		if (accessToken == null || accessToken.equals("")) {
			dismissDownloadDialog();
			return;
		}
		
		final String courseBookId = courseBook.getId();
		final String ownerId = courseBook.getOwnerId();
		
		// Math.ceil returns a double, so the id is a random UUID followed by a number such as
		// "4217.0".
		offlineDownloadId = UUID.randomUUID().toString() + Math.ceil(Math.random() * 100000);
		
		final String url = String.format(AppConfig.baseUrl + "api/coursebook/%1$s/owner/%2$s/download",
				courseBookId, ownerId);
		
		downloading = true;
		// Restored once by onCourseListLoaded after the list is rebuilt at the end of the
		// download.
		savedScrollY = bodyScrollView.getScrollY();
		
		// The first poll runs one second later on the UI thread and keeps rescheduling itself
		// while downloading stays true.
		pollDownloadStatus(courseBookId, offlineDownloadId);
		
		ApiHttpClient apihttpClient = new ApiHttpClient(this);
		apihttpClient.setTimeout(60 * 60 * 1000);
		apihttpClient.setCacheEnabled(false);
		// 增加option传递access_token、pass、time_stamp
		apihttpClient.addHeader("access_token", this.accessToken);
		apihttpClient.addHeader("pass", loginPassword);
		apihttpClient.addHeader("time_stamp", offlineDownloadId);
		
		apihttpClient.get(url, new JsonResponseHandler() {
			// After success, the offline login is refreshed first; then the dialog and flag are
			// cleared and the downloaded list is reloaded so the book shows as downloaded.
			// Clearing the id makes later stopDownload calls return at once.
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] rawJsonResponse) {
				LoginHelper.LoginWithOfflineService(loginUserName, loginPassword, false,
						CourseBookListActivity.this, new LoginHelper.LoginWithOfflineServiceCallBack() {
							@Override
							public void onFinish() {
								dismissDownloadDialog();
								downloading = false;
								loadOfflineCourseBooks();
								showMessage(getResources().getString(R.string.offline_download_success));
								offlineDownloadId = null;
							}
						});
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e)
					throws JSONException {
				final String errJson = errorResponse != null ? new String(errorResponse) : "";
				
				dismissDownloadDialog();
				downloading = false;
				// Clearing the token makes the next attempt log in again.
				CourseBookListActivity.this.accessToken = null;// 下载失败，清空accessToken
				
				showMessage(getResources().getString(R.string.offline_download_failed));
				
				offlineDownloadId = null;
			}
		});
	}
	
	/**
	 * Asks whether the book already has a link, with a one-minute timeout. Only a body equal to
	 * "true" (ignoring case) counts as yes; any other body, parse error or failed request is
	 * treated as no link.
	 */
	private void checkDownloadLink(final CourseBookSimpleResponse courseBook, final String accessToken,
			final View anchorView) {
		if (accessToken == null || accessToken.equals("")) {
			dismissDownloadDialog();
			return;
		}
		
		final String courseBookId = courseBook.getId();
		final String ownerId = courseBook.getOwnerId();
		
		final String url = String.format(AppConfig.baseUrl + "api/coursebook/%1$s/owner/%2$s/checkHasLink",
				courseBookId, ownerId);
		
		ApiHttpClient apiClient = new ApiHttpClient(this);
		apiClient.setTimeout(60 * 1000);
		apiClient.setCacheEnabled(false);
		apiClient.addHeader("access_token", this.accessToken);
		
		apiClient.get(url, new JsonResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] rawJsonResponse) {
				boolean hasLink = false;
				try {
					String res = new String(rawJsonResponse);
					hasLink = "true".equalsIgnoreCase(res);
				} catch (Exception x) {
				}
				onCheckLinkResult(hasLink, courseBook, accessToken, anchorView);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e)
					throws JSONException {
				onCheckLinkResult(false, courseBook, accessToken, anchorView);
			}
		});
	}
	
	/**
	 * With a link, the progress dialog closes and a notice is shown first. The download starts
	 * only when the user confirms, which reopens the dialog over the same anchor. Without a link,
	 * the download starts at once under the dialog opened by onDownloadClick.
	 */
	@UiThread
	void onCheckLinkResult(boolean hasLink, final CourseBookSimpleResponse courseBook,
			final String accessToken, final View anchorView) {
		if (hasLink) {
			dismissDownloadDialog();
			showOfflineSessionNotice(new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					showDownloadingCourseBookDialog(anchorView);
					downloadCourseBook(courseBook, accessToken);
				}
			});
		} else {
			downloadCourseBook(courseBook, accessToken);
		}
	}
	
	/**
	 * courseBooks holds the server list, offlineDownloadedBooks the downloadable or downloaded
	 * entries, displayedCourseBooks the merge of both, and tags the collections.
	 */
	CourseBookListAdapter courseBookAdapter;
	ListViewWithNoScroll courseListView;
	CollectionInfoAdapter collectionAdapter;
	CollectionFilterAdapter filterAdapter;
	List<CourseBookSimpleResponse> displayedCourseBooks;
	List<CourseBookSimpleResponse> courseBooks;
	List<Tag2> tags;
	List<CourseBookSimpleResponse> offlineDownloadedBooks;
	
	@ViewById(resName="courseBookListSearchText")
	EditText searchText;
	@ViewById(resName="courseBookListSearchLayout")
	LinearLayout searchLayout;
	@ViewById(resName="courseBookListGoBtn")
	TextView goButton;
	@ViewById(resName="courseBookBarBg")
	View barBackground;
	@ViewById(resName="courseBookBodyBg")
	ImageView bodyBackground;
	@ViewById(resName="courseBookShadow")
	View shadowView;
	@ViewById(resName="courseBookMenu")
	TextView menuView;
	@ViewById(resName="navigateCollections")
	LinearLayout navigateCollectionsLayout;
	@ViewById(resName="collectionLayout")
	LinearLayout collectionLayout;
	@ViewById(resName="switchCollectionListView")
	ListView collectionListView;
	@ViewById(resName="mTitleSwitchCollections")
	TextView switchCollectionsTitle;
	@ViewById(resName="currentCollectionTitle")
	TextView currentCollectionTitleView;
	@ViewById(resName="currentCollectionContent")
	TextView currentCollectionContentView;
	@ViewById(resName="courseBookBody")
	RelativeLayout courseBookBody;
	@ViewById(resName="courseBookContent")
	RelativeLayout courseBookContent;
	@ViewById(resName="collectionsFilterImage")
	View collectionsFilterImage;
	@ViewById(resName="collectionPublish")
	TextView collectionPublishView;
	@ViewById(resName="navigateCollectionsBg")
	ImageView collectionBackground;
	@ViewById(resName="collectionLayoutRight")
	View collectionLayoutRight;
	@ViewById(resName="courseBookBodyScrollView")
	ScrollView bodyScrollView;
	@ViewById(resName="collectionFilterLayout")
	LinearLayout collectionFilterLayout;
	@ViewById(resName="switchCollectionFilterListView")
	ListView collectionFilterListView;
	@ViewById(resName="collectionFilterPublish")
	TextView collectionFilterPublishView;
	@ViewById(resName="collectionFilterClose")
	TextView collectionFilterCloseView;
	@ViewById(resName="leftScrollView")
	ScrollView leftScrollView;
	
	/**
	 * Large screens lock for device types 0 or 8, others for types 1 or 9, as reported by
	 * AppUtils.getDeviceType.
	 */
	boolean shouldLockOrientation() {
		boolean isLargeDevice = getResources().getBoolean(R.bool.is_large_or_more);
		
		int deviceType = AppUtils.getDeviceType(this);
		boolean shouldLock;
		if(isLargeDevice) {
			shouldLock = (deviceType == 0 || deviceType == 8);
		}
		else {
			shouldLock = (deviceType == 1) || (deviceType == 9);
		}
		
		return shouldLock;
	}
	
	/**
	 * Re-inflates the content from the layout resource, resolved against the new configuration.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setContentView(R.layout.activity_course_book_list);
	}
	
	
	// offlineDownloadedBooks保存已下载课程
	// courseBooks代表课程
	// displayedCourseBooks保存所有已更新下载信息的课程
	void refreshDownloadState() {
		
		// Merges the download list into the server list. A server book matching an entry by id and
		// owner id (ignoring case) is replaced by that entry, marked downloaded. Example:
		// courseBooks [A, B] and offline [B'] give displayed [A, B'], with A.downloaded false and
		// B.downloaded true. Entries not in courseBooks are never shown.
		if(courseBooks != null) {
			List<CourseBookSimpleResponse> newDisplayList = new ArrayList<CourseBookSimpleResponse>();
			
			for(CourseBookSimpleResponse curCourse : courseBooks) {
				
				boolean downloaded = false;
				boolean downloadSuccess = false;
				if(offlineDownloadedBooks != null) {
					for(CourseBookSimpleResponse local : offlineDownloadedBooks) {
						if(!local.getId().equalsIgnoreCase(curCourse.getId()) ||
								!local.getOwnerId().equalsIgnoreCase(curCourse.getOwnerId()))
							continue;
						
						downloadSuccess = local.isDownloadFileSuccess();
						downloaded = true;
						local.setDownloaded(true);
						newDisplayList.add(local);
						break;
					}
				}
				if(!downloaded) {
					newDisplayList.add(curCourse);
				}
				
				// The server copy also records the flags, so both objects agree on the download
				// state.
				curCourse.setDownloaded(downloaded);
				curCourse.setDownloadFileSuccess(downloadSuccess);
			}
			
			// Cleared and refilled in place, so other holders of the list see the new contents.
			if(displayedCourseBooks == null)
				displayedCourseBooks = new ArrayList<CourseBookSimpleResponse>();
			else
				displayedCourseBooks.clear();
			displayedCourseBooks.addAll(newDisplayList);
		}
		
		// Reapplies the current collection so the adapter receives the merged list; a negative
		// position means no selection yet.
		if(filterAdapter.getSelectedPosition() >= 0)
			selectCollection(filterAdapter.getSelectedPosition());
		
		// An empty or missing server list shows the offline message dialog; otherwise it is
		// dismissed.
		if(courseBooks == null || courseBooks.size() == 0) {
			showOfflineMessageDialog();
		}
		else {
			dismissOfflineMessageDialog();
		}
	}
	
	/**
	 * Without the courseBookOffline permission, in local mode, or when offline is disallowed, no
	 * request is made and only the merge runs. Otherwise students and public accounts get their
	 * list replaced by the parsed array, and teachers keep only "assigned" paging items. Parse
	 * errors are ignored, and the merge runs after success or failure.
	 */
	void loadOfflineCourseBooks() {
		if(!RolePermissions.hasPermission("courseBookOffline")
				|| EQLApplication.getInstance2().isLocalMode() || !AppUtils.offlineAllowed) {
			refreshDownloadState();
			return;
		}
		
		offlineDownloadedBooks.clear();
		String userId = getCurrentUserId();
		String url = "";
		if(RolePermissions.isStudent() || RolePermissions.isSchoolPublicAccount())
			url = String.format(AppConfig.baseUrl + "api/coursebook/student/%1$s", userId);
		else if(RolePermissions.isTeacher())
			url = AppConfig.baseUrl + "api/coursebook/paging";
		
		// Adds the userId header to the shared client that later requests also use.
		apiClient.getClient().addHeader("userId", userId);
		apiClient.get(url, new JsonResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] rawJsonResponse) {
				try {
					String json = new String(rawJsonResponse);
					GsonBuilder builder = new GsonBuilder();
					// Exclude fields without any Expose annotation
					builder.excludeFieldsWithoutExposeAnnotation();
					Gson gson = builder.create();
					if(RolePermissions.isStudent() || RolePermissions.isSchoolPublicAccount())
						offlineDownloadedBooks = gson.fromJson(json, new TypeToken<List<CourseBookSimpleResponse>>() {
						}.getType());
					else if(RolePermissions.isTeacher()) {
						CourseBookPage page = gson.fromJson(json, CourseBookPage.class);
						for(CourseBookSimpleResponse cur : page.getItems()) {
							if("assigned".equalsIgnoreCase(cur.getStatus())) {
								String ownerId = cur.getOwnerId();
								// Teacher items whose owner id is null, empty or all zeros are
								// given the current user's id, so the id-and-owner match in
								// refreshDownloadState can find them.
								if(ownerId == null || ownerId.equals("")
										|| ownerId.equalsIgnoreCase("00000000-0000-0000-0000-000000000000"))
									cur.setOwnerId(RolePermissions.getCurrentUserId());
								offlineDownloadedBooks.add(cur);
							}
						}
						
					}
				}
				catch(Exception x) {
				}
				
				refreshDownloadState();
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e)
					throws JSONException {
				refreshDownloadState();
			}
		});
	}
	
	/**
	 * Nulls the field after dismissal so later checks see no dialog; exceptions, for example from
	 * a window already gone, are only printed.
	 */
	public void dismissDownloadDialog() {
		try {
			if (downloadingDialog != null) {
				downloadingDialog.dismiss();
				downloadingDialog = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * The popup's own dismiss listener nulls operationPopup.
	 */
	public void dismissOperationPopup() {
		try {
			if(operationPopup != null) {
				operationPopup.dismiss();
			}
		}
		catch(Exception x) {}
	}
	
	/**
	 * Replaces any open dialog with a non-cancellable one. setContentView comes after show,
	 * because AlertDialog builds its own content when first shown and would replace an earlier
	 * one.
	 */
	public void showDownloadingCourseBookDialog(View anchorView) {
		try {
			if (downloadingDialog != null) {
				downloadingDialog.dismiss();
			}
			
			downloadingDialog = new AlertDialog.Builder(this, R.style.Dialog_NotTitle).create();
			
			Window lessonDownloadWindow = downloadingDialog.getWindow();
			lessonDownloadWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			
			WindowManager.LayoutParams wl = lessonDownloadWindow.getAttributes();
			wl.windowAnimations = R.style.Lesson_Dialog;
			
			downloadingDialog.show();
			downloadingDialog.setCancelable(false);
			downloadingDialog.setCanceledOnTouchOutside(false);
			
			downloadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});
			
			downloadingDialog.setContentView(R.layout.course_book_downloading);
			ProgressBar progress = (ProgressBar) lessonDownloadWindow
					.findViewById(R.id.courseBookDownloadingProgress);
			progress.setProgress(0);
			
			ImageView cancel = (ImageView) lessonDownloadWindow.findViewById(R.id.courseBookDownloadingCancel);
			cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					stopDownload(null);
				}
			});
			
			// The progress body takes the anchor's on-screen position and size, so the bar appears
			// over the tapped book.
			View dialogBody = lessonDownloadWindow.findViewById(R.id.courseBookDownloadingBody);
			
			int[] location = new int[2];
			anchorView.getLocationOnScreen(location);
			
			RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(anchorView.getWidth(),
					anchorView.getHeight());
			bodyParams.setMargins(location[0], location[1], 0, 0);
			
			dialogBody.setLayoutParams(bodyParams);
			
			Display display = getWindowManager().getDefaultDisplay();
			
			WindowManager.LayoutParams layoutParams = downloadingDialog.getWindow().getAttributes();
			
			Point size = new Point();
			display.getSize(size);
			int screenWidth = size.x;
			int screenHeight = size.y;
			
			// The dialog window covers the screen. Left-panel layouts use the longer side as
			// width, others as height; for a 1080x1920 display, left-panel gives 1920 wide and
			// 1080 high.
			if(hasLeftPanel()) {
				layoutParams.width = Math.max(screenWidth, screenHeight);
				layoutParams.height = Math.min(screenWidth, screenHeight);
			}
			else {
				layoutParams.height = Math.max(screenWidth, screenHeight);
				layoutParams.width = Math.min(screenWidth, screenHeight);
			}
				
			downloadingDialog.getWindow().setAttributes(layoutParams);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Bottom sheet offering download and details (upload is hidden). The buttons are tagged 1 and
	 * 2 so one shared listener can tell them apart; cancel only dismisses.
	 */
	static class CourseBookOperationPopup extends PopupWindow {
		private View contentView;
		private Button downloadButton;
		private Button detailsButton;
		private Button cancelButton;
		public CourseBookOperationPopup(Activity context, android.view.View.OnClickListener listener) {
			super(context);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			contentView = inflater.inflate(R.layout.course_book_operation, null);
			contentView.findViewById(R.id.courseBookUpload).setVisibility(View.GONE);
			downloadButton = (Button) contentView.findViewById(R.id.courseBookDownload);
			downloadButton.setTag(1);
			detailsButton = (Button) contentView.findViewById(R.id.courseBookDetails);
			detailsButton.setTag(2);
			cancelButton = (Button) contentView.findViewById(R.id.cancelBtn);
			cancelButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			detailsButton.setOnClickListener(listener);
			downloadButton.setOnClickListener(listener);
			setContentView(contentView);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			
			// A focusable popup with a background drawable takes key focus and is dismissed by
			// touches outside it.
			setFocusable(true);
			
			setAnimationStyle(R.style.CourseBookPopupAnimation);
			
			setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
		}
		
		public Button getDownloadButton() {
			return downloadButton;
		}
		
		public void setDownloadVisible(boolean visible) {
			downloadButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
	
	CourseBookOperationPopup operationPopup;
	String offlineDownloadId;
	
	/**
	 * Built lazily, so its listener captures the anchorView and item of the call that created it.
	 * The dismiss listener nulls the field, so each showing after a dismissal builds a fresh popup
	 * bound to the current item.
	 */
	public void showOperationPopup(final View anchorView, final CourseBookSimpleResponse item) {
		if (operationPopup == null) {
			operationPopup = new CourseBookOperationPopup(this, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int tag = (int) v.getTag();
					if (tag == 1) {
						onDownloadClick(anchorView, item);
					} else if (tag == 2) {
						openCourseBookInfo(item);
					}
					
					operationPopup.dismiss();
				}
			});
			
			operationPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					operationPopup = null;
				}
			});
		}
		
		// The label is reset every time. Download shows only when offline use is allowed and the
		// book is either not downloaded or downloaded with a failed file; the second case is
		// relabelled re-download.
		operationPopup.getDownloadButton().setText(R.string.course_book_operation_download);
		boolean downloadVisible = false;
		if(RolePermissions.hasPermission("courseBookOffline") && !EQLApplication.getInstance2().isLocalMode() && AppUtils.offlineAllowed) {
			if(!item.isDownloaded()) {
				downloadVisible = true;
			}
			else if(!item.isDownloadFileSuccess()) {
				downloadVisible = true;
				operationPopup.getDownloadButton().setText(R.string.course_book_operation_re_download);
			}
		}
		else {
			downloadVisible = false;
		}
		
		operationPopup.setDownloadVisible(downloadVisible);
		operationPopup.showAtLocation(courseBookBody, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	/**
	 * Rapid taps are ignored per book and owner. The server connection is checked before the
	 * dialog opens; then either a login runs or the cached token goes straight to the link check.
	 */
	public void onDownloadClick(final View anchorView, final CourseBookSimpleResponse item) {
		
		if (asClickHelper.isRapidClick(R.id.scroll + "_download_" + item.getId() + "_" + item.getOwnerId()))
			return;
		
		showWaitingProgress();
		new ServerStarter(this).checkConnection(new ServerStarter.ServerCallback() {
			
			@Override
			public void onReady() {
				dismissProgress();
				showDownloadingCourseBookDialog(anchorView);
				if(accessToken == null || accessToken.equals("")) {
					// login offline and check the existence of the downloadable course book.
					loginOffline(item, anchorView);
				}
				else {
					// Token already known, directly check if the course book exists.
					checkDownloadLink(item, accessToken, anchorView);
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
	 * In local mode the details screen receives the book already marked downloaded.
	 */
	public void openCourseBookInfo(final CourseBookSimpleResponse item) {
		CourseBookBaseResponse initInfo = new CourseBookBaseResponse(item);
		if (EQLApplication.getInstance2().isLocalMode()) {
			initInfo.setDownloaded(true);
		}
		CourseBookInfoActivity_.intent(this).extra("courseBookInfo", initInfo).start();
	}
	
	/**
	 * A step message is toasted on every poll, including when progress failed to parse and is
	 * null. The bar is updated only while the dialog exists and progress is non-null.
	 */
	@UiThread
	void updateDownloadProgress(DownloadProgress2 progress) {
		
		showMessage(AppUtils.getOfflineStepMessage(progress, this));
		
		if (downloadingDialog != null && progress != null) {
			try {
				ProgressBar pb = (ProgressBar) downloadingDialog.getWindow().findViewById(R.id.courseBookDownloadingProgress);
				pb.setProgress(progress.getProgress());
			}
			catch(Exception x) {}
		}
	}
	
	/**
	 * A null message is ignored.
	 */
	@UiThread
	void showMessage(String res) {
		if(res != null)
			showToast(res, Toast.LENGTH_SHORT);
	}
	
	/**
	 * Set by downloadCourseBook and cleared by its handlers; pollDownloadStatus stops rescheduling
	 * once it is false.
	 */
	boolean downloading = false;
	/**
	 * Each poll runs at least one second after it is scheduled. The next one is scheduled only
	 * after a successful response while still downloading, so a failed poll ends the chain.
	 */
	@UiThread(delay = 1000)
	void pollDownloadStatus(final String courseId, final String token) {
		if (!downloading)
			return;
		
		final String url = String.format(AppConfig.baseUrl + "api/download/data/%1$s/type/%2$s/timestamp/%3$s",
				courseId, "CourseBook", token);
		
		ApiHttpClient apiClient = new ApiHttpClient(this);
		apiClient.setTimeout(60 * 60 * 1000);
		apiClient.setCacheEnabled(false);
		
		apiClient.addHeader("time_stamp", token);
		apiClient.get(url, new JsonResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] rawJsonResponse) {
				DownloadProgress2 progress = null;
				try {
					final String json = new String(rawJsonResponse);
					GsonBuilder builder = new GsonBuilder();
					// Exclude fields without any Expose annotation
					builder.excludeFieldsWithoutExposeAnnotation();
					Gson gson = builder.create();
					progress = gson.fromJson(json, DownloadProgress2.class);
				} catch (Exception x) {
				}
				
				if (downloading) {
					updateDownloadProgress(progress);
					
					pollDownloadStatus(courseId, token);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e)
					throws JSONException {
			}
		});
	}
	
	/**
	 * menuBgColor is stored even when not configured (resource default), because
	 * animateUserOptions repaints the bar with it when the panel closes.
	 */
	void applyColorConfig() {
		TagAttributeSet profile = EQLApplication.getInstance2().getProfile();
		
		String menuTextColor = profile.getAttribute("CourseColorConfig", "menuTextColor");
		if(!menuTextColor.equals(""))
			menuView.setTextColor(Color.parseColor(menuTextColor));
		
		String menuBgColor = profile.getAttribute("CourseColorConfig", "menuBgColor");
		if(!menuBgColor.equals("")) {
			this.menuBgColor = Color.parseColor(menuBgColor);
			this.barBackground.setBackgroundColor(this.menuBgColor);
		}
		else
			this.menuBgColor = getResources().getColor(R.color.course_book_list_header);
		
		String shadowColor = profile.getAttribute("CourseColorConfig", "shadowColor");
		if(!shadowColor.equals(""))
			this.shadowView.setBackgroundColor(Color.parseColor(shadowColor));
		
		String bodyColor = profile.getAttribute("CourseColorConfig", "courseBgColor");
		if(!bodyColor.equals(""))
			this.bodyBackground.setBackgroundColor(Color.parseColor(bodyColor));
		
		applyBackgroundImage();
	}
	
	/**
	 * Device types 0 or 8 prefer the horizontal image, others the vertical one, each falling back
	 * to the other; with both empty nothing is loaded. The loader is given an empty URI before the
	 * tokenised URL.
	 */
	void applyBackgroundImage() {
		TagAttributeSet profile = EQLApplication.getInstance2().getProfile();
		int deviceType = AppUtils.getDeviceType(this);
		String horizontalUrl = profile.getAttribute("CourseColorConfig", "courseHBgImg");
		String verticalUrl = profile.getAttribute("CourseColorConfig", "courseVBgImg");
		String res = null;
		if(deviceType == 0 || deviceType == 8) {
			res = horizontalUrl.equals("") ? verticalUrl : horizontalUrl;
		}
		else {
			res = verticalUrl.equals("") ? horizontalUrl : verticalUrl;
		}
		if(!res.equals("")) {
			EQLApplication.getInstance2().getImageLoader2().displayImage("", this.bodyBackground);
			EQLApplication.getInstance2().getImageLoader2().displayImage(AppUtils.appendEqlToken(res), this.bodyBackground);
		}
	}
	
	/**
	 * Hides the keyboard only when a view has focus, then clears the search field's focus.
	 */
	private void hideKeyboard(){
        if (inputMethodManager != null)
        {
            View v = getCurrentFocus();
            if (v != null)
            {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                searchText.clearFocus();
            }
        }
    }
	
	/**
	 * Shows the progress and filters with the trimmed text; onCourseListLoaded dismisses the
	 * progress.
	 */
	@Click(resName="courseBookListGoBtn")
	void searchCourseBooks()
	{
		showWaitingProgress();
        filterCourseBooks(searchText.getText().toString().trim());
	}
	
	/**
	 * Scheduler threads cannot touch views, so delayed searches hop to the UI thread here.
	 */
	@UiThread
	void searchOnUiThread() {
		searchCourseBooks();
	}
	
	/**
	 * Runs a search on the UI thread; the search reads the field's text when it runs, not the
	 * captured text.
	 */
	class SearchTask implements Runnable {
		String text;
		public SearchTask(String text) {
			this.text = text;
		}
		
		@Override
		public void run() {
			searchOnUiThread();
		}
	}
	
	/**
	 * Debounce: any pending search is cancelled before a new one is scheduled. Typing "a" then "b"
	 * 300 ms apart schedules a search at 1000 ms, cancels it, and runs one at 1300 ms.
	 */
	public ScheduledFuture<?> scheduleSearch(final Runnable task, long timeoutMS) {
		if(searchFuture != null) {
			searchFuture.cancel(true);
		}
		searchFuture = scheduler.schedule(task, timeoutMS, TimeUnit.MILLISECONDS);
		return searchFuture;
	}
	
	/**
	 * Registered only through selectCollection, which removes it while the field is cleared.
	 */
	TextWatcher searchWatcher = new TextWatcher() {
		@Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
			searchFuture = scheduleSearch(new SearchTask(s.toString()), 1000);
        }
		
		@Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

		@Override
		public void afterTextChanged(Editable arg0) {}
	};
	
	ScheduledFuture searchFuture = null;
	/**
	 * shutdownNow in onDestroy interrupts a running task and drops pending searches.
	 */
	ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(10);
	
	@Override
	protected void onDestroy() {
		scheduler.shutdownNow();
		super.onDestroy();
	}
	
	private void filterCourseBooks(String keyword) {
		
		courseBookAdapter.getFilter().filter(keyword);
	}
	
	/**
	 * The filter panel always closes. Layouts without a left panel toggle the collection panel;
	 * left-panel layouts always keep it visible.
	 */
	void setCollectionPanelVisible(boolean visible) {
		collectionFilterLayout.setVisibility(View.GONE);
		if(!hasLeftPanel())
			collectionLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		else
			collectionLayout.setVisibility(View.VISIBLE);
	}
	
	void showAllCollectionHeader() {
		imageLoader.displayImage("", collectionBackground);
		currentCollectionTitleView.setText(getString(R.string.course_book_collection_tag_info_all_full_title));
		currentCollectionContentView.setText(getString(R.string.course_book_collection_tag_info_all));
	}
	
	/**
	 * Updates the header for the selected tag or shows the all-collections header, then clears the
	 * search text. For a specific tag other than all, books whose status for that tag is 20 are
	 * left out; otherwise every displayed book passes.
	 */
	void refreshCollectionView() {
		Tag2 selectedTag = filterAdapter.getSelectedItem();
		List<Tag2> tags = filterAdapter.getSelectedItems();
		List<CourseBookSimpleResponse> res = new ArrayList<CourseBookSimpleResponse>();
		if(selectedTag != null) {
			if(!hasLeftPanel()) {
				String photo = selectedTag.getImage();
				imageLoader.displayImage("", collectionBackground);
				if(photo != null && !"".equals(photo))
					imageLoader.displayImage(AppUtils.appendEqlToken(photo), collectionBackground);
			}
			currentCollectionTitleView.setText(selectedTag.getDisplayName());
			String content = selectedTag.getSubtitle();
			// An empty subtitle is replaced by the default collection text.
			if(content.equals("")) {
				content = getString(R.string.course_book_collection_tag_info);
			}
			currentCollectionContentView.setText(content);
		}
		else {
			showAllCollectionHeader();
		}
		
		searchText.setText("");
		if(selectedTag != null && !selectedTag.getId().equals(CourseBookSimpleResponse.Id_All_Collection)) {
			
			for(CourseBookSimpleResponse book : displayedCourseBooks) {
				int courseBookStatus = book.getCourseBookStatusByTag(selectedTag);
				if(courseBookStatus != 20)
					res.add(book);
			}
		}
		else {
			
			res.addAll(displayedCourseBooks);
		}
		
		courseBookAdapter.setData(res, tags);
	}
	
	/**
	 * Order matters: tags go to the filter adapter, the first collection is selected, then the
	 * offline list loads and its merge reselects the current collection.
	 */
	private void applyCollectionData() {
		filterAdapter.setItems(tags);
		selectCollection(0);
		loadOfflineCourseBooks();
	}
	
	/**
	 * Opening the filter panel hides the collection panel where the two would overlap.
	 */
	void setCollectionFilterPanel(boolean visible) {
		if(!hasLeftPanel())
			collectionLayout.setVisibility(View.GONE);
		collectionFilterLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	@Click(resName="courseBookMenu")
	void onMenuClick()
	{
		finish();
	}
	
	/**
	 * Returns an empty id when no profile is loaded, so request URLs and headers get an empty
	 * user.
	 */
	String getCurrentUserId() {
		return EQLApplication.getInstance2().getUserInfo() != null ? EQLApplication.getInstance2().getUserInfo().getId() : "";
	}
	
	/**
	 * Appends the parsed tags. Success and failure both continue to applyCollectionData, so the
	 * books show even without tags.
	 */
	class TagPageHandler implements JsonResponseHandler {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] rawJsonResponse) {
			try {
				String json = new String(rawJsonResponse);
				TagPage page = new Gson().fromJson(json, TagPage.class);
				tags.addAll(page.getItems());
			}
			catch(Exception x) {
			}
			applyCollectionData();
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e)
				throws JSONException {
			applyCollectionData();
		}
	}
	
	/**
	 * The watcher is removed during the refresh, because refreshCollectionView clears the search
	 * text, which would otherwise schedule a search; it is re-added afterwards.
	 */
	void selectCollection(int index) {
		
		searchText.removeTextChangedListener(searchWatcher);
		setCollectionFilterPanel(false);
		filterAdapter.setSelectedPosition(index);
		refreshCollectionView();
		
		searchText.addTextChangedListener(searchWatcher);
	}
	
	/**
	 * Requests up to 1000 CourseBook tags: systemSettingPath +
	 * "api/tag/paging?$format=json&$skip=0&$top=1000&$filter=Type+eq +'CourseBook'".
	 */
	private void loadCollectionTags() {
		tags = new ArrayList<Tag2>();
		String select = "$skip=0&$top=1000";
		select = "$format=json&" + select;
		String filter = "Type+eq +'CourseBook'";
		
		String url = systemSettingPath + "api/tag/paging?" + select + "&$filter=" + filter;
		
		apiClient.getClient().addHeader("userId", getCurrentUserId());
		apiClient.get(url, new TagPageHandler());
	}
	
	/**
	 * The first load fetches the books and then the tags. Later calls only reapply cached data
	 * through applyCollectionData. Students and public accounts use the per-user endpoint;
	 * teachers use paging with up to 1000 items, keeping "assigned" ones.
	 */
	void loadCourseBookList() {
		if(firstLoad) {
			firstLoad = false;
			displayedCourseBooks = new ArrayList<CourseBookSimpleResponse>();
			
			courseBooks = new ArrayList<CourseBookSimpleResponse>();
			
			showProgress("", getString(R.string.action_waiting));
			String url = "";
			if(RolePermissions.isStudent() || RolePermissions.isSchoolPublicAccount())
				url = String.format(systemSettingPath + "api/coursebook/student/%1$s", getCurrentUserId());
			else if(RolePermissions.isTeacher())
				url = systemSettingPath + "api/coursebook/paging?$format=json&$skip=0&$top=1000";
			
			apiClient.getClient().addHeader("userId", getCurrentUserId());
			apiClient.setCookieStore(EQLApplication.getInstance2().getCookieStore());
			apiClient.get(url, new JsonResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] rawJsonResponse) {
					try {
						String json = new String(rawJsonResponse);
						GsonBuilder builder = new GsonBuilder();
						// Exclude fields without any Expose annotation
						builder.excludeFieldsWithoutExposeAnnotation();
						Gson gson = builder.create();
						if(RolePermissions.isStudent() || RolePermissions.isSchoolPublicAccount())
							courseBooks = gson.fromJson(json, new TypeToken<List<CourseBookSimpleResponse>>() {
							}.getType());
						else if(RolePermissions.isTeacher()) {
							CourseBookPage page = gson.fromJson(json, CourseBookPage.class);
							for(CourseBookSimpleResponse cur : page.getItems()) {
								if("assigned".equalsIgnoreCase(cur.getStatus())) {
									String ownerId = cur.getOwnerId();
									if(ownerId == null || ownerId.equals("")
											|| ownerId.equalsIgnoreCase("00000000-0000-0000-0000-000000000000"))
										cur.setOwnerId(RolePermissions.getCurrentUserId());
									courseBooks.add(cur);
								}
							}
						}
					}
					catch(Exception x) {
					}
					
					// courseBooks can be null after parsing, for example when the body is the JSON
					// literal null.
					if(courseBooks != null)
						displayedCourseBooks.addAll(courseBooks);
					
					loadCollectionTags();
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e)
						throws JSONException {
					loadCollectionTags();
				}
			});
		}
		else {
			applyCollectionData();
		}
	}
	
	/**
	 * Closes the progress, hides the panel and lists the adapter's non-default tags. A scroll
	 * position saved by a download is restored once and reset to -1; otherwise the list scrolls to
	 * the top.
	 */
	@UiThread
	public void onCourseListLoaded(List<View> views) {
		dismissProgress();
		setCollectionPanelVisible(false);
		collectionAdapter.setItems(courseBookAdapter.getNonDefaultTags());
		
		if(savedScrollY >= 0) {
			bodyScrollView.scrollTo(0, savedScrollY);
			savedScrollY = -1;
		}
		else {
			bodyScrollView.scrollTo(0, 0);
		}
	}
	
	/**
	 * -1 means no saved position.
	 */
	int savedScrollY = -1;
	/**
	 * An index outside the current child rows scrolls to the top. Otherwise the offset is the
	 * row's screen top minus the reference's screen top; a row at 900 with the reference at 300
	 * scrolls to 600. The reference view depends on hasLeftPanel.
	 */
	void scrollToCourseItem(int index) {
		int y = 0;
		int top = 0;
		if(index < 0 || courseListView.getChildCount() <= 0 || index >= courseListView.getChildCount()) {
			bodyScrollView.scrollTo(0, top);
			return;
		}
		View itemView = courseListView.getChildAt(index);
		int[] location = new int[2];
		itemView.getLocationOnScreen(location);
		int[] parent = new int[2];
		if(!hasLeftPanel())
			navigateCollectionsLayout.getLocationOnScreen(parent);
		else
			courseBookContent.getLocationOnScreen(parent);
		y = location[1] - parent[1];
		
		bodyScrollView.scrollTo(0, y);
	}
	
	/**
	 * Drops the remembered login, then returns RESULT_OK to the caller and closes.
	 */
	@Click(resName="logout_eql")
	void onLogoutClick()
	{
		cancelRememberMe();
		
		setResult(Activity.RESULT_OK);
		finish();
	}
	
	@Click(resName="close_btn")
	void onCloseClick()
	{
		animateUserOptions(false);
	}
	
	@ViewById(resName="courseBookHeadMenu")
	RelativeLayout headMenu;

	/**
	 * Request code 10 is matched in onActivityResult, where a successful password change logs out
	 * like onLogoutClick.
	 */
	@Click(resName="changePassword")
	void onChangePasswordClick() {
		if(asClickHelper.isRapidClick(R.id.changePassword))
			return;
		
		ChangePasswordActivity_.intent(this).extra("loginUserName", loginUserName).extra("loginPassword", loginPassword).startForResult(10);
		this.overridePendingTransition(0, 0);
	}
	
	@Click(resName="clearSession")
	void onClearSessionClick() {
		if(asClickHelper.isRapidClick(R.id.clearSession))
			return;
		
		showWaitingProgress();
		clearSessionInBackground();
	}
	
	EQLServiceUtils serviceUtils;
	/**
	 * Created lazily on first use and kept for later calls.
	 */
	EQLServiceUtils getServiceUtils() {
		if(serviceUtils == null)
			serviceUtils = new EQLServiceUtils(this);
		
		return serviceUtils;
	}
	
	/**
	 * Runs off the UI thread. It deletes the sketch folder and, with the sessionOffline
	 * permission, clears the session through the service. Errors are ignored, so onSessionCleared
	 * always runs.
	 */
	@Background
	void clearSessionInBackground() {
		try {
			File sketchesFolder = new File(AppUtils.getSketchDirectory(this));
			if(sketchesFolder.exists()) {
				AppUtils.deleteRecursively(sketchesFolder);
			}
		}
		catch(Exception x) {}
		
		try {
			if(RolePermissions.hasPermission("sessionOffline")) {
				getServiceUtils().ClearSession();
			}
		}
		catch(Exception x) {} 
		
		onSessionCleared();
	}
	
	/**
	 * Local mode also drops the server books and tags. The downloaded list is always cleared, and
	 * applyCollectionData re-selects and reloads it.
	 */
	@UiThread
	void onSessionCleared() {
		dismissProgress();
		if(EQLApplication.getInstance2().isLocalMode()) {
			courseBooks.clear();
			displayedCourseBooks.clear();
			tags.clear();
		}
		offlineDownloadedBooks.clear();
		applyCollectionData();
		showToast(getString(R.string.clear_session_success), Toast.LENGTH_SHORT);
	}
	
	/**
	 * Does nothing when the panel is already in the requested state. The tag is set before the 200
	 * ms height animation, so taps during it see the new state. Opening paints the bar at once;
	 * once the value reaches the target, closing restores the menu colour and the search box and
	 * name are swapped.
	 */
	private void animateUserOptions(boolean open) {
		if(isUserOptionsOpen() == open)
			return;
		userOptionsLayout.setTag(open);
		if(open)
			barBackground.setBackgroundColor(logoutBgColor);
		ValueAnimator animator = ValueAnimator.ofFloat(open ? 0 : userOptionsHeight, open ? userOptionsHeight : 0).setDuration(200);
		final int targetHeight = open ? userOptionsHeight : 0;
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float result = (Float) animation.getAnimatedValue();
				setUserOptionsHeight((int)result);
				if(result  == targetHeight) {
					if(!open)
						barBackground.setBackgroundColor(menuBgColor);
					searchLayout.setVisibility(open ? View.GONE : View.VISIBLE);
					headName.setVisibility(open ? View.VISIBLE : View.GONE);
					closeButton.setVisibility(open ? View.VISIBLE : View.GONE);
				}
			}
		});
		animator.start();
	}
	
	/**
	 * The cast requires the panel's parent to be a LinearLayout; requestLayout applies the new
	 * height.
	 */
	private void setUserOptionsHeight(int value) {
		LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) userOptionsLayout.getLayoutParams();
		p.height = value;
		userOptionsLayout.requestLayout();
	}
	
	/**
	 * Only the change-password result (code 10 with RESULT_OK) acts: it logs out like
	 * onLogoutClick.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode == Activity.RESULT_OK && requestCode == 10) {
			cancelRememberMe();
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	/**
	 * On the start page with remember on, back closes every activity; otherwise the default back
	 * handling runs.
	 */
	@Override
	public void onBackPressed() {				
		if(isStartPage) {
			if(EQLApplication.getInstance2().isRemember()){	
				EQLApplication.getInstance2().finishAllActivities();
				finish();
			}				
			else
				super.onBackPressed();
		}
		else
			super.onBackPressed();
	}
}
