/*
 * Holds one named configuration value with its id and update date; only the value has a getter.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

public class ConfigEntry {
    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String value;
    @Expose
    private String dateUpdated;

    public String getValue() {
        return value;
    }
}
