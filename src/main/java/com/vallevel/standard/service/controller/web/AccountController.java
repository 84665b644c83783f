/*
 * Maps the web front end's URL paths to responses. The login form post checks credentials and
 * redirects. The android path redirects to an APK download. Every other GET route returns a fixed
 * HTML page with status OK. In each ApiResponse the third argument is the redirect target, which
 * WebServer puts in the Location header. The fourth argument is the page file, which WebServer
 * serves through its static file handler.
 */
package com.vallevel.standard.service.controller.web;

import com.vallevel.standard.service.annotation.PostMethod;
import com.vallevel.standard.service.annotation.GetMethod;
import com.vallevel.standard.service.annotation.ApiController;
import com.vallevel.standard.service.annotation.RoutePath;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.database.contract.UserProfile;
import com.vallevel.standard.service.database.dao.UserDao;
import com.vallevel.standard.service.model.ApiResponse;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;

import java.util.List;
import java.util.Map;

@ApiController
public class AccountController extends Controller {

    @PostMethod
    @RoutePath(value = "Account/Login")
    public ApiResponse accountLogin(List<String> pathParams, Map<String, String> parms, Map<String, String> files) {
        // Missing form fields become empty strings rather than null, so loginUser always receives
        // non-null credentials.
        String userName = parms.containsKey("UserName") ? parms.get("UserName") : "";
        String password = parms.containsKey("Password") ? parms.get("Password") : "";

        // A null result is treated as a failed login below. A non-null user is still checked for
        // being enabled.
        UserProfile user = new UserDao(Utils.appContext).loginUser(userName, password);

        // All three outcomes are redirects. An enabled user goes to Sessions. A disabled account
        // and a null lookup both go back to Login with an error JSON as the fifth argument, and
        // they differ only in the message text.
        if (user != null) {
            if (user.isEnabled())
                return new ApiResponse(NanoHTTPD.Response.Status.REDIRECT, "text/html", "Sessions", null);
            else
                return new ApiResponse(NanoHTTPD.Response.Status.REDIRECT, "text/html", "Login", null, Utils.buildErrorJson("This account is invalid."));
        } else
            return new ApiResponse(NanoHTTPD.Response.Status.REDIRECT, "text/html", "Login", null, Utils.buildErrorJson("The user name or password provided is incorrect."));
    }

    @GetMethod
    @RoutePath(value = "android")
    public ApiResponse androidDownload(List<String> pathParams, Map<String, String> parms, Map<String, String> files) {
        // This redirects rather than serving the file, so the browser fetches
        // download/eqlandroid.apk in a separate request. WebServer prefixes the target with a
        // slash.
        return new ApiResponse(NanoHTTPD.Response.Status.REDIRECT, "text/html", "download/eqlandroid.apk", null);
    }

    @GetMethod
    @RoutePath(value = "Close")
    public ApiResponse close(List<String> pathParams, Map<String, String> parms, Map<String, String> files) {
        // Page-only routes like this one pass a null redirect target and the HTML file name.
        // WebServer adds a leading slash to the name and serves it with serveFile.
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "Close.html");
    }

    @GetMethod
    @RoutePath(value = "InteractPa")
    public ApiResponse interactPa(List<String> pathParams, Map<String, String> parms, Map<String, String> files) {
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "Interactpa.html");
    }

    @GetMethod
    @RoutePath(value = "InteractPaNew")
    public ApiResponse interactPaNew(List<String> pathParams, Map<String, String> parms, Map<String, String> files) {
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "InteractPaNew.html");
    }

    @GetMethod
    @RoutePath(value = "InteractpaMobile")
    public ApiResponse interactpaMobile(List<String> pathParams, Map<String, String> parms, Map<String, String> files) {
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "InteractpaMobile.html");
    }

    @GetMethod
    @RoutePath(value = "Login")
    public ApiResponse login(List<String> pathParams, Map<String, String> parms, Map<String, String> files) {
        // Login is also what WebServer routes an empty path to, and it is the redirect target of
        // failed logins above.
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "Login.html");
    }

    @GetMethod
    @RoutePath(value = "LoginWithQR")
    public ApiResponse loginWithQR(List<String> pathParams, Map<String, String> parms, Map<String, String> files) {
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "LoginWithQR.html");
    }

    @GetMethod
    @RoutePath(value = "Online")
    public ApiResponse online(List<String> pathParams, Map<String, String> parms, Map<String, String> files) {
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "Online.html");
    }

    @GetMethod
    @RoutePath(value = "RedirectInteractpa")
    public ApiResponse redirectInteractpa(List<String> pathParams, Map<String, String> parms, Map<String, String> files) {
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "RedirectInteractpa.html");
    }

    @GetMethod
    @RoutePath(value = "Register")
    public ApiResponse register(List<String> pathParams, Map<String, String> parms, Map<String, String> files) {
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "Register.html");
    }

    @GetMethod
    @RoutePath(value = "Sessions")
    public ApiResponse session(List<String> pathParams, Map<String, String> parms, Map<String, String> files) {
        // Sessions is the redirect target of a successful, enabled login.
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "Sessions.html");
    }

    @GetMethod
    @RoutePath(value = "SessionsResults")
    public ApiResponse sessionResults(List<String> pathParams, Map<String, String> parms, Map<String, String> files) {
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "SessionsResults.html");
    }

    @GetMethod
    @RoutePath(value = "SessionsWithQR")
    public ApiResponse sessionsWithQR(List<String> pathParams, Map<String, String> parms, Map<String, String> files) {
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "SessionsWithQR.html");
    }
}
