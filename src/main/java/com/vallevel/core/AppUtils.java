/*
 * Shared static helpers for an Android client: screen and unit conversions, Gson mapping limited
 * to @Expose fields, WebView cookie reset, saved settings and login data, network and foreground
 * checks, and a few app-wide dialogs and toasts. The progress dialog, alert dialog and offline
 * toast each live in one static field, so at most one of each is tracked at a time. The show
 * methods post their work to the main looper and replace or dismiss the tracked instance. Cookie
 * work is chained through CompletionCallback so that clearing finishes before flushing or
 * re-adding cookies.
 */
package com.vallevel.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.vallevel.activity.view.dialog.TransparentButtonBuilder;
import com.vallevel.domain.CompositeQuestion;
import com.vallevel.domain.DownloadProgress2;
import com.vallevel.standard.service.database.enums.EnumType.EnumQuestionType;
import com.vallevel.standard.activity.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class AppUtils {
	private static Toast toast;
	private static AlertDialog alertDialog;
	
	public static boolean offlineAllowed = false;
	/**
	 * Returns the requested orientation when it is fixed portrait or landscape. Otherwise it works
	 * one out from the display's width/height and its rotation, so a sensor or unspecified request
	 * still gives one of the four fixed ActivityInfo constants.
	 */
	public static int getScreenOrientation(Activity activity){
		   int orientation;
		   int rotation;  
		      
		   orientation = activity.getRequestedOrientation();
		   if(orientation!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && orientation!=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){ 
		      // derive the orientation from the display's shape and its current rotation
		      orientation=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		      Display display = activity.getWindowManager().getDefaultDisplay();
		      rotation = display.getRotation();
		      Point size=new Point();
			  display.getSize(size);
		      if(size.x<size.y){ //device is portrait
		        if(rotation==Surface.ROTATION_0 || rotation==Surface.ROTATION_270){
		           orientation=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		        }
		        else{
		           orientation=ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
		        }
		      }
		      else { //device is landscape
		        if(rotation==Surface.ROTATION_0 || rotation==Surface.ROTATION_90){
		           orientation=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		        }
		        else{
		           orientation=ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
		        }
		      }
		   }
		      return orientation;
	}
	
	/**
	 * Returns 1 when the long side is at least 1.5 times the short side, else 0. For example
	 * 1920x1080 gives 1.78 and so 1, while 1024x768 gives 1.33 and so 0.
	 */
	public static int getDeviceType(Context ctx){
		DisplayMetrics dm = new DisplayMetrics();
	    WindowManager systemService = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
	    Display defaultDisplay = systemService.getDefaultDisplay();
	    defaultDisplay.getMetrics(dm);

	    int devicetype = 0;
	    double x = Math.max(dm.widthPixels, dm.heightPixels) * 1.0f / Math.min(dm.widthPixels, dm.heightPixels);
	    if (x >= 1.5f)
	        devicetype = 1;
	    else
	        devicetype = 0;

	    return devicetype;
	}
	
	public static int dipToPx(Context context, float dip) {
	    final float scale = context.getResources().getDisplayMetrics().density;
	    // Adding 0.5 before the int cast rounds to nearest: at density 1.5, 15dip gives 22.5 + 0.5
	    // = 23px.
	    return (int)(scale * dip + 0.5f);  
	}
	
	/**
	 * Same as fromJson2, typed by a Class so the result needs no cast.
	 */
	public static <T> T fromJson3(String s, Class<T> typeClass) {
		return fromJson2(s, typeClass);
	}
	
	public static <T> T fromJson2(String s, Type typeClass) {
		GsonBuilder builder = new GsonBuilder();
		builder.excludeFieldsWithoutExposeAnnotation();
		builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"); // 2013-12-31T10:02:51.000Z
		Gson gson = builder.create();
		return gson.fromJson(s, typeClass);
	}
	
	/**
	 * Searches the running app processes for the pid and returns an empty string when none
	 * matches. isMainProcess treats that empty string as unknown.
	 */
	public static String getProcessName(Context context, int pid) {
	      ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	      List<RunningAppProcessInfo> procList = am.getRunningAppProcesses();
	      for (RunningAppProcessInfo processInfo : procList) {
	         if (processInfo.pid == pid) {
	            return processInfo.processName;
	         }
	      }
	      return "";
	}
	
	/**
	 * Maps a download progress report to a localized status line. It returns an empty string when
	 * data is null, when the step is null, empty or unrecognized, and for any other case not
	 * matched.
	 */
	public static String getOfflineStepMessage(DownloadProgress2 data, Context ctx) {
    	String message = "";
    	if (data != null) {
    		// Progress of 100 or more wins over whatever step is reported.
    		if (data.getProgress() >= 100) {
    			message = ctx.getResources().getString(R.string.offline_step_complete);
    		} else {
    			String step = data.getStep();
    			if (step != null && !"".equals(step)) {
    				if ("RequestingData".equalsIgnoreCase(step)) {
    					message = ctx.getResources().getString(R.string.offline_step_request_data);
    				} else if ("ConvertingData".equalsIgnoreCase(step)) {
    					message = ctx.getResources().getString(R.string.offline_step_convert_data);
    				} else if ("WritingDatabase".equalsIgnoreCase(step)) {
    					message = ctx.getResources().getString(R.string.offline_step_write_data);
    				} else if ("DownloadingFiles".equalsIgnoreCase(step)) {
    					int totalCount = data.getFileTotalCount();
    					int downloadCount = data.getFileDownloadedCount();
    					// A count of zero on either side means there is no progress to show yet,
    					// so the generic text is used. For 3 of 10 files, the format string gets
    					// "3" and "10".
    					if (totalCount == 0 || downloadCount == 0) {
    						message = ctx.getResources().getString(R.string.offline_step_download_file);
    					} else {
    						message = String.format(ctx.getResources().getString(R.string.offline_step_download_file_progress), String.valueOf(downloadCount), String.valueOf(totalCount));
    					}
    				}
    			}
    		}
    	}
    	return message;
    }
	
	public static String toJson3(Object obj) {
		GsonBuilder builder = new GsonBuilder();
		builder.setPrettyPrinting();
		builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"); // 2013-12-31T10:02:51.000Z
		builder.excludeFieldsWithoutExposeAnnotation();
		Gson gson = builder.create();
		return gson.toJson(obj);
	}
	
	/**
	 * The single progress dialog shared by showProgressDialog and the dismiss methods. Null means
	 * none is showing.
	 */
	private static ProgressDialog progressDialog;
	
	/**
	 * Clears the field after dismissing so the next showProgressDialog builds a fresh dialog.
	 * Exceptions from dismiss, such as one from a window already gone, are only printed.
	 */
	public static void dismissProgressDialog(){
		try{
			if(progressDialog != null){
				progressDialog.dismiss(); 
				progressDialog = null;
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Signals that an asynchronous cookie step has finished. The cookie methods call it exactly
	 * once on each path shown.
	 */
	public interface CompletionCallback {
		public void onComplete();
	}
	
	/**
	 * Removes all WebView cookies, then persists the empty store, then notifies the caller. The
	 * caller's callback may run later, after this method returns, on API 21 and up.
	 */
	public static void clearCookies(Context context, final CompletionCallback callback) {
		try {
			CookieSyncManager.createInstance(context);
			
			final CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			
			// Clean all Cookies
			removeAllCookies(cookieManager, new CompletionCallback() {
				@Override
				public void onComplete() {
					flushCookies(cookieManager);
					if (callback != null) {
						callback.onComplete();
					}
				}
			});
			
		} catch (Exception e) {
			// The caller is still notified on failure, so a flow that waits for completion does
			// not stall.
			if (callback != null) {
				callback.onComplete();
			}
		}
	}
	
	/**
	 * Replaces the WebView cookie store with the given cookies. They are added only in the removal
	 * callback, so the asynchronous clear on newer APIs cannot wipe them after they are set.
	 */
	public static void resetCookies(Context context, final List<Cookie> cookies, final CompletionCallback callback) {
		try {
			CookieSyncManager.createInstance(context);
			
			final CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			
			// Clean all Cookies
			removeAllCookies(cookieManager, new CompletionCallback() {
				@Override
				public void onComplete() {
					setCookies(cookieManager, cookies);
					if (callback != null) {
						callback.onComplete();
					}
				}
			});
			
		} catch (Exception e) {
			if (callback != null) {
				callback.onComplete();
			}
		}
	}

	/**
	 * From Lollipop on, removal is asynchronous and completion comes through the ValueCallback.
	 * Before that it is synchronous and the callback runs right away.
	 */
	private static void removeAllCookies(CookieManager cookieManager, final CompletionCallback callback) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
				@Override
				public void onReceiveValue(Boolean value) {
					if (callback != null) {
						callback.onComplete();
					}
				}
			});
		} else {
			cookieManager.removeAllCookie();
			if (callback != null) {
				callback.onComplete();
			}
		}
	}
	
	/**
	 * Persists cookie changes to storage with the API the platform level offers.
	 */
	private static void flushCookies(CookieManager cookieManager) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			cookieManager.flush();
		} else {
			CookieSyncManager.getInstance().sync();
		}
	}
	
	/**
	 * Each cookie is set under its domain as the URL, with a cookie string like "sid=abc;
	 * domain=example.com". The store is flushed once after all are added.
	 */
	private static void setCookies(CookieManager cookieManager, List<Cookie> cookies) {
		for (int i = 0; i < cookies.size(); i++) {
			cookieManager.setCookie(cookies.get(i).getDomain(), cookies.get(i).getName() + "=" + cookies.get(i).getValue() + "; domain=" + cookies.get(i).getDomain());
		}
		flushCookies(cookieManager);
	}
	
	
	/**
	 * Empties the directory depth-first, deleting files and subdirectories but leaving the
	 * directory itself. listFiles returns null for a plain file or an unreadable path, so the
	 * recursive call on a file does nothing.
	 */
	public static final void deleteRecursively(File directory) {
		File[] files = directory.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					deleteRecursively(file);
					try {
						file.delete();
					} catch (Exception e) {
						
					}
					
				} else if (file.exists()) {
					deleteRecursively(file);
					try {
						file.delete();
					} catch (Exception e) {
						
					}
				}
			}
		}
	}
	/**
	 * True only for "8886" or "8882"; port must not be null.
	 */
	public static boolean isSpecialPort(String port){
		return (port.equals("8886")||port.equals("8882"));
	}
	public static String appendEqlToken(String url){
		if((EQLApplication.getInstance2().getUserInfo()!=null) && (url!=null)&&(!url .equals(""))&&( url.toLowerCase().startsWith( "http://")||url.toLowerCase().startsWith("https://"))&&(! url .toLowerCase().contains( "?signature="))){
			return url+EQLApplication.getInstance2().getUserInfo().getEqlToken(!url .contains( "?"));
		}else{
			return url;
		}
	}
	
	public static void showProgressDialog(final String title, final String message, final Context context){
		if(context!=null){
			// Dialogs must be created on the UI thread, so the work is posted to the context's
			// main looper.
			Handler handler = new Handler(context.getMainLooper());
			handler.post(new Runnable(){
	
				@Override
				public void run() {
					// Any dialog already showing is closed first, so only one progress dialog
					// exists at a time.
					dismissProgressDialog();
					try{
						if(progressDialog==null){
							progressDialog = ProgressDialog.show(context, title, message, true, false);
							// With no message the stock frame is replaced by a transparent window
							// holding the custom progress layout.
							if(message==null || message.equals("")){
								progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));						
								progressDialog.setContentView(R.layout.progressdialog);
							}
						}
						else{
							progressDialog.setTitle(title);
							progressDialog.setMessage(message);
							progressDialog.setCancelable(false);
							progressDialog.show();
						}
					}
					catch(Exception e){
						e.printStackTrace();
					}
					
				}
				
			});
		}
	}
	
	/**
	 * Updates the in-memory application settings and persists the same values under the
	 * "SystemSetting" file. commit writes synchronously, so the values are on disk when this
	 * returns.
	 */
	public static void saveSystemSetting(String host,String port, int model, int select,boolean isOffline, Context context){
		EQLApplication.getInstance2().setHost(host);
		EQLApplication.getInstance2().setPort(port);
		EQLApplication.getInstance2().setOffline(isOffline);
		EQLApplication.getInstance2().setModel(model);
		EQLApplication.getInstance2().setSource(select);
		
		SharedPreferences sp = context.getSharedPreferences("SystemSetting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("SystemSetting_Host", host);
		editor.putString("SystemSetting_Port", port);	
		editor.putInt("SystemSetting_Model", model);
		editor.putInt("SystemSetting_Select", select);
		editor.putBoolean("SystemSetting_Offline", isOffline);
		editor.commit();
	}

	/**
	 * Keeps the user's current remember choice. When none is stored, the default is true in debug
	 * mode and false otherwise.
	 */
	public static void saveLoginInfoIfRemembered(String userName,String password, Context context){
		SharedPreferences sp = context.getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
		boolean isRemember = sp.getBoolean("IsRemember", AppConfig.debugMode?true:false);
		saveLoginInfo(userName, password, isRemember, context);
	}
	
	/**
	 * A non-empty user name with no stored remember flag forces remember on, so a first login
	 * keeps its credentials. When remember is off, the password is saved as an empty string both
	 * in memory and in preferences, while the user name is always kept.
	 */
	public static void saveLoginInfo(String userName, String password, boolean isRemember, Context context){
		SharedPreferences sp = context.getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
		if(userName!=null && !userName.equals("")){
			if(!sp.contains("IsRemember")){
				isRemember = true;
			}
		}
		EQLApplication.getInstance2().setUserName(userName);
		EQLApplication.getInstance2().setPassword(isRemember?password:"");
		EQLApplication.getInstance2().setRemember(isRemember);
		
		SharedPreferences.Editor spe = sp.edit();		
		spe.putString("UserName", userName);
		spe.putString("Password", isRemember?password:"");
		spe.putBoolean("IsRemember", isRemember);
		spe.commit();
		
	}
	
	/**
	 * Keeps the stored user name but empties the password and turns remember off.
	 */
	public static void clearSavedPassword(Context context) {
		SharedPreferences sp = context.getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
		saveLoginInfo(sp.getString("UserName", ""), "", false, context);
	}
	
	public static boolean isNetworkConnected(Context context, int networkType){	
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networkType);
			if (networkInfo != null) {
				// Uses the connection state when it is reported and falls back to availability
				// otherwise. A missing NetworkInfo for that type counts as not connected.
				return networkInfo.getState() != null ? networkInfo.getState() == NetworkInfo.State.CONNECTED : networkInfo.isAvailable();
			}
		}
		return false;
	}
	
	/**
	 * Defaults to true. It returns false only when the process name is known and differs from
	 * packageName, ignoring case, so secondary processes such as ":remote" ones can skip
	 * main-process setup.
	 */
	public static boolean isMainProcess(Context context, String packageName) {
		boolean isMainProcess = true;
		
		try {
			String processName = AppUtils.getProcessName(context, android.os.Process.myPid());
			if (!processName.isEmpty() && !packageName.equalsIgnoreCase(processName))
				isMainProcess = false;
		} catch (Exception e) {
			// Ignore
		}
		
		return isMainProcess;
	}
	
	/**
	 * Reads the whole file in 1 KB chunks and returns null when the file is missing or a read
	 * fails.
	 */
	public static byte[] readFileBytes(String sPath) {
		byte[] data = null;
		try {
			File file = new File(sPath);
			FileInputStream fis = new FileInputStream(file);
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			int n;
			while ((n = fis.read(b)) != -1) {
				output.write(b, 0, n);
			}
			fis.close();
			output.close();
			data = output.toByteArray();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	public static int pxToDip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	
	/**
	 * Returns the builder rather than built options, so callers can add settings before calling
	 * build. It caches to disk and uses RGB_565 to halve memory per pixel compared with ARGB_8888.
	 */
	public static DisplayImageOptions.Builder createDisplayImageOptions() {
		return new DisplayImageOptions.Builder()
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565);
	}
	
	/**
	 * Dismisses the tracked alert dialog, if any, and clears the field. Errors are swallowed.
	 */
	public static void dismissAlertDialog() {
		try {
			if (alertDialog != null) {
				alertDialog.dismiss();
				alertDialog = null;
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * With a context, dismissal is posted to the main looper. With null, it runs on the calling
	 * thread.
	 */
	public static void dismissProgressDialogSafely(final Context context) {
		if (context == null) {
			AppUtils.dismissProgressDialog();
		} else {
			Handler handler = new Handler(context.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					AppUtils.dismissProgressDialog();
				}
			});
		}
	}
	
	/**
	 * Hides the soft keyboard using the decor view's token, so it works whichever view has focus.
	 */
	public static void hideKeyboard(Activity activity) {
		try {
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Builds a path such as <external storage>/Android/data/<package>/Sketch. Nothing is created
	 * on disk.
	 */
	public static String getSketchDirectory(Context context) {
		return Environment.getExternalStorageDirectory() + File.separator + "Android" + File.separator + "data" + File.separator + context.getPackageName() + File.separator + "Sketch";
	}
	
	/**
	 * Same layout as getSketchDirectory, ending in SessionAnim.
	 */
	public static String getSessionAnimDirectory(Context context) {
		return Environment.getExternalStorageDirectory() + File.separator + "Android" + File.separator + "data" + File.separator + context.getPackageName() + File.separator + "SessionAnim";
	}
	
	public static boolean isAppInForeground(Context context){
		// From API 21 on, the running-process importance is checked. Older versions use the top
		// running task.
		if (Build.VERSION.SDK_INT > 20) { // LOLLIPOP
			return isAppRunningInForeground(context);
		}
		return isAppOnTopTask(context);
	}
	
	/**
	 * Shows the offline message only while the app is in the foreground. The toast is built once
	 * and reused, so later calls keep the first context and position.
	 */
	public static void showOfflineToast(final Context context) {
		if (isAppInForeground(context)) {
			Handler handler = new Handler(context.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (toast == null) {
						toast = Toast.makeText(context, context.getResources().getString(R.string.offline_message2), Toast.LENGTH_LONG);
						toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, dipToPx(context, 10));
					}
					toast.show();
				}
			});
		}
	}
	
	/**
	 * Builds an action name scoped to the package, e.g. "com.example.offlineDialogClosed".
	 */
	public static String getOfflineDialogClosedAction(Context context) {
		return context.getPackageName() + ".offlineDialogClosed";
	}
	
	/**
	 * Replaces any tracked alert with a non-cancelable notice. Its OK button starts the activity
	 * from the application's intent builder with CLEAR_TOP, which drops the activities above that
	 * one if it is already in the stack.
	 */
	public static void showUserAuthFailedDialog(final Context context) {
		// Dismissing before posting makes sure the new dialog is the one left in alertDialog.
		dismissAlertDialog();
		
		Handler handler = new Handler(context.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					TransparentButtonBuilder builder = new TransparentButtonBuilder(context);
					builder.setTitle(context.getString(R.string.dialog_notice));
					builder.setCancelable(false);
					builder.setMessage(context.getString(R.string.user_auth_failed));
					builder.setPositiveButton(context.getString(R.string.operation_ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							EQLApplication app = (EQLApplication) context.getApplicationContext();
							ActivityIntentBuilder intentBuilder = app.ActivityIntentBuilder(context);
							intentBuilder.flags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intentBuilder.start();
						}
					});
					alertDialog = builder.create();
					alertDialog.show();
				} catch (Exception e) {
					
				}
			}
		});
	}
	
	/**
	 * True when any process of foreground importance lists this package among its packages.
	 */
	private static boolean isAppRunningInForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = context.getPackageName();
		
		List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo procInfo : procList) {
			if (procInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				for (String pkgName : procInfo.pkgList) {
					if (pkgName.equals(packageName)) {
						return true;
					}
				}
			}
		}
		
		return false;
	}
	
	@SuppressWarnings("deprecation")
	private static boolean isAppOnTopTask(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = context.getPackageName();
		List<RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		return taskInfo.size() > 0 && taskInfo.get(0).topActivity.getPackageName().equals(packageName);
	}
	
	/**
	 * Returns true unless checking is on and the question needs remote content while no Wi-Fi,
	 * Ethernet or mobile link is connected. Only WebPage questions, and Video questions whose body
	 * does not start with "<video src='/resources/", count as remote.
	 */
	public static boolean checkNetworkForQuestion(CompositeQuestion question, boolean networkChecker, Context context) {
		boolean online = false;
		
		if (networkChecker) {
			boolean hasNonLocalResource = false;
			
			if (question != null) {
				EnumQuestionType questionType = EnumQuestionType.valueOf(EnumQuestionType.class, question.getQuestionTypeId());
				if (questionType != null) {
					if (questionType == EnumQuestionType.WebPage) {
						hasNonLocalResource = true;
					} else if (questionType == EnumQuestionType.Video) {
						String body = question.getBody();
						// The body is lowercased before comparing, so a prefix in any letter case
						// counts as local. A null body is treated as local.
						if (body != null && !body.toLowerCase().startsWith("<video src='/resources/")) {
							hasNonLocalResource = true;
						}
					}
				}
			}
			
			if (hasNonLocalResource) {
				online = isNetworkConnected(context, ConnectivityManager.TYPE_WIFI) ||
						isNetworkConnected(context, ConnectivityManager.TYPE_ETHERNET) ||
						isNetworkConnected(context, ConnectivityManager.TYPE_MOBILE);
			} else {
				// Questions served from local resources need no connection, so they are always
				// reported online.
				online = true;
			}
		} else {
			online = true;
		}
		
		return online;
	}

}
