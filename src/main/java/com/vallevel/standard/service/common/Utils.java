/*
 * Gathers the static helpers for an Android app that runs an embedded NanoHTTPD server.
 * registerRoutesForPackage scans the app's dex for @ApiController classes and fills
 * HttpService.routes with anchored regex keys, and handleRequest later matches incoming URIs
 * against those keys to call the handler through reflection. Server and service settings move
 * between SharedPreferences, the static fields here and the ServiceConfig singleton, and each
 * load/save pair keeps them in step. Ports, addresses and storage paths all depend on onlyLocal,
 * localType, appPackageName and resDirName, so loadServiceParams should run before any of them is
 * used. The remaining helpers cover Gson JSON, Jsoup parsing of question HTML, and Wi-Fi, hotspot
 * and Ethernet state.
 */
package com.vallevel.standard.service.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;

import com.vallevel.standard.service.activity.LoginWebActivity;
import com.vallevel.standard.service.annotation.PutMethod;
import com.vallevel.standard.service.annotation.DeleteMethod;
import com.vallevel.standard.service.annotation.PostMethod;
import com.vallevel.standard.service.annotation.GetMethod;
import com.vallevel.standard.service.annotation.ApiController;
import com.vallevel.standard.service.annotation.RoutePath;
import com.vallevel.standard.service.core.AppApplication;
import com.vallevel.standard.service.core.HttpService;
import com.vallevel.standard.service.database.bean.Question;
import com.vallevel.standard.service.database.contract.ChoiceOption;
import com.vallevel.standard.service.database.contract.QuestionContract;
import com.vallevel.standard.service.database.contract.QuestionResponse;
import com.vallevel.standard.service.database.enums.EnumType.EnumQuestionType;
import com.vallevel.standard.service.model.ApiResponse;
import com.vallevel.standard.service.model.RouteInfo;
import com.vallevel.standard.service.model.ServiceConfig;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.SyncHttpClient;

