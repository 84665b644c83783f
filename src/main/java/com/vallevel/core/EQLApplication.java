/*
 * Holds the app-wide state and configures the app when its main process starts. The state covers
 * the server host and port, the saved login fields, the session, user and tag objects, and the
 * tracked activities. onCreate runs on the main process only, and the order of its steps matters.
 * It first stores the running object as the shared instance. Next it picks a default host from the
 * time zone and loads saved settings, and only then builds the crash-report URL from that host and
 * port. It then sets up the image loader, the permissions and the controllers. Static helpers
 * handle app directories, region-to-host lookup, download status and install, the Wi-Fi gateway
 * address and connectivity.
 */
package com.vallevel.core;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.vallevel.activity.LoginActivity_v3_;
import com.vallevel.domain.LiveSessionInfo;
import com.vallevel.domain.SchoolConfig;
import com.vallevel.domain.TagAttributeSet;
import com.vallevel.domain.UserProfile;
import com.vallevel.standard.activity.R;
import com.vallevel.standard.service.controller.Controller;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.PersistentCookieStore;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.config.ACRAConfigurationException;
import org.acra.config.ConfigurationBuilder;
import org.acra.sender.HttpSender;
import org.androidannotations.api.builder.ActivityIntentBuilder;

public class EQLApplication extends Application {

	static EQLApplication instance;
	private boolean canSetting;
	private String host;
	private String port;
	/**
	 * Static, so one flag is shared by every caller even though setLocalMode is an instance
	 * method. When it is true, resolveHost uses getOverrideHost, getPort returns "8882" and
	 * getModel returns 2.
	 */
	private static boolean localMode = false;

	private boolean offline;
	private String overrideHost;
	private String password;
	private String userName;
	private boolean remember;
	private PersistentCookieStore cookieStore;

	private static ImageLoader imageLoader;
	/**
	 * Created lazily by addActivity, which keeps duplicates. finishAllActivities finishes every
	 * entry and empties it.
	 */
	private List<Activity> activities;
	private Activity currentActivity;
	private String androidVersionProfile;
	private String commonProfile;
	private boolean ready;
	private int source;
	private int model;

	private boolean allowCheckVersion;

	private List<Controller> controllers;

	/**
	 * Kept apart from activities. addOpenActivity adds an activity only when contains finds no
	 * equal entry already here.
	 */
	private List<Activity> openActivities = new LinkedList<Activity>();

	private String cookie;

	/**
	 * Makes a single-level "StudyPortal" folder under external storage. The File is returned
	 * whether or not mkdir succeeded.
	 */
	public static File getAppDirectory() {
		File su = Environment.getExternalStorageDirectory();
		File appPath = new File(su, "StudyPortal");
		if (!appPath.exists()) {
			appPath.mkdir();
		}
		return appPath;
	}

	public static File getFileDirectory() {
		return getSubDirectory("file");
	}

	public static List<String> getRegions() {
		List<String> result = getRegionList();
		return result;
	}

	/**
	 * Built once on first use. The order matters: index 0 is the fallback in getRegionName and
	 * getRegionHost, and getRegionHostMap keys its hosts by position.
	 */
	private static List<String> regionNames;

	private static List<String> getRegionList() {
		if (regionNames == null) {
			regionNames = new ArrayList<>();
			regionNames.add("United States");
			regionNames.add("China");
			regionNames.add("Europe");
		}
		return regionNames;
	}

	private static HashMap<String, String> regionHosts;

	/**
	 * Maps each region name to a host. The first and third regions share the same host, and only
	 * the second maps elsewhere.
	 */
	private static HashMap<String, String> getRegionHostMap() {
		if (regionHosts == null) {
			List<String> all = getRegionList();
			regionHosts = new HashMap<String, String>();
			regionHosts.put(all.get(0), "www.studyportal.example");
			regionHosts.put(all.get(1), "www.studyportal-asia.example");
			regionHosts.put(all.get(2), "www.studyportal.example");
		}
		return regionHosts;
	}

	/**
	 * An index outside 0..2 falls back to 0, so index 5 or -1 gives the first string. The order
	 * matches getSourceNames.
	 */
	public static String getSourceName(Context context, int index) {

		String[] result = { context.getString(R.string.setting_hs_source_cloud),
				context.getString(R.string.setting_hs_source_hotspot), context.getString(R.string.setting_hs_source_custom), };

		if (index < 0 || index >= result.length) {
			index = 0;
		}

		return result[index];
	}

