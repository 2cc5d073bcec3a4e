/*
 * Adds Call tracking to MaRequestListener so a listener can cancel the Call it was given.
 */
package com.pelbetix.base.http;

import com.pelbetix.base.http.base.MaRequestListener;

import okhttp3.Call;

public interface MaCacheListener extends MaRequestListener {

    /***
     * 取消接口请求
     */
    boolean doCancel();

    void setCall(Call call);
}
