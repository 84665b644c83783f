package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * Adds the parent progress to the DownloadProgressDetail columns.
 */
public class DownloadProgressDetail extends DownloadProgressDetailBase {
    @DatabaseField(columnName = "ParentId", foreign = true, maxForeignAutoRefreshLevel = 20, foreignColumnName = "Id")
    private DownloadProgress ParentObj;
}
