/*
 * Serves one GET route that returns, as JSON, the question tree of a session together with the
 * answers of the user making the request. The user id comes from the request context inherited
 * from Controller and the session id from the path. A missing tree is sent as an empty JSON array
 * with status OK.
 */
package com.vallevel.standard.service.controller.api;

import com.vallevel.standard.service.annotation.GetMethod;
import com.vallevel.standard.service.annotation.ApiController;
import com.vallevel.standard.service.annotation.RoutePath;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.database.contract.QuestionWithResponse;
import com.vallevel.standard.service.database.dao.SessionRepository;
import com.vallevel.standard.service.model.ApiResponse;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;

import java.util.List;
import java.util.Map;

@ApiController
public class AppController extends Controller {
    @GetMethod
    @RoutePath(value = "api/app/session/{sessionId}/contents")
    public ApiResponse GetContents(List<String> segs,
                                            Map<String, String> params,
                                            Map<String, String> files) {
        String sessionId=segs.get(0);
        SessionRepository repo=new SessionRepository(Utils.appContext);
        // Answers are scoped to RequestContext().getUserId(), so two users asking for the same
        // session get different trees.
        List<QuestionWithResponse> questions= repo.getStudentAnswerTree(sessionId, RequestContext().getUserId());
        if (questions==null) {
            return new ApiResponse(NanoHTTPD.Response.Status.OK, "[]");
        }
        else {
            String json= Utils.toJson4(questions);
            return new ApiResponse(NanoHTTPD.Response.Status.OK, json);
        }
    }
}
