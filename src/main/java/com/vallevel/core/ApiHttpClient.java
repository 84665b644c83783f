/*
 * Sends GET, POST and PUT requests through a single loopj client that is set up once with a 60 s
 * timeout, five retries and default JSON and language headers. Each request method builds an
 * anonymous response handler. On success it passes the bytes unchanged to the caller's
 * JsonResponseHandler or ProgressResponseHandler. On failure it first asks handleAuthFailure,
 * which can absorb a 401 by showing an auth dialog on the owning BaseActivity. setTimeout,
 * addHeader, setCookieStore and setCacheEnabled change the shared client or flag, so they only
 * affect requests started after the call.
 */
package com.vallevel.core;

import android.content.Context;
import android.util.Log;

import com.vallevel.core.timer.SlowNetworkTimer;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;

/**
 * Wraps AsyncHttpClient. Each request runs a SlowNetworkTimer while cacheEnabled is set, stops it
 * on success, failure or cancel, and passes failures through handleAuthFailure.
 */
public class ApiHttpClient {
    /**
     * Constructor context, used for the slow-network timers and the 401 check. It is not the
     * per-call context that the entity post takes.
     */
    Context context;
    /**
     * Read when each request starts: true creates and starts a timer, false leaves the handler's
     * timer null.
     */
    boolean cacheEnabled=true;
    AsyncHttpClient client;

    public ApiHttpClient(Context context) {
        // Arguments: no fix for missing HTTP responses, port 80 for http and port 443 for https.
        client = new AsyncHttpClient(false, 80, 443);
        // 60 s for both connection and socket reads; setTimeout can change it later.
        client.setTimeout(60000);
        // A failed request is retried up to 5 times, 1000 ms apart, before onFailure fires.
        client.setMaxRetriesAndTimeout(5, 1000);
        // This runs before the context field is stored, so the language header is read through the
        // argument, not the field.
        addDefaultHeaders(context);
        this.context = context;
    }

    /**
     * With isSync true the client is a SyncHttpClient, whose requests block the calling thread
     * until the response handler has run. ServerStarter passes its server-mode flag here.
     */
    public ApiHttpClient(Context context, boolean isSync) {
        if (isSync) {
            client = new SyncHttpClient(false, 80, 443);
            ;

        } else {
            client = new AsyncHttpClient(false, 80, 443);
        }
        client.setTimeout(60000);
        client.setMaxRetriesAndTimeout(5, 1000);
        addDefaultHeaders(context);
        this.context = context;
    }

    /**
     * Exposes the shared client; changes made on it reach every later request made through this
     * wrapper.
     */
    public AsyncHttpClient getClient() {
        return client;
    }

