package com.vallevel.standard.service.nanohttpd;

import com.vallevel.standard.service.controller.Controller;

import java.util.UUID;

/**
 * A user connected to the hub: one WebSocket connection, named by its connection id, and the user
 * whose EQ_Cookie came with the handshake.
 */
public abstract class User extends WebSocket {
    public String connectionId = UUID.randomUUID().toString();
    public NanoHTTPD.IHTTPSession handshakeRequest;

    public User(NanoHTTPD.IHTTPSession handshakeRequest) {
        super(handshakeRequest);
        this.handshakeRequest = handshakeRequest;
    }

    public String GetUserId() {
        return Controller.RequestContext(handshakeRequest).getUserId();
    }
}
