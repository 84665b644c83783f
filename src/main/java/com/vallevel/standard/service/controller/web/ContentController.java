/*
 * Serves one static HTML page per route regardless of the content id. The html route returns
 * Html.html and the preview route returns Preview.html. Neither reads the path segment or the
 * parameters, so the response does not vary with the id.
 */
package com.vallevel.standard.service.controller.web;

import com.vallevel.standard.service.annotation.GetMethod;
import com.vallevel.standard.service.annotation.ApiController;
import com.vallevel.standard.service.annotation.RoutePath;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.model.ApiResponse;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;

import java.util.List;
import java.util.Map;

@ApiController
public class ContentController extends Controller {
    @GetMethod
    @RoutePath(value = "content/html/{contentId}")
    public ApiResponse contentHtml(List<String> pathParams, Map<String, String> parms, Map<String, String> files) {
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "Html.html");
    }

    @GetMethod
    @RoutePath(value = "content/preview/{contentId}")
    public ApiResponse contentPreview(List<String> pathParams, Map<String, String> parms, Map<String, String> files) {
        // This has the same shape as contentHtml; only the page file differs.
        return new ApiResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "Preview.html");
    }
}
