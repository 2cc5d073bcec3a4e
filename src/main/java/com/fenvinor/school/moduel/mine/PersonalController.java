/*
 * A single enum constant serves the personal-centre requests: points, payment lists, charges,
 * phone binding, SMS, login, profile and feedback. Each method builds a string parameter map,
 * sends it to a MaUrlConstant.SUB_URL path through HttpUtil.send, and hands the caller's
 * DataCallBack to execute, so results arrive only through that callback. Methods without a user_id
 * argument read it from AccountManager's stored user, which falls back to tmp_id when nobody is
 * logged in.
 */
package com.fenvinor.school.moduel.mine;

import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.base.SchoolApplication;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.group.entity.AvailableGroupBean;
import com.fenvinor.school.moduel.mine.entity.MineBean;
import com.fenvinor.school.moduel.mine.entity.MonthlyPayDetailBean;
import com.fenvinor.school.moduel.mine.entity.PointBean;
import com.fenvinor.school.moduel.mine.entity.PointDetailBean;
import com.fenvinor.school.moduel.mine.entity.SmsBean;
import com.fenvinor.school.moduel.mine.entity.UserBean;
import com.fenvinor.school.moduel.mine.entity.VipDetailEntity;
import com.fenvinor.school.util.PackageUtil;

import java.util.HashMap;
import java.util.List;

/**
 * The enum constant is the singleton; no state is kept between calls.
 */
public enum PersonalController {
    INSTANCE;


    /**
     * 积分列表
     */
    public void getPonitDetail(int page, DataCallBack<PointDetailBean> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // Read from the stored user on every call; with no session this is tmp_id, which starts as
        // an empty string.
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        // Page size is fixed at 5; page is sent as decimal text, so page 2 becomes page_num "2".
        params.put("page_size", "5");
        params.put("page_num", page + "");
        HttpUtil.send(MaUrlConstant.SUB_URL.POINT_LIST, params).execute(callBack);
    }
    /**
     * 付费列表
     */
    public void getMonthlyPayList(  DataCallBack<MonthlyPayDetailBean> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        // Same parameters as getVipPayList; only the endpoint and the response type differ.
        HttpUtil.send(MaUrlConstant.SUB_URL.MONTHLYPAY_LIST_2, params).execute(callBack);
    }
    /**
     * 付费列表
     */
    public void getVipPayList(  DataCallBack<VipDetailEntity> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        HttpUtil.send(MaUrlConstant.SUB_URL.MONTHLYPAY_LIST_3, params).execute(callBack);
    }
    /**
     * 可以赠送的课程列表
     */
    public void getAvailableList(  DataCallBack<List<AvailableGroupBean>> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        HttpUtil.send(MaUrlConstant.SUB_URL.GET_AVAILABE_LIST, params).execute(callBack);
    }

    /**
     * 获取支付入口
     *
     * @param target_id
     * @param trade_type
     * @param channel
     * @param callBack
     */
    public void getPayCharge(String target_id, String trade_type, String channel, DataCallBack<BaseEntity> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // Only user_id is filled in here; trade_type, target_id and channel are passed through
        // exactly as given.
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        params.put("trade_type", trade_type);
        params.put("target_id", target_id);
        params.put("channel", channel);
        HttpUtil.send(MaUrlConstant.SUB_URL.DEPOSIT_GET_CHARGE, params).execute(callBack);

    }

    /**
     * 积分购买
     *
     * @param course_id
     * @param callBack
     */
    public void pointBuyCourse(String course_id, DataCallBack<BaseEntity> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        params.put("course_id", course_id);
        HttpUtil.send(MaUrlConstant.SUB_URL.POINT_BUYCOURSE, params).execute(callBack);
    }


    /***
     * 通过绑定手机登录
     */
    public void bindPhone(String user_id, String phone, String pwd, String phonecode, DataCallBack<BaseEntity> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("phone", phone);
        // The pwd argument is sent under the code key.
        params.put("code", pwd);
        //绑定：1  更换2
        params.put("type", "1");
        HttpUtil.send(MaUrlConstant.SUB_URL.PERSONAL_BINDPHONE, params).execute(callBack);
    }

    /***
     * 发送短信验证码
     */
    public void doSendSMS(String phoneNumber, String type, DataCallBack<SmsBean> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phoneNumber);
        //1注册2忘记密码
        params.put("type", type);
        HttpUtil.send(MaUrlConstant.SUB_URL.PERSONAL_SENDSMS, params).execute(callBack);
    }

    /**
     * 登录/绑定bean
     */
    public void login(String phone, String pwd, String type, DataCallBack<UserBean> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // As in bindPhone, pwd is sent under the code key, and type is passed through from the
        // caller.
        params.put("code", pwd);
        params.put("type", type);
        HttpUtil.send(MaUrlConstant.SUB_URL.USER_LOGIN, params).execute(callBack);
    }

    /**
     * 微信登录
     */
    public void weixinLogin(HashMap<String, String> params, DataCallBack<UserBean> callBack) {
        // The caller builds the whole parameter map, which is sent unchanged.
        HttpUtil.send(MaUrlConstant.SUB_URL.USER_WXLOGIN, params).execute(callBack);
    }

    /**
     * 获取个人信息
     */
    public void getUserInfoDetail(String user_id, DataCallBack<MineBean> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        HttpUtil.send(MaUrlConstant.SUB_URL.PERSONAL_DETAIL, params).execute(callBack);
    }

    /**
     * 提交意见反馈
     */
    public void putFeedBack(String user_id, String feedContent, String contact, DataCallBack<BaseEntity> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("content", feedContent);
        params.put("contact", contact);
        // Version and channel names are filled in from PackageUtil for the running application.
        params.put("version", PackageUtil.getVersionName(SchoolApplication.getInstance()));
        params.put("channel", PackageUtil.getChannelName(SchoolApplication.getInstance()));
        HttpUtil.send(MaUrlConstant.SUB_URL.FEEDBACK_PUT, params).execute(callBack);
    }

    public void getPoint(String user_id, DataCallBack<PointBean> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        HttpUtil.send(MaUrlConstant.SUB_URL.POINT_GET, params).execute(callBack);
    }

    /**
     * A raw DataCallBack, so the compiler does not check the response type.
     */
    public  void pointCheckin(String user_id, DataCallBack callback){
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        HttpUtil.send(MaUrlConstant.SUB_URL.POINT_CHECKIN, params).execute(callback);
    }


}
