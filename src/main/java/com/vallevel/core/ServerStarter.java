/*
 * Makes sure the local server answers. connect GETs the connect endpoint; on failure it may launch
 * the offline service through EQLServiceUtils, which rewrites AppConfig.baseUrl to the host and
 * port the service reports. The static updating flag is shared by every instance, so only one
 * launch runs at a time. Results reach the callback through mainHandler, except when
 * checkConnection gives up waiting on another launch.
 */
package com.vallevel.core;

import android.content.Context;
import android.os.Handler;

import com.vallevel.standard.service.api.EQLServiceUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

public class ServerStarter {

    public static interface ServerCallback {
        public void onReady();

        public void onFailed();
    }

    Context context;
    Handler mainHandler;
    boolean copyingSite = false;
    boolean serviceStarting = false;
    boolean serviceReady = false;
    boolean serverMode = false;
    /**
     * Applied to the ApiHttpClient built for each connect.
     */
    int timeout = 60000;

    /**
     * Set when a launch begins, and cleared by notifyResult once both the site copy and the
     * service start have ended.
     */
    static boolean updating = false;

    public ServerStarter(Context context) {
        this(context, false, 60000);
    }

    public ServerStarter(Context context, boolean isServerMode, int connectTimeout) {
        serverMode = isServerMode;
        this.context = context;
        timeout = connectTimeout;
        // Callbacks and baseUrl updates run on the main looper of the context.
        mainHandler = new Handler(context.getMainLooper());
    }

    public void checkConnection(final ServerCallback callback) {
        connect(callback, true);
    }

    /**
     * Builds a client in serverMode (blocking when true) with the configured timeout and no
     * slow-network timer. Any failure goes to checkAndStart with the given flag.
     */
    public void connect(final ServerCallback callback, final boolean checkAndStart) {
        String url = AppConfig.baseUrl + "api/client/connect";
        ApiHttpClient client = new ApiHttpClient(context, serverMode);
        client.setTimeout(timeout);
        client.setCacheEnabled(false);
        client.get(url, new JsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) throws JSONException {
                checkAndStart(callback, checkAndStart);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onReady();
                    }
                });
            }
        });
    }

    protected void updateHost(final String host, final int port) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EQLApplication.getInstance2().setOverrideHost(host);
                AppConfig.baseUrl = String.format("http://%1$s:%2$s/", host, port);
            }
        });
    }

    /**
     * One connect attempt that, on failure, launches the offline service, or reports failure at
     * once if a launch is already running.
     */
    public void startCheck(final ServerCallback callback) {

        connect(callback, false);

    }

    void checkAndStart(final ServerCallback callback, final boolean checkAndStart) {
        if (updating == false) {
            updating = true;
            startOfflineService(callback);
        } else if (checkAndStart) {
            // wait up to 5 s for the running start to finish, then connect again
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int count = 0;
                    while (updating) {
                        try {
                            Thread.sleep(500);
                        } catch (Exception e) {

                        }
                        count++;
                        // Ten 500 ms sleeps make the 5 s limit. This onFailed runs on the waiting
                        // thread, not the main thread.
                        if (count >= 10) {
                            if (callback != null)
                                callback.onFailed();
                            return;
                        }
                    }
                    // updating went false in time, so connect again on the main thread with
                    // checkAndStart false. If another launch has begun by then, that attempt
                    // reports failure instead of waiting again.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            connect(callback, false);
                        }
                    });
                }
            }).start();
        } else {
            // startCheck path while a launch is running: report failure rather than wait.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed();
                }
            });
        }
    }

    /**
     * Registers listeners for the site copy and the service status, then launches the service with
     * host, port, model and source taken from the application. Both status listeners unregister
     * the receiver.
     */
    void startOfflineService(final ServerCallback callback) {
        final EQLServiceUtils utils = new EQLServiceUtils(context);
        utils.IsDebug = false;
        utils.LocalType = AppConfig.localType;
        utils.setCopyWebSiteListener(new EQLServiceUtils.CopyWebSiteListener() {
            @Override
            public void End(boolean response) {
                copyingSite = false;
                notifyResult(callback);
            }

            @Override
            public void Start() {
                copyingSite = true;
            }
        });
        utils.setServiceStatusListener(new EQLServiceUtils.ServiceStatusListener() {
            @Override
            public void Success(int status, String url, int port) {
                updateHost(url, port);
                utils.UnRegisterReceiver();
                serviceStarting = false;
                serviceReady = true;
                notifyResult(callback);
            }

            @Override
            public void Failed(int status) {
                utils.UnRegisterReceiver();
                serviceStarting = false;
                serviceReady = false;
                notifyResult(callback);
            }
        });
        utils.RegisterReceiver();
        String host = EQLApplication.getInstance2().getHost(context);
        String port = EQLApplication.getInstance2().getPort();
        int model = EQLApplication.getInstance2().getModel();
        int source = EQLApplication.getInstance2().getSource();
        // Set before the launch call, so that if the copy ends first, notifyResult still waits for
        // the service status.
        serviceStarting = true;
        utils.StartOfflineService(true, host, port, model, source, "VallevelOffline");
    }

    void notifyResult(final ServerCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                // Reports only when neither the site copy nor the service start is pending, so the
                // later of End and Success or Failed triggers the callback. updating is cleared
                // only at that point.
                if (copyingSite == false && serviceStarting == false) {
                    if (serviceReady)
                        callback.onReady();
                    else
                        callback.onFailed();
                    updating = false;
                }
            }
        });
    }
}
