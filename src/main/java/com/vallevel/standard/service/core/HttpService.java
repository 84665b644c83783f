/*
 * A started service that runs the app's network servers on the device's current local address.
 * Each start replaces the WebSocket, HTTP and discovery servers, then broadcasts host and service
 * status. Creation also launches LaunchService and BootBroadcastService, and the latter restarts
 * this service on network changes. lastUrl keeps the address of the last fully successful start.
 * onDestroy stops every server and announces the shutdown.
 */
package com.vallevel.standard.service.core;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.vallevel.standard.service.IHttpService;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.session.DiscoveryServer;
import com.vallevel.standard.service.model.RouteInfo;
import com.vallevel.standard.service.nanohttpd.BoundRunner;
import com.vallevel.standard.service.nanohttpd.UserList;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Hashtable;
import java.util.concurrent.Executors;

public class HttpService extends Service {

    /**
     * These action and extra names are suffixes. Senders and receivers prefix them with the
     * package name to form the full key.
     */
    public static String statusAction = ".broadcast.service.status";
    public static String studentStatusExtra = ".student.service.status";
    public static String studentUrlExtra = ".student.service.url";
    public static String studentChangedExtra = ".student.service.changed";
    public static String studentOldUrlExtra = ".student.service.old.url";
    public static String studentDestroyAction = ".student.service.destroy";
    public static String hostStatusAction = ".broadcast.service.host.status";
    public static String hostValueExtra = ".service.host.value";

    public static boolean initialized = false;

    BroadcastReceiver networkReceiver;
    WebServer httpServer;
    SocketServer socketServer;
    DiscoveryServer searchServer;
    StaticFileServer fileServer;

    public static Hashtable<String, RouteInfo> routes = new Hashtable<String, RouteInfo>();

    private IHttpService.Stub binder = new IHttpService.Stub() {
        @Override
        public String request(String url) throws RemoteException {
            return "test";
        }
    };

    /**
     * Calls sendBroadcast on the shared socket user list. It runs when networkReceiver fires and
     * after each start that found an address.
     */
    private void broadcastToUsers() {
        UserList userList = SocketServer.getUserList();
        if (userList != null)
            userList.sendBroadcast();
    }

    static String lastUrl;

    /**
     * Returns null before any socket server exists or after onDestroy clears it.
     */
    public String getHostname() {
        String value = null;
        if (socketServer != null) {
            value = socketServer.getHostname();
        }
        return value;
    }

    /**
     * With b false the extra is null, which BootBroadcastReceiver stores as a cleared lastValue.
     * With b true the extra carries the socket server hostname.
     */
    public void broadcastHostStatus(boolean b) {
        Intent intent = new Intent(Utils.getAppPackageName(Utils.appContext) + HttpService.hostStatusAction);
        String value = null;
        if (b)
            value = getHostname();

        intent.putExtra(Utils.getAppPackageName(Utils.appContext) + HttpService.hostValueExtra, value);
        Utils.appContext.sendBroadcast(intent);
    }

    public void broadcastServiceStatus(boolean b) {
        // Status is 1 when b is true and 2 otherwise. The broadcast also carries the current IP,
        // whether the hostname differs from lastUrl, and the previous URL, with null sent as an
        // empty string.
        int status = 2;
        if (b)
            status = 1;

        Intent intent = new Intent(Utils.getAppPackageName(Utils.appContext) + statusAction);
        intent.putExtra(Utils.getAppPackageName(Utils.appContext) + studentStatusExtra, status);
        intent.putExtra(Utils.getAppPackageName(Utils.appContext) + studentUrlExtra, Utils.getLocalIpAddress());
        intent.putExtra(Utils.getAppPackageName(Utils.appContext) + studentChangedExtra, isUrlChanged());
        intent.putExtra(Utils.getAppPackageName(Utils.appContext) + studentOldUrlExtra, lastUrl == null ? "" : lastUrl);
        Utils.appContext.sendBroadcast(intent);
    }

