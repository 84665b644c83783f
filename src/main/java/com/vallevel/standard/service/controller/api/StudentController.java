/*
 * Serves student-centred read routes. Each method takes its single path placeholder from
 * segments[0], queries a DAO built on Utils.appContext, and returns the result as JSON through
 * Utils.toJson4.
 */
package com.vallevel.standard.service.controller.api;

import com.vallevel.standard.service.annotation.GetMethod;
import com.vallevel.standard.service.annotation.ApiController;
import com.vallevel.standard.service.annotation.RoutePath;
import com.vallevel.standard.service.model.ApiResponse;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.database.dao.SessionStudentDao;
import com.vallevel.standard.service.database.dao.StudentDao;
import com.vallevel.standard.service.database.contract.StudentProfile;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;

import java.util.List;
import java.util.Map;

@ApiController
public class StudentController extends Controller {

    /**
     * Lists the session records of the student in the path. The DAO result is serialized without a
     * null check.
     */
    @GetMethod
    @RoutePath(value ="api/student/{studentId}/sessions")
    public ApiResponse GetSessionStudentList(List<String> segments, Map<String, String> parameters, Map<String, String> files) {
        String userInfoId = segments.get(0);
        SessionStudentDao sesDao = new SessionStudentDao(Utils.appContext);
        return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson4(sesDao.findSessionStudentResponses(userInfoId)));
    }

    /**
     * Returns the students who have not completed the session. A null list gives 400 with an empty
     * message, while the session routes turn null into "[]".
     */
    @GetMethod
    @RoutePath(value ="api/student/session/{sessionId}")
    public ApiResponse GetStudentsBySessionId(List<String> segments, Map<String, String> params, Map<String, String> files) {
        String currSessonId = segments.get(0);
        StudentDao dao = new StudentDao(Utils.appContext);
        List<StudentProfile> students = dao.findUncompletedStudents(currSessonId);
        if(students == null){
            return  new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.buildErrorJson(""));
        }
        return  new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson4(students));
    }
}
