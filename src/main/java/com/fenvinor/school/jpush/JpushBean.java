/*
 * Carries four string values, action, target_id, param_type and url, read through getters only;
 * each stays null unless assigned from outside reflectively.
 */
package com.fenvinor.school.jpush;

public class JpushBean {
    private String action;
    private String target_id;
    private String param_type;
    private String url;

    public String getAction() {
        return action;
    }

    public String getTarget_id() {
        return target_id;
    }

    public String getParam_type() {
        return param_type;
    }

    public String getUrl() {
        return url;
    }
}
