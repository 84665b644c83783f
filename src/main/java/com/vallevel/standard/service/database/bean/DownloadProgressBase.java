/*
 * Maps one row of the DownloadProgress table, which tracks fetching one piece of data named by
 * DataId, along with counters for the files that come with it. DataTypeEnum converts between the
 * int codes kept in DataType and the constants Session and CourseBook. A Progress of exactly 100
 * marks the data itself as done, and CheckDataFileDownloadSuccess builds on that by also checking
 * the file counters, so the two checks must agree on what Progress means.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * 记录下载进度
 */
@DatabaseTable(tableName = "DownloadProgress")
public class DownloadProgressBase {
    
    /**
     * Codes 1 and 2 are what the int DataType column is meant to hold for these two constants.
     */
    public enum DataTypeEnum {
        Session(1),
        CourseBook(2);
        
        public int value;
        
        DataTypeEnum(int type) {
            this.value = type;
        }
        
        /**
         * Overloads the built-in valueOf(String); any code other than 1 or 2 returns null instead
         * of throwing, so callers must check for null.
         */
        public static DataTypeEnum valueOf(int type) {
            DataTypeEnum result = null;
            switch (type) {
                case 1:
                    result = Session;
                    break;
                case 2:
                    result = CourseBook;
                    break;
            }
            return result;
        }
    }
    
    /**
     * Stored as text in this pattern, so milliseconds are dropped when the row is written.
     */
    @DatabaseField(columnName = "DateAdded", dataType = com.j256.ormlite.field.DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateAdded;
    /**
     * 下载文件数
     */
    @DatabaseField
    protected int FileDownloadedCount;
    /**
     * This is the only failure counter that CheckDataFileDownloadSuccess reads; the not-found
     * count below never affects it.
     */
    @DatabaseField
    protected int FileDownloadFailedCount;
    /**
     * 下载失败
     */
    @DatabaseField
    protected int FileDownloadFailedNotFoundCount;
    /**
     * 总文件数
     */
    @DatabaseField
    protected int FileTotalCount;
    /**
     * Primary key set by the caller rather than generated, so it must be filled in and unique
     * before the row is written.
     */
    @DatabaseField(id = true)
    protected String Id;
    @DatabaseField
    protected String DataId;
    @DatabaseField
    protected String Message;
    /**
     * Compared against exactly 100, so a value above 100 does not count as finished.
     */
    @DatabaseField
    protected int Progress;
    /**
     * 第几步，1准备请求数据，2请求数据，3转化为实体，4持久化到数据库，5下载文件
     */
    @DatabaseField
    protected int Step;
    @DatabaseField
    protected String TimeStamp;
    @DatabaseField
    protected int DataType;
    
    /**
     * 检查下载数据是否成功
     */
    public boolean CheckDataDownloadSuccess() {
        // Ignores all file counters and looks only at Progress.
        return getProgress() == 100;
    }
    
    /**
     * 检查下载数据成功文件是否也成功
     */
    public boolean CheckDataFileDownloadSuccess() {
        // Worked cases: total 5, downloaded 5, failed 0 gives true; total 5, downloaded 4 gives
        // false whatever the failures; total 0 gives true with no files; Progress 99 gives false
        // whatever the counts.
        boolean result = false;
        
        if (CheckDataDownloadSuccess()) {
            if (getFileTotalCount() == 0) {
                result = true;
            } else if (getFileTotalCount() == getFileDownloadedCount()) {
                // The <= 0 test also accepts a negative failed count.
                result = getFileDownloadFailedCount() <= 0;
            }
        }
        
        return result;
    }
    
    /**
     * @return DataId
     */
    public String getDataId() {
        return DataId;
    }
    
    /**
     * @return DataType
     */
    public int getDataType() {
        return DataType;
    }
    
    /**
     * @return DateAdded
     */
    public Date getDateAdded() {
        return DateAdded;
    }
    
    /**
     * @return FileDownloadFailedCount
     */
    public int getFileDownloadFailedCount() {
        return FileDownloadFailedCount;
    }
    
    /**
     * @return FileDownloadFailedNotFoundCount
     */
    public int getFileDownloadFailedNotFoundCount() {
        return FileDownloadFailedNotFoundCount;
    }
    
    /**
     * @return FileDownloadedCount
     */
    public int getFileDownloadedCount() {
        return FileDownloadedCount;
    }
    
    /**
     * @return FileTotalCount
     */
    public int getFileTotalCount() {
        return FileTotalCount;
    }
    
    /**
     * @return Id
     */
    public String getId() {
        return Id;
    }
    
    /**
     * @return Message
     */
    public String getMessage() {
        return Message;
    }
    
    /**
     * @return Progress
     */
    public int getProgress() {
        return Progress;
    }
    
    /**
     * @return Step
     */
    public int getStep() {
        return Step;
    }
    
    /**
     * @return TimeStamp
     */
    public String getTimeStamp() {
        return TimeStamp;
    }
    
    /**
     * @param DataId new value of DataId
     */
    public void setDataId(String DataId) {
        this.DataId = DataId;
    }
    
    /**
     * @param DataType new value of DataType
     */
    public void setDataType(int DataType) {
        this.DataType = DataType;
    }
    
    /**
     * @param DateAdded new value of DateAdded
     */
    public void setDateAdded(Date DateAdded) {
        this.DateAdded = DateAdded;
    }
    
    /**
     * @param FileDownloadFailedCount new value of FileDownloadFailedCount
     */
    public void setFileDownloadFailedCount(int FileDownloadFailedCount) {
        this.FileDownloadFailedCount = FileDownloadFailedCount;
    }
    
    /**
     * @param FileDownloadFailedNotFoundCount new value of
     *                                        FileDownloadFailedNotFoundCount
     */
    public void setFileDownloadFailedNotFoundCount(int FileDownloadFailedNotFoundCount) {
        this.FileDownloadFailedNotFoundCount = FileDownloadFailedNotFoundCount;
    }
    
    /**
     * @param FileDownloadedCount new value of FileDownloadedCount
     */
    public void setFileDownloadedCount(int FileDownloadedCount) {
        this.FileDownloadedCount = FileDownloadedCount;
    }
    
    /**
     * @param FileTotalCount new value of FileTotalCount
     */
    public void setFileTotalCount(int FileTotalCount) {
        this.FileTotalCount = FileTotalCount;
    }
    
    /**
     * @param Id new value of Id
     */
    public void setId(String Id) {
        this.Id = Id;
    }
    
    /**
     * @param Message new value of Message
     */
    public void setMessage(String Message) {
        this.Message = Message;
    }
    
    /**
     * @param Progress new value of Progress
     */
    public void setProgress(int Progress) {
        this.Progress = Progress;
    }
    
    /**
     * @param Step new value of Step
     */
    public void setStep(int Step) {
        this.Step = Step;
    }
    
    /**
     * @param TimeStamp new value of TimeStamp
     */
    public void setTimeStamp(String TimeStamp) {
        this.TimeStamp = TimeStamp;
    }
    
}
