/*
 * Lists the sessions that carry a given tag in a school, sending the application's cookie store so
 * the cookies set during login go with the request. The JSON array is read as Session2 items, and
 * each is copied into a Session holding only id, type, school, visibility and the submit and
 * result-display settings. Failures report the raw HTTP status and the body's "message" text
 * instead of LoginHelper's error codes.
 */
package com.vallevel.api;

import android.content.Context;

import com.vallevel.api.domain.Session;
import com.vallevel.core.ApiHttpClient;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.JsonResponseHandler;
import com.vallevel.domain.Session2;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SessionHelper {


    public static void GetSessionByTag(final String tagId, final String schoolId, final GetSessionByTagCallBack callBack, final Context context) {
        ApiHttpClient client = new ApiHttpClient(context);

        final String URL = String.format(EQLApplication.getInstance2().getBaseUrl(context) + "api/Session/school/%1$s/tag/%2$s", schoolId, tagId);
        // Uses the store that LoginHelper.Login puts on the application after a successful
        // sign-in.
        client.setCookieStore(EQLApplication.getInstance2().getCookieStore());
        client.get(URL, new JsonResponseHandler() {
            @Override
            public void onSuccess(final int statusCode, Header[] headers, byte[] responseBytes) {
                try {
                    String response = new String(responseBytes);
                    GsonBuilder gsonb = new GsonBuilder();
                    gsonb.excludeFieldsWithoutExposeAnnotation();
                    Gson gson = gsonb.create();
                    // A body of "null" makes list null and the loop throws, which is reported as
                    // -1; an empty array gives an empty result list.
                    List<Session2> list = gson.fromJson(response, new TypeToken<List<Session2>>() {
                    }.getType());
                    List<Session> result = new ArrayList<>();

                    Session session;
                    for (Session2 item :
                            list) {
                        session = new Session();
                        session.setSessionId(item.getId());
                        // The type is copied as sent, without the mapping to Interactive or
                        // SelfPaced that GoBySession applies.
                        session.setSessionType(item.getType());
                        session.setSchoolId(item.getSchoolId());
                        session.setSessionVisibility(item.getSessionVisibility());
                        session.setAllowEditAfterSubmit(item.isAllowEditAfterSubmit());
                        session.setClientShowIsCorrect(item.isClientShowIsCorrect());
                        session.setClientShowResult(item.getClientShowResult());
                        result.add(session);
                    }

                    if (callBack != null) {
                        callBack.onSuccess(statusCode, result);
                    }
                } catch (Exception e) {
                    if (callBack != null) {
                        // -1 marks parse errors, and the message may be null.
                        callBack.onFailure(-1, e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                String message = "";
                try {
                    String response = new String(responseBytes);
                    message = new JSONObject(response).getString("message");
                } catch (Exception e) {
                }
                if (callBack != null) {
                    // The code is the HTTP status itself, for example 404, with the server's
                    // message or an empty string.
                    callBack.onFailure(statusCode, message);
                }
            }
        });
    }

    /**
     * Both methods carry raw codes: the HTTP status on failure and -1 for exceptions.
     */
    public interface GetSessionByTagCallBack {
        void onSuccess(int code, List<Session> entity);

        void onFailure(int code, String msg);
    }
}
