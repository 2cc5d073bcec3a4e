/*
 * Wraps a reply made of a success flag, code and message strings, and a nested Result that carries
 * one response string.
 */
package com.fenvinor.school.moduel.invite.bean;

import com.fenvinor.school.base.BaseEntity;

public class DataBean extends BaseEntity {
    private boolean success;
    private String code;
    private String message;
    private Result result;

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Result getResult() {
        return result;
    }

    /**
     * Nested payload. getResult() returns null when none was set, so check it before reading
     * response.
     */
    public static class Result {
        private String response;

        public String getResponse() {
            return response;
        }
    }
}
