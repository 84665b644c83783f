/*
 * Shows one course book's details: a cover area, an optional description and a lesson list fetched
 * from a server, and opens a session when a lesson is tapped. InitImpl first requests the
 * orientation for the device class and continues only when the current orientation already
 * matches. It then wires the views, sizes the panels from the screen height, and on the first pass
 * calls fetchCourseBook. That fetch fills the shared lessons list and adapter, and
 * updateListHeight then sizes the ListView to fit every row. A tapped row goes through loadLesson
 * to openSession, and the downloaded flag picks the base URL for both requests.
 */
package com.vallevel.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.vallevel.adapter.LessonListAdapter;
import com.vallevel.activity.view.CustomScrollView;
import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.JsonResponseHandler;
import com.vallevel.domain.CourseBookBaseResponse;
import com.vallevel.domain.CourseBookResponse;
import com.vallevel.domain.DeckSummary;
import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(resName = "activity_course_book_info")
public class CourseBookInfoActivity extends BaseActivity {

	@ViewById(resName = "courseBookInfoBody")
	LinearLayout infoBody;
	
	@ViewById(resName = "courseBookInfoLesson")
	LinearLayout lessonLayout;
	
	@ViewById(resName = "courseBookInfoBodyBg")
	ImageView infoBodyBg;
	
	@ViewById(resName = "courseBookDescBg")
	ImageView descBg;

	@ViewById(resName = "courseBookInfoBodyTitle")
	TextView infoBodyTitle;

	@ViewById(resName = "courseBookInfoBodyAuthor")
	TextView infoBodyAuthor;
	
	@ViewById(resName = "moveCourseBookInfoScrollDown")
	LinearLayout scrollDownButton;
	
	@ViewById(resName = "moveCourseBookInfoScrollDown1")
	LinearLayout scrollDownButtonAlt;
	
	/**
	 * Set to scrollDownButtonAlt only when both scroll-down buttons exist in the layout, otherwise
	 * it stays null; the scroll listener moves visibility and fade between this view and
	 * floatScrollDown.
	 */
	LinearLayout activeScrollDownLayout;
	
	@ViewById(resName = "floatCourseBookInfoScrollDown")
	LinearLayout floatScrollDown;
	
	@ViewById(resName = "courseBookInfoLessonTitle")
	TextView lessonTitle;

	@ViewById(resName = "courseBookInfoSummary")
	TextView summary;

	@ViewById(resName = "courseBookInfoLessonList")
	ListView lessonList;
	
	@ViewById(resName = "courseBookLessonScrollView")
	CustomScrollView lessonScrollView;
	
	@ViewById(resName = "courseBookRightContent")
	LinearLayout rightContent;
	
	@ViewById(resName = "courseBookDescLayout")
	RelativeLayout descLayout;
	
	@ViewById(resName = "customScrollViewRight")
	CustomScrollView rightScrollView;
	
	@ViewById(resName = "courseBookInfoScrollDownIconTop")
	ImageView scrollDownIconTop;
	
	@ViewById(resName = "courseBookInfoScrollDownIconMiddle")
	ImageView scrollDownIconMiddle;
	
	@ViewById(resName = "courseBookInfoScrollDownIconEnd")
	ImageView scrollDownIconEnd;
	
	@Extra(value = "courseBookInfo")
	CourseBookBaseResponse courseBookInfo;

	/**
	 * Filled by readScreenSize from the default display; used for panel heights, the background
	 * size and the fade ratio.
	 */
	int screenHeight;
	int screenWidth;

	/**
	 * Lets fetchCourseBook run only on the first full InitImpl pass; later passes resize the list
	 * from the lessons already loaded.
	 */
	boolean firstLoad = true;
	/**
	 * Copied from the extra in InitImpl; it chooses the base URL and is passed on to the session
	 * screen as isOfflineSession.
	 */
	boolean downloaded = false;

