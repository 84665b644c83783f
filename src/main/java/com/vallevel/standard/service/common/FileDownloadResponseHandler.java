/*
 * Streams an HTTP response body straight into the handler's target file instead of keeping it in
 * memory, as a base for download handlers whose callbacks come from subclasses. The body is copied
 * in 4096-byte chunks through a buffered stream that appends or overwrites according to the
 * inherited append flag.
 */
package com.vallevel.standard.service.common;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.HttpEntity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class FileDownloadResponseHandler extends FileAsyncHttpResponseHandler {
    public FileDownloadResponseHandler(File targetFile) {
        super(targetFile);
    }

    @Override
    protected byte[] getResponseData(HttpEntity entity) throws IOException {
        if (entity != null) {
            InputStream instream = entity.getContent();
            long contentLength = entity.getContentLength();
            // The file is opened before the stream is checked for null, so when append is false an
            // empty response still creates or truncates the target file.
            FileOutputStream buffer = new FileOutputStream(getTargetFile(), this.append);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(buffer);
            if (instream != null) {
                try {
                    byte[] tmp = new byte[4096];
                    int l, count = 0;
                    // stop early when the downloading thread is interrupted
                    while ((l = instream.read(tmp)) != -1 && !Thread.currentThread().isInterrupted()) {
                        count += l;
                        bufferedOutputStream.write(tmp, 0, l);
                    }
                } finally {
                    // The input closes first, and flush runs before the output streams close so
                    // the last chunk reaches the file. The nested finally closes both file streams
                    // even when flush throws.
                    AsyncHttpClient.silentCloseInputStream(instream);
                    try {
                        bufferedOutputStream.flush();
                    } finally {
                        AsyncHttpClient.silentCloseOutputStream(bufferedOutputStream);
                        AsyncHttpClient.silentCloseOutputStream(buffer);
                    }
                }
            }
        }
        // Always returns null, because the body is in the target file and not in memory.
        return null;
    }
}
