/*
 * Drives sign-in against the API, either with credentials or with a session code, and loads school
 * data and color profiles into the EQLApplication singleton before the caller's callback fires.
 * Requests are chained through callbacks, so the order is fixed: login, then school info, then the
 * permission check and saving of user and cookies, then a second login on the AppConfig base URL,
 * then the color config. Shared state lives in EQLApplication (user, cookie store, school config,
 * profile), and the school and color loaders clear their slot before fetching, so a failed request
 * leaves it empty rather than stale. The remaining methods read single profile values and map
 * failures to the error codes declared here.
 */
package com.vallevel.api;

import android.content.Context;
import android.net.Uri;

import com.vallevel.api.callback.CommCallBack;
import com.vallevel.api.domain.BestUConfig;
import com.vallevel.api.domain.CommonConfig;
import com.vallevel.api.domain.LoginUser;
import com.vallevel.api.domain.Session;
import com.vallevel.core.AppConfig;
import com.vallevel.core.AppUtils;
import com.vallevel.core.ApiHttpClient;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.JsonResponseHandler;
import com.vallevel.core.RolePermissions;
import com.vallevel.domain.LoginResponse;
import com.vallevel.domain.LoginSummary;
import com.vallevel.domain.SchoolConfig;
import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.TagAttribute;
import com.vallevel.domain.TagAttributeSet;
import com.vallevel.standard.activity.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.PersistentCookieStore;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.List;

import org.json.JSONObject;

/**
 * Holder of static request methods. Every result goes to a callback; with a null callback a
 * request still runs and updates EQLApplication but reports nothing.
 */
public class LoginHelper {
    /**
     * Reported by the failure handlers that map status codes whenever the status is 408 or 0,
     * whatever the body says.
     */
    public static final int Error_Network = 1002;
    /**
     * Sent by Login when RolePermissions denies the "login" permission to the parsed user.
     */
    public static final int Error_NotStudent = 1003;
    /**
     * Sent by GoBySession when the status, lower-cased, is not "active" and was not "completed".
     */
    public static final int Error_SessionNotActive = 1004;
    /**
     * Sent by GoBySession when the session type matches none of the interactive, self-paced, live
     * or zoom resource strings.
     */
    public static final int Error_SessionPublic = 1005;
    /**
     * Failure with a status other than 408 or 0 and no "message" field in the body.
     */
    public static final int Error_NetworkOther = 1006;
    /**
     * An exception while parsing a response or building the result.
     */
    public static final int Error_Exception = 1007;
    /**
     * GoBySession called with a null or empty code.
     */
    public static final int Error_CodeEmpty = 1008;
    /**
     * Failure whose body carried a "message" field; that text is passed on.
     */
    public static final int Error_ServerMsg = 1009;
    public static final int Error_SessionNew = 1010;
    /**
     * Login called with an empty user name; this is checked before any request is sent.
     */
    public static final int Error_UserNameEmpty = 1001;
    /**
     * Session status equals "completed", ignoring case; this is tested before the active check.
     */
    public static final int Error_SessionCompleted = 1011;
    public static final int Error_None = -1;

    /**
     * Uses an asynchronous client and always hands the credentials to the remember-me save.
     */
    public static void Login(final String userName, final String password, final LoginCallBack callBack, final Context context) {
        Login(userName, password, callBack, context, false, true);
    }

    /**
     * Asynchronous login; forceRememberMe decides whether the credentials go to
     * AppUtils.saveLoginInfoIfRemembered.
     */
    public static void Login(final String userName, final String password, final LoginCallBack callBack, final Context context, final boolean forceRememberMe) {
        Login(userName, password, callBack, context, false, forceRememberMe);
    }