	CourseBookResponse courseBookResponse;
	LessonListAdapter lessonAdapter;
	/**
	 * Replaced by fetchCourseBook and holding what the adapter shows; updateListHeight sizes the
	 * list from its count.
	 */
	List<DeckSummary> lessons;

	@ViewById(resName = "courseBookDescBody")
	LinearLayout descBody;
	
	@ViewById(resName = "courseBookDesc")
	TextView descText;

	@Override
	protected void InitImpl() {
		// Large-or-more screens get sensor landscape; other devices get the fixed value below.
		int defaultOrientation;
		if (getResources().getBoolean(R.bool.is_large_or_more)) {
			defaultOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
		} else {
			defaultOrientation = 7;
		}

		// When the device is not yet in the wanted orientation, only the request is made and the
		// rest of setup is skipped on this pass.
		if(!isDefaultOrientation()){
			setRequestedOrientation(defaultOrientation);
			return;
		}else{
			this.defaultOrientation = defaultOrientation;
			setRequestedOrientation(defaultOrientation);
		}
		
		this.downloaded = courseBookInfo.isDownloaded();

		// In the layout without the floating button, the lesson title and summary act as tabs:
		// each scrolls the right panel to the top and shows its own section while hiding the
		// other.
		if(floatScrollDown==null){
			lessonTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					rightScrollView.fullScroll(View.FOCUS_UP);
					lessonLayout.setVisibility(View.VISIBLE);
					descLayout.setVisibility(View.GONE);
				}
			});
			
			summary.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rightScrollView.fullScroll(View.FOCUS_UP);
					descLayout.setVisibility(View.VISIBLE);
					lessonLayout.setVisibility(View.GONE);
				}
			});
		}
		
		Typeface myFont = Typeface.createFromAsset(
				this.getAssets(), "fonts/LatoBlack.ttf");
		
		lessonTitle.setTypeface(myFont);
		
		if(summary!=null){
			summary.setTypeface(myFont);
		}

		// Must run before getContentHeight, which reads screenHeight.
		readScreenSize();
		
		// Kept across passes so lessons already added to the adapter survive a re-init.
		if (lessonAdapter == null) {
			lessonAdapter = new LessonListAdapter(getBaseContext());
		}
		
		// Each panel is at least one screen minus the back bar and divider line, so each fills a
		// full view inside the scroll view.
		infoBody.setMinimumHeight(getContentHeight());
		
		String desc = this.courseBookInfo.getDescription();
		
		if(descBody!=null){
			// A null or empty description hides the description body and makes the summary tab
			// invisible, so it still keeps its space.
			if(desc==null || "".equals(desc)){
				descBody.setVisibility(View.GONE);
				
				if(summary!=null){
					summary.setVisibility(View.INVISIBLE);
				}
			}
			else{
				descBody.setVisibility(View.VISIBLE);
				
				descBody.setMinimumHeight(getContentHeight());
			}
		}
		
		if(scrollDownButtonAlt!=null && scrollDownButton!=null){
			scrollDownButtonAlt.setVisibility(View.INVISIBLE);
			scrollDownButton.setVisibility(View.GONE);
			
			activeScrollDownLayout = scrollDownButtonAlt;
		}
		
		lessonLayout.setMinimumHeight(getContentHeight());
		
		// Sized by the larger screen side so the background covers either orientation.
		this.courseBookInfo.setBackground(infoBodyBg, Math.max(screenHeight, screenWidth), false, true);
		this.descBg.setBackgroundColor(Color.WHITE);
		
		
		// With a cover image the title and author text are cleared; otherwise title "Math" and
		// subtitle "Algebra" give "Math: Algebra", and an empty subtitle or author drops that
		// part.
		if (this.courseBookInfo.hasImage()) {
			this.infoBodyTitle.setText("");
			this.infoBodyAuthor.setText("");
		} else {
			this.infoBodyTitle.setText(this.courseBookInfo.getTitle() + (!"".equals(this.courseBookInfo.getSubTitle())?(": " + this.courseBookInfo.getSubTitle()):""));
			this.infoBodyAuthor.setText(!"".equals(this.courseBookInfo.getAuthor())?("By " + this.courseBookInfo.getAuthor()):"");
		}

		this.descText.setText(desc);

		// Keeps the list from taking focus inside its scrolling parent.
		this.lessonList.setFocusable(false);
		this.lessonList.setAdapter(lessonAdapter);
		this.lessonList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The rapid-click key joins the list id with the row position, so the
						// check is tracked per row.
						if (!asClickHelper
								.isRapidClick(R.id.courseBookInfoLessonList + "_"
										+ position)) {
							String lessonId = lessonAdapter.getLesson(position)
									.getId();
							loadLesson(lessonId);
						}
					}
				});

		if (firstLoad) {
			firstLoad = false;
			fetchCourseBook();
		} else {
			updateListHeight();
		}

		// The listener below dereferences activeScrollDownLayout and floatScrollDown on every
		// scroll.
		if(lessonScrollView!=null){
			lessonScrollView.setOnScrollChangedListener(new CustomScrollView.OnScrollChangedListener() {
				
				@Override
				public void onScrollChanged2(int l, int t) {
					// Re-pins the floating button to the bottom of the visible content before
					// comparing positions.
					updateFloatScrollMargin();
					
					int[] rootLocation = new int[2];
					activeScrollDownLayout.getLocationOnScreen(rootLocation);
					
					int[] srollDownLocation = new int[2];
					floatScrollDown.getLocationOnScreen(srollDownLocation);
					// When the inline button sits at or below the floating one on screen, the
					// floating one shows in its place; otherwise the inline button shows.
					if(rootLocation[1] >=srollDownLocation[1]){
						activeScrollDownLayout.setVisibility(View.INVISIBLE);
						floatScrollDown.setVisibility(View.VISIBLE);
					}else{
						activeScrollDownLayout.setVisibility(View.VISIBLE);
						floatScrollDown.setVisibility(View.INVISIBLE);
					}
					
					// The inline button's screen y over the screen height, clamped to 0..1: y 960
					// on a 1920 screen gives 0.5, so both buttons fade as the button rises.
					float alpha = rootLocation[1]*1.0f/screenHeight;
					
					if(alpha > 1f){
						alpha = 1.0f;
					}else if (alpha < 0f) {
						alpha = 0.0f;
					}
					
					activeScrollDownLayout.setAlpha(alpha);
					floatScrollDown.setAlpha(alpha);
				}
			});
		}
		
		startIconAnimation(scrollDownIconTop);
		startIconAnimation(scrollDownIconMiddle);
		startIconAnimation(scrollDownIconEnd);
		
		updateFloatScrollMargin();
	}
	
	/**
	 * Bounces an icon down by one sixth of the scroll-down height over 650 ms, repeating without
	 * end; null icons are skipped because not every layout has them.
	 */
	private void startIconAnimation(ImageView iconView){
		if(iconView!=null){
			ObjectAnimator animator = ObjectAnimator.ofFloat(iconView, "translationY",0f,this.getResources()
					.getDimension(R.dimen.course_book_info_scroll_down_height)/6f);
			animator.setDuration(650L);
			animator.setRepeatCount(Animation.INFINITE);
			animator.setRepeatMode(2);
			animator.start();
		}
	}

	@Click(resName = "courseBookInfoBackBtn")
	void onBackClick() {
		this.finish();
	}
	
	/**
	 * Scrolls past the cover and description plus one divider line so the lesson section starts at
	 * the top; descBody's height is read here.
	 */
	@Click(resName = { "moveCourseBookInfoScrollDown",  "moveCourseBookInfoScrollDown1", "floatCourseBookInfoScrollDown"})
	void onScrollDownClick(){
		lessonScrollView.scrollTo(0,
				(int)(infoBody.getHeight() + descBody.getHeight() + this.getResources()
						.getDimension(R.dimen.course_book_info_line_height)));
		
		floatScrollDown.setVisibility(View.INVISIBLE);
	}

	/**
	 * Screen height minus the back bar and divider line in pixels, truncated: 1920 with 120 and 8
	 * gives 1792.
	 */
	int getContentHeight() {
		int contentHeight = (int) (screenHeight
				- this.getResources().getDimension(
						R.dimen.course_book_info_back_height) - this
						.getResources().getDimension(
								R.dimen.course_book_info_line_height));

		return contentHeight;
	}
	
	/**
	 * Compares the current orientation code against two accepted codes per device class: 1 or 9
	 * for smaller screens, 0 or 8 for large ones.
	 */
	boolean isDefaultOrientation(){
		boolean isDefaultOrientation = false;
		boolean isLarge = getResources().getBoolean(
				R.bool.is_large_or_more);
		int deviceType = AppUtils
				.getScreenOrientation(this);

		if (!isLarge) {
			if (deviceType == 1 || deviceType == 9)
				isDefaultOrientation = true;
		} else {
			if (deviceType == 0 || deviceType == 8) isDefaultOrientation = true;
		}
		
		return isDefaultOrientation;
	}

	/**
	 * Height is one measured sample row times the count plus dividers between rows: 5 rows of 100
	 * px with 2 px dividers give 500 + 8 = 508, so every row is laid out without the list
	 * scrolling itself.
	 */
	@UiThread
	void updateListHeight() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lessonList
				.getLayoutParams();
		View view = getLayoutInflater().inflate(
				R.layout.item_course_book_info_lession_list, null);
		view.measure(View.MeasureSpec.UNSPECIFIED,
				View.MeasureSpec.UNSPECIFIED);

		params.height = view.getMeasuredHeight() * lessons.size() + lessonList.getDividerHeight() * Math.max(0, lessons.size() -1);
		lessonList.setLayoutParams(params);
	}
	
	/**
	 * The result is prefixed directly to the "api/..." paths below.
	 */
	String getBaseUrl(){
		return downloaded ? EQLApplication.getInstance2().getLocalBaseUrl() : systemSettingPath;
	}
	
	void fetchCourseBook() {
		showProgress("", getString(R.string.action_waiting));

		// A fresh list and cleared adapter before the request mean a failed fetch leaves an empty
		// list.
		lessons = new ArrayList<DeckSummary>();
		lessonAdapter.clear();
		
		String path = String.format(this.getBaseUrl() + "api/coursebook/%1$s",
				courseBookInfo.getId());

		// Shares the application cookie store so the request carries the app's cookies.
		apiClient
				.setCookieStore(EQLApplication.getInstance2().getCookieStore());

		apiClient.get(path, new JsonResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) throws JSONException {
				// The error body is read as JSON with a "message"; if that parsing fails,
				// status-code handling takes over, and the progress dialog is dismissed either
				// way.
				try {
					String json = new String(responseBody);

					JSONObject response = new JSONObject(json);
					String message = response.getString("message");

					showAlertDialog(getString(R.string.dialog_sorry), message);
				} catch (Exception ex) {
					CourseBookInfoActivity.this
							.checkResponseStatusCode(statusCode);
				} finally {
					dismissProgress();
				}

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					// Gson reads only fields marked with @Expose; any exception while parsing or
					// filling shows its text in a dialog.
					lessons.clear();
					String json = new String(responseBody);

					GsonBuilder gsonb = new GsonBuilder();
					gsonb.excludeFieldsWithoutExposeAnnotation();
					Gson gson = gsonb.create();
					courseBookResponse = gson.fromJson(json,
							CourseBookResponse.class);
					lessons.addAll(courseBookResponse.getLessons());

					lessonAdapter.addLessons(lessons);

					updateListHeight();
				} catch (Exception ex) {
					showAlertDialog(getString(R.string.dialog_sorry), ex.toString());
				} finally {
					dismissProgress();
				}
			}
		});
	}

	private void loadLesson(String lessonId) {
		showProgress("", getString(R.string.action_waiting));

		// The lesson path carries the course book id, the lesson id and the book's owner id, in
		// that order.
		String path = String.format(
				this.getBaseUrl() + "api/coursebook/%1$s/lesson/%2$s/ownerId/%3$s",
				courseBookInfo.getId(), lessonId, courseBookInfo.getOwnerId());

		apiClient
				.setCookieStore(EQLApplication.getInstance2().getCookieStore());

		apiClient.get(path, new JsonResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) throws JSONException {
				try {
					String json = new String(responseBody);

					JSONObject response = new JSONObject(json);
					String message = response.getString("message");

					showAlertDialog(getString(R.string.dialog_sorry), message);
				} catch (Exception ex) {
					CourseBookInfoActivity.this
							.checkResponseStatusCode(statusCode);
				} finally {
					dismissProgress();
				}

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					
					String json = new String(responseBody);
					
					GsonBuilder gsonb = new GsonBuilder();
			        gsonb.excludeFieldsWithoutExposeAnnotation();
			        Gson gson = gsonb.create();
					// Parsed with the same @Expose-only Gson setup, then handed straight to
					// openSession on success.
					Session2 session = gson.fromJson(json, Session2.class);
					openSession(session);
				} catch (Exception ex) {
					showAlertDialog(getString(R.string.dialog_sorry), ex.toString());
				} finally {
					dismissProgress();
				}
			}
		});
	}
	
	private void openSession(Session2 sessionInfo){
		String intentBuilderSessionType = "Public";
		// The type is compared against localized strings; any type matching neither maps to
		// "Public".
		if (sessionInfo.getType().equals(getString(R.string.session_list_interactive))) {
			intentBuilderSessionType = "Interactive";
		} else if (sessionInfo.getType().equals(getString(R.string.session_list_selfpaced))) {
			intentBuilderSessionType = "SelfPaced";
		}
		
		SessionContentV2Activity_.intent(CourseBookInfoActivity.this)
		.extra("mySessionId", sessionInfo.getId())
		.extra("mySessionType", intentBuilderSessionType)
		.extra("screenRatio", GetScreenRatio())
		.extra("sessionContentGoBackType", 3)
		.extra("isAllowEditAfterSubmit", sessionInfo.isAllowEditAfterSubmit())
		.extra("clientShowResult", sessionInfo.getClientShowResult())
		.extra("isOfflineSession", downloaded)
		.extra("courseBookLogoUrl", courseBookInfo.getLogoMark())
		.extra("mSessionTitle", sessionInfo.getTitle())
		.extra("mSessionAnim", sessionInfo.getAnimation())
		.start();
	}
	
	/**
	 * Places the floating button at content height minus its own height plus the scroll offset, so
	 * it stays at the bottom of the visible area: 1792 minus 150 plus scrollY 300 gives a top
	 * margin of 1942.
	 */
	private void updateFloatScrollMargin(){
		if(floatScrollDown!=null && lessonScrollView!=null){
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) floatScrollDown.getLayoutParams();
			int boundaryHeight = (int)(getContentHeight() - getResources().getDimension(R.dimen.course_book_info_scroll_down_height) 
					+ lessonScrollView.getScrollY());
			lp.setMargins(0, boundaryHeight, 0, 0);
			
			floatScrollDown.setLayoutParams(lp);
		}
	}

	/**
	 * getSize gives the display size in pixels, whose sides swap with orientation.
	 */
	void readScreenSize() {
		Display display = getWindowManager().getDefaultDisplay();

		Point size = new Point();
		display.getSize(size);

		screenHeight = size.y;
		screenWidth = size.x;
	}
	
	/**
	 * Re-inflates the activity layout for the new configuration.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    
	    setContentView(R.layout.activity_course_book_info);
	}
}
