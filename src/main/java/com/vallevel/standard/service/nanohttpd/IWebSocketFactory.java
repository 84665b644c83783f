/*
 * Creates the server WebSocket for a handshake request, which WebSocketResponseHandler calls.
 */
package com.vallevel.standard.service.nanohttpd;

public interface IWebSocketFactory {
    WebSocket openWebSocket(NanoHTTPD.IHTTPSession handshake);
}
