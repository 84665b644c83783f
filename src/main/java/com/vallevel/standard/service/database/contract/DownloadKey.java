package com.vallevel.standard.service.database.contract;

/**
 * Names one download's progress row: the downloaded item, the task's time stamp and the
 * DownloadProgressBase.DataTypeEnum value of the item.
 */
public class DownloadKey {
    private String dataId;
    private String timeStamp;
    private int dataType;

    public DownloadKey(String dataId, String timeStamp, int dataType) {
        this.dataId = dataId;
        this.timeStamp = timeStamp;
        this.dataType = dataType;
    }

    public String getDataId() {
        return dataId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public int getDataType() {
        return dataType;
    }
}
