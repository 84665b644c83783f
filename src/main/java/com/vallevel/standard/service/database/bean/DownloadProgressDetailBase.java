/*
 * Maps one row of the DownloadProgressDetail table, a record for a single named request or file
 * with its Url, a status code and message, and the step it belongs to. ParentId is a plain string
 * column, not an ORMLite foreign field, so linking a detail to any parent row is up to the code
 * that writes and queries these rows. StepEnum converts the int Step column to named stages 1 to
 * 5.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * No field is marked id = true, so ORMLite can insert and query these rows but cannot update,
 * refresh or delete them by id.
 */
@DatabaseTable(tableName = "DownloadProgressDetail")
public class DownloadProgressDetailBase {
    
    /**
     * Each value matches the int kept in the Step column.
     */
    public enum StepEnum {
        
        None(1),
        RequestingData(2),
        ConvertingData(3),
        WritingDatabase(4),
        DownloadingFiles(5);
        
        public int value;
        
        StepEnum(int step) {
            this.value = step;
        }
        
        /**
         * An unknown code returns null, and that includes 0, which an unset Step field holds by
         * default.
         */
        public static StepEnum valueOf(int step) {
            StepEnum result = null;
            switch (step) {
                case 1:
                    result = None;
                    break;
                case 2:
                    result = RequestingData;
                    break;
                case 3:
                    result = ConvertingData;
                    break;
                case 4:
                    result = WritingDatabase;
                    break;
                case 5:
                    result = DownloadingFiles;
                    break;
            }
            return result;
        }
    }
    
    /**
     * Written as text in this pattern, so the stored time keeps only whole seconds.
     */
    @DatabaseField(columnName = "DateAdded", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    protected Date DateAdded;
    @DatabaseField
    protected String Name;
    @DatabaseField
    protected String ParentId;
    /**
     * Kept as text, so a numeric status has to be parsed or compared as a string.
     */
    @DatabaseField
    protected String StatusCode;
    @DatabaseField
    protected String StatusMessage;
    /**
     * 第几步，1准备请求数据，2请求数据，3转化为实体，4持久化到数据库，5下载文件
     */
    @DatabaseField
    protected int Step;
    @DatabaseField
    protected String Url;
    
    /**
     * @return DateAdded
     */
    public Date getDateAdded() {
        return DateAdded;
    }
    
    /**
     * @return Name
     */
    public String getName() {
        return Name;
    }
    
    /**
     * @return ParentId
     */
    public String getParentId() {
        return ParentId;
    }
    
    /**
     * @return StatusCode
     */
    public String getStatusCode() {
        return StatusCode;
    }
    
    /**
     * @return StatusMessage
     */
    public String getStatusMessage() {
        return StatusMessage;
    }
    
    /**
     * @return Step
     */
    public int getStep() {
        return Step;
    }
    
    /**
     * @return Url
     */
    public String getUrl() {
        return Url;
    }
    
    /**
     * @param DateAdded new value of DateAdded
     */
    public void setDateAdded(Date DateAdded) {
        this.DateAdded = DateAdded;
    }
    
    /**
     * @param Name new value of Name
     */
    public void setName(String Name) {
        this.Name = Name;
    }
    
    /**
     * @param ParentId new value of ParentId
     */
    public void setParentId(String ParentId) {
        this.ParentId = ParentId;
    }
    
    /**
     * @param StatusCode new value of StatusCode
     */
    public void setStatusCode(String StatusCode) {
        this.StatusCode = StatusCode;
    }
    
    /**
     * @param StatusMessage new value of StatusMessage
     */
    public void setStatusMessage(String StatusMessage) {
        this.StatusMessage = StatusMessage;
    }
    
    /**
     * @param Step new value of Step
     */
    public void setStep(int Step) {
        this.Step = Step;
    }
    
    /**
     * @param Url new value of Url
     */
    public void setUrl(String Url) {
        this.Url = Url;
    }
}
