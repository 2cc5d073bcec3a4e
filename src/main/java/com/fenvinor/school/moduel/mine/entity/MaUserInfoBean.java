/*
 * Holds a user's profile, VIP state, level and learning statistics, and exposes them through two
 * IUserinfo interfaces. The UserBean constructor marks the object logged in and copies its
 * identity fields. Everything else, such as discount, level, experience, learning counts and
 * times, and message and fan counts, is filled afterwards through setters.
 */
package com.fenvinor.school.moduel.mine.entity;

import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.moduel.home.entity.UserLabelsBean;
import com.fenvinor.school.moduel.mine.interf.IUserinfo;

import java.util.List;

public class MaUserInfoBean extends BaseEntity implements IUserinfo, com.pelbetix.base.account.interf.IUserinfo {
    /**
     * False for a default-constructed object and true once the object is built from a UserBean; no
     * setter changes it afterwards.
     */
    private boolean login;
    private String id;
    private String name;
    private String image;
    private String phone;
    private String wxOpenId;
    private String wxUnionId;
    private List<UserLabelsBean> userLables;
    /**
     * A string, unlike is_vip_before, which is an int; each is read back in its own way.
     */
    private String isVip;
    /**
     * Stored as a raw int and read only through isVipBefore(), which turns it into a boolean.
     */
    private int is_vip_before;
    private int vip_day;
    private String discount;
    private String icon;
    private String popimg;
    private int learn_count;
    private int learn_streak;
    private int learn_total;
    /**
     * learn_time, learn_time1 and learn_time_second are three separate strings; nothing here
     * converts one into another.
     */
    private String learn_time;
    private String learn_time1;
    private String learn_time_second;
    private String today_learn_time;
    private String currentLevel;
    private String currentLevelName;
    private String currentExp;
    private String levelPercent;
    private String next_level_progress_bar_percent;
    private String medalImg;
    private int msg_count;
    private int fans_count;
    private String new_achievement;

    public MaUserInfoBean() {
    }

    /**
     * Copies seven identity values from userBean and sets login to true. VIP, level and learning
     * fields keep their defaults, null strings and zero ints, until their setters run. A null
     * userBean throws a NullPointerException at the first getter call.
     */
    public MaUserInfoBean(UserBean userBean) {
        login = true;
        id = userBean.getId();
        name = userBean.getName();
        image = userBean.getImage();
        phone = userBean.getPhone();
        wxOpenId = userBean.getWx_openid();
        wxUnionId = userBean.getWx_unionid();
        // Shares the UserBean's label list by reference instead of copying it, so an edit to
        // either list shows in both.
        userLables = userBean.getUserLabels();
    }

    @Override
    public boolean isLogin() {
        return login;
    }

    /**
     * Always returns null, so code that reads a token through this interface gets none from this
     * object.
     */
    @Override
    public String getAccessToken() {
        return null;
    }

    /**
     * Also always null; no device id is stored in this class.
     */
    @Override
    public String getDeviceId() {
        return null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public String getWxUnionId() {
        return wxUnionId;
    }

    public void setWxUnionId(String wxUnionId) {
        this.wxUnionId = wxUnionId;
    }

    public List<UserLabelsBean> getUserLables() {
        return userLables;
    }

    public void setUserLables(List<UserLabelsBean> userLables) {
        this.userLables = userLables;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    /**
     * Turns the int flag into a boolean. Only 1 gives true, so 0, 2 and -1 all give false.
     */
    public boolean isVipBefore() {
        return is_vip_before == 1;
    }

    public void setIs_vip_before(int is_vip_before) {
        this.is_vip_before = is_vip_before;
    }

    public int getVip_day() {
        return vip_day;
    }

    public void setVip_day(int vip_day) {
        this.vip_day = vip_day;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * Overload for a nullable Double. null stays null; any other value is stored as String.valueOf
     * text, so 0.85 becomes "0.85" and 8.0 becomes "8.0", not "8". A bare null literal matches
     * both overloads and will not compile, so callers must pass a typed value.
     */
    public void setDiscount(Double discount) {
        this.discount = discount == null ? null : String.valueOf(discount);
    }

    /**
     * Some setters, starting with this one, have no matching getter in this class.
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPopimg(String popimg) {
        this.popimg = popimg;
    }

    public int getLearn_count() {
        return learn_count;
    }

    public void setLearn_count(int learn_count) {
        this.learn_count = learn_count;
    }

    public int getLearn_streak() {
        return learn_streak;
    }

    public void setLearn_streak(int learn_streak) {
        this.learn_streak = learn_streak;
    }

    public int getLearn_total() {
        return learn_total;
    }

    public void setLearn_total(int learn_total) {
        this.learn_total = learn_total;
    }

    public void setLearn_time(String learn_time) {
        this.learn_time = learn_time;
    }

    public void setLearn_time1(String learn_time1) {
        this.learn_time1 = learn_time1;
    }

    public String getLearn_time_second() {
        return learn_time_second;
    }

    public void setLearn_time_second(String learn_time_second) {
        this.learn_time_second = learn_time_second;
    }

    public String getToday_learn_time() {
        return today_learn_time;
    }

    public void setToday_learn_time(String today_learn_time) {
        this.today_learn_time = today_learn_time;
    }

    public String getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(String currentLevel) {
        this.currentLevel = currentLevel;
    }

    public String getCurrentLevelName() {
        return currentLevelName;
    }

    public void setCurrentLevelName(String currentLevelName) {
        this.currentLevelName = currentLevelName;
    }

    public String getCurrentExp() {
        return currentExp;
    }

    public void setCurrentExp(String currentExp) {
        this.currentExp = currentExp;
    }

    public void setLevelPercent(String levelPercent) {
        this.levelPercent = levelPercent;
    }

    public String getNext_level_progress_bar_percent() {
        return next_level_progress_bar_percent;
    }

    public void setNext_level_progress_bar_percent(String next_level_progress_bar_percent) {
        this.next_level_progress_bar_percent = next_level_progress_bar_percent;
    }

    public String getMedalImg() {
        return medalImg;
    }

    public void setMedalImg(String medalImg) {
        this.medalImg = medalImg;
    }

    public void setMsg_count(int msg_count) {
        this.msg_count = msg_count;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public void setNew_achievement(String new_achievement) {
        this.new_achievement = new_achievement;
    }
}
