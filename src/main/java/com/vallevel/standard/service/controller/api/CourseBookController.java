/*
 * Exposes the course book routes: listing books for the requesting teacher or for a given student,
 * fetching one book or one lesson session, downloading a book through ContentDownloader, and
 * asking the remote server whether a book holds external content. Each lookup goes through a fresh
 * CourseBookDao built on the application context and is returned as JSON through Utils.toJson4.
 * When nothing is found the reply is an empty JSON array with status OK. The download and
 * link-check routes read an access_token header and pass it on, either to the downloader or as a
 * bearer token to the remote server.
 */
package com.vallevel.standard.service.controller.api;

import com.vallevel.standard.service.annotation.GetMethod;
import com.vallevel.standard.service.annotation.ApiController;
import com.vallevel.standard.service.annotation.RoutePath;
import com.vallevel.standard.service.common.ContentDownloader;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.database.contract.CourseBookBase2;
import com.vallevel.standard.service.database.contract.CourseBookResponse;
import com.vallevel.standard.service.database.contract.CourseBundle;
import com.vallevel.standard.service.database.contract.LessonBundle;
import com.vallevel.standard.service.database.contract.ListPage;
import com.vallevel.standard.service.database.contract.QuestionResponse;
import com.vallevel.standard.service.database.contract.SessionResponse;
import com.vallevel.standard.service.database.dao.CourseBookDao;
import com.vallevel.standard.service.model.ApiResponse;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@ApiController
public class CourseBookController extends Controller {
    @GetMethod
    @RoutePath(value = "api/coursebook/paging")
    public ApiResponse GetCourseBooksForTeacher(List<String> segs,
                                            Map<String, String> params,
                                            Map<String, String> files) {
        // The teacher is the caller, not a path value. The list is wrapped in a ListPage whose
        // count equals the item count, so an empty result still returns a page with count 0 rather
        // than a bare array.
        String userId= RequestContext().getUserId();
        CourseBookDao dao=new CourseBookDao(Utils.appContext);
        List<CourseBookBase2> bases=dao.listCourseBooksForTeacher(userId);
        if (bases==null)
        {
            bases=new ArrayList<CourseBookBase2>();
        }
        ListPage list=new ListPage();
        list.setItems(bases);
        list.setCount(bases.size());
        String json= Utils.toJson4(list);
        return new ApiResponse(NanoHTTPD.Response.Status.OK, json);
    }

    @GetMethod
    @RoutePath(value = "api/coursebook/student/{studentId}")
    public ApiResponse GetCourseBooksForStudent(List<String> segs,
                                                Map<String, String> params,
                                                Map<String, String> files) {
        String studentId= segs.get(0);
        CourseBookDao dao=new CourseBookDao(Utils.appContext);
        List<CourseBookBase2> bases=dao.listCourseBooksForStudent(studentId);

        // Unlike the teacher listing, a null list here is sent as a bare empty array, not as a
        // page object.
        if (bases==null)
            return new ApiResponse(NanoHTTPD.Response.Status.OK, "[]");

        String json= Utils.toJson4(bases);
        return new ApiResponse(NanoHTTPD.Response.Status.OK, json);
    }

    @GetMethod
    @RoutePath(value = "api/coursebook/{bookId}/lesson/{lessonId}/ownerId/{ownerId}")
    public ApiResponse GetCourseBookSession(List<String> segs,
                                                   Map<String, String> params,
                                                   Map<String, String> files) {
        // Path values arrive in route order: book, then lesson, then owner.
        String bookId=segs.get(0);
        String lessonId=segs.get(1);
        String ownerId=segs.get(2);
        CourseBookDao dao=new CourseBookDao(Utils.appContext);
        SessionResponse session= dao.findSession(bookId,lessonId,ownerId);
        if (session==null)
        {
            return new ApiResponse(NanoHTTPD.Response.Status.OK, "[]");
        }
        else {
            String json= Utils.toJson4(session);
            return new ApiResponse(NanoHTTPD.Response.Status.OK, json);
        }
    }

