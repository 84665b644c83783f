/*
 * Describes one detail entry of a download progress report: the parent id it belongs to, when it
 * was added, a name and URL, a status message and code, and a step from
 * DownloadProgressDetailBase.StepEnum. Only setters are declared, so the values leave the object
 * through Gson's field reflection. The step field is protected, so subclasses can reach it
 * directly.
 */
package com.vallevel.standard.service.database.contract;

import com.vallevel.standard.service.database.bean.DownloadProgressDetailBase;
import com.google.gson.annotations.Expose;

import java.util.Date;

public class ProgressDetailItem {

    @Expose
    private String parentId;

    @Expose
    private Date dateAdded;

    @Expose
    private String name;

    @Expose
    private String url;

    @Expose
    private String statusMessage;

    @Expose
    private String statusCode;

    @Expose
    protected DownloadProgressDetailBase.StepEnum step;

    public void setStep(DownloadProgressDetailBase.StepEnum step) {
        this.step = step;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setDateAdded(Date dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
