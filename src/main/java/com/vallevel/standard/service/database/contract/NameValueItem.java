/*
 * A name and value pair on top of BaseResponse, both exposed to Gson and both readable and
 * writable through plain accessors.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

public class NameValueItem extends BaseResponse {

    @Expose
    private String name;
    @Expose
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
