/*
 * Base class for API controllers, holding the current HTTP session and a blocking HTTP client for
 * calls to the remote server. Header lookup and the request context both read from httpSession.
 * The context is rebuilt on each call from the EQ_Cookie cookie, which holds the hex-encoded JSON
 * written by the login routes.
 */
package com.vallevel.standard.service.controller;

import com.vallevel.standard.service.common.HexCodec;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;
import com.loopj.android.http.SyncHttpClient;

public class Controller {
    protected NanoHTTPD.IHTTPSession httpSession;
    /**
     * Each controller instance has its own client. The constructor raises the timeout to one hour
     * (60*60*1000 = 3,600,000 ms) and disables retries.
     */
    protected SyncHttpClient httpClient = new SyncHttpClient(false, 80, 443);
    private RequestContext requestContext;

    public Controller() {
        httpClient.setTimeout(60 * 60 * 1000);
        httpClient.setMaxRetriesAndTimeout(0, 0);
    }

    /**
     * Matches header names ignoring case and returns the first match, or an empty string if none
     * matches. httpSession must be set first.
     */
    protected String GetHeader(String headerName) {
        String result = "";
        for (String queryKey : httpSession.getHeaders().keySet()) {
            if (queryKey.equalsIgnoreCase(headerName)) {
                result= httpSession.getHeaders().get(queryKey);
                return result;
            }
        }
        return result;
    }

    protected RequestContext RequestContext() {
        return RequestContext(httpSession);
    }

    // restores the request context from the hex-encoded JSON in the EQ_Cookie cookie
    public static RequestContext RequestContext(NanoHTTPD.IHTTPSession httpSession) {
        // Falls back to an empty RequestContext when the session is null, when reading or
        // hex-decoding the cookie throws, or when its JSON fails to parse.
        RequestContext context = new RequestContext();
        if (httpSession != null) {
            NanoHTTPD.CookieHandler cookieHandler = httpSession.getCookies();
            String cookieValue = null;
            try {
                cookieValue = new String(HexCodec.fromHex(cookieHandler.read("EQ_Cookie")));
            } catch (Exception e) {
            }
            if (cookieValue != null) {
                try {
                    context = Utils.parseJson(cookieValue,
                            RequestContext.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return context;
    }
}
