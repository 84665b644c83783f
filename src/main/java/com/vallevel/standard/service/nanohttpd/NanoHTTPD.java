package com.vallevel.standard.service.nanohttpd;

/**
 * The service's HTTP core: the served fi.iki.elonen.NanoHTTPD 2.3.1 (IHTTPSession, Response, Method,
 * CookieHandler, AsyncRunner and the start/stop/serve members come from there).
 */
public abstract class NanoHTTPD extends fi.iki.elonen.NanoHTTPD {

    public NanoHTTPD(String hostname, int port) {
        super(hostname, port);
    }
}
