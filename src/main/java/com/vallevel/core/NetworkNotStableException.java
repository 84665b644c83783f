package com.vallevel.core;

/**
 * Thrown by BaseActivity.checkResponseStatusCodeByThrow when a response status shows the network
 * did not carry the request.
 */
public class NetworkNotStableException extends Exception {
    public NetworkNotStableException() {
        super();
    }
}
