/*
 * The main HTTP entry point. A URI ending in a known file extension goes to a StaticFileServer.
 * Other URIs are routed by Utils.handleRequest, and the ApiResponse is turned into a NanoHTTPD
 * response. A page named by the response is served from the same file handler. Redirects get a
 * Location header, and every routed response carries permissive CORS headers.
 */
package com.vallevel.standard.service.core;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.model.ApiResponse;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class WebServer extends NanoHTTPD {
    private static final Logger logger = Logger.getLogger(WebServer.class.getName());

    private String host;

    private StaticFileServer fileHandler;

    public WebServer(String host, int port) {
        super(host, port);

        this.host = host;

        // The file handler receives the host, the file server port and the storage root as
        // command-line style arguments.
        String[] args = {"-h", host, "-p", String.valueOf(Utils.getFileServerPort()), "-d", (Utils.getStorageRoot())};
        fileHandler = StaticFileServer.create(args);
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();

        String extension = "", mimeType = null;
        Response response = null;
        int index = uri.lastIndexOf('.');
        boolean needFile = false;

        // The extension is the text after the last dot, lowercased; for example, /js/app.JS gives
        // js. An unknown extension, or none, sends the request to the routing branch.
        if (index >= 0) {
            extension = uri.substring(index + 1).toLowerCase();
            mimeType = StaticFileServer.MIME_TYPES.get(extension);
        }

        needFile = (mimeType != null);

        if (needFile) {
            response = fileHandler.serve(session);
        } else {
            Map<String, String> files = new HashMap<String, String>();
            Method method = session.getMethod();

            switch (method) {
                case PUT:
                case POST:
                    try {
                        // PUT and POST bodies are parsed first so form fields reach getParms. A
                        // parse error returns at once, without CORS headers.
                        session.parseBody(files);
                    } catch (IOException ioe) {
                        return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", "SERVER INTERNAL ERROR: IOException: " + ioe.getMessage());
                    } catch (ResponseException re) {
                        return newFixedLengthResponse(re.getStatus(), "text/plain", re.getMessage());
                    }
                    break;
            }

            if (uri.startsWith("/"))
                uri = uri.substring(1);

            String theUri = uri;

            // An empty path, meaning the site root, is routed as Login.
            if (theUri.equals(""))
                theUri = "Login";

            ApiResponse res = Utils.handleRequest(theUri, method, session.getParms(), files, session);

            // These defaults apply when no route matched: status 404, a JSON content type and an
            // empty body.
            Response.Status status = Response.Status.NOT_FOUND;

            String mime = "";
            String location = "";
            String page = "";
            String message = "";
            String setCookie = null;

            if (res != null) {
                status = res.status;
                mime = res.contentType;

                if (res.location != null) {
                    location = res.location;

                    if (!location.startsWith("/"))
                        location = "/" + location;
                }

                if (res.page != null) {
                    page = res.page;

                    if (!page.startsWith("/"))
                        page = "/" + page;
                }

                message = res.message;
                setCookie = res.setCookie;
            } else {
                mime = "application/json; charset=utf-8";
            }

            // A page file is served only for text/html responses that name a page. Its status
            // comes from serveFile, not res.status.
            if (mime.equals("text/html") && !page.equals(""))
                response = fileHandler.serveFile(page);
            else
                response = newFixedLengthResponse(status, mime, (message == null ? "" : message));

            // Location is added for every redirect, and is empty when the response set none.
            if (status.equals(Response.Status.REDIRECT))
                response.addHeader("Location", location);

            if (setCookie != null)
                response.addHeader("Set-Cookie", setCookie);

            response.addHeader("Access-Control-Allow-Origin", "*");
            response.addHeader("Access-Control-Allow-Headers", "Origin, X-Requested-With, Content-Type, Accept,access_token,pass,time_stamp,userId");
            response.addHeader("Access-Control-Allow-Methods", "GET, PUT, POST, DELETE, OPTIONS");
        }

        return response;
    }
}
