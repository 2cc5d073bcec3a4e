/*
 * Plain data holder for a user's learning statistics (time, count, total, streak and VIP days)
 * plus a nested UserBean. It is exposed only through getters and setters, with no validation or
 * derived values.
 */
package com.fenvinor.school.bean;

import com.fenvinor.school.moduel.mine.entity.UserBean;

public class MineBean {

    /**
     * Learning time is kept as a String, unlike the integer counts below, so no numeric parsing or
     * formatting happens here.
     */
    private String learn_time;
    private int learn_count;
    private int learn_total;
    private int learn_streak;
    private int vip_day;
    private UserBean user;

    public String getLearn_time() {
        return learn_time;
    }

    public void setLearn_time(String learn_time) {
        this.learn_time = learn_time;
    }

    public int getLearn_count() {
        return learn_count;
    }

    public void setLearn_count(int learn_count) {
        this.learn_count = learn_count;
    }

    public int getLearn_total() {
        return learn_total;
    }

    public void setLearn_total(int learn_total) {
        this.learn_total = learn_total;
    }

    public int getLearn_streak() {
        return learn_streak;
    }

    public void setLearn_streak(int learn_streak) {
        this.learn_streak = learn_streak;
    }

    public int getVip_day() {
        return vip_day;
    }

    public void setVip_day(int vip_day) {
        this.vip_day = vip_day;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
