/*
 * Common envelope for API responses, holding a code, a message and the raw JSON result.
 */
package com.pelbetix.base.bean;

import com.google.gson.JsonElement;

/**
 * 请求接口返回的基本类型
 */

public class MaBaseInfoBean {

    /**
     * 响应代码
     */
    private String code;
    /**
     * 接口响应描述
     */
    private String message;

    public JsonElement result;

    public boolean isSuccess() {
        // Succeeds only when code equals this exact string; a null code gives false rather than
        // throwing.
        return "00000000".equals(code);
    }

    //有结果返回的接口需要调用该方法，方可判断result是否为空
    public boolean hasResult() {
        return result != null;
    }


    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }


}
