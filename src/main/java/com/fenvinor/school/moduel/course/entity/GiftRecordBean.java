/*
 * Holds one gift record: ids, trade type, target id, external trade number, amounts and creation
 * time. Each of the eight fields is a String with a plain getter and setter, and nothing here
 * converts or checks them.
 */
package com.fenvinor.school.moduel.course.entity;

import com.fenvinor.school.base.BaseEntity;

/**
 * Describe: 赠送记录
 */
public class GiftRecordBean extends BaseEntity {

    private String id;
    private String user_id;
    private String trade_type;
    private String target_id;
    private String out_trade_no;
    /**
     * sum and remain are Strings, so any arithmetic on them needs parsing by the caller, which
     * must handle null or non-numeric text itself.
     */
    private String sum;
    private String remain;
    /**
     * No time format is checked here; the String comes back exactly as set.
     */
    private String create_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
