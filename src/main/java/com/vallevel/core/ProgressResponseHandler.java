/*
 * Callbacks for ApiHttpClient.getWithProgress: onProgress gets a fraction of at most 1, then
 * onSuccess or onFailure gets the raw bytes.
 */
package com.vallevel.core;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

public interface ProgressResponseHandler
{
    public void onProgress(float progress);
    public void onSuccess(int statusCode, Header[] headers, byte[] response);
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) throws JSONException;
}
