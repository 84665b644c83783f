package com.vallevel.standard.service.controller.web;

import com.vallevel.standard.service.annotation.MethodMarkerThree;
import com.vallevel.standard.service.annotation.MethodMarkerTwo;
import com.vallevel.standard.service.annotation.TypeMarker;
import com.vallevel.standard.service.annotation.ValueMarker;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.database.contract.UserProfile;
import com.vallevel.standard.service.database.dao.UserDao;
import com.vallevel.standard.service.model.ApiResponse;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;

import java.util.List;
import java.util.Map;

@TypeMarker
public class AccountController extends Controller {

    @MethodMarkerThree
    @ValueMarker(value = "Account/Login")
    public ApiResponse accountLogin(List<String> pathParams, Map<String, String> parms, Map<String, String> files) {
        String userName = parms.containsKey("UserName") ? parms.get("UserName") : "";
        String password = parms.containsKey("Password") ? parms.get("Password") : "";

        UserProfile user = new UserDao(Utils.appContext).loginUser(userName, password);

        if (user != null) {
            if (user.isEnabled())
                return new ApiResponse(NanoHTTPD.Response.Status.REDIRECT, "text/html", "Sessions", null);
            else
                return new ApiResponse(NanoHTTPD.Response.Status.REDIRECT, "text/html", "Login", null, Utils.buildErrorJson("This account is invalid."));
        } else
            return new ApiResponse(NanoHTTPD.Response.Status.REDIRECT, "text/html", "Login", null, Utils.buildErrorJson("The user name or password provided is incorrect."));
    }

    @MethodMarkerTwo
    @ValueMarker(value = "android")
    public ApiResponse androidDownload(List<String> pathParams, Map<String, String> parms, Map<String, String> files) {
        return new ApiResponse(NanoHTTPD.Response.Status.REDIRECT, "text/html", "download/eqlandroid.apk", null);
    }

    @MethodMarkerTwo
    @ValueMarker(value = "Close")
    public ApiResponse close(List<String> pathParams, Map<String, String> parms, Map<String, String> files) {
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "Close.html");
    }

    @MethodMarkerTwo
    @ValueMarker(value = "InteractPa")
    public ApiResponse interactPa(List<String> pathParams, Map<String, String> parms, Map<String, String> files) {
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "Interactpa.html");
    }

    @MethodMarkerTwo
    @ValueMarker(value = "InteractPaNew")
    public ApiResponse interactPaNew(List<String> pathParams, Map<String, String> parms, Map<String, String> files) {
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "InteractPaNew.html");
    }

    @MethodMarkerTwo
    @ValueMarker(value = "InteractpaMobile")
    public ApiResponse interactpaMobile(List<String> pathParams, Map<String, String> parms, Map<String, String> files) {
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "InteractpaMobile.html");
    }

    @MethodMarkerTwo
    @ValueMarker(value = "Login")
    public ApiResponse login(List<String> pathParams, Map<String, String> parms, Map<String, String> files) {
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "Login.html");
    }

    @MethodMarkerTwo
    @ValueMarker(value = "LoginWithQR")
    public ApiResponse loginWithQR(List<String> pathParams, Map<String, String> parms, Map<String, String> files) {
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "LoginWithQR.html");
    }

    @MethodMarkerTwo
    @ValueMarker(value = "Online")
    public ApiResponse online(List<String> pathParams, Map<String, String> parms, Map<String, String> files) {
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "Online.html");
    }

    @MethodMarkerTwo
    @ValueMarker(value = "RedirectInteractpa")
    public ApiResponse redirectInteractpa(List<String> pathParams, Map<String, String> parms, Map<String, String> files) {
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "RedirectInteractpa.html");
    }

    @MethodMarkerTwo
    @ValueMarker(value = "Register")
    public ApiResponse register(List<String> pathParams, Map<String, String> parms, Map<String, String> files) {
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "Register.html");
    }

    @MethodMarkerTwo
    @ValueMarker(value = "Sessions")
    public ApiResponse session(List<String> pathParams, Map<String, String> parms, Map<String, String> files) {
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "Sessions.html");
    }

    @MethodMarkerTwo
    @ValueMarker(value = "SessionsResults")
    public ApiResponse sessionResults(List<String> pathParams, Map<String, String> parms, Map<String, String> files) {
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "SessionsResults.html");
    }

    @MethodMarkerTwo
    @ValueMarker(value = "SessionsWithQR")
    public ApiResponse sessionsWithQR(List<String> pathParams, Map<String, String> parms, Map<String, String> files) {
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "SessionsWithQR.html");
    }
}
