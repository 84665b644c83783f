package com.vallevel.standard.service.controller.web;

import com.vallevel.standard.service.annotation.MethodMarkerTwo;
import com.vallevel.standard.service.annotation.TypeMarker;
import com.vallevel.standard.service.annotation.ValueMarker;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.model.ApiResponse;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;

import java.util.List;
import java.util.Map;

@TypeMarker
public class ContentController extends Controller {
    @MethodMarkerTwo
    @ValueMarker(value = "content/html/{contentId}")
    public ApiResponse contentHtml(List<String> pathParams, Map<String, String> parms, Map<String, String> files) {
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "Html.html");
    }

    @MethodMarkerTwo
    @ValueMarker(value = "content/preview/{contentId}")
    public ApiResponse contentPreview(List<String> pathParams, Map<String, String> parms, Map<String, String> files) {
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "Preview.html");
    }
}
