/*
 * Serves the login-related HTTP routes: network probing, offline login against the local user
 * database, online login through the remote server's token endpoint, server URL lookup and local
 * password reset. A successful login serializes a RequestContext to JSON, hex-encodes it and sets
 * it as the EQ_Cookie cookie, which Controller.RequestContext later decodes. Remote calls use the
 * inherited blocking client, so each callback has filled its one-element result array before the
 * route reads it. Offline login checks, in order, that the user name exists, the password matches,
 * the account is enabled and the user has local data.
 */
package com.vallevel.standard.service.controller.api;

import android.util.Log;

import com.vallevel.standard.service.annotation.GetMethod;
import com.vallevel.standard.service.annotation.ApiController;
import com.vallevel.standard.service.annotation.RoutePath;
import com.vallevel.standard.service.common.HexCodec;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.controller.RequestContext;
import com.vallevel.standard.service.database.contract.CourseBookBase2;
import com.vallevel.standard.service.database.contract.UserProfile;
import com.vallevel.standard.service.database.dao.CourseBookDao;
import com.vallevel.standard.service.database.dao.SessionRepository;
import com.vallevel.standard.service.database.dao.UserDao;
import com.vallevel.standard.service.database.bean.Session;
import com.vallevel.standard.service.model.ApiResponse;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;
import com.vallevel.standard.service.sdk.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ApiController
public class AccountController extends Controller {

