/*
 * Serves one GET route that looks up a question by the id in the path through QuestionDao and
 * returns it as JSON.
 */
package com.vallevel.standard.service.controller.api;

import com.vallevel.standard.service.annotation.GetMethod;
import com.vallevel.standard.service.annotation.ApiController;
import com.vallevel.standard.service.annotation.RoutePath;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.database.contract.QuestionResponse;
import com.vallevel.standard.service.database.dao.QuestionDao;
import com.vallevel.standard.service.model.ApiResponse;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;

import java.util.List;
import java.util.Map;

@ApiController
public class QuestionController extends Controller {
    @GetMethod
    @RoutePath(value = "api/question/{questionId}")
    public ApiResponse GetSessionByCode(List<String> segs,
                                            Map<String, String> params,
                                            Map<String, String> files) {
        // The id is the first path value, matched by the questionId placeholder of the route.
        String questionId=segs.get(0);
        QuestionDao questionDao=new QuestionDao(Utils.appContext);
        QuestionResponse question=questionDao.findQuestionResponse(questionId);
        // A missing question answers BAD_REQUEST with an empty JSON object, unlike the course book
        // routes, which answer OK with an empty array.
        if (question==null) {

            return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, "{}");
        }
        else {

            // The found question is serialized with the same Utils.toJson4 that the other
            // controllers use.
            return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson4(question));
        }
    }
}
