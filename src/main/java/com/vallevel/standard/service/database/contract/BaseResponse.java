/*
 * Supplies the id and last-update time shared by the response types that extend it. Both are
 * @Expose fields with plain accessors and no validation.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class BaseResponse {
    @Expose
    protected String id;
    @Expose
    protected Date dateUpdated;

    public void setDateUpdated(Date dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public Date getDateUpdated() {
        return dateUpdated;
    }
}
