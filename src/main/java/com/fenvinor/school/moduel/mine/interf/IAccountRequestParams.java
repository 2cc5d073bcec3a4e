/*
 * Describes one account request: the class to parse the result into, the sub-URL, the string
 * parameters, and an OkHttpClient.Builder for the client.
 */
package com.fenvinor.school.moduel.mine.interf;

import java.util.Map;

import okhttp3.OkHttpClient;

public interface IAccountRequestParams {
    Class getRequestResult();

    String getRequestSubUrl();

    Map<String, String> getRequestParams();

    OkHttpClient.Builder getRequestBuilder();

}
