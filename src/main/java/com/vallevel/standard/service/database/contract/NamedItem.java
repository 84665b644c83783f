/*
 * Adds a single exposed name to BaseResponse, with a setter but no getter.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

public class NamedItem extends BaseResponse {

    @Expose
    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
