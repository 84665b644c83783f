/*
 * Replacement of the Autobahn Android websocket client (not served), handing on to the served
 * org.java-websocket:Java-WebSocket: the error a connect can't start with.
 */
package de.tavendo.autobahn;

public class WebSocketException extends Exception {

    public WebSocketException(String message) {
        super(message);
    }

    public WebSocketException(String message, Throwable cause) {
        super(message, cause);
    }
}