    @GetMethod
    @RoutePath(value = "api/coursebook/{coursebookId}")
    public ApiResponse GetCourseBookById(List<String> segs,
                                    Map<String, String> params,
                                    Map<String, String> files) {
        String coursebookId= segs.get(0);
        // The route pattern here also matches api/coursebook/paging, so that value is handed to
        // the teacher listing, which ignores segs. The comparison ignores case, so PAGING is
        // forwarded too.
        if ("paging".equalsIgnoreCase(coursebookId))
            return GetCourseBooksForTeacher(segs,params,files);

        CourseBookDao dao=new CourseBookDao(Utils.appContext);
        CourseBookResponse coursebook= dao.findCourseBook(coursebookId);

        if (coursebook==null) {
            return new ApiResponse(NanoHTTPD.Response.Status.OK, "[]");
        }
        else
        {
            String json= Utils.toJson4(coursebook);
            return new ApiResponse(NanoHTTPD.Response.Status.OK, json);
        }
    }


    @GetMethod
    @RoutePath(value = "api/coursebook/{coursebookId}/owner/{ownerId}/download")
    public ApiResponse CourseBookDownload(List<String> segs,
                                          Map<String, String> params,
                                          Map<String, String> files) {
        String coursebookId=segs.get(0);
        String ownerId=segs.get(1);
        // The time_stamp header is passed to downloadCourseBook. DownProgressController takes a
        // timestamp path value to find a downloader to abort or progress to read.
        String timeStamp=GetHeader("time_stamp");
        String access_token=GetHeader("access_token");
        try {
            ContentDownloader downloader=new ContentDownloader(access_token);
            boolean downloadResult = downloader.downloadCourseBook(coursebookId, ownerId, timeStamp);
            // The success and failure messages are both wrapped by buildErrorJson; only the status
            // tells them apart, OK versus BAD_REQUEST.
            if (downloadResult)
                return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.buildErrorJson("Download success."));
            else
                return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.buildErrorJson("Download failed."));
        }catch (Exception ex)
        {
            // Any exception from the downloader also yields BAD_REQUEST, with the exception
            // message as the JSON text.
            return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST,Utils.buildErrorJson(ex.getMessage()));
        }
    }

    @GetMethod
    @RoutePath(value = "api/coursebook/{coursebookId}/owner/{ownerId}/checkHasLink")
    public ApiResponse CourseBookCheckHasLink(List<String> segs,
                                              Map<String, String> params,
                                              Map<String, String> files) {
        boolean hasLink=false;
        String coursebookId=segs.get(0);
        String ownerId=segs.get(1);
        String access_token=GetHeader("access_token");
        // The request goes to the remote server's download path for the same book and owner, and
        // its body is parsed as a CourseBundle below.
        String path= String.format("/api/coursebook/%1$s/owner/%2$s/download",coursebookId,ownerId);
        // A one-element array lets the anonymous callback store the body, since inner classes can
        // only capture effectively final locals.
        final String[] courseBookData={null};


        // The headers are added to the inherited httpClient, carrying the caller's token as a
        // bearer credential and the server URL as Origin.
        httpClient.addHeader("Authorization","Bearer "+access_token);
        httpClient.addHeader("Origin",Utils.getServerUrl());
        httpClient.get(Utils.appContext, Utils.getServerAddress()+path, null,new AsyncHttpResponseHandler(){
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        courseBookData[0]=new String(responseBody);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    }
                }
        );

        // A failed request stores nothing, so with no body the method skips parsing and answers
        // false.
        if (courseBookData[0]!=null)
        {
            // Any exception during parsing or the walk, such as a lesson whose contents are null,
            // is caught and ignored, leaving hasLink at its value so far.
            try {
                CourseBundle bundle = Utils.parseJson(courseBookData[0], CourseBundle.class);
                if (bundle != null) {
                    List<LessonBundle> lessons = bundle.getItems();
                    if (lessons != null) {
                        for (LessonBundle lesson : lessons) {
                            List<QuestionResponse> questions = lesson.getContents();
                            // Walks lessons in order and stops at the first question that
                            // Utils.isExternalContent accepts. The inner break leaves only the
                            // question loop, so the hasLink check below is what ends the lesson
                            // loop.
                            for (QuestionResponse question : questions) {
                                if (Utils.isExternalContent(question)) {
                                    hasLink = true;
                                    break;
                                }
                            }
                            if (hasLink) {
                                break;
                            }
                        }
                    }
                }
            }catch (Exception ex)
            {

            }
        }

        // The body is the plain text true or false, not a JSON object.
        return new ApiResponse(NanoHTTPD.Response.Status.OK, String.valueOf(hasLink));
    }
}
