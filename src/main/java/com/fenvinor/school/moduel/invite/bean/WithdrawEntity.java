/*
 * Groups four values, balance, bindwx, continuous_login_count and finish_mission_count, each
 * wrapped in the same ResultBean type that holds one result string.
 */
package com.fenvinor.school.moduel.invite.bean;

import com.fenvinor.school.base.BaseEntity;

public class WithdrawEntity extends BaseEntity {
    private ResultBean balance;
    private ResultBean bindwx;
    private ResultBean continuous_login_count;
    private ResultBean finish_mission_count;

    public ResultBean getBalance() {
        return balance;
    }

    public ResultBean getBindwx() {
        return bindwx;
    }

    public ResultBean getContinuous_login_count() {
        return continuous_login_count;
    }

    public ResultBean getFinish_mission_count() {
        return finish_mission_count;
    }

    /**
     * Shared wrapper type for all four fields. A field may be null, so check the wrapper before
     * calling getResult().
     */
    public static class ResultBean {
        private String result;

        public String getResult() {
            return result;
        }
    }
}
