package com.vallevel.core;

import java.net.URI;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.ProtocolException;
import cz.msebera.android.httpclient.impl.client.DefaultRedirectHandler;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * Follows redirects as the HTTP client's own handler does and remembers where the last one led,
 * so a download can tell its file type from the final URL.
 */
public class RedirectTracker extends DefaultRedirectHandler {
    private final boolean allowRedirects;
    private String lastUrl;

    public RedirectTracker(boolean allowRedirects) {
        this.allowRedirects = allowRedirects;
    }

    @Override
    public boolean isRedirectRequested(HttpResponse response, HttpContext context) {
        return allowRedirects && super.isRedirectRequested(response, context);
    }

    @Override
    public URI getLocationURI(HttpResponse response, HttpContext context) throws ProtocolException {
        URI uri = super.getLocationURI(response, context);
        lastUrl = uri.toString();
        return uri;
    }

    public String getLastUrl() {
        return lastUrl;
    }
}
