/*
 * Replacement of the Autobahn Android websocket client (not served): the options of a connection.
 */
package de.tavendo.autobahn;

public class WebSocketOptions {
    private int socketConnectTimeout = 6000;

    /** Milliseconds the opening handshake may take. */
    public int getSocketConnectTimeout() {
        return socketConnectTimeout;
    }
}
