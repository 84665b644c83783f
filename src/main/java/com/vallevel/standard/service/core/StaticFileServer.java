package com.vallevel.standard.service.core;

import com.vallevel.standard.service.nanohttpd.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Serves the files under a root folder (the website, answer images, resources, downloads).
 */
public class StaticFileServer extends NanoHTTPD {
    /** File extension (lower case) to MIME type: nanohttpd's defaults plus the app's own files. */
    public static final Map<String, String> MIME_TYPES = mimeTypes();

    static {
        MIME_TYPES.put("apk", "application/vnd.android.package-archive");
        MIME_TYPES.put("json", "application/json");
    }

    private final File rootDir;

    public StaticFileServer(String host, int port, File rootDir) {
        super(host, port);
        this.rootDir = rootDir;
    }

    /** Takes the options "-h host", "-p port" and "-d root folder". */
    public static StaticFileServer create(String[] args) {
        String host = null;
        int port = 8080;
        String root = ".";
        for (int i = 0; i + 1 < args.length; i += 2) {
            if ("-h".equals(args[i]))
                host = args[i + 1];
            else if ("-p".equals(args[i]))
                port = Integer.parseInt(args[i + 1]);
            else if ("-d".equals(args[i]))
                root = args[i + 1];
        }
        return new StaticFileServer(host, port, new File(root));
    }

    @Override
    public Response serve(IHTTPSession session) {
        return serveFile(session.getUri());
    }

    /** The file at uri under the root folder, or 404 when there is none (or it lies outside the root). */
    public Response serveFile(String uri) {
        try {
            File file = new File(rootDir, uri);
            String root = rootDir.getCanonicalPath() + File.separator;
            if (file.isFile() && file.getCanonicalPath().startsWith(root)) {
                String mime = getMimeTypeForFile(file.getName());
                return newFixedLengthResponse(Response.Status.OK, mime, new FileInputStream(file), file.length());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Error 404, file not found.");
    }
}