    // the server counts as reachable when it answers with 400 or with valid JSON
    @GetMethod
    @RoutePath(value = "api/network/status")
    public ApiResponse checkNetwork(List<String> uriParam, Map<String, String> queryParam, Map<String, String> queryParamMulti) {
        // A one-element array lets the anonymous callback write the result. It is read only after
        // get returns, because the client blocks until the callbacks have run.
        final boolean[] isConnected = {false};
        // Probes the login route with placeholder arguments; the reply only shows whether the
        // server answers.
        httpClient.get(Utils.appContext, Utils.getServerAddress() + "/api/login/1/1", null,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // A 400 still means the server answered, so it counts as connected. Any
                        // other failure, including no response, leaves the result false.
                        if (statusCode == 400) {
                            isConnected[0] = true;
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        String responseDataJson = new String(responseBody);
                        // A 200 counts only when the body parses as JSON; the parsed object itself
                        // is not used.
                        if (statusCode == 200) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseDataJson);
                                isConnected[0] = true;
                            } catch (Exception e) {

                            }
                        }
                    }
                });
        // Always returns HTTP 200, with the text "true" or "false" as the body.
        return new ApiResponse(NanoHTTPD.Response.Status.OK, String.valueOf(isConnected[0]));
    }

    @GetMethod
    @RoutePath(value = "api/client/connect")
    public ApiResponse clientConnect(List<String> uriParam, Map<String, String> queryParam, Map<String, String> queryParamMulti) {
        // Always answers "true", which only shows that this service is reachable.
        ApiResponse apiResponse = new ApiResponse(NanoHTTPD.Response.Status.OK, "true");
        return apiResponse;
    }


    @GetMethod
    @RoutePath(value = "api/eql/login")
    public ApiResponse eqlLogin(List<String> uriParams, Map<String, String> params, Map<String, String> postData) {
        ApiResponse result;
        String userName = "";
        String password = "";
        // A missing userName or password becomes an empty string instead of failing, and the DAO
        // lookups decide the outcome.
        if (params.containsKey("userName")) {
            userName = params.get("userName");
        }
        if (params.containsKey("password")) {
            password = params.get("password");
        }
        String isOffLine = "true";
        // isOffline defaults to true, so a request without it logs in against the local database.
        // The lowercasing lets any casing of true select that branch.
        if (params.containsKey("isOffline")) {
            isOffLine = params.get("isOffline");
        }
        isOffLine = isOffLine.toLowerCase();
        if ("true".equals(isOffLine)) {
            // loginType comes from a request header; the value "1" adds a second sentence to the
            // no-data message.
            String loginType = GetHeader("loginType");
            String noDataMessage = getNoDataMessage(loginType);
            UserDao userDao = new UserDao(Utils.appContext);
            boolean isExists = userDao.userNameExists(userName);
            if (!isExists) {
                // An unknown user name gets the no-data message, not a password error.
                result = new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.buildErrorJson(noDataMessage));
            } else {
                // A null user here means the name exists but the credentials did not match, which
                // selects the password-incorrect message.
                UserProfile user = userDao.loginUser(userName, password);
                if (user != null) {
                    if (user.isEnabled()) {
                        // An enabled user with no downloaded sessions and no course books is
                        // refused with the no-data message even though the password was correct.
                        boolean hasData = checkHasData(user);
                        if (hasData) {
                            result = new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson4(user));
                            // The cookie carries user id, school id, roles, type and user name,
                            // but not the password.
                            RequestContext context = new RequestContext();
                            context.setUserId(user.getId());
                            context.setSchoolId(user.getSchoolId());
                            context.setRoles(user.getRoles());
                            context.setType(user.getType());
                            context.setUserName(user.getUserName());
                            String encodeCookie = null;
                            try {
                                // The JSON is hex-encoded so the cookie value holds only 0-9 and
                                // a-f; JSON text starting with a brace begins with 7b.
                                encodeCookie = HexCodec.toHex(Utils.toJson4(context)
                                        .getBytes());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            result.setCookie = "EQ_Cookie=" + encodeCookie;
                        } else {
                            result = new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.buildErrorJson(noDataMessage));
                        }
                    } else {
                        result = new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.buildErrorJson(Utils.appContext.getString(R.string.login_fail_account_invalid)));
                    }
                } else {
                    result = new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.buildErrorJson(Utils.appContext.getString(R.string.login_fail_password_incorrect)));
                }
            }
        } else {
            // Online login: the remote server checks the credentials instead of the local
            // database.
            RequestParams requestParams = new RequestParams();
            requestParams.add("grant_type", "password");
            requestParams.add("username", userName);
            requestParams.add("password", password);
            final ApiResponse[] response = {null};
            // Both calls change the client field itself, so the Origin header and three retries
            // 1500 ms apart stay in effect for later requests made by this controller instance.
            httpClient.addHeader("Origin", Utils.getServerUrl());
            httpClient.setMaxRetriesAndTimeout(3, 1500);
            // Sends a password grant as form parameters to the remote /Token endpoint.
            httpClient.post(Utils.appContext, Utils.getServerAddress() + "/Token", requestParams,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            // A failure with no body yields a 400 with an empty body; otherwise
                            // the remote error text is passed through unchanged.
                            String body = responseBody != null ? new String(responseBody) : "";
                            Log.i("androidBox_eql_login", body);
                            response[0] = new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, body);
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              byte[] responseBody) {
                            String json = new String(responseBody);
                            String token = "";
                            try {
                                // Copies token into access_token and userId into id, and adds
                                // serverUrl. If token or userId is missing, the JSON exception
                                // leaves json as the raw response text, and a missing token also
                                // leaves token empty.
                                JSONObject jsonObject = new JSONObject(json);
                                token = jsonObject.getString("token");
                                jsonObject.put("access_token", token);
                                jsonObject.put("id", jsonObject.getString("userId"));
                                jsonObject.put("serverUrl", Utils.getServerAddress());
                                json = jsonObject.toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            response[0] = new ApiResponse(NanoHTTPD.Response.Status.OK, json);
                            // The online cookie holds only the token, with the user fields left
                            // unset.
                            RequestContext context = new RequestContext();
                            context.setToken(token);
                            String encodeCookie = null;
                            try {
                                encodeCookie = HexCodec.toHex(Utils.toJson4(context)
                                        .getBytes());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            response[0].setCookie = "EQ_Cookie=" + encodeCookie;
                        }
                    });
            // Filled by one of the two callbacks during the blocking post.
            result = response[0];
        }

        return result;
    }

    @GetMethod
    @RoutePath(value = "api/server/url")
    public ApiResponse getServerUrl(List<String> uriParams, Map<String, String> params, Map<String, String> postData) {
        JSONObject result = new JSONObject();
        try {
            // The response is a JSON object with the single key serverUrl.
            result.put("serverUrl",Utils.getServerAddress());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ApiResponse(NanoHTTPD.Response.Status.OK, result.toString());
    }

    @GetMethod
    @RoutePath(value = "api/pad/iscanlogin/{version}")
    public ApiResponse iosIsCanLogin(List<String> uriParams, Map<String, String> params, Map<String, String> postData) {
        // Both version routes answer "true" for any version value.
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "true");
    }

    @GetMethod
    @RoutePath(value = "api/pad/iosversion/{version}")
    public ApiResponse iosVersion(List<String> uriParams, Map<String, String> params, Map<String, String> postData) {
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "true");
    }


    /**
     * Runs the same checks and sets the same cookie as the offline branch of eqlLogin, without the
     * isOffline switch.
     */
    @GetMethod
    @RoutePath(value = "api/login")
    public ApiResponse login(List<String> uriParams, Map<String, String> params, Map<String, String> postData) {
        ApiResponse result;
        String userName = "";
        String password = "";
        if (params.containsKey("userName")) {
            userName = params.get("userName");
        }
        if (params.containsKey("password")) {
            password = params.get("password");
        }
        String loginType = GetHeader("loginType");
        String noDataMessage = getNoDataMessage(loginType);
        UserDao userDao = new UserDao(Utils.appContext);
        boolean isExists = userDao.userNameExists(userName);
        if (!isExists) {
            result = new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST,Utils.buildErrorJson(noDataMessage));
        } else {
            UserProfile user = userDao.loginUser(userName, password);
            if (user != null) {
                if (user.isEnabled()) {
                    boolean hasData = checkHasData(user);
                    if (hasData) {
                        result = new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson4(user));
                        RequestContext context = new RequestContext();
                        context.setUserId(user.getId());
                        context.setSchoolId(user.getSchoolId());
                        context.setRoles(user.getRoles());
                        context.setType(user.getType());
                        context.setUserName(user.getUserName());
                        String encodeCookie = null;
                        try {
                            encodeCookie = HexCodec.toHex(Utils.toJson4(context)
                                    .getBytes());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        result.setCookie = "EQ_Cookie=" + encodeCookie;
                    } else {
                        result = new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.buildErrorJson(noDataMessage));
                    }
                } else {
                    result = new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.buildErrorJson(Utils.appContext.getString(R.string.login_fail_account_invalid)));
                }
            } else {
                result = new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.buildErrorJson(Utils.appContext.getString(R.string.login_fail_password_incorrect)));
            }
        }
        return result;
    }

    /**
     * A user has data when downloaded sessions exist for their id. Otherwise the user has data
     * when the course book list for their role is non-empty.
     */
    public boolean checkHasData(UserProfile user) {
        boolean hasData;
        String userId = user.getId();
        SessionRepository sessionRepository = new SessionRepository(Utils.appContext);
        List<Session> downloadedSessions = sessionRepository.getDownloadedSessions(userId);
        if (downloadedSessions != null && downloadedSessions.size() != 0) {
            hasData = true;
        } else {
            String[] roles = user.getRoles();
            boolean isTeacher = false;
            if (roles != null && roles.length > 0) {
                for (String role :
                        roles) {
                    // Any role equal to Teacher ignoring case selects the teacher list; for
                    // example, roles {"student", "TEACHER"} select it.
                    if ("Teacher".equalsIgnoreCase(role)) {
                        isTeacher = true;
                        break;
                    }
                }
            }

            CourseBookDao courseBookDao = new CourseBookDao(Utils.appContext);
            List<CourseBookBase2> courseBookBase2List;
            if (isTeacher) {
                courseBookBase2List = courseBookDao.listCourseBooksForTeacher(userId);
            } else {
                courseBookBase2List = courseBookDao.listCourseBooksForStudent(userId);
            }
            // A null list and an empty list both mean no data.
            if (courseBookBase2List != null && courseBookBase2List.size() != 0) {
                hasData = true;
            } else {
                hasData = false;
            }
        }
        return hasData;
    }

    /**
     * loginType "1" gives the first message, a space and then the second; null or any other value
     * gives the first message alone.
     */
    public String getNoDataMessage(String loginType) {
        String noDataMessage = Utils.appContext.getString(R.string.login_fail_no_data_msg_1);
        if ("1".equalsIgnoreCase(loginType)) {
            noDataMessage += " " + Utils.appContext.getString(R.string.login_fail_no_data_msg_2);
        }
        return noDataMessage;
    }


    @GetMethod
    @RoutePath(value = "api/account/inner/resetpassword/username/{username}/password/{password}")
    public ApiResponse resetPassword(List<String> uriArgs, Map<String, String> getArguments, Map<String, String> postArguments) {
        // The inner route serves the app on this device alone: another caller is refused.
        String caller = httpSession.getRemoteIpAddress();
        if (!caller.startsWith("127.") && !caller.equals(Utils.getLocalIpAddress())) {
            return new ApiResponse(NanoHTTPD.Response.Status.FORBIDDEN, "Change password failed");
        }
        // The two route placeholders arrive in order: the user name first, then the new password.
        String userName = uriArgs.get(0);
        String newPassword = uriArgs.get(1);
        UserDao userDao = new UserDao(Utils.appContext);
        // The update result chooses between a 200 and a 400 response.
        boolean updateResult = userDao.updatePassword(userName, newPassword);
        ApiResponse result;
        if (updateResult) {
            result = new ApiResponse(NanoHTTPD.Response.Status.OK, "change password successfully");
        } else {
            result = new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, "Change password failed");
        }
        return result;
    }
}
