/*
 * Gives a progress row lazy access to its DownloadProgressDetail rows, which point back through
 * their ParentId foreign field; each walk over the collection queries the database.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.ForeignCollectionField;

/**
 * Adds the detail rows to the DownloadProgress columns.
 */
public class DownloadProgress extends DownloadProgressBase {
    @ForeignCollectionField(eager = false)
    private ForeignCollection<DownloadProgressDetail> DownloadProgressDetails;

    public ForeignCollection<DownloadProgressDetail> getDownloadProgressDetails() {
        return DownloadProgressDetails;
    }
}
