package com.vallevel.standard.service.nanohttpd;

import fi.iki.elonen.NanoWSD;

/**
 * Answers a WebSocket handshake with a socket from the factory; serve returns null for a request that
 * asks for no WebSocket. The handshake itself is the served NanoWSD's.
 */
public class WebSocketResponseHandler {
    private final NanoWSD handshake;

    public WebSocketResponseHandler(final IWebSocketFactory factory) {
        handshake = new NanoWSD(0) {
            @Override
            protected WebSocket openWebSocket(IHTTPSession session) {
                return factory.openWebSocket(session);
            }

            @Override
            protected Response serveHttp(IHTTPSession session) {
                return null;
            }
        };
    }

    public NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session) {
        return handshake.serve(session);
    }
}