    /**
     * Full login chain; isSync is handed to the client of every request in the chain. The callback
     * gets onSuccess with the user and a type of 1 for public accounts or 2 for others, or
     * onFailure with one of the codes above, or -1 when the school request fails.
     */
    public static void Login(final String userName, final String password, final LoginCallBack callBack, final Context context, final boolean isSync, final boolean forceRememberMe) {
        // userName must not be null; an empty name fails at once with Error_UserNameEmpty and
        // sends no request.
        if (userName.isEmpty()) {
            if (callBack != null) {
                callBack.onFailure(Error_UserNameEmpty, context.getString(R.string.login_error_username_msg));
            }
        } else {
            ApiHttpClient client = new ApiHttpClient(context, isSync);
            // 15000 ms applies to this request only; each later request builds its own client and
            // sets its own timeout or none.
            client.setTimeout(15000);
            EQLApplication app = EQLApplication.getInstance2();
            // A special port switches both the endpoint and the response shape parsed below, so
            // isOffline is read once and reused in the success handler.
            boolean isOffline = AppUtils.isSpecialPort(app.getPort());

            // Credentials go in the query string, each percent-encoded by Uri.encode; for example
            // "a b" and "p&1" become userName=a%20b&password=p%261, so an & in the password cannot
            // split the parameter.
            final String URL = String.format(app.getBaseUrl(context) + (isOffline ? "api/login?userName=%1$s&password=%2$s" : "api/app/login?userName=%1$s&password=%2$s"), Uri.encode(userName), Uri.encode(password));
            final PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
            // Cleared before use so the request carries no earlier cookies and the store
            // afterwards holds only what this login set; it becomes the application's store once
            // the role check passes.
            myCookieStore.clear();
            client.setCookieStore(myCookieStore);
            // Local mode marks the request with loginType 1, the header LoginWithOfflineService
            // sends unconditionally.
            if (app.isLocalMode()) {
                client.addHeader("loginType", "1");
            }
            client.get(URL, new JsonResponseHandler() {
                @Override
                public void onSuccess(final int statusCode, Header[] headers, byte[] responseBytes) {
                    try {
                        String response = new String(responseBytes);
                        final LoginUser user;
                        // Only fields marked with @Expose are read from the JSON.
                        GsonBuilder gsonb = new GsonBuilder();
                        gsonb.excludeFieldsWithoutExposeAnnotation();
                        Gson gson = gsonb.create();
                        // On the special port the body is the user itself; otherwise it wraps the
                        // user together with an optional summary of counts.
                        if (isOffline) {
                            user = gson.fromJson(response, LoginUser.class);
                        } else {
                            LoginResponse loginResponse = gson.fromJson(response, LoginResponse.class);
                            // A body without userInfo leaves user null, so a later call on it
                            // throws into the catch below and reports Error_Exception.
                            user = loginResponse.getUserInfo();
                            LoginSummary loginSummary = loginResponse.getLoginSummary();
                            // Without a summary, the counts on the user keep whatever the parse
                            // gave them.
                            if (loginSummary != null) {
                                user.setCourseBookCount(loginSummary.getCourseBookCount());
                                user.setInteractiveSessionCount(loginSummary.getInteractiveSessionCount());
                                user.setSelfPacedSessionCount(loginSummary.getSelfPacedSessionCount());
                                user.setPublicSessionCount(loginSummary.getPublicSessionCount());
                                user.setOfflineSessionCount(loginSummary.getOfflineSessionCount());
                                user.setSurverySessionCount(loginSummary.getSurverySessionCount());
                            }
                        }
                        // The password is copied from the argument onto the user before the user
                        // is stored in the application.
                        user.setPassword(password);

                        // School info must load before the role check; if it fails, the login ends
                        // with code -1 and an empty message, and the user and cookies are not
                        // stored.
                        getSchoolInfo(user.getSchoolId(), new GetSchoolInfoCallBack() {
                            @Override
                            public void onSuccess() {
                                // Users without the "login" permission stop here with
                                // Error_NotStudent, and the user and cookies are not stored.
                                if (RolePermissions.hasPermission(user, "login")) {
                                    boolean isPublicAccount = false;
                                    // The role match ignores case: roles ["Student",
                                    // "SchoolPublicAccount"] give type 1, while ["Student"] gives
                                    // type 2.
                                    for (String s : user.getRoles()) {
                                        if (s.toLowerCase().equals("schoolpublicaccount")) {
                                            isPublicAccount = true;
                                            break;
                                        }
                                    }
                                    final int type;
                                    if (isPublicAccount) {
                                        type = 1;
                                    } else {
                                        type = 2;
                                    }

                                    // User and cookie store go into the application before the
                                    // second login, which reads the application's store to merge
                                    // its own cookies into it.
                                    app.setUserInfo(user, false);
                                    app.setCookieStore(myCookieStore);
                                    //save user and password for RememberMe function
                                    if (forceRememberMe) {
                                        AppUtils.saveLoginInfoIfRemembered(userName, password, context);
                                    }

                                    // The second login calls onFinish whether it succeeds or
                                    // fails, so its outcome never stops this login.
                                    LoginWithOfflineService(userName, password, isSync, context, new LoginWithOfflineServiceCallBack() {
                                        @Override
                                        public void onFinish() {
                                            // Both outcomes of the color request report success
                                            // with the status code of the first login response; a
                                            // failed color load only leaves the profile as the
                                            // empty set put there before the request.
                                            getColorConfigInfo(user.getSchoolId(), new GetColorConfigCallBack() {
                                                @Override
                                                public void onSuccess() {
                                                    if (callBack != null) {
                                                        callBack.onSuccess(statusCode, user, type);
                                                    }
                                                }

                                                @Override
                                                public void onFailure() {
                                                    if (callBack != null) {
                                                        callBack.onSuccess(statusCode, user, type);
                                                    }
                                                }
                                            }, context, isSync);
                                        }
                                    });
                                } else {
                                    //not student
                                    if (callBack != null) {
                                        callBack.onFailure(Error_NotStudent, context.getString(R.string.login_role_error));
                                    }
                                }
                            }

                            @Override
                            public void onFailure() {
                                if (callBack != null) {
                                    // -1 here comes with an empty message, unlike the named codes.
                                    callBack.onFailure(-1, "");
                                }
                            }
                        }, context, isSync);
                    } catch (Exception e) {
                        // Covers parse errors and exceptions thrown while starting the school
                        // request.
                        if (callBack != null) {
                            callBack.onFailure(Error_Exception, "");
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                    // errMsg stays empty when the body is null, is not JSON or has no "message"
                    // field, because the parse exception is swallowed.
                    String errMsg = "";
                    try {
                        String response = new String(responseBytes);
                        errMsg = new JSONObject(response).getString("message");
                    } catch (Exception e) {
                    }
                    if (callBack != null) {
                        // Order matters, because 408 or 0 counts as a network error even if a
                        // message was parsed. For example, 401 with {"message":"Bad password"}
                        // gives Error_ServerMsg, and 500 with an HTML body gives
                        // Error_NetworkOther.
                        if (statusCode == 408 || statusCode == 0) {
                            callBack.onFailure(Error_Network, errMsg);
                        } else if ("".equals(errMsg)) {
                            callBack.onFailure(Error_NetworkOther, errMsg);
                        } else {
                            //response message
                            callBack.onFailure(Error_ServerMsg, errMsg);
                        }
                    }
                }
            });
        }
    }


    /**
     * Signs in with the same credentials at AppConfig.baseUrl, which is read directly rather than
     * through the application's getBaseUrl, and adds the resulting cookies to the application's
     * cookie store. Every path ends in onFinish, including an empty name, a failure and an
     * exception, so the caller cannot tell whether it worked.
     */
    public static void LoginWithOfflineService(final String userName, final String password, final boolean isSync, final Context context, final LoginWithOfflineServiceCallBack callBack) {
        if (userName.isEmpty()) {
            if (callBack != null) {
                callBack.onFinish();
            }
        } else {
            ApiHttpClient client = new ApiHttpClient(context, isSync);
            client.setTimeout(15000);

            // Always the api/login path with loginType 1, whatever port or mode Login used.
            final String URL = String.format(AppConfig.baseUrl + "api/login?userName=%1$s&password=%2$s", Uri.encode(userName), Uri.encode(password));
            final PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
            // Cleared first so that only this response's cookies are copied below.
            myCookieStore.clear();
            client.setCookieStore(myCookieStore);
            client.addHeader("loginType", "1");

            client.get(URL, new JsonResponseHandler() {
                @Override
                public void onSuccess(final int statusCode, Header[] headers, byte[] responseBytes) {
                    try {
                        List<Cookie> cookies = myCookieStore.getCookies();
                        // With no cookies there is nothing to merge, and the application's store
                        // is left as it is.
                        if (cookies != null && cookies.size() > 0) {
                            PersistentCookieStore ocs = EQLApplication.getInstance2().getCookieStore();
                            // With no application store yet, a fresh cleared one is made to
                            // receive these cookies.
                            if (ocs == null) {
                                ocs = new PersistentCookieStore(context);
                                ocs.clear();
                            }
                            // Cookies are added one by one to the existing store rather than
                            // replacing it, so earlier cookies that these do not overwrite stay in
                            // place.
                            for (Cookie cookie : cookies) {
                                ocs.addCookie(cookie);
                            }

                            EQLApplication.getInstance2().setCookieStore(ocs);
                        }
                    } catch (Exception e) {
                    }

                    // Reached whether or not the merge threw.
                    if (callBack != null) {
                        callBack.onFinish();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                    if (callBack != null) {
                        callBack.onFinish();
                    }
                }
            });
        }
    }


    /**
     * Loads the app, course and logout color configs for a school in one request and stores them
     * as the application's profile. The profile is reset to an empty set before the request, so
     * any failure leaves it empty rather than holding another school's colors.
     */
    private static void getColorConfigInfo(final String schoolId, final GetColorConfigCallBack callBack, final Context context, final boolean isSync) {
        EQLApplication.getInstance2().setProfile(new TagAttributeSet());

        ApiHttpClient client = new ApiHttpClient(context, isSync);
        // The three config names go in one comma-separated path segment, and the response is read
        // as a JSON array of tag attributes.
        final String URL = String.format(EQLApplication.getInstance2().getBaseUrl(context) + "api/profile/school/%1$s/names/AppColorConfig,CourseColorConfig,LogoutColorConfig", schoolId);
        client.get(URL, new JsonResponseHandler() {
            @Override
            public void onSuccess(final int statusCode, Header[] headers, byte[] responseBytes) {
                try {
                    String response = new String(responseBytes);
                    GsonBuilder gsonb = new GsonBuilder();
                    gsonb.excludeFieldsWithoutExposeAnnotation();
                    Gson gson = gsonb.create();
                    List<TagAttribute> tagAttributes = gson.fromJson(response, new TypeToken<List<TagAttribute>>() {
                    }.getType());
                    // Stored before the callback, so code run from onSuccess already sees the new
                    // profile.
                    EQLApplication.getInstance2().setProfile(new TagAttributeSet(tagAttributes));

                    if (callBack != null) {
                        callBack.onSuccess();
                    }
                } catch (Exception e) {
                    // A body that is not a tag-attribute array ends up here and keeps the empty
                    // profile set above.
                    if (callBack != null) {
                        callBack.onFailure();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                if (callBack != null) {
                    callBack.onFailure();
                }
            }
        });
    }


    /**
     * Fetches a school's configuration and stores it on the application through setSession. It is
     * set to null first, so after a failure the application holds no school config.
     */
    private static void getSchoolInfo(final String schoolId, final GetSchoolInfoCallBack callBack, final Context context, final boolean isSync) {
        EQLApplication.getInstance2().setSession((SchoolConfig) null);

        ApiHttpClient client = new ApiHttpClient(context, isSync);
        final String URL = String.format(EQLApplication.getInstance2().getBaseUrl(context) + "api/school/%1$s", schoolId);
        client.get(URL, new JsonResponseHandler() {
            @Override
            public void onSuccess(final int statusCode, Header[] headers, byte[] responseBytes) {
                try {
                    String response = new String(responseBytes);
                    GsonBuilder gsonb = new GsonBuilder();
                    gsonb.excludeFieldsWithoutExposeAnnotation();
                    Gson gson = gsonb.create();
                    // The body is parsed as a single SchoolConfig object, reading only fields
                    // marked with @Expose.
                    SchoolConfig schoolConfig = gson.fromJson(response, new TypeToken<SchoolConfig>() {
                    }.getType());
                    EQLApplication.getInstance2().setSession(schoolConfig);

                    if (callBack != null) {
                        callBack.onSuccess();
                    }
                } catch (Exception e) {
                    if (callBack != null) {
                        callBack.onFailure();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                if (callBack != null) {
                    callBack.onFailure();
                }
            }
        });
    }

    /**
     * Enters a session using only a code, with no credentials. It fetches the session, loads its
     * school config, checks status and type, builds a Session and loads the school's colors before
     * reporting. The callback gets Error_CodeEmpty, a status or type error, Error_Exception with
     * the exception text, -1 when the school request fails, or the mapped HTTP failure codes.
     */
    public static void GoBySession(final String sessionCode, final GoBySessionCallBack callBack, final Context context) {
        // A null or empty code skips the request and fails with Error_CodeEmpty.
        if (sessionCode != null && !sessionCode.isEmpty()) {

            ApiHttpClient client = new ApiHttpClient(context);
            // The 15000 ms timeout covers the session request only; the school and color requests
            // build their own clients with isSync false.
            client.setTimeout(15000);

            final String URL = String.format(EQLApplication.getInstance2().getBaseUrl(context) + "api/session/%1$s", sessionCode);
            client.get(URL, new JsonResponseHandler() {
                @Override
                public void onSuccess(final int statusCode, Header[] headers, byte[] responseBytes) {
                    try {
                        String response = new String(responseBytes);
                        JSONObject resultJson = new JSONObject(response);

                        // schoolId is read before the school request, so a body without it throws
                        // here and reports Error_Exception with the JSON error text.
                        final String tempSchoolId = resultJson.getString("schoolId");
                        // The school config is stored before the status is checked, so it stays
                        // loaded even when the session is then rejected.
                        getSchoolInfo(tempSchoolId, new GetSchoolInfoCallBack() {
                            @Override
                            public void onSuccess() {
                                try {
                                    String sessionStatus = resultJson.getString("status");
                                    // "completed" is tested first and ignores case, and any other
                                    // status except "active" (lower-cased) then fails; for example
                                    // "Draft" gives Error_SessionNotActive. getString throws on a
                                    // missing status, which the catch reports as Error_Exception.
                                    if ("completed".equalsIgnoreCase(sessionStatus)) {
                                        if (callBack != null) {
                                            callBack.onFailure(Error_SessionCompleted, context.getString(R.string.login_sessionCode_status_completed));
                                        }
                                        return;
                                    } else if (sessionStatus == null || !"active".equals(sessionStatus.toLowerCase())) {
                                        //session is not active
                                        if (callBack != null) {
                                            callBack.onFailure(Error_SessionNotActive, context.getString(R.string.login_sessionCode_status));
                                        }
                                        return;
                                    }

                                    final Session session = new Session();
                                    SessionAnim sessionAnim = new SessionAnim();
                                    // The animation fields are optional and default to empty
                                    // strings. id, title, description, sessionVisibility,
                                    // schoolId, isAllowEditAfterSubmit, clientShowResult and type
                                    // are required, and a missing one throws into Error_Exception.
                                    sessionAnim.setCorrectImage(resultJson.has("correctImage") ? resultJson.getString("correctImage") : "");
                                    sessionAnim.setCorrectAudio(resultJson.has("correctAudio") ? resultJson.getString("correctAudio") : "");
                                    sessionAnim.setInCorrectImage(resultJson.has("inCorrectImage") ? resultJson.getString("inCorrectImage") : "");
                                    sessionAnim.setInCorrectAudio(resultJson.has("inCorrectAudio") ? resultJson.getString("inCorrectAudio") : "");
                                    session.setSessionAnim(sessionAnim);
                                    session.setSessionCode(sessionCode);
                                    session.setSessionId(resultJson.getString("id"));
                                    session.setTitle(resultJson.getString("title"));
                                    session.setDescription(resultJson.getString("description"));
                                    // Without zoomMeetingID the meeting id is never set, whereas a
                                    // missing liveUrl is set to an empty string.
                                    if (resultJson.has("zoomMeetingID")) {
                                        session.setMeetingId(resultJson.getString("zoomMeetingID"));
                                    }
                                    if (resultJson.has("liveUrl")) {
                                        session.setLiveUrl(resultJson.getString("liveUrl"));
                                    } else {
                                        session.setLiveUrl("");
                                    }
                                    session.setSessionVisibility(resultJson.getString("sessionVisibility"));
                                    session.setSchoolId(resultJson.getString("schoolId"));
                                    session.setAllowEditAfterSubmit(resultJson.getBoolean("isAllowEditAfterSubmit"));
                                    session.setClientShowResult(resultJson.getString("clientShowResult"));

                                    // The type is compared with localized string resources, so the
                                    // accepted server values come from those resources. Live and
                                    // zoom types keep the raw value in realType but run as
                                    // Interactive with the live flag set; any other type fails
                                    // with Error_SessionPublic.
                                    String type = resultJson.getString("type");
                                    if (type.equals(context.getString(R.string.session_list_interactive))) {
                                        session.setSessionType("Interactive");
                                    } else if (type.equals(context.getString(R.string.session_list_selfpaced))) {
                                        session.setSessionType("SelfPaced");
                                    } else if (type.equals(context.getString(R.string.session_list_live)) || type.equals(context.getString(R.string.session_list_zoom))) {
                                        session.setRealType(type);
                                        session.setSessionType("Interactive");
                                        session.setLive(true);
                                    } else {
                                        if (callBack != null) {
                                            callBack.onFailure(Error_SessionPublic, context.getString(R.string.activity_session_public_login_error));
                                        }
                                        return;
                                    }

                                    // The saved password is cleared only after the session passes
                                    // every check, so rejected codes leave it as it is.
                                    AppUtils.clearSavedPassword(context);

                                    // Color loading cannot fail the entry: both outcomes report
                                    // success with the status code of the session request.
                                    getColorConfigInfo(tempSchoolId, new GetColorConfigCallBack() {
                                        @Override
                                        public void onSuccess() {
                                            if (callBack != null) {
                                                callBack.onSuccess(statusCode, session);
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            if (callBack != null) {
                                                callBack.onSuccess(statusCode, session);
                                            }
                                        }
                                    }, context, false);

                                } catch (Exception e) {
                                    if (callBack != null) {
                                        // e.getMessage() may be null here, unlike the config
                                        // readers below, which substitute an empty string.
                                        callBack.onFailure(Error_Exception, e.getMessage());
                                    }
                                }
                            }

                            @Override
                            public void onFailure() {
                                if (callBack != null) {
                                    // A failed school request reports -1 with an empty message.
                                    callBack.onFailure(-1, "");
                                }
                            }
                        }, context, false);

                    } catch (Exception e) {
                        if (callBack != null) {
                            callBack.onFailure(Error_Exception, e.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                    // Same status-to-code mapping as Login's failure handler: 408 or 0, then an
                    // empty message, then the server's text.
                    String errMsg = "";
                    try {
                        String response = new String(responseBytes);
                        errMsg = new JSONObject(response).getString("message");
                    } catch (Exception e) {
                    }

                    if (callBack != null) {
                        if (statusCode == 408 || statusCode == 0) {
                            callBack.onFailure(Error_Network, errMsg);
                        } else if ("".equals(errMsg)) {
                            callBack.onFailure(Error_NetworkOther, errMsg);
                        } else {
                            //response message
                            callBack.onFailure(Error_ServerMsg, errMsg);
                        }
                    }

                }
            });
        } else if (callBack != null) {
            callBack.onFailure(Error_CodeEmpty, context.getString(R.string.message_session_empty));
        }
    }

    /**
     * Reads the profile entry keyed by schoolId and passes its "value" field on as a raw string,
     * with no further parsing. A missing value field reports Error_Exception with the exception
     * text, or an empty string when there is none.
     */
    public static void GetSchoolConfig(final CommCallBack<String> callBack, final String schoolId, final Context context) {
        ApiHttpClient client = new ApiHttpClient(context);
        client.setTimeout(15000);

        final String URL = String.format(EQLApplication.getInstance2().getBaseUrl(context) + "api/profile/%1$s", schoolId);
        client.get(URL, new JsonResponseHandler() {
            @Override
            public void onSuccess(final int statusCode, Header[] headers, byte[] responseBytes) {
                try {
                    String response = new String(responseBytes);
                    String value = new JSONObject(response).getString("value");
                    if (callBack != null) {
                        callBack.onSuccess(statusCode, value);
                    }

                } catch (Exception e) {
                    if (callBack != null) {
                        callBack.onFailure(Error_Exception, e.getMessage() != null ? e.getMessage() : "");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                String errMsg = "";
                try {
                    String response = new String(responseBytes);
                    errMsg = new JSONObject(response).getString("message");
                } catch (Exception e) {
                }
                if (callBack != null) {
                    if (statusCode == 408 || statusCode == 0) {
                        callBack.onFailure(Error_Network, errMsg);
                    } else if ("".equals(errMsg)) {
                        callBack.onFailure(Error_NetworkOther, errMsg);
                    } else {
                        //response message
                        callBack.onFailure(Error_ServerMsg, errMsg);
                    }
                }

            }
        });
    }

    /**
     * Reads a profile entry by key whose "value" field is itself a JSON string, which is parsed a
     * second time into CommonConfig; for example {"value":"{...}"} is decoded once by JSONObject
     * and again by Gson.
     */
    public static void GetCommonConfig(final String key, final CommCallBack<CommonConfig> callBack, final Context context) {
        ApiHttpClient client = new ApiHttpClient(context);
        // 30000 ms, with caching turned off on this client, unlike the other profile readers.
        client.setTimeout(30000);
        client.setCacheEnabled(false);

        final String URL = String.format(EQLApplication.getInstance2().getBaseUrl(context) + "api/profile/%1$s", key);
        client.get(URL, new JsonResponseHandler() {
            @Override
            public void onSuccess(final int statusCode, Header[] headers, byte[] responseBytes) {
                try {
                    String response = new String(responseBytes);
                    String value = new JSONObject(response).getString("value");

                    GsonBuilder gsonb = new GsonBuilder();
                    gsonb.excludeFieldsWithoutExposeAnnotation();
                    Gson gson = gsonb.create();
                    // Gson fills only @Expose fields; a value that is not valid JSON ends up in
                    // the catch as Error_Exception.
                    CommonConfig configs = gson.fromJson(value, new TypeToken<CommonConfig>() {
                    }.getType());
                    if (callBack != null) {
                        callBack.onSuccess(statusCode, configs);
                    }

                } catch (Exception e) {
                    if (callBack != null) {
                        callBack.onFailure(Error_Exception, e.getMessage() != null ? e.getMessage() : "");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                String errMsg = "";
                try {
                    String response = new String(responseBytes);
                    errMsg = new JSONObject(response).getString("message");
                } catch (Exception e) {
                }
                if (callBack != null) {
                    if (statusCode == 408 || statusCode == 0) {
                        callBack.onFailure(Error_Network, errMsg);
                    } else if ("".equals(errMsg)) {
                        callBack.onFailure(Error_NetworkOther, errMsg);
                    } else {
                        //response message
                        callBack.onFailure(Error_ServerMsg, errMsg);
                    }
                }

            }
        });
    }

    /**
     * Same double decoding as GetCommonConfig, here for the fixed BestUConfig key, with a 15000 ms
     * timeout and caching not turned off.
     */
    public static void GetBestUConfig(final CommCallBack<BestUConfig> callBack, final Context context){
        ApiHttpClient client = new ApiHttpClient(context);
        client.setTimeout(15000);

        final String URL = EQLApplication.getInstance2().getBaseUrl(context) + "api/profile/BestUConfig";
        client.get(URL, new JsonResponseHandler() {
            @Override
            public void onSuccess(final int statusCode, Header[] headers, byte[] responseBytes) {
                try {
                    String response = new String(responseBytes);
                    String value = new JSONObject(response).getString("value");

                    GsonBuilder gsonb = new GsonBuilder();
                    gsonb.excludeFieldsWithoutExposeAnnotation();
                    Gson gson = gsonb.create();
                    BestUConfig configs = gson.fromJson(value, new TypeToken<BestUConfig>() {
                    }.getType());

                    if (callBack != null) {
                        callBack.onSuccess(statusCode, configs);
                    }

                } catch (Exception e) {
                    if (callBack != null) {
                        callBack.onFailure(Error_Exception, e.getMessage() != null ? e.getMessage() : "");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                String errMsg = "";
                try {
                    String response = new String(responseBytes);
                    errMsg = new JSONObject(response).getString("message");
                } catch (Exception e) {
                }
                if (callBack != null) {
                    if (statusCode == 408 || statusCode == 0) {
                        callBack.onFailure(Error_Network, errMsg);
                    } else if ("".equals(errMsg)) {
                        callBack.onFailure(Error_NetworkOther, errMsg);
                    } else {
                        //response message
                        callBack.onFailure(Error_ServerMsg, errMsg);
                    }
                }

            }
        });
    }

    /**
     * Outcome of the color request; Login and GoBySession treat both methods alike.
     */
    public interface GetColorConfigCallBack {
        void onSuccess();

        void onFailure();
    }

    /**
     * Outcome of the school request; onFailure ends either flow with code -1.
     */
    public interface GetSchoolInfoCallBack {
        void onSuccess();

        void onFailure();
    }

    /**
     * On success, code is the HTTP status of the session request.
     */
    public interface GoBySessionCallBack {
        void onSuccess(int code, Session entity);

        void onFailure(int code, String msg);
    }

    /**
     * userType is 1 for users holding the schoolpublicaccount role, ignoring case, and 2 for
     * everyone else.
     */
    public interface LoginCallBack {
        void onSuccess(int code, LoginUser user, int userType);

        void onFailure(int code, String msg);
    }

    /**
     * A single completion signal that carries no success flag.
     */
    public interface LoginWithOfflineServiceCallBack {
        void onFinish();
    }

}
