/*
 * Callbacks for request start, success with a String result, and failure.
 */
package com.pelbetix.base.http.base;

public interface MaRequestListener {

    void onRequestSuccess(String result);

    void onRequestFailure(Exception e);

    void onRequestStart();
}
