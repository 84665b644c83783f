/*
 * Callback pair through which ApiHttpClient's get, post and put deliver raw response bytes. A
 * JSONException thrown from onFailure is caught and printed there.
 */
package com.vallevel.core;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

public interface JsonResponseHandler {
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) throws JSONException;

    public void onSuccess(int statusCode, Header[] headers, byte[] response);


}
