/*
 * Carries a download's state as Gson fields: downloaded, total and failed file counts, a progress
 * number, current step, message, ids and timestamps. Only step, progress and the total and
 * downloaded counts have getters; the rest are protected fields.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

public class DownloadProgress2 {
    @Expose
    protected String id;
    @Expose
    protected int fileDownloadedCount;
    @Expose
    protected int fileTotalCount;
    @Expose
    protected int fileDownloadFailedCount;
    @Expose
    protected String dateAdded;
    @Expose
    protected String dataId;
    @Expose
    protected String dataType;
    @Expose
    protected String timeStamp;
    @Expose
    protected String message;
    @Expose
    protected int progress;
    @Expose
    protected String step;

    public String getStep() {
        return step;
    }

    public int getProgress() {
        return progress;
    }

    public int getFileTotalCount(){
        return fileTotalCount;
    }

    public int getFileDownloadedCount() {
        return fileDownloadedCount;
    }
}
