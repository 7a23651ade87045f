/*
 * Stand-in for the Facebook SDK's FacebookCallback: the result of a Facebook operation such as
 * login (see FacebookStandIn).
 */
package com.facebook;

/**
 * Receives the outcome of a Facebook operation.
 */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
