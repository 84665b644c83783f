/*
 * Serves answer records. A GET route returns one stored answer by id, and a POST route saves an
 * answer sent as JSON and notifies the student's live session about it. Both send the answer back
 * as JSON. When the answer is not found, cannot be saved, or no postData is posted, they return a
 * 400 with the error text "Server Invalid".
 */
package com.vallevel.standard.service.controller.api;

import com.vallevel.standard.service.annotation.PostMethod;
import com.vallevel.standard.service.annotation.GetMethod;
import com.vallevel.standard.service.annotation.ApiController;
import com.vallevel.standard.service.annotation.RoutePath;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.database.contract.AnswerRecord;
import com.vallevel.standard.service.database.contract.QuestionAnswer;
import com.vallevel.standard.service.database.dao.AnswerDao;
import com.vallevel.standard.service.session.SessionController2;
import com.vallevel.standard.service.core.SocketServer;
import com.vallevel.standard.service.model.ApiResponse;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;
import com.vallevel.standard.service.nanohttpd.User;

import java.util.List;
import java.util.Map;

@ApiController
public class AnswerController extends Controller {

    @GetMethod
    @RoutePath(value = "api/answer/{answerId}")
    public ApiResponse GetAnswer(List<String> args, Map<String, String> properties, Map<String, String> postProperties) {
        // The route's single placeholder supplies the answer id.
        String answerId = args.get(0);
        AnswerDao dao = new AnswerDao(Utils.appContext);
        QuestionAnswer answer = dao.getAnswerContractById(answerId);
        if (answer != null) {
            return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson4(answer));
        } else {
            return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.buildErrorJson("Server Invalid"));
        }
    }

    @PostMethod
    @RoutePath(value = "api/answer")
    public ApiResponse GetContents(List<String> args, Map<String, String> properties, Map<String, String> postProperties) {
        // The answer must be posted in a field named postData; without it the request gets a 400.
        if (postProperties.containsKey("postData")) {
            String postData = postProperties.get("postData");
            AnswerDao answerDao = new AnswerDao(Utils.appContext);
            AnswerRecord answerRecord = null;
            try {
                // A parse failure is swallowed and leaves answerRecord null when it is passed to
                // saveAnswer.
                answerRecord = Utils.parseJson(postData, AnswerRecord.class);
            } catch (Exception e) {
            }
            QuestionAnswer answer = answerDao.saveAnswer(answerRecord);
            if (answer != null) {
                // notify the connected student's session about the saved answer
                User user = SocketServer.getUserList().getUser(answerRecord.getStudentId());
                // Only a student with an entry in the socket server's user list is notified; the
                // answer is saved either way.
                if(user!=null){
                    SessionController2 sessionHandler2 = new SessionController2(user);
                    // Passes the question and session ids from the posted record and the id of the
                    // saved answer.
                    sessionHandler2.receiveAnswer(answerRecord.getQuestionId(), answerRecord.getSessionId(), answer.getId());
                }
                return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson4(answer));
            } else {
                return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.buildErrorJson("Server Invalid"));
            }
        } else {
            return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.buildErrorJson("Server Invalid"));
        }
    }
}
