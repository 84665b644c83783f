/*
 * A NanoHTTPD server that hands requests to a WebSocket handler, which creates a WsClient per
 * connection. Any request the handler returns null for gets a plain greeting. It also supplies the
 * process-wide user list used by HttpService.
 */
package com.vallevel.standard.service.core;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.nanohttpd.IWebSocketFactory;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;
import com.vallevel.standard.service.nanohttpd.UserList;
import com.vallevel.standard.service.nanohttpd.WebSocket;
import com.vallevel.standard.service.nanohttpd.WebSocketResponseHandler;
import com.vallevel.standard.service.nanohttpd.WsClient;

public class SocketServer extends NanoHTTPD {
    private static UserList sharedUsers;

    WebSocketResponseHandler socketHandler;

    /**
     * Prefers the list on AppApplication and creates it there on first use. If Utils.appContext is
     * null or not an AppApplication, it falls back to a static list, so callers never get null.
     */
    public static UserList getUserList() {
        UserList theUsers = null;
        if (Utils.appContext != null) {
            if (Utils.appContext instanceof AppApplication) {
                AppApplication app = ((AppApplication) Utils.appContext);
                if (app.userList == null) {
                    app.userList = new UserList();
                }
                theUsers = app.userList;
            }
        }
        if (theUsers == null) {
            if (sharedUsers == null) {
                sharedUsers = new UserList();
            }

            theUsers = sharedUsers;
        }

        return theUsers;
    }


    IWebSocketFactory socketFactory = new IWebSocketFactory() {

        @Override
        public WebSocket openWebSocket(IHTTPSession session) {
            return new WsClient(session);
        }
    };

    public SocketServer(String host, int port) {
        super(host, port);
        socketHandler = new WebSocketResponseHandler(socketFactory);
    }

    @Override
    public Response serve(IHTTPSession session) {
        Response response = socketHandler.serve(session);

        // A null from the handler falls back to a fixed-length text body.
        if (response == null) {
            response = newFixedLengthResponse("hello,There");
        }

        return response;
    }
}
