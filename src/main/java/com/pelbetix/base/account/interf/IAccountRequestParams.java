/*
 * Describes one account request: its sub-URL, parameter map, result class and the OkHttp client
 * builder to use.
 */
package com.pelbetix.base.account.interf;

import java.util.Map;

import okhttp3.OkHttpClient;

public interface IAccountRequestParams {
    String getRequestSubUrl();

    Map<String, String> getRequestParams();

    Class getRequestResult();

    OkHttpClient.Builder getRequestBuilder();
}
