package com.vallevel.api.callback;

/**
 * Result of a LoginHelper call: onSuccess with the HTTP status and the parsed value, onFailure with
 * one of LoginHelper's error codes and a message.
 */
public interface CommCallBack<T> {
    void onSuccess(int method, T object);

    void onFailure(int method, String content);
}
