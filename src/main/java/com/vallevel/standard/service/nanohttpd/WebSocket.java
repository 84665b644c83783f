package com.vallevel.standard.service.nanohttpd;

import fi.iki.elonen.NanoWSD;

/**
 * A server-side WebSocket opened from a handshake request; frames, send(String), ping and close come
 * from the served nanohttpd-websocket 2.3.1.
 */
public abstract class WebSocket extends NanoWSD.WebSocket {

    public WebSocket(NanoHTTPD.IHTTPSession handshakeRequest) {
        super(handshakeRequest);
    }
}
