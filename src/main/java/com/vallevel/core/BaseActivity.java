/*
 * Base activity that, once its views are bound, either sends the user to the application's entry
 * screen or sets up the shared HTTP client, base URL and broadcast receivers. It sends the user
 * away when cookie checking is on and no cookie store exists. Subclasses build on the helpers it
 * sets up: a reusable progress dialog, a full-screen lesson-loading dialog, alert and offline
 * dialogs, and toasts, most of them marked @UiThread. systemSettingPath is the prefix of every
 * request URL and is recomputed when the offline-status broadcast arrives or settings are saved.
 * The progress dialog locks the screen orientation and its dismissal restores defaultOrientation;
 * cancelling it cancels curRequestHandle.
 */
package com.vallevel.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vallevel.activity.view.dialog.TransparentButtonBuilder;
import com.vallevel.core.timer.ProgressBarTimer;
import com.vallevel.domain.UserInfo;
import com.vallevel.gifview.GifView;
import com.vallevel.standard.activity.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestHandle;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpStatus;

import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class BaseActivity extends Activity {

	/**
	 * Shared by every activity instance; at most one live toast per duration key, and all access
	 * goes through showToast under a lock on this map.
	 */
	public static HashMap<String, Toast> toastList = new HashMap<String, Toast>();
	
	/**
	 * Created in storeActiveActivity, so it stays null before that runs and on the redirect
	 * branch.
	 */
	public ApiHttpClient apiClient;
	public EQLApplication application;
	protected ClickGuard asClickHelper;
	/**
	 * Orientation captured at setup; dismissProgressWithNoUI restores it after showProgress has
	 * locked the current one.
	 */
	protected int defaultOrientation;
	/**
	 * Holds the lesson-loading dialog while it is shown; dismissLoadingLessonProgress sets it back
	 * to null.
	 */
	public Dialog loadingLessonProgress;
	/**
	 * A single progress dialog is kept per activity and replaced each time showProgress runs.
	 */
	public ProgressDialog progress;

	// 屏幕比例取值
	protected int ScreenRatio_4_3 = 0;
	protected int ScreenRatio_16_9 = 1;
	public ProgressBarTimer loadingLessonTimerTaskWorker;
	/**
	 * Base URL that API paths such as "api/profile/..." are appended to directly, with no
	 * separator added between them.
	 */
	public String systemSettingPath;

	@AfterViews
	protected void storeActiveActivity() {
		// With no cookie store, the activity restarts the entry activity with CLEAR_TOP and
		// finishes; none of the fields below are set and InitImpl is not called.
		if (NeedCheckCookie() && EQLApplication.getInstance2().getCookieStore() == null) {
			ActivityIntentBuilder intentBuilder = ((EQLApplication) getApplication()).ActivityIntentBuilder(this);
			intentBuilder.flags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intentBuilder.start();
			this.finish();
		} else {
			// 创建 初始化ApiClient的实例
			asClickHelper = new ClickGuard();
			// Read before any progress dialog changes the orientation, so it holds the value to
			// return to.
			defaultOrientation = getRequestedOrientation();
			apiClient = new ApiHttpClient(this);
			application = (EQLApplication) getApplicationContext();
			systemSettingPath = EQLApplication.getInstance2().getBaseUrl(this);
			// Keeps the soft keyboard hidden when the window first gains focus.
			this.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			// The receivers are created only while their fields are null, so a second call
			// registers nothing more.
			registerReceiver();
			// Runs last, so subclass setup can rely on apiClient, application and
			// systemSettingPath being set.
			InitImpl();
		}
	}

	/**
	 * Subclass hook, reached only on the non-redirect branch of storeActiveActivity.
	 */
	protected void InitImpl() {
		//Nothing to do now.
	}
	
	/**
	 * 子类检查cookie是否需要
	 * @return 默认需要
	 */
	protected boolean NeedCheckCookie() {
		// Returning false makes storeActiveActivity always take the setup branch, whatever the
		// cookie store holds.
		return true;
	}

	public static int dip2px(Context context, float dip) {
		return AppUtils.dipToPx(context, dip);
	}

	public static int px2dip(Context context, float px) {
		return AppUtils.pxToDip(context, px);
	}

	/**
	 * 检查课程是否多人的接口
	 * 
	 */
	protected void CheckBindSessionStudent(final String sessionId,
			final SessionBindCallback callback) {
		// One-element array so the anonymous handler can store the capacity for the second, nested
		// request; captured locals cannot be reassigned.
		final int[] capacity = { 0 };
		apiClient.get(systemSettingPath + "api/profile/InteractStudentCapacity",
				new JsonResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseString) {
						try {
							// The body must be a JSON object whose "value" string parses as an
							// int; a missing key or non-numeric text throws and ends in onDenied.
							String result = new JSONObject(new String(responseString)).getString("value");
							capacity[0] = Integer.parseInt(result);

							String urlTemp = String.format(systemSettingPath
									+ "api/student/session/%1$s", sessionId);

							// The student list is requested only after the capacity is known, so
							// the comparison below always sees the parsed value.
							apiClient.get(urlTemp, new JsonResponseHandler() {

								@Override
								public void onSuccess(int statusCode,
										Header[] headers, byte[] responseString) {
									try {
										String result = new String(responseString);
										GsonBuilder builder = new GsonBuilder();
										// Only UserInfo fields marked @Expose are filled from the
										// JSON array.
										builder.excludeFieldsWithoutExposeAnnotation();
										Gson gson2 = builder.create();
										List<UserInfo> info = gson2
												.fromJson(
														result,
														new TypeToken<List<UserInfo>>() {
														}.getType());
										if (callback != null) {
											// Strictly greater: with capacity 2, one bound student
											// gives onAllowed, while two give onDenied.
											if (capacity[0] > info.size()) {
												callback.onAllowed();
											} else {
												callback.onDenied();
											}
										}
									} catch (Exception ex) {
										if (callback != null) {
											callback.onDenied();
										}
									}
								}

								@Override
								public void onFailure(int error_code,
										Header[] headers, byte[] raw_response,
										Throwable error) {
									// Each failure path, HTTP or parsing, at either request, ends
									// in onDenied; callbacks are skipped only when callback is
									// null.
									if (callback != null) {
										callback.onDenied();
									}
								}
							});
						} catch (Exception e) {
							if (callback != null) {
								callback.onDenied();
							}
						}
					}

					@Override
					public void onFailure(int errorCode, Header[] headers,
							byte[] raw_response, Throwable error)
							throws JSONException {
						if (callback != null) {
							callback.onDenied();
						}
					}
				});
	}

	protected int GetScreenRatio() {
		return AppUtils.getDeviceType(this);
	}

	public void cancelRememberMe(){
		AppUtils.clearSavedPassword(this);
	}
	@UiThread
	public void changeRequestedOrientation(int orientationType) {
		// Skips the call when the orientation already matches, so no redundant orientation request
		// is made.
		if (orientationType != getRequestedOrientation())
			setRequestedOrientation(orientationType);
	}

	/**
	 * 判断http错误码，出错时显示错误信息
	 * @param statusCode
	 */
	protected void checkResponseStatusCode(int statusCode) {
		// DoThrow is false here, so nothing is thrown; the catch only satisfies the checked
		// exception.
		try {
			checkResponseStatusCodeByThrow(statusCode, false);
		} catch (NetworkNotStableException e) {
		}
	} 
	
	/**
	 * 判断http错误码，第一个参数是http错误码，第二个参数是true时网络不可用就抛异常，否则就正常显示错误信息
	 */
	protected void checkResponseStatusCodeByThrow(int statusCode, boolean DoThrow) throws NetworkNotStableException  {
		// 当前网络不可用
		if (statusCode == 0 || statusCode == HttpStatus.SC_REQUEST_TIMEOUT) {
			// Status 0 (no response) or 408 counts as network unavailable; only then can the
			// method throw, and with DoThrow it throws instead of showing the dialog.
			if(DoThrow){
				throw new NetworkNotStableException();
			}
			showAlertDialogWithOk(getResources().getString(R.string.dialog_warning),
					getResources().getString(R.string.request_error1));
		} else {
			// Every other code, whatever its value, gets the generic request error message.
			showAlertDialogWithOk(getResources().getString(R.string.dialog_warning),
					getResources().getString(R.string.request_error2));
		}
	}
	
	@UiThread
	public void dismissLoadingLessonProgress() {
		try {
			// Cleared after dismissing so repeated calls do nothing.
			if (loadingLessonProgress != null) {
				loadingLessonProgress.dismiss();
				loadingLessonProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@UiThread
	public void dismissOfflineMessageDialog() {
		// UI-thread wrapper; code already on the main thread, such as showOfflineMessageDialog,
		// calls the NoUI variant directly.
		dismissOfflineMessageDialogWithNoUI();
	}

	public void dismissOfflineMessageDialogWithNoUI() {
		try {
			if (offlineMessageDialog != null) {
				offlineMessageDialog.dismiss();
				offlineMessageDialog = null;
			}
		} catch (Exception ex) {

		}
	}

	AlertDialog offlineSessionNoticeDialog;

	public void dismissOfflineSessionNoticeDialog() {
		try {
			// Cleared after dismissing so showOfflineSessionNotice always starts from no dialog;
			// dismissal errors are ignored.
			if (offlineSessionNoticeDialog != null) {
				offlineSessionNoticeDialog.dismiss();
				offlineSessionNoticeDialog = null;
			}
		} catch (Exception ex) {

		}
	}

	@UiThread
	public void dismissProgress() {
		dismissProgressWithNoUI();
	}

	public void dismissProgressWithNoUI() {
		try {
			if (progress != null) {
				// Undoes the orientation lock that showProgress applied while the dialog was up.
				changeRequestedOrientation(defaultOrientation);

				progress.dismiss();
				progress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public int getResId(int oriId) {
		int result = oriId;
		// Business string variants apply only while logged in; otherwise the original id is
		// returned.
		if (EQLApplication.getInstance2().isLoggedIn()) {
			Resources res = getResources();

			// getResourceName gives the qualified "package:type/entry" form, so the suffix lands
			// on the entry name, e.g. ".../title" becomes ".../title_business".
			String resourceEntryName = res.getResourceName(oriId);
			String bId = resourceEntryName + "_business";

			int businessId = res.getIdentifier(bId, "string", getPackageName());
			// getIdentifier returns 0 when no such resource exists, and the original id is kept
			// then.
			if (businessId != 0) {
				result = businessId;
			}
		}
		return result;
	}

	/**
	 * Places the logo manually: the available height is the screen height times the view's share
	 * of its LinearLayout's weights. An image that fits is centred unscaled; a taller one is
	 * scaled to that height, centred horizontally and top-aligned; the result then moves left by
	 * 4% of the scaled width. Example: 1080x1920 screen, weight 2 of 8, no padding, 600x600 image
	 * gives a height of 480 and ratio 0.8. It then gives x2 = (1080 - 480) / 2 = 300, an offset of
	 * 19.2 and a translation of (281, 0).
	 */
	protected void initLogo(ImageView view) {
		if (view != null) {
			try {
				// 大小
				Drawable d = view.getDrawable();

				int pWidth = d.getIntrinsicWidth();
				int pHeight = d.getIntrinsicHeight();

				// A parent that is not a LinearLayout, or a null drawable, throws and falls
				// through to the CENTER_INSIDE fallback below.
				LinearLayout parent = (LinearLayout) view.getParent();
				float top = 0.0f;
				float total = 0.0f;
				for (int i = 0; i < parent.getChildCount(); i++) {
					View child = parent.getChildAt(i);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child
							.getLayoutParams();
					float value = params.weight;
					total += value;
					// Children are matched by id, so the view's own weight becomes its share of
					// the total.
					if (child.getId() == view.getId()) {
						top = value;
					}
				}
				DisplayMetrics metrics = new DisplayMetrics();
				this.getWindowManager().getDefaultDisplay()
						.getMetrics(metrics);
				int maxWidth = metrics.widthPixels;
				int maxHeight = metrics.heightPixels;

				float ratio = 1.0F;
				float x2, y2;
				maxWidth = maxWidth - view.getPaddingLeft()
						- view.getPaddingRight();
				maxHeight = (int) (maxHeight * (top / total))
						- view.getPaddingTop() - view.getPaddingBottom();
				if (maxHeight > pHeight) {
					x2 = (maxWidth - pWidth) * 0.5F;
					y2 = (maxHeight - pHeight) * 0.5F;
				} else {
					ratio = (maxHeight) / (float) pHeight;
					float scaleWidth = pWidth * ratio;
					x2 = (maxWidth - scaleWidth) * 0.5F;
					y2 = 0F;
				}

				float offsetX = pWidth * ratio * 0.04F;

				// 使用 ScaleType.MATRIX 重建 Matrix
				Matrix matrix = new Matrix();
				matrix.setScale(ratio, ratio);
				// Adding 0.5 before the int cast rounds non-negative offsets to the nearest pixel.
				matrix.postTranslate((int) (x2 + 0.5f - offsetX), (int) (y2 + 0.5f));
				view.setImageMatrix(matrix);
				view.setScaleType(ImageView.ScaleType.MATRIX);
			} catch (Exception ex) {

				// Fallback drops the custom matrix and lets the platform fit the image inside the
				// view.
				view.setImageMatrix(null);
				view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			}
		}
	}

	protected void offlineStatusChange() {
		// Invoked by the offline-status receiver; recomputing the base URL makes later requests go
		// to the address matching the new network mode.
		systemSettingPath = EQLApplication.getInstance2()
				.getBaseUrl(BaseActivity.this);
	}

	@Override
	public void onBackPressed() {
		// Pending requests are cancelled before leaving so their handlers do not run after the
		// activity is gone.
		apiClient.cancelAllRequests();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		try {
			// Dismissed before destruction so the dialog window does not outlive the activity;
			// failures are ignored so unregistering still happens.
			if (progress != null) {
				progress.dismiss();
			}
		} catch (Exception ex) {
		}
		unRegisterReceiver();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Each resume marks this instance as the application's current activity.
		EQLApplication.getInstance2().setCurrentActivity(this);
		// 每次回到该Activity时启动网络状态服务
		try{
			// The network-state service is started on every resume; any exception is swallowed so
			// onResume still completes.
			startService(new Intent(this, NetStateService.class));
		}catch(Exception e){
			
		}
		super.onResume();
	}
	
	protected void registerReceiver() {
		// Null checks keep each receiver registered at most once per instance.
		if (offlineStatusChangeReceiver == null) {
			offlineStatusChangeReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					offlineStatusChange();
				}
			};
			IntentFilter filter = new IntentFilter(
					NetStateReceiver.getOfflineStatusChangeAction(this));
			registerReceiver(offlineStatusChangeReceiver, filter);
		}
		if (offlineDialogCloseReceiver == null) {
			offlineDialogCloseReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// The close broadcast reaches every activity with this receiver registered, so
					// one OK press dismisses the offline dialog in all of them.
					dismissOfflineMessageDialog();
				}
			};
			IntentFilter filter = new IntentFilter(
					AppUtils.getOfflineDialogClosedAction(this));
			registerReceiver(offlineDialogCloseReceiver, filter);
		}
	}
	
	public void rememberSystemSetting(String internetPath,
			String localNetworkPath, int localNetworkPort, int httpPort,
			boolean saveSetting) {
		// Settings are saved first so the base URL recomputed next reflects them.
		AppUtils.saveSystemSetting(internetPath, localNetworkPath,
				localNetworkPort, httpPort, saveSetting, this);
		systemSettingPath = EQLApplication.getInstance2()
				.getBaseUrl(BaseActivity.this);
	}

	public void rememberUserLoginInfo(String username, String password) {
		AppUtils.saveLoginInfoIfRemembered(username, password, this);
	}

	public void rememberUserLoginInfo(String username, String password,
			boolean isCheck) {
		AppUtils.saveLoginInfo(username, password, isCheck, this);
	}

	/**
	 * Sent by the offline dialog's button; the receiver registered in registerReceiver picks it
	 * up.
	 */
	protected void sendOfflineDialogCloseBroadcast() {
		sendBroadcast(new Intent(
				AppUtils.getOfflineDialogClosedAction(this)));
	}

	@UiThread
	public void showAlertDialog(String title, String message) {
		try {
			// Plain dialog with no buttons and default cancelability.
			TransparentButtonBuilder builder = new TransparentButtonBuilder(this);
			builder.setTitle(title);
			builder.setMessage(message);
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@UiThread
	public void showAlertDialogWithOk(String title, View contentView,
			DialogInterface.OnClickListener listener) {
		try {
			TransparentButtonBuilder builder = new TransparentButtonBuilder(this);
			builder.setTitle(title);
			// Not cancelable, so only the OK button closes it; a null listener simply closes it.
			builder.setCancelable(false);
			builder.setView(contentView);
			builder.setPositiveButton(getString(R.string.operation_ok), listener);
			AlertDialog actionDialog = builder.show();

			Display display = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams p = actionDialog.getWindow()
					.getAttributes();
			Point size = new Point();
			display.getSize(size);

			// After showing, the window is widened to the full display width while its height
			// wraps the content.
			p.width = size.x;
			p.height = WindowManager.LayoutParams.WRAP_CONTENT;
			actionDialog.getWindow().setAttributes(p);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@UiThread
	public void showAlertDialogWithOk(String title, String message) {
		// Null listener: OK only closes the dialog.
		showAlertDialogWithOkAndListener(title, message, null);
	}

	@UiThread
	public void showAlertDialogWithOkAndListener(String title, String message,
			final DialogInterface.OnClickListener listener) {
		try {
			TransparentButtonBuilder builder = new TransparentButtonBuilder(this);
			builder.setTitle(title);
			builder.setCancelable(false);
			builder.setMessage(message);
			builder.setPositiveButton(getString(R.string.operation_ok),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Wrapping the listener allows null to be passed without a check at
							// the caller.
							if (listener != null) {
								listener.onClick(dialog, which);
							}
						}
					});
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@UiThread
	public void showAlertDialogWithOkCancel(String title, String message,
			String okString, String concelString,
			DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener) {
		try {
			TransparentButtonBuilder builder = new TransparentButtonBuilder(this);
			builder.setTitle(title);
			// Not cancelable, so the dialog closes only through one of its two buttons.
			builder.setCancelable(false);
			builder.setMessage(message);
			builder.setPositiveButton(okString, okListener);
			builder.setNegativeButton(concelString, cancelListener);
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@UiThread(delay = 500)
	public void showLoadingLessonProgress(String title, String message,
			boolean isLand, ViewGroup.LayoutParams param,
			LoadingEndCallback loadingEndCallback) {
		// Runs 500 ms after the call and first closes any regular progress dialog so only the
		// lesson dialog shows.
		dismissProgressWithNoUI();
		try {
			// The old dialog is dismissed before the field is replaced, so no reference to it is
			// lost while it is still showing.
			if (loadingLessonProgress != null) {
				loadingLessonProgress.dismiss();
			}
			loadingLessonProgress = new AlertDialog.Builder(this,
					R.style.Dialog_NotTitle).create();
			Window window = loadingLessonProgress.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.getAttributes().windowAnimations = R.style.Lesson_Dialog;

			loadingLessonProgress.show();
			// Back cancels it, which finishes the whole activity, while touches outside it are
			// ignored.
			loadingLessonProgress.setCancelable(true);
			loadingLessonProgress.setCanceledOnTouchOutside(false);
			loadingLessonProgress
					.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface arg0) {
							BaseActivity.this.finish();
						}
					});
			// Content is set after show; the landscape or portrait layout is chosen by isLand.
			loadingLessonProgress
					.setContentView(isLand ? R.layout.progress_dialog_loading_lesson_l_v2
							: R.layout.progress_dialog_loading_lesson_p_v2);
			// The caller's layout params size the root of the chosen layout.
			window.findViewById(R.id.mainLayout).setLayoutParams(param);
			GifView mLoading = (GifView) window.findViewById(R.id.mLoading);
			mLoading.setGifImageType(GifView.GifImageType.COVER);
			mLoading.setGifImage(R.drawable.loading);

			Display display = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams p = loadingLessonProgress
					.getWindow().getAttributes();
			Point size = new Point();
			display.getSize(size);

			// Always landscape proportions: a 1080x1920 display gives a 1920x1080 window.
			p.width = Math.max(size.x, size.y);
			p.height = Math.min(size.x, size.y);
			loadingLessonProgress.getWindow().setAttributes(p);

			// The annotation delays the callback another 1000 ms, so it fires about 1.5 s after
			// showLoadingLessonProgress was called.
			showLoadingLessonProgressEnd(loadingEndCallback);
			// Locks the current orientation while loading; dismissLoadingLessonProgress does not
			// restore it.
			changeRequestedOrientation(AppUtils
					.getScreenOrientation(BaseActivity.this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@UiThread(delay = 1000)
	public void showLoadingLessonProgressEnd(LoadingEndCallback callback) {
		if (callback != null) {
			callback.onFinished();
		}
	}

	AlertDialog offlineMessageDialog;
	BroadcastReceiver offlineStatusChangeReceiver;
	BroadcastReceiver offlineDialogCloseReceiver;

	@UiThread
	public void showOfflineMessageDialog() {
		// Any previous dialog is closed even when local mode is off and nothing new is shown.
		dismissOfflineMessageDialogWithNoUI();
		if (EQLApplication.getInstance2().isLocalMode()) {
			try {
				TransparentButtonBuilder builder = new TransparentButtonBuilder(this);
				builder.setTitle(getString(R.string.offline_message3_title));
				builder.setCancelable(false);
				builder.setMessage(getString(R.string.offline_message3));
				builder.setPositiveButton(
						getString(R.string.offline_message3_btn),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Besides the button's own dismissal, the broadcast lets every
								// registered activity, this one included, clear its offline
								// dialog.
								sendOfflineDialogCloseBroadcast();
							}
						});
				offlineMessageDialog = builder.show();
			} catch (Exception e) {
			}
		}
	}

	@UiThread
	public void showOfflineSessionNotice(
			final DialogInterface.OnClickListener listener) {
		// Replaces any earlier notice so only one is referenced at a time.
		dismissOfflineSessionNoticeDialog();
		try {
			TransparentButtonBuilder builder = new TransparentButtonBuilder(this);
			builder.setTitle(getString(R.string.dialog_notice));
			builder.setCancelable(false);
			builder.setMessage(getString(R.string.session_offline_linked_content));
			builder.setPositiveButton(getString(R.string.operation_ok),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (listener != null) {
								listener.onClick(dialog, which);
							}
						}
					});
			// Created and shown separately so the field holds it for
			// dismissOfflineSessionNoticeDialog.
			offlineSessionNoticeDialog = builder.create();
			offlineSessionNoticeDialog.show();
		} catch (Exception e) {

		}
	}

	public void showProgress(String title, String message) {
		// Delegates with cancelable false, so back cannot close the dialog.
		showProgress(title, message, false);
	}

	/**
	 * 显示/等待 进度条
	 * 
	 * @param title
	 *            标题
	 * @param message
	 *            提示信息
	 */
	public void showProgress(String title, String message, boolean cancelable) {
		// 关闭上次的进度条
		dismissProgressWithNoUI();
		try {
			// The dismissal above nulls progress unless its dismiss threw, so a new dialog is
			// normally created here.
			if (progress == null) {
				progress = ProgressDialog
						.show(this, title, message, true, cancelable);
				progress.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				// The custom layout replaces the default content and must contain the progressText
				// view read below.
				progress.setContentView(R.layout.progressdialog);
				progress.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						// Cancelling with back aborts the request stored in curRequestHandle,
						// interrupting it if it is running.
						if (curRequestHandle != null) {
							curRequestHandle.cancel(true);
						}
					}
				});
			} else {
				progress.setTitle(title);
				progress.setMessage(message);
				progress.setCancelable(cancelable);
				progress.show();
			}
			TextView tv = (TextView) progress.getWindow().findViewById(
					R.id.progressText);
			// A null or empty message hides the text view instead of showing a blank line.
			if (message != null && !"".equals(message)) {
				tv.setText(message);
				tv.setVisibility(View.VISIBLE);
			} else {
				tv.setText("");
				tv.setVisibility(View.GONE);
			}
			// Holds the current orientation while the dialog is up; dismissProgressWithNoUI
			// restores defaultOrientation.
			changeRequestedOrientation(AppUtils
					.getScreenOrientation(BaseActivity.this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@UiThread
	public void showToast(String msg, int time) {
		try {
			// The map is static and shared by all activities, hence the lock.
			synchronized (toastList) {
				try {
					// Keyed by duration, so a new short toast replaces only the previous short
					// one, and a long one only the previous long one.
					if (toastList.containsKey(Integer.toString(time))) {
						toastList.get(Integer.toString(time)).cancel();
					}
				} catch (Exception ee) {
				}
				Toast toast = Toast.makeText(getApplicationContext(), msg, time);
				toastList.put(Integer.toString(time), toast);
				toast.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@UiThread
	public void showWaitingProgress() {
		// Empty title and the standard waiting text, non-cancelable.
		showProgress("", getString(R.string.action_waiting));
	}

	protected void unRegisterReceiver() {
		// Only receivers created by registerReceiver are unregistered, so a redirected activity
		// skips both.
		if (offlineStatusChangeReceiver != null) {
			unregisterReceiver(offlineStatusChangeReceiver);
		}
		if (offlineDialogCloseReceiver != null) {
			unregisterReceiver(offlineDialogCloseReceiver);
		}
	}

	/**
	 * Called from showLoadingLessonProgressEnd on the main thread after its delay.
	 */
	public interface LoadingEndCallback {
		void onFinished();
	}

	/**
	 * CheckBindSessionStudent reports its result through one of these, onAllowed only when
	 * capacity exceeds the bound student count.
	 */
	public interface SessionBindCallback {
		void onAllowed();

		void onDenied();
	}

	/**
	 * This class only reads it, in the progress dialog's cancel listener, so callers store their
	 * in-flight request here for back to cancel it.
	 */
	public RequestHandle curRequestHandle = null;

}
