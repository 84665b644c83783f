/*
 * Reports the state of one resource download as a Gson-exposed snapshot: file counts, a progress
 * value, a message, the data id and type, and the current step. Each field is set through its own
 * setter with no checks, so nothing here keeps the counts and the progress consistent with each
 * other. The class has no getters.
 */
package com.vallevel.standard.service.database.contract;

import com.vallevel.standard.service.database.bean.DownloadProgressBase;
import com.vallevel.standard.service.database.bean.DownloadProgressDetailBase;
import com.google.gson.annotations.Expose;

import java.util.Date;

/**
 * 资源下载进度信息。
 */

public class DownloadProgressInfo2 {
    @Expose
    protected String id;
    @Expose
    protected Date dateAdded;
    @Expose
    protected int fileTotalCount;
    /**
     * Kept as a String, unlike dateAdded, which is a Date. Its format is whatever the setter
     * receives.
     */
    @Expose
    protected String timeStamp;
    @Expose
    protected int fileDownloadedCount;
    /**
     * Kept apart from fileDownloadFailedNotFoundCount. This class neither adds one count into the
     * other nor checks that downloaded plus failed files stay within fileTotalCount.
     */
    @Expose
    protected int fileDownloadFailedCount;
    @Expose
    protected int fileDownloadFailedNotFoundCount;
    @Expose
    protected String dataId;
    @Expose
    protected String message;
    /**
     * A plain int with no range check. It is set directly and is not computed from the file
     * counts.
     */
    @Expose
    protected int progress;
    @Expose
    protected DownloadProgressBase.DataTypeEnum dataType;
    @Expose
    protected DownloadProgressDetailBase.StepEnum step;

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setDataType(DownloadProgressBase.DataTypeEnum dataType) {
        this.dataType = dataType;
    }

    public void setStep(DownloadProgressDetailBase.StepEnum step) {
        this.step = step;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDateAdded(Date dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setFileTotalCount(int fileTotalCount) {
        this.fileTotalCount = fileTotalCount;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setFileDownloadedCount(int fileDownloadedCount) {
        this.fileDownloadedCount = fileDownloadedCount;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setFileDownloadFailedCount(int fileDownloadFailedCount) {
        this.fileDownloadFailedCount = fileDownloadFailedCount;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setFileDownloadFailedNotFoundCount(int fileDownloadFailedNotFoundCount) {
        this.fileDownloadFailedNotFoundCount = fileDownloadFailedNotFoundCount;
    }
}
