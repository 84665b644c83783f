/*
 * Describes a remote call as a method name, positional parameters and a user id; only method and
 * params have setters.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

public class RpcRequest {
    @Expose
    private String method;
    @Expose
    private Object[] params;
    @Expose
    private String userId;

    public void setMethod(String method) {
        this.method = method;
    }

    public void setParams(Object[] params) {
        this.params = params;
    }
}