    /**
     * Compares lastUrl with the socket hostname, ignoring case. A null lastUrl counts as changed,
     * so the first start always reports a change. broadcastServiceStatus runs before lastUrl is
     * updated, so it compares against the previous successful start.
     */
    public boolean isUrlChanged() {
        boolean x = false;
        String hostname = getHostname();

        if (lastUrl == null) {
            x = true;
        } else {
            if (!lastUrl.equalsIgnoreCase(hostname)) {
                x = true;
            }
        }

        return x;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The receiver is created here but registered in onStart, so it only hears broadcasts
        // after a start.
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcastToUsers();
            }
        };

        try {
            Intent intent2 = new Intent(this, LaunchService.class);
            startService(intent2);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            Intent intent = new Intent(this, BootBroadcastService.class);
            startService(intent);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onDestroy() {
        Log.w("ClassroomService", "httpService stop 1");

        // getUserList never returns null, since it falls back to a static list. The user list is
        // cleared before the servers stop.
        SocketServer.getUserList().clear();

        if (socketServer != null) {
            socketServer.stop();
            socketServer = null;
            Log.w("ClassroomService", "The socket server stop.");
        }
        if (httpServer != null) {
            httpServer.stop();
            httpServer = null;
            Log.w("ClassroomService", "The http server stop.");
        }

        if (fileServer != null) {
            fileServer.stop();
            fileServer = null;
            Log.w("ClassroomService", "The file server stop.");
        }

        if (searchServer != null) {
            searchServer.stopServer();
            searchServer = null;
            Log.w("ClassroomService", "The search server stop.");
        }
        // This runs after the servers are cleared. With false the sent value is null.
        broadcastHostStatus(false);

        try {
            Intent intent = new Intent(Utils.getAppPackageName(Utils.appContext) + HttpService.studentDestroyAction);
            sendBroadcast(intent);
        } catch (Exception ex) {
        }

        // unregisterReceiver throws if the receiver was never registered, so the exception is
        // swallowed.
        try {
            unregisterReceiver(networkReceiver);
        } catch (Exception ex) {
        }

        super.onDestroy();

        Log.w("ClassroomService", "httpService stop 2");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.w("ClassroomService", "httpService start 1");
        super.onStart(intent, startId);
        boolean b = true;

        // appContext is assigned before the loaders because the intent filter and broadcasts below
        // build their names from it.
        if (!initialized) {
            Utils.appContext = getApplicationContext();
            Utils.loadServiceParams(getApplicationContext());
            Utils.loadServerSetting(getApplicationContext());
            Utils.registerRoutesForPackage(this, Utils.getServicePackageName(Utils.appContext));
        }

        try {
            IntentFilter intentFilter = new IntentFilter(Utils.getAppPackageName(Utils.appContext) + ".connection.manager.broadcast.get");
            registerReceiver(networkReceiver, intentFilter);
        } catch (Exception ex) {
        }

        // Sets the thread pool size for each server: 100 in local-only mode, 300 otherwise after
        // waiting for the Wi-Fi hotspot.
        int maxCount = 100;
        Utils.getStorageRoot();

        if (!Utils.onlyLocal) {
            Utils.waitForWifiHotspot(Utils.appContext);
            maxCount = 300;
        }
        Log.w("ClassroomService", "web thread count is " + maxCount);

        // Without an address no server is replaced and only a failed host status is sent. Any
        // servers from an earlier start keep running.
        String localAddress = Utils.getLocalIpAddress();

        if (localAddress == null) {
            Log.w("ClassroomService", "localAddress is null");
            broadcastHostStatus(false);
        } else {
            // Each server is stopped before it is replaced, so a restart on a new address does not
            // leave the old instance listening.
            if (socketServer != null) {
                socketServer.stop();
            }

            socketServer = new SocketServer(localAddress, Utils.getSocketPort());
            try {
                socketServer.setAsyncRunner(new BoundRunner(Executors.newFixedThreadPool(maxCount)));
                // 86400000 ms is 24 hours, passed as the socket read timeout so idle WebSocket
                // connections are not dropped early.
                socketServer.start(86400000);
                Log.w("ClassroomService", "The socket server  start.");
            } catch (IOException ioe) {
                Log.w("ClassroomService", "The socket server could not start." + ioe.getMessage());
                // A failure marks the start unsuccessful, but the remaining servers are still
                // started.
                b = false;
            }

            if (httpServer != null) {
                httpServer.stop();
            }

            httpServer = new WebServer(localAddress, Utils.getPort());

            try {
                httpServer.setAsyncRunner(new BoundRunner(Executors.newFixedThreadPool(maxCount)));
                httpServer.start();
                Log.w("ClassroomService", "The http server  start.");
            } catch (IOException ioe) {
                Log.w("ClassroomService", "The http server could not start." + ioe.getMessage());
                b = false;
            }

            try {
                if (searchServer != null) {
                    searchServer.stopServer();
                }

                searchServer = new DiscoveryServer(Utils.getDiscoveryPort()) {
                    @Override
                    public void onClientConnected(final InetSocketAddress clientAddress) {
                        return;
                    }
                };
                searchServer.start();
                Log.w("ClassroomService", "The search server start.");
            } catch (Exception e) {
                Log.w("ClassroomService", "The search server could not start." + e.getMessage());
                b = false;
            }

            // Host and service status both report b, which is false if any of the three servers
            // failed.
            broadcastHostStatus(b);
            broadcastServiceStatus(b);
            broadcastToUsers();

            // lastUrl only advances on full success, so after a partial failure later comparisons
            // still use the older address.
            if (b)
                lastUrl = localAddress;

            Log.w("ClassroomService", "httpService start 2");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, START_STICKY, startId);
    }

}
