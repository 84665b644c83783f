/*
 * Gson-mapped notification for a user, carrying a code from EnumType.NotificationCode and an
 * untyped parameter array that the getters return as stored.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

public class NotificationMessage {
    @Expose
    private String userId;
    @Expose
    private EnumType.NotificationCode code;
    @Expose
    private Object[] params;

    public EnumType.NotificationCode getCode() {
        return code;
    }

    public Object[] getParams() {
        return params;
    }
}
