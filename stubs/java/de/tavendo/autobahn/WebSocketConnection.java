/*
 * Replacement of the Autobahn Android websocket client (not served). The socket is the served
 * org.java-websocket:Java-WebSocket client; the handler is called on the main thread, as Autobahn does.
 */
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.framing.Framedata;
import org.java_websocket.framing.PingFrame;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cz.msebera.android.httpclient.NameValuePair;

/**
 * Wraps a Java-WebSocket client, built anew on each connect, and posts each of its callbacks to
 * the main looper so the handler hears them in order on the main thread. The code given to onClose
 * is the Java-WebSocket close code, such as 1000 or 1006, unlike Autobahn, which reports its own
 * small close codes such as 1 for a normal close.
 */
public class WebSocketConnection {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebSocketClient client;

    /**
     * Opens the socket in the background; the handler hears onOpen once it is up, onClose when it ends or
     * can't be made. Each header pair goes into the opening request.
     */
    public void connect(String wsUri, String[] wsSubprotocols, final WebSocketConnectionHandler handler,
                        WebSocketOptions options, List<? extends NameValuePair> headers) throws WebSocketException {
        if (isConnected()) {
            throw new WebSocketException("already connected");
        }
        Map<String, String> httpHeaders = new HashMap<String, String>();
        if (wsSubprotocols != null && wsSubprotocols.length > 0) {
            httpHeaders.put("Sec-WebSocket-Protocol", android.text.TextUtils.join(",", wsSubprotocols));
        }
        if (headers != null) {
            for (NameValuePair header : headers) {
                httpHeaders.put(header.getName(), header.getValue());
            }
        }
        URI uri;
        try {
            uri = new URI(wsUri);
        } catch (URISyntaxException e) {
            throw new WebSocketException("invalid websocket URI " + wsUri, e);
        }
        int timeout = (options != null ? options : new WebSocketOptions()).getSocketConnectTimeout();
        client = new WebSocketClient(uri, new Draft_6455(), httpHeaders, timeout) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                post(new Runnable() {
                    public void run() {
                        handler.onOpen();
                    }
                });
            }

            @Override
            public void onMessage(final String message) {
                post(new Runnable() {
                    public void run() {
                        handler.onTextMessage(message);
                    }
                });
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                final byte[] payload = toArray(bytes);
                post(new Runnable() {
                    public void run() {
                        handler.onBinaryMessage(payload);
                    }
                });
            }

            @Override
            public void onWebsocketPong(org.java_websocket.WebSocket conn, Framedata frame) {
                final byte[] payload = toArray(frame.getPayloadData());
                post(new Runnable() {
                    public void run() {
                        handler.onPong(payload);
                    }
                });
            }

            @Override
            public void onClose(final int code, final String reason, boolean remote) {
                post(new Runnable() {
                    public void run() {
                        handler.onClose(code, reason);
                    }
                });
            }

            @Override
            public void onError(Exception ex) {
                // onClose follows every error that ends the socket
            }
        };
        client.connect();
    }

    public boolean isConnected() {
        return client != null && client.isOpen();
    }

    public void disconnect() {
        if (client != null) {
            client.close();
        }
    }

    /** Sends the UTF-8 bytes as one text message. */
    public void sendRawTextMessage(byte[] payload) {
        client.send(new String(payload, UTF_8));
    }

    /** Sends a ping frame with this payload; the server's pong comes back to onPong. */
    public void sendPing(byte[] payload) {
        PingFrame ping = new PingFrame();
        ping.setPayload(ByteBuffer.wrap(payload));
        client.sendFrame(ping);
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private static byte[] toArray(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.duplicate().get(bytes);
        return bytes;
    }
}
