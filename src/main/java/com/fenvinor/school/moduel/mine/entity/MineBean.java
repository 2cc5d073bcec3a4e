/*
 * Holds the figures of one user account as fields with getters and setters: balances, points,
 * level and experience, learning times and counts, VIP days, plus nested MonthlyRemainBean,
 * LifetimeBean, Tip and a UserBean. Most amounts and levels are kept as Strings. Counts are ints.
 * No setter validates or converts its value, and no field is derived from another, so keeping
 * related values consistent is up to whoever fills the bean. Three small static nested classes
 * group their own fields. MonthlyRemainBean can also be read like a one-element list.
 */
package com.fenvinor.school.moduel.mine.entity;

import com.fenvinor.school.base.BaseEntity;

public class MineBean extends BaseEntity {

    /**
     * Object fields such as monthly_remain, lifetime, user and new_tips stay null until set, so
     * callers must check for null before reading through them.
     */
    private MonthlyRemainBean monthly_remain;
    private LifetimeBean lifetime;
    /**
     * balance, withdrawable_balance, point, mmb and invite_bonus are Strings. Any arithmetic needs
     * parsing by the caller, and no number format is enforced here.
     */
    private String balance;
    private String withdrawable_balance;
    private String point;
    private String mmb;
    private UserBean user;
    private Tip new_tips;
    private String invite_bonus;
    /**
     * An int flag rather than a boolean. The class accepts any value and gives none of them a
     * meaning.
     */
    private int is_vip_before;
    /**
     * Level and experience figures, including the progress-bar percent, are Strings. Nothing here
     * checks that current_exp stays below next_level_need_exp or that the percent lies between 0
     * and 100.
     */
    private String current_level;
    private String current_level_name;
    private String current_exp;
    private String next_level_need_exp;
    private String next_level_progress_bar_percent;
    private String medal_image;
    /**
     * Learning time is held in several separate strings: learn_time, learn_time1, and total and
     * today's time each as a display string and a _second string. Each setter writes only its own
     * field, so these are not kept in step with one another.
     */
    private String learn_time;
    private String learn_time1;
    private String today_learn_time;
    private String learn_time_second;
    private String today_learn_time_second;
    /**
     * Counts and vip_day are primitive ints and read 0 when never set.
     */
    private int learn_count;
    private int learn_total;
    private int learn_streak;
    private int vip_day;

    public int getIs_vip_before() {
        return is_vip_before;
    }

    public void setIs_vip_before(int is_vip_before) {
        this.is_vip_before = is_vip_before;
    }

    public Tip getNew_tips() {
        return new_tips;
    }

    public void setNew_tips(Tip new_tips) {
        this.new_tips = new_tips;
    }

    public String getLearn_time1() {
        return learn_time1;
    }

    public void setLearn_time1(String learn_time1) {
        this.learn_time1 = learn_time1;
    }

    public String getLearn_time() {
        return learn_time;
    }

    public void setLearn_time(String learn_time) {
        this.learn_time = learn_time;
    }

    public String getToday_learn_time() {
        return today_learn_time;
    }

    public void setToday_learn_time(String today_learn_time) {
        this.today_learn_time = today_learn_time;
    }

    public String getLearn_time_second() {
        return learn_time_second;
    }

    public void setLearn_time_second(String learn_time_second) {
        this.learn_time_second = learn_time_second;
    }

    public String getToday_learn_time_second() {
        return today_learn_time_second;
    }

    public void setToday_learn_time_second(String today_learn_time_second) {
        this.today_learn_time_second = today_learn_time_second;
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

    public MonthlyRemainBean getMonthly_remain() {
        return monthly_remain;
    }

    public void setMonthly_remain(MonthlyRemainBean monthly_remain) {
        this.monthly_remain = monthly_remain;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public LifetimeBean getLifetime() {
        return lifetime;
    }

    public void setLifetime(LifetimeBean lifetime) {
        this.lifetime = lifetime;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getWithdrawable_balance() {
        return withdrawable_balance;
    }

    public void setWithdrawable_balance(String withdrawable_balance) {
        this.withdrawable_balance = withdrawable_balance;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getMmb() {
        return mmb;
    }

    public void setMmb(String mmb) {
        this.mmb = mmb;
    }

    public String getInvite_bonus() {
        return invite_bonus;
    }

    public void setInvite_bonus(String invite_bonus) {
        this.invite_bonus = invite_bonus;
    }

    public String getCurrent_level() {
        return current_level;
    }

    public void setCurrent_level(String current_level) {
        this.current_level = current_level;
    }

    public String getCurrent_level_name() {
        return current_level_name;
    }

    public void setCurrent_level_name(String current_level_name) {
        this.current_level_name = current_level_name;
    }

    public String getCurrent_exp() {
        return current_exp;
    }

    public void setCurrent_exp(String current_exp) {
        this.current_exp = current_exp;
    }

    public String getNext_level_need_exp() {
        return next_level_need_exp;
    }

    public void setNext_level_need_exp(String next_level_need_exp) {
        this.next_level_need_exp = next_level_need_exp;
    }

    public String getNext_level_progress_bar_percent() {
        return next_level_progress_bar_percent;
    }

    public void setNext_level_progress_bar_percent(String next_level_progress_bar_percent) {
        this.next_level_progress_bar_percent = next_level_progress_bar_percent;
    }

    public String getMedal_image() {
        return medal_image;
    }

    public void setMedal_image(String medal_image) {
        this.medal_image = medal_image;
    }

    /**
     * Wraps a single int remain, which starts at 0.
     */
    public static class MonthlyRemainBean {

        private int remain;

        public int getRemain() {
            return remain;
        }

        public void setRemain(int remain) {
            this.remain = remain;
        }

        /**
         * Lets the bean be read as a one-element list. Index 0 returns remain boxed as an Integer.
         * Any other index throws IndexOutOfBoundsException, negatives included: for example,
         * get(1) throws with the message "Index: 1, Size: 1".
         */
        public Integer get(int index) {
            if (index != 0) {
                throw new IndexOutOfBoundsException("Index: " + index + ", Size: 1");
            }
            return remain;
        }

    }

    /**
     * Groups three independent strings that all start null. No link between discount and the two
     * image fields is enforced.
     */
    public static class LifetimeBean {

        private String icon;
        private String popimg;
        private String discount;

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getPopimg() {
            return popimg;
        }

        public void setPopimg(String popimg) {
            this.popimg = popimg;
        }
    }

    /**
     * msg_count and fans_count are ints starting at 0. new_achievement is a String that stays null
     * until set.
     */
    public static class Tip {

        private int msg_count;
        private int fans_count;
        private String new_achievement;

        public int getMsg_count() {
            return msg_count;
        }

        public void setMsg_count(int msg_count) {
            this.msg_count = msg_count;
        }

        public int getFans_count() {
            return fans_count;
        }

        public void setFans_count(int fans_count) {
            this.fans_count = fans_count;
        }

        public String getNew_achievement() {
            return new_achievement;
        }

        public void setNew_achievement(String new_achievement) {
            this.new_achievement = new_achievement;
        }
    }

}
