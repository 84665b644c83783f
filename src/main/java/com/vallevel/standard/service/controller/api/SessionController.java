/*
 * Serves the session routes of an embedded NanoHTTPD server. Each public method is bound by its
 * annotations to a route and an HTTP verb, reads the path placeholders from segments in route
 * order, and returns an ApiResponse holding a status and a JSON body. Read routes build a fresh
 * SessionRepository or DAO on Utils.appContext for each call, and most of them turn a null list
 * into "[]". Routes that reach the remote server set Bearer and Origin headers on the inherited
 * httpClient first, then collect callback results through one-element arrays. Paging merges remote
 * pages with locally downloaded sessions, and the upload routes send answers, then history, then
 * mark completion.
 */
package com.vallevel.standard.service.controller.api;

import android.util.Log;

import com.vallevel.standard.service.annotation.PutMethod;
import com.vallevel.standard.service.annotation.PostMethod;
import com.vallevel.standard.service.annotation.GetMethod;
import com.vallevel.standard.service.annotation.ApiController;
import com.vallevel.standard.service.annotation.RoutePath;
import com.vallevel.standard.service.model.ApiResponse;
import com.vallevel.standard.service.common.ContentDownloader;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.database.dao.AnswerDao;
import com.vallevel.standard.service.database.dao.SessionRepository;
import com.vallevel.standard.service.database.dao.SessionStudentDao;
import com.vallevel.standard.service.database.dao.SessionStudentHistoryDao;
import com.vallevel.standard.service.database.dao.UserDao;
import com.vallevel.standard.service.database.bean.Session;
import com.vallevel.standard.service.database.contract.AnswerRecord;
import com.vallevel.standard.service.database.contract.ContentSessionKey;
import com.vallevel.standard.service.database.contract.QuestionAnswer;
import com.vallevel.standard.service.database.contract.QuestionResponse;
import com.vallevel.standard.service.database.contract.SessionContractMapper;
import com.vallevel.standard.service.database.contract.SessionDataResponse;
import com.vallevel.standard.service.database.contract.SessionPageResponse;
import com.vallevel.standard.service.database.contract.SessionResponse;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

@ApiController
public class SessionController extends Controller {

