/*
 * Declares one query for whether an implementer allows being cancelled.
 */
package com.vallevel.standard.service.activity;

public interface Cancelable {
    boolean isCancelable();
}
