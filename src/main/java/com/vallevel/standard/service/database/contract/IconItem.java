/*
 * Gson fills id and iconUrl; only the URL has an accessor.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

public class IconItem {

    @Expose
    private String id;

    @Expose
    private String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }
}
