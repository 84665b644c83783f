/*
 * Extends DownloadProgressInfo2 with a list of ProgressDetailItem entries; Gson serializes the
 * inherited fields together with details.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ProgressDetailList extends DownloadProgressInfo2{

    @Expose
    private List<ProgressDetailItem> details;

    public void setDetails(List<ProgressDetailItem> details) {
        this.details = details;
    }

}