    /**
     * The context argument goes to the library with the request, so the request can be cancelled
     * per context. The timer and the auth check use the constructor's context instead.
     */
    public RequestHandle post(Context context, String url, HttpEntity entity, String contentType, final JsonResponseHandler handler) {
        // Final so the anonymous handler can capture it. It is null when cacheEnabled was false,
        // which is why each callback checks it before stopping.
        final SlowNetworkTimer timer;
        if (cacheEnabled) {
            timer = new SlowNetworkTimer(this.context);
            timer.start();
        }
        else
            timer=null;
        return client.post(context, url, entity, contentType, new AsyncHttpResponseHandler() {
            @Override
            public void onCancel() {
                if (timer != null)
                    timer.stop();
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (timer != null)
                    timer.stop();

                handler.onSuccess(statusCode, headers, responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
                if (timer != null)
                    timer.stop();
                // The catch also covers the JSONException that JsonResponseHandler.onFailure
                // declares; any exception thrown by the caller's handler is printed and dropped.
                try {
                    // handler.onFailure runs only when handleAuthFailure returns true, meaning the
                    // failure was not a 401 already turned into an auth dialog.
                    if (ApiHttpClient.this.handleAuthFailure(statusCode))
                        handler.onFailure(statusCode, headers, errorResponse, throwable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * GETs url with no parameters; the callbacks follow the same timer and auth rules as post.
     */
    public RequestHandle get(String url, final JsonResponseHandler handler) {
        final SlowNetworkTimer timer;
        if (cacheEnabled) {
            timer = new SlowNetworkTimer(this.context);
            timer.start();
        }
        else
            timer=null;
        return client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onCancel() {
                if (timer != null)
                    timer.stop();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (timer != null)
                    timer.stop();

                handler.onSuccess(statusCode, headers, responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
                if (timer != null)
                    timer.stop();
                try {
                    if (ApiHttpClient.this.handleAuthFailure(statusCode))
                        handler.onFailure(statusCode, headers, errorResponse, throwable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Works like get, but also forwards download progress to the handler as a fraction.
     */
    public RequestHandle getWithProgress(String url, final ProgressResponseHandler handler) {

        final SlowNetworkTimer timer;
        if (cacheEnabled) {
            timer = new SlowNetworkTimer(this.context);
            timer.start();
        }
        else
            timer=null;
        return client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onCancel() {
                if (timer != null)
                    timer.stop();
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                Log.d("progressvalue",String.valueOf(bytesWritten) + ":" + totalSize);
                // Fraction of totalSize received so far, e.g. 512 of 2048 bytes gives 0.25.
                // Anything above 1 is clamped next, so the handler never sees more than 1.
                float progress = bytesWritten * 1f / totalSize;
                if (progress > 1) progress = 1f;
                handler.onProgress(progress);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (timer != null)
                    timer.stop();
                handler.onSuccess(statusCode, headers, responseBody);
            }

            @Override
            public void onPreProcessResponse(final ResponseHandlerInterface instance, final HttpResponse response) {
                super.onPreProcessResponse(instance, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
                if (timer != null)
                    timer.stop();
                try {
                    if (ApiHttpClient.this.handleAuthFailure(statusCode))
                        handler.onFailure(statusCode, headers, errorResponse, throwable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * POSTs form RequestParams; the timer, success and failure handling matches the other request
     * methods.
     */
    public RequestHandle post(String url, RequestParams params, final JsonResponseHandler handler) {

        final SlowNetworkTimer timer;
        if (cacheEnabled) {
            timer = new SlowNetworkTimer(this.context);
            timer.start();
        }
        else
            timer=null;
        return client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onCancel() {
                if (timer != null)
                    timer.stop();
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (timer != null)
                    timer.stop();
                handler.onSuccess(statusCode, headers, responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
                if (timer != null)
                    timer.stop();
                try {
                    if (ApiHttpClient.this.handleAuthFailure(statusCode))
                        handler.onFailure(statusCode, headers, errorResponse, throwable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Replaces the 60 s default for requests started afterwards.
     */
    public void setTimeout(int timeout){
        client.setTimeout(timeout);
    }

    public void addDefaultHeaders(Context context) {
        // Added as client-wide headers, so every later request carries them.
        client.addHeader("Content-Type", "application/json; charset=utf-8");
        // The language comes from the application singleton for the given context and is fixed at
        // construction.
        client.addHeader("Accept-Language", EQLApplication.getInstance2().getAcceptLanguage2(context));
    }

    public void setCookieStore(PersistentCookieStore cookieStore) {
        client.setCookieStore(cookieStore);
    }

    public void addHeader(String name, String value) {
        client.addHeader(name, value);
    }

    /**
     * Checked at the start of each request. ServerStarter turns it off so its connection checks
     * run without a slow-network timer.
     */
    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * PUT counterpart of post(url, params, handler).
     */
    public RequestHandle put(String url, RequestParams params, final JsonResponseHandler handler) {

        final SlowNetworkTimer timer;
        if (cacheEnabled) {
            timer = new SlowNetworkTimer(this.context);
            timer.start();
        }
        else
            timer=null;
        return client.put(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onCancel() {
                if (timer != null)
                    timer.stop();
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (timer != null)
                    timer.stop();
                handler.onSuccess(statusCode, headers, responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
                if (timer != null)
                    timer.stop();
                try {
                    if (ApiHttpClient.this.handleAuthFailure(statusCode))
                        handler.onFailure(statusCode, headers, errorResponse, throwable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void cancelAllRequests(){
        // true lets running requests be interrupted; each cancelled request reaches onCancel,
        // which stops its timer.
        client.cancelAllRequests(true);
    }

    /**
     * Returns false only for a 401 while the constructor context is a BaseActivity whose
     * NeedCheckCookie() is true. In that case the activity's progress is dismissed, the
     * auth-failed dialog is shown, and the caller's onFailure is skipped. Any other status, or a
     * context that is not an activity, returns true and the failure is passed on.
     */
    public boolean handleAuthFailure(int statusCode) {
        if (statusCode == 401 && context instanceof BaseActivity && ((BaseActivity)context).NeedCheckCookie()) {

            ((BaseActivity) context).dismissProgress();
            AppUtils.showUserAuthFailedDialog(context);
            return false;
        }
        return true;
    }
}
