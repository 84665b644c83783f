/*
 * Runs each request on the caller's thread. sendRequest puts the response handler into synchronous
 * mode and executes the request inline, so its callbacks have fired by the time the call returns.
 * The last request is kept in currentRequest, so cancelRequest can reach it from another thread.
 * Both constructors turn off retries.
 */
package com.vallevel.standard.service.common;

import android.content.Context;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.HttpContext;

public class SynchronousHttpClient extends AsyncHttpClient {

    /**
     * Overwritten on every send, so only the most recent request can be cancelled.
     */
    private AsyncHttpRequest currentRequest;

    public SynchronousHttpClient() {
        super(false, 80, 443);
        setMaxRetriesAndTimeout(0, 0);
    }

    public SynchronousHttpClient(boolean fixNoHttpResponseException, int httpPort, int httpsPort) {
        super(fixNoHttpResponseException, httpPort, httpsPort);
        setMaxRetriesAndTimeout(0, 0);
    }

    /**
     * Returns false when nothing has been sent or when cancelling throws. On the main thread it
     * starts the cancel on a new thread and returns true at once, without waiting for the cancel's
     * own result.
     */
    public boolean cancelRequest(final boolean mayInterruptIfRunning) {
        try {
            if (currentRequest != null) {
                // cancelling on the main thread is moved to a background thread
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            currentRequest.cancel(mayInterruptIfRunning);
                        }
                    }).start();
                    return true;
                } else {
                    return currentRequest.cancel(mayInterruptIfRunning);
                }
            }
        } catch (Exception ex) {
        }
        return false;
    }

    // runs the request on the calling thread instead of a thread pool
    @Override
    protected RequestHandle sendRequest(DefaultHttpClient client,
                                        HttpContext httpContext, HttpUriRequest uriRequest,
                                        String contentType, ResponseHandlerInterface responseHandler,
                                        Context context) {
        if (contentType != null) {
            uriRequest.addHeader("Content-Type", contentType);
        }
        responseHandler.setUseSynchronousMode(true);
        currentRequest = newAsyncHttpRequest(client, httpContext, uriRequest, contentType,
                responseHandler, context);
        currentRequest.run();
        // The returned handle holds no request, so stopping a request goes through cancelRequest.
        return new RequestHandle(null);
    }
}
