/*
 * Response envelope holding a code, a message and an untyped JSON result, which the callbacks
 * later parse into their own type.
 */
package com.fenvinor.school.http;

import com.google.gson.JsonElement;
import com.fenvinor.school.base.BaseEntity;

public class MaBaseInfoEntity extends BaseEntity {
    public boolean isSuccess() {
        // Success requires an exact match of the code string; a null code or any other code counts
        // as failure.
        return "00000000".equals(code);
    }

    public boolean hasResult() {
        return this.result != null;
    }

    public JsonElement result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    private String code;
    private String message;
}