    /**
     * Deletes the stored files for the session in segment 0. The reply is 200 "Clear Success"
     * whatever deleteSessionFiles does, because nothing it returns is checked.
     */
    @GetMethod
    @RoutePath(value ="api/session/{sessionId}/clear/answers")
    public ApiResponse ClearSessionAnswers(List<String> segments, Map<String, String> params, Map<String, String> files) {
        String currentSessionId = segments.get(0);
        SessionRepository sessionRepo = new SessionRepository(Utils.appContext);
        sessionRepo.deleteSessionFiles(currentSessionId);
        return  new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.buildErrorJson("Clear Success"));
    }

    /**
     * Returns every stored answer for one content item of a session. Segment 0 is {sessionId} and
     * segment 1 is {contentId}, in route order. A null list from the repository is sent as "[]" so
     * the client always gets an array.
     */
    @GetMethod
    @RoutePath(value ="api/Session/{sessionId}/content/{contentId}/answer")
    public ApiResponse GetAnswerInASection(List<String> segments, Map<String, String> params, Map<String, String> files) {
        String currentSessionId = segments.get(0);
        String currentContentId = segments.get(1);
        SessionRepository sessionRepo = new SessionRepository(Utils.appContext);
        List<QuestionAnswer> qas = sessionRepo.getAnswersOfQuestion(currentSessionId, currentContentId);
        if(qas == null){
            return new ApiResponse(NanoHTTPD.Response.Status.OK, "[]");
        }
        return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson4(qas));
    }

    /**
     * Delegates to GetContents with the same segments, so segment 0 is read as the session id and
     * the question list is computed for the calling user, exactly as on the /contents route.
     */
    @GetMethod
    @RoutePath(value ="api/Session/{sessionId}/AppContents")
    public ApiResponse GetAppContents(List<String> segments, Map<String, String> params, Map<String, String> files) {
        return GetContents(segments, params, files);
    }

    /**
     * Lists the active sessions of the student named in the path. A null list becomes "[]" rather
     * than an error.
     */
    @GetMethod
    @RoutePath(value ="api/session/student/{studentId}")
    public ApiResponse GetByStudentId(List<String> segments, Map<String, String> params, Map<String, String> files) {
        String currentStudentId = segments.get(0);
        SessionRepository repo = new SessionRepository(Utils.appContext);
        List<SessionResponse> ses = repo.getActiveSessions(currentStudentId);
        if(ses == null){
            return new ApiResponse(NanoHTTPD.Response.Status.OK, "[]");
        }
        return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson4(ses));
    }

    @GetMethod
    @RoutePath(value ="api/session/{sessionId}/contents")
    public ApiResponse GetContents(List<String> segments, Map<String, String> params, Map<String, String> files) {
        String sessId = segments.get(0);
        // The user id comes from the request context rather than the path, so two users asking for
        // the same session can get different question lists from getSessionQuestions.
        String userId = RequestContext().getUserId();
        SessionRepository sessionRepo = new SessionRepository(Utils.appContext);
        List<QuestionResponse> sessQuestions = sessionRepo.getSessionQuestions(sessId, userId);
        if(sessQuestions == null){
            return new ApiResponse(NanoHTTPD.Response.Status.OK, "[]");
        }
        return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson4(sessQuestions));
    }

    @GetMethod
    @RoutePath(value ="api/session/{sessionCode}")
    public ApiResponse GetSessionByCode(List<String> segments, Map<String, String> params, Map<String, String> files) {
        // The single segment may be a session code or a session id. It is lowercased first, and if
        // UUID.fromString accepts the result it is looked up as an id, otherwise as a code. For
        // example "3F2504E0-4F89-11D3-9A0C-0305E82C3301" is lowercased, parses, and goes to
        // getSessionResponseById, while "ABC12" fails to parse and is looked up by the code
        // "abc12".
        String sessionCode = segments.get(0);
        SessionRepository sessionRepo = new SessionRepository(Utils.appContext);
        boolean isId = false;
        String sesUnique = sessionCode;
        // A null segment makes toLowerCase throw inside this try, so it also lands in the catch
        // and is treated as a code.
        try {
            sesUnique = sessionCode.toLowerCase();
            UUID.fromString(sesUnique);
            isId = true;
        } catch (Exception ex){
            isId = false;
        }

        SessionResponse ses;
        if (!isId) {
            ses = sessionRepo.getSessionResponseByCode(sesUnique);
        }
        else {
            ses = sessionRepo.getSessionResponseById(sesUnique);
        }
        // An unknown id or code gives 400 rather than 404, and the message quotes the lowercased
        // value that was searched.
        if(ses == null){
            return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.buildErrorJson(String.format("The session '%1$s' does not exist", sesUnique)));
        }
        return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson4(ses));
    }

    /**
     * Returns all answers of one student across the whole session. Segment 0 is the session and
     * segment 1 the student, and null becomes "[]".
     */
    @GetMethod
    @RoutePath(value ="api/session/{sessionId}/student/{studentId}/answer")
    public ApiResponse GetStudentAllContentAnswersInASection(List<String> segments, Map<String, String> params, Map<String, String> files) {
        String currentSessionId = segments.get(0);
        String studentId = segments.get(1);
        SessionRepository sessionRepo = new SessionRepository(Utils.appContext);
        List<QuestionAnswer> qas = sessionRepo.getAnswersOfSession(currentSessionId, studentId);
        if(qas == null){
            return new ApiResponse(NanoHTTPD.Response.Status.OK, "[]");
        }
        return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson4(qas));
    }

    /**
     * Narrows answers to one content item and one student. The segments come in the route's order:
     * session, content, student.
     */
    @GetMethod
    @RoutePath(value ="api/Session/{sessionId}/content/{contentId}/student/{studentId}/answer")
    public ApiResponse GetStudentAnswerInASection(List<String> segments, Map<String, String> params, Map<String, String> files) {
        String currentSessionId = segments.get(0);
        String currentContentId = segments.get(1);
        String studentId = segments.get(2);
        SessionRepository sessionRepo = new SessionRepository(Utils.appContext);
        List<QuestionAnswer> qas = sessionRepo.getStudentAnswers(currentSessionId, currentContentId, studentId);
        if(qas == null){
            return new ApiResponse(NanoHTTPD.Response.Status.OK, "[]");
        }
        return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson4(qas));
    }

    @GetMethod
    @RoutePath(value ="api/session/{sessionId}/checkHasLink")
    public ApiResponse SessionCheckHasLink(List<String> segments, Map<String, String> parameters, Map<String, String> files) {
        String sessId = segments.get(0);
        String accessToken = GetHeader("access_token");
        String url = String.format("/api/Session/download/%1$s", sessId);
        // One-element arrays let the anonymous handler store values that the method reads
        // afterwards, since captured locals must be effectively final.
        final String[] result = {  null };
        final boolean[] hasLink = { false };
        httpClient.addHeader("Authorization", "Bearer " + accessToken);
        httpClient.addHeader("Origin", Utils.getServerUrl());
        // result[0] is read only after get returns, so a body is seen only if onSuccess has run by
        // then. onFailure leaves it null, and that yields "false".
        httpClient.get(Utils.appContext, Utils.getServerAddress() + url , null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                result[0] = new String(responseBody);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
            }
        });

        // A body that fails to parse as SessionDataResponse, or any other exception in the scan,
        // is caught and reported as "false".
        try {
            if (result[0] != null) {
                SessionDataResponse sd = Utils.parseJson(result[0], SessionDataResponse.class);

                // Null contents are treated as having no link. The loop stops at the first
                // external item, because one is enough for "true".
                if (sd.getContents() != null) {
                    for(QuestionResponse cur : sd.getContents()) {
                        if (Utils.isExternalContent(cur)) {
                            hasLink[0] = true;
                            break;
                        }
                    }
                }

            }
        }
        catch (Exception ex) {
            hasLink[0] = false;
        }

        return  new ApiResponse(NanoHTTPD.Response.Status.OK, String.valueOf(hasLink[0]));
    }

    /**
     * Records that the calling user visited a content page of a session. The student comes from
     * the request context, not the path, and {contentId} is stored as the page id. A false result
     * from addSessionStudentHistory gives 400 "Failed".
     */
    @PostMethod
    @RoutePath(value ="api/Session/{sessionId}/content/{contentId}/history")
    public ApiResponse SessionContentHistory(List<String> segments, Map<String, String> params, Map<String, String> files) {
        String sessId = segments.get(0);
        String pageId = segments.get(1);
        String studentId = RequestContext().getUserId();
        SessionStudentHistoryDao repo = new SessionStudentHistoryDao(Utils.appContext);
        boolean isSuc = repo.addSessionStudentHistory(sessId, pageId, studentId );
        if (isSuc) {
            return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.buildErrorJson("Success"));
        }
        return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.buildErrorJson("Failed"));
    }

    /**
     * Downloads a session for a teacher through ContentDownloader, using the access_token header.
     * The time_stamp header passed to downloadSession is the same header that SessionProgress
     * hands to ContentDownloader.getStatus.
     */
    @GetMethod
    @RoutePath(value ="api/session/{sessionId}/teacher/{teacherId}/download")
    public ApiResponse SessionDownload(List<String> segments, Map<String, String> parameters, Map<String, String> files) {
        ApiResponse sesApir;
        String sesId = segments.get(0);
        String teacherId = segments.get(1);
        String timeStamp = GetHeader("time_stamp");
        String accessToken = GetHeader("access_token");
        try {
            ContentDownloader download = new ContentDownloader(accessToken);
            if (download.downloadSession(sesId, teacherId, timeStamp)) {
                sesApir =  new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.buildErrorJson("Download success."));
            }
            else {
                sesApir =  new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.buildErrorJson("Download failed."));
            }
        } catch (Exception e) {
            sesApir =  new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.buildErrorJson(e.getMessage()));
        }
        return  sesApir;
    }

    /**
     * Only the local status changes to Completed here. No remote call is made, and the reply is
     * always 200 with an empty message.
     */
    @PutMethod
    @RoutePath(value ="api/session/{sessionId}/end")
    public ApiResponse SessionEnd(List<String> segments, Map<String, String> params, Map<String, String> files) {
        String currentSessionId = segments.get(0);
        SessionRepository sessionRepo = new SessionRepository(Utils.appContext);
        sessionRepo.updateSessionStatus(currentSessionId, SessionResponse.SessionStatus.Completed);
        return  new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.buildErrorJson(""));
    }

    /**
     * Returns one page of sessions, either from local downloads when {isOffline} is "true" or from
     * the remote server otherwise. Both branches answer with a SessionPageResponse holding items
     * and count.
     */
    @GetMethod
    @RoutePath(value ="api/session/option/{option}/paging/isOffline/{isOffline}")
    public ApiResponse SessionPaging(List<String> segments, Map<String, String> params, Map<String, String> files) {
        // The searchText query value is trimmed and lowercased. When it is missing or null it
        // becomes "", and "" means no keyword filter in either branch. For example " Math "
        // becomes "math".
        String keyword = null;
        if (params.containsKey("searchText")) {
            keyword = params.get("searchText");
        }
        if (keyword == null) {
            keyword = "";
        }
        keyword = keyword.trim();
        keyword = keyword.toLowerCase();

        // {option} is parsed with the enum's valueOf, which is case-sensitive, so "Active" matches
        // while "active" throws and leaves statusFilter null. The filter is used only in the
        // offline branch.
        String ss = segments.get(0);
        SessionResponse.SessionStatus statusFilter = null;
        try {
            statusFilter = SessionResponse.SessionStatus.valueOf(ss);
        }catch (Exception ex){}


        // The isOffline segment is compared with "true" without regard to case, so "TRUE" also
        // selects the offline branch and any other value goes online.
        String isOffline = segments.get(1);
        ApiResponse api = null;
        // A non-empty userId header wins. Only a missing or empty header falls back to the user
        // from the request context.
        String userId = GetHeader("userId");
        if (userId == null || "".equals(userId)) {
            userId = RequestContext().getUserId();
        }
        // The offline page is built from the sessions this user has downloaded, mapped one by one,
        // with no remote call.
        if("true".equals(isOffline.toLowerCase())){
            SessionPageResponse sessionPageResponse = new SessionPageResponse();
            List<SessionResponse> res = new ArrayList<>();

            SessionRepository sessionRepo = new SessionRepository(Utils.appContext);
            List<Session> sessions = sessionRepo.getDownloadedSessions(userId);

            UserDao userDao = new UserDao(Utils.appContext);
            // The role lookup is done once for the whole list and passed to the mapper for every
            // session.
            boolean isStudent = userDao.hasUserRole(userId, "student");

            for(int i = 0; i < sessions.size(); i++){
                Session ses = sessions.get(i);
                if (!keyword.equals("")) {//---filter by keyword
                    // Keeps a session when the lowercased title contains the keyword anywhere.
                    // With "math", both "Math 1" and "Applied Mathematics" are kept.
                    if (ses.getTitle().toLowerCase().indexOf(keyword) < 0) {
                        continue;
                    }
                }

                //---filter by status; an unknown status matches nothing
                if (statusFilter == null || statusFilter.value != ses.getStatus()) {
                    continue;
                }

                // Each kept session is flagged as downloaded and not online, so the client can
                // tell local entries from the remote ones built in the other branch.
                SessionResponse sr = SessionContractMapper.toSessionResponse(ses, true, userId, isStudent, true);
                sr.setDownload(true);
                sr.setOnline(false);
                res.add(sr);
            }
            sessionPageResponse.setItems(res);
            // Count equals the number of items after filtering. This branch never splits results
            // into pages, so every match is returned at once.
            sessionPageResponse.setCount(res.size());
            api = new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson4(sessionPageResponse));
        }
        else
        {
            // Forwards every query parameter except $filter and searchText, which are rebuilt
            // below into one $filter value.
            String accessToken = GetHeader("access_token");
            httpClient.addHeader("Authorization", "Bearer " + accessToken);
            httpClient.addHeader("Origin", Utils.getServerUrl());
            RequestParams param = new RequestParams();
            for(String key : params.keySet()){
                if (key.equals("$filter") || key.equals("searchText")) {
                    continue;
                }
                param.add(key, params.get(key));
            }

            // For example, the keyword "math" adds " and (indexof(tolower(Title),'math') gt -1)"
            // to the end of the filter.
            String filterStr = "";
            if (!keyword.equals("")) {
                // single quotes are doubled inside the OData string literal
                filterStr = " and (indexof(tolower(Title),'" + keyword.replace("'", "''") + "') gt -1)";
            }
            // A caller's $filter is wrapped in parentheses before the fixed clauses are added, so
            // an "or" inside it cannot bind to them. For example "Status eq 1" becomes "(Status eq
            // 1) and (Type eq 'Interactive' or Type eq 'SelfPaced') and (CourseBookId eq null)"
            // plus any keyword clause.
            if(params.containsKey("$filter")){
                param.add("$filter", "(" + params.get("$filter") + ") and (Type eq 'Interactive' or Type eq 'SelfPaced') and (CourseBookId eq null)" + filterStr);
            }
            else{
                param.add("$filter", "(Type eq 'Interactive' or Type eq 'SelfPaced') and (CourseBookId eq null)" + filterStr);
            }

            // respondObj[0] is read right after get returns. It is non-null only if a callback has
            // run by then, and otherwise the method returns null.
            final ApiResponse[] respondObj = {null};
            final String finalUserId = userId;
            // The remote path always asks for the Active option, whatever {option} was in this
            // request.
            httpClient.get(Utils.appContext, Utils.getServerAddress() + "/api/session/option/Active/paging", param, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                    SessionPageResponse sessionPageResponse = Utils.parseJson(new String(responseBody), SessionPageResponse.class);
                    SessionRepository sessionRepo = new SessionRepository(Utils.appContext);
                    // Downloaded sessions are loaded once per page, not once per item. Each remote
                    // item is then matched against this list.
                    List<Session> ses = sessionRepo.getDownloadedSessions(finalUserId);
                    boolean isDownloaded = false;
                    Session sessionFromDb = null;


                    for(SessionResponse res : sessionPageResponse.getItems()){
                        // isDownloaded is reset for each item. sessionFromDb is not reset, but it
                        // is read only when isDownloaded was set in the same pass.
                        isDownloaded = false;
                        for(Session dbSess : ses){
                            // A remote item counts as downloaded only when a local row has the
                            // same id and an Active status. A local copy that is already Completed
                            // shows as not downloaded.
                            if(dbSess.getStatus() == SessionResponse.SessionStatus.Active.value && dbSess.getId().equals(res.getId())){
                                isDownloaded = true;
                                sessionFromDb = dbSess;
                                break;
                            }
                        }
                        res.setDownload(isDownloaded);
                        res.setOnline(true);
                        if (isDownloaded) {
                            // Since the match required Active, the status copied from the local
                            // numeric value is Active. It replaces whatever status the server
                            // reported.
                            res.setStatus(SessionResponse.SessionStatus.valueOf(sessionFromDb.getStatus()));
                        }
                    }
                    respondObj[0] = new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson4(sessionPageResponse));

                }

                @Override
                public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {

                    // Logs the server body, or "Server invalid" when there is no body. The client
                    // then gets a fixed 400 message.
                    Log.i("androidBox_paging", responseBody == null ? "Server invalid" : new String(responseBody));
                    respondObj[0] = new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.buildErrorJson("Server invalid."));
                }
            });
            api = respondObj[0];
        }
        return api;
    }

    /**
     * Reports download progress for the time_stamp header. The reply is always 200, with the
     * status text wrapped by buildErrorJson.
     */
    @GetMethod
    @RoutePath(value ="api/session/download/progress")
    public ApiResponse SessionProgress(List<String> segments, Map<String, String> parameters, Map<String, String> files) {
        String key = GetHeader("time_stamp");
        String progress;
        progress = ContentDownloader.getStatus(key);

        return  new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.buildErrorJson(progress));
    }

    /**
     * Replies 200 with an empty message. It ignores its segments and changes no stored data.
     */
    @PostMethod
    @RoutePath(value ="api/session/{sessionId}/student/{studentId}/end")
    public ApiResponse SessionStudentEnd(List<String> segments, Map<String, String> parameters, Map<String, String> files) {
        return  new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.buildErrorJson(""));
    }

    /**
     * Replies 200 with an empty message. It ignores its segments and computes no percentage.
     */
    @GetMethod
    @RoutePath(value ="api/session/{sessionId}/student/{studentId}/percentage")
    public ApiResponse SessionStudentPercentage(List<String> segments, Map<String, String> parameters, Map<String, String> files) {
        return  new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.buildErrorJson(""));
    }

    /**
     * Uploads one student's answers, then that student's history, stopping at the first
     * unconfirmed post. Only when every post succeeds is the student marked uploaded locally.
     */
    @GetMethod
    @RoutePath(value ="api/session/{sessionId}/student/{studentId}/upload")
    public ApiResponse SessionStudentUpload(List<String> segments, Map<String, String> parameters, Map<String, String> files) {


        final boolean[] isSuccess = { false };
        final StringEntity[] testEntity = {null};
        String accessToken = GetHeader("access_token");

        // Headers are set on the shared client once, before any post in either loop.
        httpClient.addHeader("Authorization", "Bearer " + accessToken);
        httpClient.addHeader("Origin", Utils.getServerUrl());

        String sessionId = segments.get(0);
        String uploadStudentId  = segments.get(1);

        AnswerDao answerDao = new AnswerDao(Utils.appContext);
        // The latest answers of the whole session are loaded, and records of other students are
        // skipped inside the loop.
        List<AnswerRecord> records = answerDao.getLatestAnswers(sessionId);
        boolean noFails = true;
        JSONObject obj = null;
        for(AnswerRecord record : records){
            if (!record.getStudentId().equals(uploadStudentId) ) {
                continue;
            }
            // The flag is reset before each post, so a true left by an earlier record cannot count
            // for this one.
            isSuccess[0] = false;
            obj = new JSONObject();
            try {
                obj.put("studentId", record.getStudentId());
                obj.put("questionId", record.getQuestionId());
                obj.put("sessionId", record.getSessionId());
                obj.put("answerContent", record.getAnswerContent());
                // isCorrect is sent only when the record holds a value. An unknown result is
                // omitted, not sent as false.
                if(record.getIsCorrectObj() != null){
                    obj.put("isCorrect", record.isCorrect());
                }
                obj.put("answerMedia", record.getAnswerMedia());
            } catch (Exception ex){
                ex.printStackTrace();
            }
            try {
                // When the entity cannot be built, the post goes out with a null body.
                testEntity[0] = new StringEntity(obj.toString(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                testEntity[0] = null;
            }
            httpClient.post(Utils.appContext, Utils.getServerAddress() + "/api/answer", testEntity[0], "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                    //if post success
                    isSuccess[0] = true;
                }

                @Override
                public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                    //if post failed
                    isSuccess[0] = false;
                    try {
                        Log.i("androidBox_upload", new String(responseBody));
                    } catch (Exception ex) {
                        Log.i("androidBox_upload", ex.getMessage() == null ? "Server invalid" : ex.getMessage());
                    }
                }
            });
            // The flag is checked once post returns. The first record not confirmed by then ends
            // the loop, so later answers and the whole history phase are skipped.
            if (!isSuccess[0]) {
                noFails = false;
                break;
            }
        }

        // History is sent only after every answer succeeded. With no matching answers noFails
        // stays true, so history is still sent.
        if (noFails) {
            SessionStudentHistoryDao sesStuHisDao = new SessionStudentHistoryDao(Utils.appContext);
            List<ContentSessionKey> sks = sesStuHisDao.findUploadItems(sessionId);
            for(ContentSessionKey key : sks){
                String sesId = key.getSessionId();
                String contentId = key.getContentId();
                String stuId = key.getStudentId();
                // Keys with any null part are skipped and do not count as failures.
                if (sesId == null || contentId == null || stuId == null) {
                    continue;
                }
                if (!key.getStudentId().equals(uploadStudentId)) {
                    continue;
                }
                isSuccess[0] = false;
                // The history route is built from the key's three parts and posted with no body.
                String history = String.format("/api/Session/%1$s/content/%2$s/student/%3$s/history", key.getSessionId(), key.getContentId(), key.getStudentId());
                httpClient.post(Utils.appContext, Utils.getServerAddress() + history, null, "application/json", new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                        //if post success
                        isSuccess[0] = true;
                    }

                    @Override
                    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                        //if post failed
                        isSuccess[0] = false;
                        try {
                            Log.i("androidBox_upload_his", new String(responseBody));
                        } catch (Exception ex) {
                            Log.i("androidBox_upload_his", ex.getMessage() == null ? "Server invalid" : ex.getMessage());
                        }
                    }
                });
                if (!isSuccess[0]) {
                    noFails = false;
                    break;
                }
            }
        }

        // Success also needs markUploaded to return true. Otherwise control falls through to the
        // final 400 with the same message.
        if (!noFails) {
            return  new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.buildErrorJson( "Upload failed."));
        }
        else{
            SessionStudentDao sesStuDao = new SessionStudentDao(Utils.appContext);
            if (sesStuDao.markUploaded(sessionId, uploadStudentId)) {
                return  new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.buildErrorJson("Upload success."));
            }
        }
        return  new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.buildErrorJson( "Upload failed."));
    }

    /**
     * Uploads every student's answers and history for the session, then asks the server to set the
     * session Completed. The local status is marked Completed only after that request succeeds.
     */
    @GetMethod
    @RoutePath(value ="api/session/{sessionId}/upload")
    public ApiResponse SessionUpload(List<String> segments, Map<String, String> params, Map<String, String> files) {


        final boolean[] isSuccess = { false };
        final StringEntity[] testEntity = {null};
        String accessToken = GetHeader("access_token");

        httpClient.addHeader("Authorization", "Bearer " + accessToken);
        httpClient.addHeader("Origin", Utils.getServerUrl());

        String sessionId = segments.get(0);
        AnswerDao answerDao = new AnswerDao(Utils.appContext);
        List<AnswerRecord> records = answerDao.getLatestAnswers(sessionId);
        boolean noFails = true;
        JSONObject obj = null;
        // Unlike the per-student upload, no record is filtered here, so answers from every student
        // are posted.
        for(AnswerRecord record : records){
            isSuccess[0] = false;
            obj = new JSONObject();
            try {
                obj.put("studentId", record.getStudentId());
                obj.put("questionId", record.getQuestionId());
                obj.put("sessionId", record.getSessionId());
                obj.put("answerContent", record.getAnswerContent());
                if(record.getIsCorrectObj() != null){
                    obj.put("isCorrect", record.isCorrect());
                }
                obj.put("answerMedia", record.getAnswerMedia());
            } catch (Exception ex){
                ex.printStackTrace();
            }
            try {
                testEntity[0] = new StringEntity(obj.toString(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                testEntity[0] = null;
            }
            httpClient.post(Utils.appContext, Utils.getServerAddress() + "/api/answer", testEntity[0], "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                    //if post success
                    isSuccess[0] = true;
                }

                @Override
                public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                    //if post failed
                    isSuccess[0] = false;
                    try {
                        Log.i("androidBox_upload", new String(responseBody));
                    } catch (Exception ex) {
                        Log.i("androidBox_upload", ex.getMessage() == null ? "Server invalid" : ex.getMessage());
                    }
                }
            });
            if (!isSuccess[0]) {
                noFails = false;
                break;
            }
        }

        if (noFails) {
            SessionStudentHistoryDao sesStuHisDao = new SessionStudentHistoryDao(Utils.appContext);
            List<ContentSessionKey> sks = sesStuHisDao.findUploadItems(sessionId);
            for(ContentSessionKey key : sks){
                String sesId = key.getSessionId();
                String contentId = key.getContentId();
                String stuId = key.getStudentId();
                if (sesId == null || contentId == null || stuId == null) {
                    continue;
                }
                // Every complete history key of the session is posted, for every student.
                isSuccess[0] = false;
                String history = String.format("/api/Session/%1$s/content/%2$s/student/%3$s/history", key.getSessionId(), key.getContentId(), key.getStudentId());
                httpClient.post(Utils.appContext, Utils.getServerAddress() + history, null, "application/json", new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                        //if post success
                        isSuccess[0] = true;
                    }

                    @Override
                    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                        //if post failed
                        isSuccess[0] = false;
                        try {
                            Log.i("androidBox_upload_his", new String(responseBody));
                        } catch (Exception ex) {
                            Log.i("androidBox_upload_his", ex.getMessage() == null ? "Server invalid" : ex.getMessage());
                        }
                    }
                });
                if (!isSuccess[0]) {
                    noFails = false;
                    break;
                }
            }
        }

        if (!noFails) {
            return  new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.buildErrorJson( "Upload failed."));
        }
        else{
            //---remote set session status to complete.
            final boolean[] tempIsSuccess = { false };
            // The new status goes as the sessionStatus request parameter of a PUT to the session's
            // remote status route.
            RequestParams param = new RequestParams();
            param.add("sessionStatus", "Completed");
            httpClient.put(Utils.appContext, Utils.getServerAddress() + "/api/Session/" + sessionId + "/status", param, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                    tempIsSuccess[0] = true;
                }

                @Override
                public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                    tempIsSuccess[0] = false;
                    try {
                        Log.i("androidBox_upload", new String(responseBody));
                    } catch (Exception ex) {
                        Log.i("androidBox_upload", ex.getMessage() == null ? "Server invalid" : ex.getMessage());
                    }
                }
            });
            // If the remote status change is not confirmed once put returns, the reply is 400 and
            // the local status stays unchanged, even though all answers and history were sent.
            if (!tempIsSuccess[0]) {
                return new ApiResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.buildErrorJson("Upload failed."));
            }



            SessionRepository sessionRepo = new SessionRepository(Utils.appContext);
            sessionRepo.updateSessionStatus(sessionId, SessionResponse.SessionStatus.Completed);
        }

        // Reached only after answers, history and the remote status all succeeded and the local
        // status was updated.
        return  new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.buildErrorJson("Upload success."));
    }

    /**
     * Lists students of the session who have not completed it. There is no null check, so the
     * repository result goes straight to toJson4.
     */
    @GetMethod
    @RoutePath(value ="api/session/{sessionId}/students")
    public ApiResponse getSessionStudents(List<String> segments, Map<String, String> params, Map<String, String> files) {
        String currentSessionId = segments.get(0);
        SessionRepository sessionRepo = new SessionRepository(Utils.appContext);
        return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson4(sessionRepo.getUncompletedStudents(currentSessionId)));
    }

    /**
     * Per-question statistics for the session, serialized as the repository returns them.
     */
    @GetMethod
    @RoutePath(value ="api/session/{sessionId}/summaries")
    public ApiResponse getSessionSummaries(List<String> segments, Map<String, String> params, Map<String, String> files) {
        String currentSessionId = segments.get(0);
        SessionRepository sessionRepo = new SessionRepository(Utils.appContext);
        return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson4(sessionRepo.getQuestionStatistics(currentSessionId)));
    }

    /**
     * The session report covering all students' answers, serialized without a null check.
     */
    @GetMethod
    @RoutePath(value ="api/session/{sessionId}/students/answers")
    public ApiResponse getStudentContentAllResponses(List<String> segments, Map<String, String> params, Map<String, String> files) {
        String currentSessionId = segments.get(0);
        SessionRepository sessionRepo = new SessionRepository(Utils.appContext);
        return new ApiResponse(NanoHTTPD.Response.Status.OK, Utils.toJson4(sessionRepo.getSessionReport(currentSessionId)));
    }

}