import dalvik.system.DexFile;
import dalvik.system.PathClassLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cz.msebera.android.httpclient.conn.util.InetAddressUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class Utils {
    public static Context appContext;
    /**
     * Pattern used by parseDate. This one instance is shared by every caller.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SyncHttpClient httpClient = new SyncHttpClient(true, 80, 443);
    /**
     * Fallback host that loadServerSetting uses when no host has been stored yet.
     */
    public static String defaultHost = "www.main-site.example";
    public static int defaultSelect = 0;
    /**
     * Picks the port family in getPort (8882 when true, 8886 when false). When true,
     * getLocalIpAddress also returns a loopback-range address built from localType instead of
     * scanning interfaces.
     */
    public static boolean onlyLocal = false;
    public static int localType = 2;
    public static String servicePackageName;
    public static String appPackageName;
    /**
     * Folder name used by getStorageRoot. Null or empty falls back to "ClassroomService".
     */
    public static String resDirName;

    /**
     * Base for the other ports: discovery is one below it, socket one above, file server two
     * above. With onlyLocal false that gives 8885, 8886, 8887 and 8888.
     */
    public static int getPort() {
        return onlyLocal ? 8882 : 8886;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating, e.g. 3 dip
     * at density 1.5 gives 4.5 + 0.5 = 5, where truncation would give 4.
     */
    public static int dipToPx(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    /**
     * Finds the handler registered for this URI and HTTP method, creates a fresh instance of its
     * class, injects the session and returns what the handler gives back. Returns null when no
     * pattern matches, when the first matching pattern has another HTTP method, or when creating
     * or invoking the handler fails.
     */
    public static ApiResponse handleRequest(String uri, NanoHTTPD.Method method, Map<String, String> data, Map<String, String> files, NanoHTTPD.IHTTPSession httpSession) {
        // One pass only, so a run of three slashes still leaves two, e.g. "a///b" becomes "a//b"
        // and will not match a single-segment pattern.
        uri = uri.replace("//", "/");
        for (String httpUrl : HttpService.routes.keySet()) {
            // Keys are the "^...$" regexes built in registerRoutesForPackage. They are compiled
            // again on every request and matched case-insensitively.
            Pattern r = Pattern.compile(httpUrl, Pattern.CASE_INSENSITIVE);
            Matcher m = r.matcher(uri);
            if (!m.matches()) continue;
            RouteInfo routeInfo = HttpService.routes.get(httpUrl);
            if (routeInfo.method == method) {
                ApiResponse response = null;
                Method handlerMethod = routeInfo.handlerMethod;
                List<String> urlParams = new ArrayList<String>();
                // Dropping the leading slash before splitting makes the segment indices line up
                // with the ones counted at registration, e.g. "/api/user/42" gives
                // ["api","user","42"], and a stored index 2 picks "42".
                String[] args = uri.replaceFirst("^/", "").split("/");
                for (int i = 0; i < routeInfo.pathParams.size(); i++) {
                    urlParams.add(args[routeInfo.pathParams.get(i)]);
                }
                try {
                    Class<?> aclass = null;
                    aclass = handlerMethod.getDeclaringClass();
                    // The handler class needs an accessible no-argument constructor. A new object
                    // is made per request, so instance fields never carry over between requests.
                    Object object = aclass.newInstance();

                    // Walks up from the declaring class and sets the first field named httpSession
                    // it finds, then stops. If no class below Object declares one, nothing is
                    // injected and the handler still runs.
                    do {
                        Field field = null;
                        try {
                            Field[] fields = aclass.getDeclaredFields();
                            for (Field f : fields) {
                                if (f.getName().equals("httpSession")) {
                                    field = f;
                                    break;
                                }
                            }
                            if (field != null) {
                                field.setAccessible(true);
                                field.set(object, httpSession);
                                break;
                            }
                        } catch (Exception fe) {
                            fe.printStackTrace();
                        }
                        aclass = aclass.getSuperclass();
                    } while (aclass != Object.class);

                    // The handler must take (List<String>, Map, Map) and return an ApiResponse.
                    // Any reflection or cast failure is printed and leaves response null.
                    response = (ApiResponse) handlerMethod.invoke(object, urlParams, data, files);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }

            // Only the first pattern that matches the URI is considered. A method mismatch there
            // ends the search instead of trying later patterns.
            break;
        }
        return null;
    }

    public static Object getQuestionFlag(Question question, boolean isRight) {
        if (question == null) return null;
        // Question stores its type as an id, so it is converted to the enum before sharing the
        // decision in getFlagForType.
        EnumQuestionType type = EnumQuestionType.valueOf(question.getQuestionTypeId());
        boolean right = question.isNoRightAnswerFlag();
        Object result = getFlagForType(type, isRight, right);
        return result;
    }

    public static Object getContractFlag(QuestionContract question, boolean isRight) {
        if (question == null) return null;
        EnumQuestionType type = question.getQuestionTypeId();
        boolean right = question.isNoRightAnswerFlag();
        Object result = getFlagForType(type, isRight, right);
        return result;
    }

    /**
     * Yields the boxed isRight only for SingleChoice, MultipleChoice and FillBlank questions that
     * have a right answer, and null otherwise. For example, a SingleChoice question with
     * noRightAnswer true gives null whatever isRight is.
     */
    public static Object getFlagForType(EnumQuestionType type, boolean isRight, boolean noRightAnswer) {
        if ((type == EnumQuestionType.SingleChoice || type == EnumQuestionType.MultipleChoice || type == EnumQuestionType.FillBlank) && !noRightAnswer)
            return isRight;
        else
            return null;
    }

    public static <T> T parseJson(String json, Class<T> theClass) {
        Type type = theClass;
        T result = parseJsonType(json, type);
        return result;
    }

    public static <T> T parseJsonType(String json, Type type) {
        GsonBuilder builder = new GsonBuilder();
        builder.excludeFieldsWithoutExposeAnnotation();
        builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        Gson gson = builder.create();
        T result = gson.fromJson(json, type);
        return result;
    }

    public static String toJson4(Object object) {
        GsonBuilder builder = new GsonBuilder();
        builder.setPrettyPrinting();
        builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        builder.excludeFieldsWithoutExposeAnnotation();
        builder.setFieldNamingStrategy(Utils.CustomFieldNamingStrategy.LOWER_FIRST_CASE);
        Gson gson = builder.create();
        String result = gson.toJson(object);
        return result;
    }

    /**
     * For known hosts port "80" becomes "443", matching the https scheme that getUrlScheme picks
     * for those hosts. Every other host or port is returned unchanged.
     */
    private static String resolvePort(String host, String port) {
        if (isKnownHost(host) && "80".equalsIgnoreCase(port)) {
            return "443";
        }
        return port;
    }

    /**
     * Gson naming strategy that lowers only the first character of the Java field name and keeps
     * the rest as is.
     */
    private enum CustomFieldNamingStrategy implements FieldNamingStrategy {
        LOWER_FIRST_CASE() {
            @Override
            public String translateName(Field f) {
                String firstAlpha = f.getName().substring(0, 1).toLowerCase();
                String fieldName = firstAlpha + f.getName().substring(1);
                return fieldName;
            }
        };
    }

    /**
     * Writes data to Answer/<name>.jpg and always returns that path, whether or not anything was
     * written. With null or empty data, an existing file is left untouched.
     */
    public static final String saveImageFile(String name, byte[] data) {
        String fileName = getImagePath(name);
        if (data == null || data.length <= 0) return fileName;
        File file = new File(fileName);
        // A name that resolves outside the Answer folder is refused, e.g. "../x" canonicalizes
        // into the storage root, so nothing is written but the path is still returned.
        if (!isInsideDir(file, getAnswerDir())) return fileName;
        // The old file is removed so the write replaces it. A failed createNewFile is only logged,
        // and opening the stream below may still create the file.
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(data);
        } catch (FileNotFoundException x) {
            x.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 先关闭缓冲流，保证缓冲区中的数据写入文件
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileName;
    }

    /**
     * Canonical paths resolve ".." and symlinks before the prefix check. The appended separator
     * keeps a sibling like "Answer2" from passing as inside "Answer", and it also excludes the
     * folder itself. An IOException counts as outside.
     */
    private static boolean isInsideDir(File file, String dir) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns null on text that does not match the pattern, and on null input, whose exception is
     * swallowed. Text after a valid date is ignored because parsing starts at position 0 and does
     * not require reaching the end.
     */
    public static Date parseDate(String date) {
        try {
            ParsePosition pos = new ParsePosition(0);
            Date date_time = Utils.dateFormat.parse(date, pos);
            return date_time;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Writes straight through to the ServiceConfig singleton. getModel reads it back from there.
     */
    public static void setModel(int value) {
        ServiceConfig.getInstance().model = value;
    }

    /**
     * 以当前应用的包名，加载带@ApiController注解的类，并把其中带@RoutePath注解的方法注册到路由表
     */
    public static void registerRoutes(Context context) {
        registerRoutesForPackage(context, context.getPackageName());
    }

    /**
     * 指定包名加载带@ApiController注解的类，并把其中带@RoutePath注解的方法注册到路由表
     */
    public static void registerRoutesForPackage(Context context, String packageName) {
        DexFile dexFile = null;
        try {
            // Opens the installed APK to list every class name it holds. It is closed in the
            // finally block even when the scan fails.
            dexFile = new DexFile(context.getApplicationInfo().sourceDir);
            PathClassLoader pathClassLoader = (PathClassLoader) Thread.currentThread().getContextClassLoader();
            Enumeration<String> classNames = dexFile.entries();
            Class<?> curClass = null;
			/* 以包名为开头的类 */
            while (classNames.hasMoreElements()) {
                String className = classNames.nextElement();
                // A plain prefix test, so classes in subpackages, and in packages whose names only
                // start with the same text, are scanned as well.
                if (className.startsWith(packageName)) {
                    curClass = null;
                    try {
                        // Loads without initializing, so static initializers do not run just
                        // because a class is scanned.
                        curClass = Class.forName(className, false, pathClassLoader);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (curClass != null) {
						/* 有注解 */
                        ApiController apiController = curClass.getAnnotation(ApiController.class);
                        if (apiController != null) {
                            Method[] methods = curClass.getDeclaredMethods();
                            for (Method method : methods) {
								/* 取方法上的路径注解 */
                                RoutePath routePath = method.getAnnotation(RoutePath.class);
                                if (routePath != null) {
                                    String originalPath = routePath.value();
                                    String fullPath = originalPath;
                                    String httpParamString = new String(fullPath);
                                    List<Integer> pathParamIndexList = new ArrayList<Integer>();

                                    // Each {name} placeholder is swapped for a character class of
                                    // letters, digits, '-', '.' and ','. A segment therefore
                                    // cannot hold '/', '_' or encoded characters.
                                    Pattern p = Pattern.compile("\\{.+?\\}");
                                    Matcher m = p.matcher(fullPath);
                                    while (m.find()) {
                                        httpParamString = httpParamString.replace(fullPath.substring(m.start(), m.end()), "[a-zA-Z0-9-.,]+");
                                        // 计算参数位置：截取到当前{}参数结束处，按"/"分隔出字符串
                                        String[] tmpPathParams = fullPath.substring(0, m.end()).split("/");
                                        List<String> arrayList = new ArrayList<String>();
                                        for (int i = 0; i < tmpPathParams.length; i++) {
                                            String trim = tmpPathParams[i].trim();
                                            if (trim != null && !trim.equals("")) {
                                                arrayList.add(trim);
                                            }
                                        }
                                        pathParamIndexList.add(arrayList.size() - 1);
                                    }

                                    // Anchoring forces the whole URI to match, so
                                    // "/api/user/42/extra" does not hit "/api/user/{id}".
                                    String realPath = "^" + httpParamString + "$";

                                    // The key is the path alone, so the first method seen for a
                                    // path wins. A later method with the same path is skipped even
                                    // under another HTTP verb.
                                    if (!HttpService.routes.containsKey(realPath)) {
                                        RouteInfo routeInfo = new RouteInfo();
                                        routeInfo.pathParams.addAll(pathParamIndexList);
                                        routeInfo.handlerMethod = method;
                                        // Verb annotations are checked in this order, and a method
                                        // with none is served as GET.
                                        if (method.getAnnotation(GetMethod.class) != null) {
                                            routeInfo.method = NanoHTTPD.Method.GET;
                                        } else if (method.getAnnotation(PostMethod.class) != null) {
                                            routeInfo.method = NanoHTTPD.Method.POST;
                                        } else if (method.getAnnotation(PutMethod.class) != null) {
                                            routeInfo.method = NanoHTTPD.Method.PUT;
                                        } else if (method.getAnnotation(DeleteMethod.class) != null) {
                                            routeInfo.method = NanoHTTPD.Method.DELETE;
                                        } else {
                                            routeInfo.method = NanoHTTPD.Method.GET;
                                        }
                                        HttpService.routes.put(realPath, routeInfo);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure ends the scan. Routes already added stay in the table.
            e.printStackTrace();
        } finally {
            if (dexFile != null) {
                try {
                    dexFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The values are committed synchronously to the preferences first, then mirrored into
     * ServiceConfig's fields of the same names.
     */
    public static void saveServerSetting(Context context, String host_value, String port_value, int model_value, int select_value) {
        int mode = Context.MODE_MULTI_PROCESS;
        SharedPreferences sharedPrefs = context.getSharedPreferences("ServiceSystemSetting", mode);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("ServiceSystemSetting_Host", host_value);
        editor.putString("ServiceSystemSetting_Port", port_value);
        editor.putInt("ServiceSystemSetting_Model", model_value);
        editor.putInt("ServiceSystemSetting_Select", select_value);
        editor.commit();
        Utils.setHost(host_value);
        Utils.setPort(port_value);
        Utils.setModel(model_value);
        Utils.setSelect(select_value);
    }

    /**
     * Commits under the keys loadServiceParams reads back, then updates the statics. After this
     * call getPort, getLocalIpAddress and getStorageRoot reflect the new values straight away.
     */
    public static void saveServiceParams(Context context, boolean param_onlyLocal, int param_localType, String param_serviceName, String param_appName, String param_resName) {
        int mode = Context.MODE_MULTI_PROCESS;
        SharedPreferences sharedPrefs = context.getSharedPreferences("ServiceSystemParams", mode);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean("serviceIsOnlyLocal", param_onlyLocal);
        editor.putInt("serviceLocalType", param_localType);
        editor.putString("servicePackageName", param_serviceName);
        editor.putString("appPackageName", param_appName);
        editor.putString("resDirName", param_resName);
        editor.commit();

        Utils.onlyLocal = param_onlyLocal;
        Utils.localType = param_localType;
        Utils.servicePackageName = param_serviceName;
        Utils.appPackageName = param_appName;
        Utils.resDirName = param_resName;
    }

    /**
     * Deletes everything under dir but not dir itself. Callers remove it afterwards or keep it
     * empty. For a plain file, listFiles returns null, so the recursive call returns at once.
     */
    private static final void deleteRecursively(File dir) {
        File[] files = dir.listFiles();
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
     * Prunes dir except for listed paths: directories in itemPaths are kept whole, files in
     * filePaths are kept, and other directories are emptied the same way and removed only when
     * nothing is left. Matching compares getPath strings exactly, so entries must be built like
     * basePath + "/resources" from the same base.
     */
    private static final void deleteUnlisted(File dir, List<String> itemPaths, List<String> filePaths) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    if (!itemPaths.contains(file.getPath())) {
                        deleteUnlisted(file, itemPaths, filePaths);
                        try {
                            // listFiles can return null here. The resulting exception is swallowed
                            // and the directory stays.
                            if (file.listFiles().length == 0)
                                file.delete();
                        } catch (Exception e) {
                        }
                    }
                } else if (file.exists()) {
                    if (filePaths.contains(file.getPath())) continue;
                    deleteUnlisted(file, itemPaths, filePaths);
                    try {
                        file.delete();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Uses the per-type NetworkInfo query. It treats the type as connected when its state is
     * CONNECTED, or, if no state is reported, when it is available. A null context or an unknown
     * type gives false.
     */
    public static boolean isNetworkTypeConnected(Context context, int networkType) {
        if (context == null) return false;
        boolean isConnected = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo nit = cm.getNetworkInfo(networkType);
        if (nit != null) {
            isConnected = nit.getState() != null ? nit.getState() == NetworkInfo.State.CONNECTED : nit.isAvailable();
        }
        return isConnected;
    }

    /**
     * 检查某个服务是否已经启动
     */
    public static boolean isServiceRunning(Context context, String className, int maxCount) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(maxCount);
        if (serviceList.size() > 0) {
            boolean isRunning = false;
            for (int i = 0; i < serviceList.size(); i++) {
                // Compares the fully qualified class name exactly.
                if (serviceList.get(i).service.getClassName().toString().equals(className)) {
                    isRunning = true;
                    break;
                }
            }
            if (!isRunning && serviceList.size() == maxCount) {
                isRunning = isServiceRunning(context, className, maxCount + 100);
            }
            return isRunning;
        }
        return false;
    }

    /**
     * True for WebPage questions, and for Video questions whose body is non-null and does not
     * begin (case-insensitively) with a video tag pointing at /resources/. Every other case,
     * including null input, a null type or a local video, gives false.
     */
    public static boolean isExternalContent(QuestionResponse question) {
        boolean flag = true;
        if (question != null) {
            EnumQuestionType type = question.getQuestionTypeId();
            if (type != null) {
                if (type == EnumQuestionType.WebPage) return flag;
                if (type == EnumQuestionType.Video) {
                    String body = question.getBody();
                    if (body != null && !body.toLowerCase().startsWith("<video src='/resources/")) return flag;
                }
            }
        }
        return false;
    }

    /**
     * One above getPort, e.g. 8887 when onlyLocal is false.
     */
    public static int getSocketPort() {
        return getPort() + 1;
    }

    /**
     * Network description built by getCurrentNetworkInfo. Type 10 is labelled WIFI, 11 Hotspot
     * WIFI and 12 ETHERNET, and any other value gets an empty label.
     */
    public static class NetworkDescriptor {
        private int type;
        private String ssid;
        private String password;
        private String typeName;

        public NetworkDescriptor(int networkType, String ssid, String password) {
            this.type = networkType;
            if (networkType == 10) {
                this.typeName = "WIFI";
            } else if (networkType == 11) {
                this.typeName = "Hotspot WIFI";
            } else if (networkType == 12) {
                this.typeName = "ETHERNET";
            } else {
                this.typeName = "";
            }
            this.ssid = ssid;
            this.password = password;
        }

        public String getTypeName() {
            return this.typeName;
        }

        public void setPassword(String password_str) {
            this.password = password_str;
        }

        public int getType() {
            return type;
        }

        /**
         * Empty when ssid is empty, otherwise the ssid, with " / password" added when the password
         * is non-empty, e.g. "Lab / pw".
         */
        @Override
        public String toString() {
            String str = "";
            if (!"".equals(ssid)) {
                str = ssid;
                if (!"".equals(password))
                    str += " / " + password;
            }
            return str;
        }
    }

    /**
     * Tries the possible networks in order: if Wi-Fi is enabled it reports the connected SSID,
     * else without Ethernet it reports the hotspot configuration, else it reports the Ethernet
     * subnet. Any exception leaves the result null, as does a missing IP in the Ethernet branch.
     */
    public static NetworkDescriptor getCurrentNetworkInfo(Context context) {
        NetworkDescriptor network = null;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager.isWifiEnabled()) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    String name = wifiInfo.getSSID();
                    // The SSID may come back wrapped in double quotes. These steps strip one quote
                    // at each end.
                    if (name.startsWith("\"")) {
                        name = name.substring(1);
                    }
                    if (name.endsWith("\"")) {
                        name = name.substring(0, name.length() - 1);
                    }
                    network = new NetworkDescriptor(10, name, "");
                }
            } else {
                if (!Utils.isNetworkTypeConnected(context, ConnectivityManager.TYPE_ETHERNET)) {
                    try {
                        // The hotspot configuration getter is called through reflection. If that
                        // fails, the descriptor gets empty SSID and password, so its toString is
                        // empty.
                        Method method = wifiManager.getClass().getMethod("getWifiApConfiguration");
                        // 调用getWifiApConfiguration方法获取一个WifiConfiguration对象
                        WifiConfiguration config = (WifiConfiguration) method.invoke(wifiManager);
                        network = new NetworkDescriptor(11, config.SSID, config.preSharedKey);
                    } catch (Exception e) {
                        network = new NetworkDescriptor(11, "", "");
                    }
                } else {
                    String ip = Utils.getLocalIpAddress();
                    if (ip != null) {
                        int index = ip.indexOf(".");
                        if (index >= 0) {
                            int lastIndex = ip.lastIndexOf(".");
                            String pattern = ip.substring(0, lastIndex + 1) + "#";
                            network = new NetworkDescriptor(12, pattern, "");
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return network;
    }

    /**
     * Goes through getAnswerDir, which creates the folder if needed, and through getStorageRoot
     * with its cleanup.
     */
    public static final String getImagePath(String guid) {
        return getAnswerDir() + "/" + guid + ".jpg";
    }

    public static void setSelect(int value) {
        ServiceConfig.getInstance().select = value;
    }

    public static boolean isServiceActive(Context context, String serviceName) {
        return isServiceRunning(context, serviceName, 100);
    }

    public static int getFileServerPort() {
        return getPort() + 2;
    }

    /**
     * URL counterpart of getImagePath: the same guid.jpg name under "Answer/" on the local server
     * address.
     */
    public static final String getAnswerImagePath(String guid) {
        return Utils.getServerRootUrl() + "Answer/" + guid + ".jpg";
    }

    /**
     * Blocks the calling thread while waiting for a hotspot when neither Wi-Fi nor Ethernet is
     * available. It polls every 0.5 s for up to 240 polls (120 s) when hotspot support is
     * reported, and 6 polls (3 s) otherwise. All exceptions are swallowed, including interruption
     * of the sleep.
     */
    public static void waitForWifiHotspot(final Context context) {
        try {

            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiApManager wapManager = new WifiApManager();
            boolean isSupported = wapManager.isHotspotSupported();
            boolean isConnected = false;
            if (!wm.isWifiEnabled() && !Utils.isNetworkTypeConnected(context, ConnectivityManager.TYPE_ETHERNET)) {
                isConnected = false;
            } else {
                isConnected = true;
            }
            if (!isConnected) {
                // The web view is set up before waiting, so the activity is prepared whichever way
                // the wait ends.
                int wifiApState = wapManager.getWifiApState(wm);
                AppApplication application = ((AppApplication) context.getApplicationContext());
                LoginWebActivity w = application.loginWebActivity;
                if (w != null) {
                    w.setupWebView();
                }
                int count = 0;
                int maxCount = 6;
                if (isSupported)
                    maxCount = 4 * 60;
                // 每0.5秒检查一次，直到热点开启并拿到IP，或超过最大次数
                while ((wifiApState != 13 || Utils.getLocalIpAddress() == null)) {
                    if (wifiApState == 11)
                        wapManager.enableHotspot(context);
                    wifiApState = wapManager.getWifiApState(wm);
                    Thread.sleep(500);
                    count++;
                    if (count >= maxCount) {
                        break;
                    }
                    // Wi-Fi or Ethernet coming up during the wait ends it at once, without the
                    // dialog below.
                    if (wm.isWifiEnabled() || Utils.isNetworkTypeConnected(context, ConnectivityManager.TYPE_ETHERNET)) {
                        return;
                    }
                }
                // The dialog appears only when hotspots are reported unsupported and the state
                // still is not 13 after the short wait.
                if (!isSupported && wifiApState != 13 && w != null) {
                    w.showNetworkUnavailableDialog();
                }
            }
        } catch (Exception e) {
        }
    }

    public static int getDiscoveryPort() {
        return getPort() - 1;
    }

    /**
     * The message is placed verbatim between the quotes, e.g. "Not found" becomes {"message":"Not
     * found"}.
     */
    public static String buildErrorJson(String message) {
        return String.format("{\"message\":\"%1$s\"}", message);
    }

    /**
     * Reads the keys written by saveServerSetting, with defaults defaultHost, "80", 0 and
     * defaultSelect, and mirrors them into ServiceConfig.
     */
    public static void loadServerSetting(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("ServiceSystemSetting", Context.MODE_MULTI_PROCESS);
        String host2 = sharedPrefs.getString("ServiceSystemSetting_Host", Utils.defaultHost);
        String port2 = sharedPrefs.getString("ServiceSystemSetting_Port", "80");
        int model = sharedPrefs.getInt("ServiceSystemSetting_Model", 0);
        int select = sharedPrefs.getInt("ServiceSystemSetting_Select", Utils.defaultSelect);
        Utils.setHost(host2);
        Utils.setPort(port2);
        Utils.setModel(model);
        Utils.setSelect(select);
    }

    /**
     * Returns null when no non-loopback IPv4 address is found on a wlan or eth interface and the
     * hotspot address is absent. Among several addresses of the same kind, the last one enumerated
     * wins.
     */
    public static String getLocalIpAddress() {
        if (onlyLocal) {
            return "127.0.0." + String.valueOf(localType);
        } else {
            String cachedIp = null;
            String interfaceName = null;
            String interfaceName1 = null;
            try {
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
                            String ipVal = inetAddress.getHostAddress().toString();
                            // An interface with this exact address is chosen whatever its name.
                            if (ipVal.equals("192.168.43.1")) {
                                cachedIp = ipVal;
                            } else {
                                if (intf.getName() != null) {
                                    String name = intf.getName().toLowerCase();
                                    if (name.startsWith("wlan")) {
                                        interfaceName = ipVal;
                                    } else if (name.startsWith("eth")) {
                                        interfaceName1 = ipVal;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (SocketException ex) {
            }
            // 优先使用热点地址，其次有线地址，最后无线地址
            if (cachedIp == null) {
                if (interfaceName1 != null) {
                    cachedIp = interfaceName1;
                } else if (interfaceName != null) {
                    cachedIp = interfaceName;
                }
            }
            return cachedIp;
        }
    }

    public static String toLowerOrNull(String value) {
        return (value == null ? null : value.toLowerCase());
    }

    /**
     * Defaults here match the field initializers, except the package names, which become empty
     * strings. getServicePackageName and getAppPackageName then fall back to the context's
     * package.
     */
    public static void loadServiceParams(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("ServiceSystemParams", Context.MODE_MULTI_PROCESS);
        Utils.onlyLocal = sharedPrefs.getBoolean("serviceIsOnlyLocal", false);
        Utils.localType = sharedPrefs.getInt("serviceLocalType", 2);
        Utils.servicePackageName = sharedPrefs.getString("servicePackageName", "");
        Utils.appPackageName = sharedPrefs.getString("appPackageName", "");
        Utils.resDirName = sharedPrefs.getString("resDirName", "ClassroomService");
    }

    public static String getServerUrl() {
        return String.format("http://%1$s:%2$s/", Utils.getLocalIpAddress(), Utils.getPort());
    }

    /**
     * Wipes the storage root except resources/, Answer/ and version.txt, copies the bundled
     * assets/website into it, then records
     * the root path under the "website" key.
     */
    public static void syncWebsiteAssets(Context context) throws Exception {
        // The ".../resources" and ".../Answer" paths and version.txt survive the wipe. The new
        // version.txt then comes from the copied assets, which is what isWebsiteUpToDate compares
        // against.
        try {

            String basePath = getStorageRoot();
            List<String> list1 = new ArrayList<String>();
            list1.add(basePath + "/resources");
            list1.add(basePath + "/Answer");

            List<String> list2 = new ArrayList<String>();
            list2.add(basePath + "/version.txt");

            File file = new File(basePath);
            deleteUnlisted(file, list1, list2);
            copyAssets(context, "website", basePath);

            SettingsStore.saveValue(context, "website", getStorageRoot());
        } catch (Exception ex) {
            throw ex;
        }

    }

    /** Copies the asset file or folder assetPath (with all it holds) to target. */
    private static void copyAssets(Context context, String assetPath, String target) throws IOException {
        // list returns an empty array for a plain asset file, so that case is copied as a file. A
        // path that does not exist at all fails in open with an IOException.
        String[] names = context.getAssets().list(assetPath);
        if (names == null || names.length == 0) {
            InputStream in = context.getAssets().open(assetPath);
            try {
                FileOutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    for (int len; (len = in.read(buffer)) > 0; )
                        out.write(buffer, 0, len);
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return;
        }
        // The target folder is created before recursing, so every child file has a parent to be
        // written into.
        new File(target).mkdirs();
        for (String name : names)
            copyAssets(context, assetPath + "/" + name, target + "/" + name);
    }

    public static void setHost(String value) {
        ServiceConfig.getInstance().host = value;
    }

    public static String getServerRootUrl() {
        return String.format("http://%1$s:%2$s/", Utils.getLocalIpAddress(), Utils.getPort());
    }

    /**
     * The port is kept as a string. resolvePort compares it as text.
     */
    public static void setPort(String value) {
        ServiceConfig.getInstance().port = value;
    }

    /**
     * Compares the first chunk (up to 1024 bytes) of the bundled website/version.txt with the copy
     * under the storage root. Returns true when the bundled file cannot be read, and false when
     * the local file is missing or differs.
     */
    public static boolean isWebsiteUpToDate(Context context) {
        String worktip_version = null;
        String local_version = null;
        InputStream is = null;
        try {
            is = context.getAssets().open("website/" + "version.txt");
            byte[] buffer = new byte[1024];
            int len = is.read(buffer);
            worktip_version = new String(buffer, 0, len);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        boolean isUpdate = true;
        if (worktip_version != null) {
            File versionFile = new File(getStorageRoot() + "/version.txt");
            if (versionFile.exists()) {
                try {
                    is = null;
                    is = new FileInputStream(versionFile);
                    byte[] buffer = new byte[1024];
                    int len = is.read(buffer);
                    local_version = new String(buffer, 0, len);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // local_version is still null when the local file is missing or unreadable, so equals
            // gives false and the assets count as out of date.
            isUpdate = worktip_version.equals(local_version);
        }
        return isUpdate;
    }

    /**
     * Every call first removes any folder named resName directly under external storage, then
     * makes sure Android/data/<appPackageName>/<resName> exists and returns it. appPackageName
     * should be loaded first, or "null" ends up in the path.
     */
    public static final String getStorageRoot() {
        String resName = Utils.resDirName == null || "".equals(Utils.resDirName) ? "ClassroomService" : Utils.resDirName;
        File file2 = new File(Environment.getExternalStorageDirectory() + File.separator + resName);
        if (file2.exists()) {
            deleteRecursively(file2);
            file2.delete();
        }
        String path = Environment.getExternalStorageDirectory() + File.separator + "Android" + File.separator + "data" + File.separator + Utils.appPackageName + File.separator + resName;
        file2 = new File(path);
        if (!file2.exists()) {
            file2.mkdirs();
        }
        return path;
    }

    /**
     * Prefers the configured name and falls back to this app's package when none is set.
     * getAppPackageName works the same way.
     */
    public static String getServicePackageName(Context context) {
        String packageName = Utils.servicePackageName;
        if (packageName == null || packageName.equals("")) {
            packageName = context.getPackageName();
        }
        return packageName;
    }

    /**
     * Case-insensitive match against a fixed set of five host names. Null or empty gives false.
     */
    public static boolean isKnownHost(String host) {
        return host != null && !host.equals("") && ("www.main-site.example".equalsIgnoreCase(host)
                || "www.mirror-site.example".equalsIgnoreCase(host)
                || "staging.main-site.example".equalsIgnoreCase(host)
                || "www.partner-site.example".equalsIgnoreCase(host)
                || "www.app-site.example".equalsIgnoreCase(host));
    }

    /**
     * Created on demand. saveImageFile also uses this path as the boundary for its containment
     * check.
     */
    public static final String getAnswerDir() {
        String path = getStorageRoot() + "/Answer";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public static String getAppPackageName(Context context) {
        String packageName = Utils.appPackageName;
        if (packageName == null || packageName.equals("")) {
            packageName = context.getPackageName();
        }
        return packageName;
    }

    /**
     * Each li under .singleChoice > ul or .multipleChoice > ul becomes one option. Its value comes
     * from the input's value attribute, its text from the label, and it counts as right when the
     * input carries a checked attribute. An exception keeps the options added so far.
     */
    public static List<ChoiceOption> parseChoiceOptions(String options) {
        List<ChoiceOption> list = new ArrayList<ChoiceOption>();
        if (options == null || options.equals("")) return list;
        try {
            for (Element element : Jsoup.parse(options).select(".singleChoice > ul > li,.multipleChoice > ul > li")) {
                String value = element.select("input[type='checkbox'],input[type='radio']").attr("value");
                String text = element.select("label").text();
                boolean isRight = element.select("input[type='checkbox'],input[type='radio']").hasAttr("checked");
                list.add(new ChoiceOption(value, text, isRight));
            }
        } catch (Exception e) {
        }
        return list;
    }

    public static final String getUpdateDir() {
        String path = getStorageRoot() + "/Update";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * Collects the text of each textarea directly under .fillBlank, in document order. Null or
     * empty input gives an empty list.
     */
    public static List<String> parseFillBlankAnswers(String options) {
        List<String> list = new ArrayList<String>();
        if (options == null || options.equals("")) return list;
        try {
            for (Element element : Jsoup.parse(options).select(".fillBlank > textarea")) {
                list.add(element.text());
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Known hosts use https, the others http. resolvePort applies the matching port change.
     */
    private static String getUrlScheme(String host) {
        return isKnownHost(host) ? "https://" : "http://";
    }

    /**
     * Removes everything inside resources but leaves the empty folder in place.
     */
    public static final void clearResourcesDir() {
        String path = getStorageRoot() + "/resources";
        File file = new File(path);
        if (file.exists()) {
            deleteRecursively(file);
        }
    }

    /**
     * Builds the path only. The img folder is not created here.
     */
    public static String getUserAvatarPath() {
        return Utils.getStorageRoot() + "/img/user.png";
    }

    public static String getHost() {
        return ServiceConfig.getInstance().host;
    }

    public static String getServerPort() {
        return ServiceConfig.getInstance().port;
    }

    public static int getModel() {
        return ServiceConfig.getInstance().model;
    }

    public static int getSelect() {
        return ServiceConfig.getInstance().select;
    }

    public static String getServerAddress() {
        String host = getHost();
        return getUrlScheme(host) + getHost() + ":" + resolvePort(host, getServerPort());
    }
}
