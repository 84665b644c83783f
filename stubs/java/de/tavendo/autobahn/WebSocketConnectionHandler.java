/*
 * Replacement of the Autobahn Android websocket client (not served): what a connection reports, on the main
 * thread.
 */
package de.tavendo.autobahn;

public interface WebSocketConnectionHandler {

    void onOpen();

    void onClose(int code, String reason);

    void onTextMessage(String payload);

    void onBinaryMessage(byte[] payload);

    /** The answer to sendPing, with the ping's payload. */
    void onPong(byte[] payload);
}