	/**
	 * apply() writes the flag in the background, so a read straight after in the same process sees
	 * the new value, but the disk write may still be pending.
	 */
	public static void setOpenLive(Context context, boolean open) {
		SharedPreferences sp = context.getSharedPreferences("sharedKeyApplication", Context.MODE_PRIVATE);
		sp.edit().putBoolean("sharedKeyApplicationOpenLive", open).apply();
	}

	public static void logInfo(String tag, String info) {
		if (info == null) {
			info = "unknown error";
		}

		Log.i(tag, info);
	}

	/**
	 * Finds the download row by id, reads its local file path and opens the system package
	 * installer on it. It returns false when there is no row, no path or no file on disk, or when
	 * any exception is thrown.
	 */
	public static boolean installDownloadedApk(Context context, long downloadApkId) {
		try {
			DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

			// 通过query查询是否下载成功
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(downloadApkId);
			Cursor cur = dManager.query(query);
			String apkPath = null;
			if (cur != null && cur.moveToFirst()) {
				apkPath = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
			}
			cur.close();
			if (apkPath == null || !(new File(apkPath).exists())) {
				return false;
			}

			Uri data = Uri.parse("file://" + apkPath);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(data, "application/vnd.android.package-archive");
			// Needed because the given Context may not be an Activity, and starting an activity
			// from a non-Activity context requires a new task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Returns the DownloadManager STATUS_* value for the id, or -1 when the query finds no row for
	 * it.
	 */
	public static int getDownloadStatus(Context context, long downloadApkId) {
		int result = -1;
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downloadApkId);
		DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		Cursor cur = dManager.query(query);
		if (cur.moveToFirst()) {
			result = cur.getInt(cur.getColumnIndex(DownloadManager.COLUMN_STATUS));
		}
		cur.close();
		return result;
	}

	private String resolvePort(String host, String port) {

		if (isOfficialHost(host)) {
			if ("80".equalsIgnoreCase(port)) {
				port = "443";
			}
		}

		return port;
	}

	/**
	 * Clamps like getSourceName: an index outside the list gives the first region name.
	 */
	public static String getRegionName(int region) {
		List<String> regions = getRegionList();

		if (region < 0 || region >= regions.size()) {
			region = 0;
		}

		return regions.get(region);
	}

	private static String intToIp(int i) {

		byte[] bytes = intToBytes(i);
		String result = "";
		for (int index = bytes.length - 1; index >= 0; index--) {
			// Masking turns a signed byte into 0..255. For example, (byte)0xC0 is -64, and -64 &
			// 0xff is 192.
			result += (bytes[index] & 0x00ff);
			if (index > 0) {
				result += ".";
			}
		}
		return result;
	}

	/**
	 * Returns "" when Wi-Fi is off, otherwise the DHCP gateway address as dotted text.
	 */
	public static String getWifiGatewayIp(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		String ip = "";
		if (wifiManager.isWifiEnabled()) {
			// Wifi is on
			DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();

			ip = intToIp(dhcpInfo.gateway);
		}

		return ip;
	}

	/**
	 * Big-endian: b[0] takes the top 8 bits (shift 24) and b[3] the lowest (shift 0).
	 */
	private static byte[] intToBytes(int n) {
		byte[] b = new byte[4];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) ((n >>> (b.length - 1 - i) * 8) & 0x00FF);
		}
		return b;
	}

	/**
	 * Reads the id saved under "versionUpdate". It is -1 when none was stored, which
	 * getDownloadStatus also returns for an unknown id.
	 */
	public static long getVersionUpdateId(Context context) {
		long result = -1;

		SharedPreferences preferences = context.getSharedPreferences("versionUpdate", Context.MODE_PRIVATE);

		result = preferences.getLong("versionUpdateId", -1);

		return result;
	}

	/**
	 * A case-insensitive match against five fixed host names. A null or empty host is never
	 * official. Being official switches getProtocol to https and lets resolvePort turn "80" into
	 * "443".
	 */
	public static boolean isOfficialHost(String host) {
		boolean result = false;

		if (host != null && !host.equals("")) {
			result = "www.studyportal.example".equalsIgnoreCase(host) || "www.studyportal-asia.example".equalsIgnoreCase(host)
					|| "staging.studyportal.example".equalsIgnoreCase(host) || "www.partner-one.example".equalsIgnoreCase(host)
					|| "www.partner-two.example".equalsIgnoreCase(host);
		}

		return result;
	}

	/**
	 * Creates only one level under getAppDirectory, which makes the parent first.
	 */
	public static File getSubDirectory(String name) {
		File su = getAppDirectory();
		File dir = new File(su, name);
		if (!dir.exists()) {
			dir.mkdir();
		}

		return dir;
	}

	public static String[] getSourceNames(Context context) {
		String[] result = { context.getString(R.string.setting_hs_source_cloud),
				context.getString(R.string.setting_hs_source_hotspot), context.getString(R.string.setting_hs_source_custom), };
		return result;
	}

	/**
	 * The argument is a region name. A name not in the map gets the first region's host rather
	 * than null.
	 */
	public static String getRegionHost(String params) {
		HashMap<String, String> all = getRegionHostMap();
		if (all.containsKey(params)) {
			return all.get(params);
		} else {
			return all.get(getRegionList().get(0));
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获取NetworkInfo对象
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	private String getProtocol(String fromHost) {
		return isOfficialHost(fromHost) ? "https://" : "http://";
	}

	/**
	 * Synchronized so that concurrent first calls cannot both create an object. Once onCreate has
	 * stored the running application, this returns that object.
	 */
	public static synchronized EQLApplication getInstance2() {
		if (instance == null) {
			instance = new EQLApplication();
		}

		return instance;
	}

	/**
	 * True only when a session is present and it reports isBusiness. A null session, which
	 * setSession can store, counts as not logged in.
	 */
	public boolean isLoggedIn() {
		return this.session != null ? this.session.isBusiness() : false;
	}

	/**
	 * Returns the login activity's intent builder. It is protected, so a subclass can point
	 * getIntentBuilder at a different start screen.
	 */
	protected ActivityIntentBuilder ActivityIntentBuilder(Context context) {
		return LoginActivity_v3_.intent(context);
	}

	/**
	 * Returns "" rather than null when setSession stored null.
	 */
	public String getSessionToken() {
		return this.session != null ? this.session.getSdkKey() : "";
	}

	public boolean isReady() {
		return ready;
	}

	public String getAndroidVersionProfile() {
		return androidVersionProfile;
	}

	public String getCommonProfile() {
		return commonProfile;
	}

	public boolean isCanSetting() {
		return canSetting;
	}

	public boolean isAllowCheckVersion() {
		return allowCheckVersion;
	}

	public String getHost(Context context) {
		return resolveHost(isOffline(), context);
	}

	/**
	 * Neither argument is read. The result depends only on localMode: the stored host, or the
	 * override host in local mode.
	 */
	public String resolveHost(boolean offline, Context context) {
		String fromHost = host;
		if (isLocalMode()) {
			fromHost = getOverrideHost();
		}
		return fromHost;
	}

	/**
	 * Each finish is wrapped separately, so one activity that throws does not stop the rest. The
	 * list is cleared afterwards, so a second call does nothing.
	 */
	public void finishAllActivities() {
		if (activities != null) {
			for (Activity activity : activities) {
				try {
					activity.finish();

				} catch (Exception e) {

				}
			}
			activities.clear();
		}
	}

	public void setModel(int model) {
		this.model = model;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	public void addActivity(Activity activity) {
		if (activities == null) {
			activities = new ArrayList<Activity>();
		}

		activities.add(activity);
	}

	/**
	 * These fields start as non-null placeholders. The setters may store null, and the getters at
	 * the end of the class replace null with a fresh empty object.
	 */
	private UserProfile userInfo = UserProfile.getEmptyData();

	private SchoolConfig session = SchoolConfig.createEmpty();
	private TagAttributeSet profile = new TagAttributeSet();
	private LiveSessionInfo config;

	/**
	 * Marks the profile's offline flag before storing it. A null profile is stored as is.
	 */
	public void setUserInfo(UserProfile userInfo, boolean offline2) {
		if (userInfo != null) {
			userInfo.setOfflineUser(offline2);
		}
		this.userInfo = userInfo;
	}

	public void setProfile(TagAttributeSet profile) {
		this.profile = profile;
	}

	public void setConfig(LiveSessionInfo config) {
		this.config = config;
	}

	/**
	 * Keeps AppUtils.offlineAllowed in step with the session; it is false when the session is
	 * null.
	 */
	public void setSession(SchoolConfig session2) {
		AppUtils.offlineAllowed = session2 != null ? session2.isAllowOffline() : false;
		this.session = session2;
	}

	public void setCookieStore(PersistentCookieStore cookieStore_) {
		this.cookieStore = cookieStore_;
	}

	public void setRemember(boolean remember2) {
		this.remember = remember2;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Must run in attachBaseContext, before onCreate, so that classes in secondary dex files
		// can be loaded during startup.
		MultiDex.install(this);
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public String getBaseUrl(Context context) {
		String fromHost = getHost(context);
		String protocol = getProtocol(fromHost);
		String port2 = resolvePort(fromHost, getPort());
		String result = protocol + fromHost + ":" + port2 + "/";

		return result;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public void setCurrentActivity(Activity currentActivity) {
		this.currentActivity = currentActivity;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setLocalMode(boolean b) {
		localMode = b;
	}

	public LiveSessionInfo getConfig() {
		return config;
	}

	/**
	 * Returns no protocol and applies no 443 rewrite. Port "80" is left out, so host "myhost"
	 * gives "myhost", while port "8080" gives "myhost:8080".
	 */
	public String getHostPort(Context context) {
		String result = "80".equals(getPort()) ? getHost(context) : getHost(context) + ":" + getPort();
		return result;
	}

	public void addOpenActivity(Activity activity) {
		if (!openActivities.contains(activity)) {
			openActivities.add(activity);
		}
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setOffline(boolean offline) {
		this.offline = offline;
	}

	public String getCookie() {
		return cookie;
	}

	public void setOverrideHost(String overrideHost) {
		this.overrideHost = overrideHost;
	}

	public void setReady(boolean b) {
		this.ready = b;
	}

	public PersistentCookieStore getCookieStore() {
		return cookieStore;
	}

	/**
	 * Builds an Accept-Language value from the device locale, such as "en-US,en;q=0.5" for en_US.
	 */
	public String getAcceptLanguage2(Context context) {
		Locale defLocale = context.getResources().getConfiguration().locale;
		String q = "0.5";
		String defs = String.format("%1$s-%2$s,%1$s;q=%3$s", defLocale.getLanguage(), defLocale.getCountry(), q);
		return defs;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * Gives "-zh-rTW" for Chinese in Taiwan, "-zh" for any other Chinese locale, and "" otherwise.
	 * For example, zh_CN gives "-zh".
	 */
	public String getLanguageSuffix(Context context) {
		Locale defLocale = context.getResources().getConfiguration().locale;

		String result = "";
		try {
			String lan = defLocale.getLanguage().toLowerCase();
			String country = defLocale.getCountry().toLowerCase();
			if (lan.equals("zh")) {
				if (country.equals("tw")) {
					result = "-zh-rTW";
				} else {
					result = "-zh";
				}
			}
		} catch (Exception e) {

		}

		return result;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public boolean isRemember() {
		return remember;
	}

	public String getPassword() {
		return password;
	}

	public boolean isLocalMode() {
		return localMode;
	}

	protected void initChildApplication() {
	}

	/**
	 * Compares the current process against the package's main process name. onCreate uses this to
	 * skip all setup in secondary processes.
	 */
	protected boolean isMainProcess() {
		return isMainProcessByName("com.vallevel.standard.activity");
	}

	protected boolean isMainProcessByName(String processName) {
		return AppUtils.isMainProcess(this, processName);
	}

	/**
	 * When no override was set, falls back to AppConfig.getLocalAddress().
	 */
	public String getOverrideHost() {
		return overrideHost == null ? AppConfig.getLocalAddress() : overrideHost;
	}

	public ActivityIntentBuilder getIntentBuilder(Context context) {
		return ActivityIntentBuilder(context);
	}

	public String getLocalPort() {
		return "8882";
	}

	public String getPort() {
		return isLocalMode() ? getLocalPort() : port;
	}

	/**
	 * Always uses the override host and local port, whatever localMode is. Because "8882" is not
	 * "80", the port is never rewritten.
	 */
	public String getLocalBaseUrl() {
		String fromHost = getOverrideHost();
		String protocol = getProtocol(fromHost);
		String port2 = resolvePort(fromHost, getLocalPort());
		String result = protocol + fromHost + ":" + port2 + "/";

		return result;
	}

	/**
	 * getLocalPort is never "80" here, so the result is always "<override host>:8882".
	 */
	public String getLocalHostPort() {
		String result = "80".equals(getLocalPort()) ? getOverrideHost() : getOverrideHost() + ":" + getLocalPort();
		return result;
	}

	public boolean isOffline() {
		return offline;
	}

	@Override
	public void onCreate() {
		// getInstance2() is the running application, so what is set on it is what getApplication() reads
		instance = this;
		int pid = android.os.Process.myPid();

		Log.d("ApplicationCreate", "pending:" + pid);
		// Secondary processes still call super.onCreate but skip every setup step below. instance
		// is already set for them.
		if (!isMainProcess()) {
			super.onCreate();
			return;
		}

		Log.d("ApplicationCreate", "begin:" + pid);

		allowCheckVersion = true;

		ready = true;
		androidVersionProfile = "AndroidVersionV2";
		commonProfile = "EqlAppConfig";

		canSetting = true;

		initChildApplication();

		// Changes AppConfig's defaults before loadSettings reads them. This only matters when no
		// host or source has been saved in "SystemSetting".
		TimeZone tz = TimeZone.getDefault();
		String fid = tz.getID();
		if (fid.toLowerCase().equals("asia/shanghai")) {
			AppConfig.serverHost = "www.studyportal-asia.example";
			AppConfig.serverPort = 1;
		}

		// Must come before initAcra, because the crash-report URL is built from the host and port
		// loaded here.
		loadSettings();

		initAcra();

		/*********************************** init image loader ***********************************/
		String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp_tmp";
		new File(cacheDir).mkdirs();
		File imageCacheDir = StorageUtils.getOwnCacheDirectory(this, ".temp_tmp");
		// The disk cache has no size limit, and the memory cache holds weak references that the
		// garbage collector can reclaim.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(AppUtils.createDisplayImageOptions().build()).discCache(new UnlimitedDiskCache(imageCacheDir))
				.memoryCache(new WeakMemoryCache()).build();

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);

		RolePermissions.initialize(this);

		initControllers();

		super.onCreate();
	}

	/**
	 * In local mode the model is fixed at 2, whatever was stored with setModel.
	 */
	public int getModel() {
		return isLocalMode() ? 2 : model;
	}

	public int getSource() {
		return source;
	}

	/**
	 * Each call replaces the list with fresh objects. API controllers come first, then web
	 * controllers, in insertion order.
	 */
	public void initControllers() {
		controllers = new ArrayList<Controller>();
		controllers.add(new com.vallevel.standard.service.controller.api.AccountController());
		controllers.add(new com.vallevel.standard.service.controller.api.AnswerController());
		controllers.add(new com.vallevel.standard.service.controller.api.AppController());
		controllers.add(new com.vallevel.standard.service.controller.api.CourseBookController());
		controllers.add(new com.vallevel.standard.service.controller.api.DownProgressController());
		controllers.add(new com.vallevel.standard.service.controller.api.LoginController());
		controllers.add(new com.vallevel.standard.service.controller.api.ProfileController());
		controllers.add(new com.vallevel.standard.service.controller.api.QuestionController());
		controllers.add(new com.vallevel.standard.service.controller.api.SchoolController());
		controllers.add(new com.vallevel.standard.service.controller.api.SessionController());
		controllers.add(new com.vallevel.standard.service.controller.api.StudentController());
		controllers.add(new com.vallevel.standard.service.controller.api.TagController());

		controllers.add(new com.vallevel.standard.service.controller.web.AccountController());
		controllers.add(new com.vallevel.standard.service.controller.web.ContentController());
	}

	public void setAllowCheckVersion(boolean allowCheckVersion) {
		this.allowCheckVersion = allowCheckVersion;
	}

	public void setAndroidVersionProfile(String androidVersionProfile) {
		this.androidVersionProfile = androidVersionProfile;
	}

	/**
	 * Goes through getInstance2, which after onCreate is this same object.
	 */
	public void setBaseCookie(PersistentCookieStore cookieStore) {
		EQLApplication app = EQLApplication.getInstance2();
		app.setCookieStore(cookieStore);
	}

	public void setBaseCookie(String cookieString) {
		EQLApplication app = EQLApplication.getInstance2();
		app.setCookie(cookieString);
	}

	public void setBaseUserInfo(String userString) {
		UserProfile userInfo;
		try {
			GsonBuilder builder = new GsonBuilder();
			builder.excludeFieldsWithoutExposeAnnotation();
			Gson gson = builder.create();
			userInfo = gson.fromJson(userString, UserProfile.class);
		} catch (Exception e) {
			userInfo = new UserProfile();
		}

		EQLApplication app = EQLApplication.getInstance2();
		app.setUserInfo(userInfo, false);
	}

	public void setCanSetting(boolean canSetting) {
		this.canSetting = canSetting;
	}

	public void setCommonProfile(String commonProfile) {
		this.commonProfile = commonProfile;
	}

	/**
	 * Stores the host with the default port "80".
	 */
	public void setSharedPreference(String host) {
		String port = "80";
		setSharedPreference(host, port);
	}

	/**
	 * Choosing a host by hand turns off the settings screen flag and the version check and clears
	 * both profile names. commit() writes synchronously before the host and port are applied, and
	 * baseUrl is then rebuilt from them.
	 */
	public void setSharedPreference(String host, String port) {
		canSetting = false;
		allowCheckVersion = false;
		androidVersionProfile = "";
		commonProfile = "";

		SharedPreferences sp = getSharedPreferences("SystemSetting", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
		e.putString("SystemSetting_Host", host);
		e.putString("SystemSetting_Port", port);
		e.commit();
		EQLApplication app = getInstance2();

		app.setHost(host);
		app.setPort(port);
		baseUrl = getInstance2().getBaseUrl(this);
	}

	private String baseUrl;

	/**
	 * Fills the connection and login fields from two preference files. The defaults are
	 * AppConfig.serverHost for the host and "80" for the port. AppConfig.serverPort is the default
	 * for the source index, not the port. Remember defaults to AppConfig.debugMode.
	 */
	void loadSettings() {
		SharedPreferences sp = getSharedPreferences("SystemSetting", Context.MODE_PRIVATE);
		String defaultHost = AppConfig.serverHost;
		int defaultPort = AppConfig.serverPort;

		String host = sp.getString("SystemSetting_Host", defaultHost);
		String port = sp.getString("SystemSetting_Port", "80");

		boolean offline = sp.getBoolean("SystemSetting_Offline", false);
		int model = sp.getInt("SystemSetting_Model", 0);
		int select = sp.getInt("SystemSetting_Select", defaultPort);

		getInstance2().setHost(host);
		getInstance2().setPort(port);
		getInstance2().setOffline(offline);
		getInstance2().setModel(model);
		getInstance2().setSource(select);

		sp = getSharedPreferences("LoginInfo", Context.MODE_PRIVATE);
		String userName = sp.getString("UserName", "");
		String password = sp.getString("Password", "");
		boolean remember = sp.getBoolean("IsRemember", AppConfig.debugMode);

		getInstance2().setUserName(userName);
		getInstance2().setPassword(password);
		getInstance2().setRemember(remember);
	}

	/**
	 * Crash reports are sent silently, as JSON, to the current base URL plus "api/pad/log". A
	 * configuration error is only printed, and startup continues without reporting.
	 */
	public void initAcra() {

		try {

			ACRA.init(this,

					new ConfigurationBuilder(this)

							.setSendReportsInDevMode(true)
							.setResToastText(R.string.crash_toast_text)
							.setResDialogText(R.string.crash_dialog_text)
							.setReportingInteractionMode(ReportingInteractionMode.SILENT)
							.setReportType(HttpSender.Type.JSON)
							.setFormUri(getInstance2().getBaseUrl(null) + "api/pad/log")
							.build());

		} catch (ACRAConfigurationException e) {
			e.printStackTrace();
		}

	}

	public void onAppInit() {
	}

	public ImageLoader getImageLoader2() {
		return imageLoader;
	}

	/**
	 * Replaces a null profile with an empty one, so callers never get null. getSession and
	 * getProfile below do the same for their fields.
	 */
	public UserProfile getUserInfo() {
		if (userInfo == null) {
			userInfo = UserProfile.getEmptyData();
		}
		return userInfo;
	}

	public SchoolConfig getSession() {
		if (session == null) {
			session = SchoolConfig.createEmpty();
		}
		return session;
	}

	public TagAttributeSet getProfile() {
		if (profile == null) {
			profile = new TagAttributeSet();
		}
		return profile;
	}
}
