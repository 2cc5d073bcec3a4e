/*
 * Holds one log record as plain fields with getters and setters: the acting user_id, the record's
 * log_id, the action and its log_content, the network_type, and log_time as a long. It extends
 * BaseEntity and adds no checks, so every setter stores its argument exactly as given.
 */
package com.fenvinor.school.moduel.mine.entity;

import com.fenvinor.school.base.BaseEntity;

public class LogBean extends BaseEntity {

    private String user_id;
    private String log_id;
    private String action;
    private String log_content;
    private String network_type;
    /**
     * Stored as a primitive long, so a record whose time is never set reads 0.
     */
    private long log_time;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getLog_content() {
        return log_content;
    }

    public void setLog_content(String log_content) {
        this.log_content = log_content;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public long getLog_time() {
        return log_time;
    }

    public void setLog_time(long log_time) {
        this.log_time = log_time;
    }

    /**
     * Text fields are wrapped in single quotes, so a null shows as 'null'. log_time is printed
     * bare.
     */
    @Override
    public String toString() {
        return "LogBean{" +
                "user_id='" + user_id + '\'' +
                ", log_id='" + log_id + '\'' +
                ", action='" + action + '\'' +
                ", log_content='" + log_content + '\'' +
                ", network_type='" + network_type + '\'' +
                ", log_time=" + log_time +
                '}';
    }
}
