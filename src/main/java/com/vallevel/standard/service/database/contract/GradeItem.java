/*
 * A Gson-mapped grade entry that adds only an exposed name to the BaseResponse fields.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

public class GradeItem extends BaseResponse {

    @Expose
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
