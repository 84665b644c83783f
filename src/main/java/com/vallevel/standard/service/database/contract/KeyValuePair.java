/*
 * A write-only key and value pair: setters fill the fields, and Gson reads them by reflection when
 * serializing.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

public class KeyValuePair {
    @Expose
    private String key;
    @Expose
    private String value;

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
