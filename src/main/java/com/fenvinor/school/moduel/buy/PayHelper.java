/*
 * Runs one purchase: the caller sets the trade type, target, channel, amount, owner and a chosen
 * discount through chained setters, then calls pay(). pay() needs a logged-in user and picks a
 * route from the discount's type. Most routes build a request map and send it to the WeChat or
 * Alipay order endpoint, whose response is handed to the matching payment SDK wrapper. A cash-card
 * discount settles through its own endpoint instead. Each outcome reaches the OnPayListener with a
 * PayParams snapshot, while getDiscount() separately fetches the discounts on offer and stores
 * them in discountBean.
 */
package com.fenvinor.school.moduel.buy;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.base.SchoolApplication;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.course.entity.DiscountBean;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.pay.ali.AliPay;
import com.fenvinor.school.pay.wx.WxPay;
import com.fenvinor.school.util.LogUtils;
import com.fenvinor.school.util.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mutable state for a purchase; every setter returns this so configuration can be chained.
 * Callbacks read the fields when they fire, so changing fields after pay() changes what later
 * callbacks report.
 */
public class PayHelper {

    /**
     * Expected to hold a Channel constant; sendReq switches on it, and only WX and ALIPAY start a
     * payment.
     */
    private String channel;
    /**
     * Optional; added to the request as "owner" only when non-empty.
     */
    private String owner;

    private String tradeType;
    private String targetId;
    /**
     * Sent unparsed as "amount" only when non-empty; no value is computed here.
     */
    private String amount;
    /**
     * Filled by a successful getDiscount(); the payment path never reads it.
     */
    private DiscountBean discountBean;
    /**
     * The discount the user picked; it selects the route in pay() and supplies the "code" request
     * value.
     */
    private DiscountBean.Discount discountItemBean;

    private OnPayListener onPayListener;
    private OnGetDiscountListener onGetDiscountListener;

    /**
     * Record id returned by an order request, used as the success payload instead of targetId once
     * set. Nothing here clears it, so it carries over to a later payment on the same helper unless
     * a new non-empty id arrives.
     */
    private Object retData;

    public String getOwner() {
        return owner;
    }

    public PayHelper setOwner(String owner) {
        this.owner = owner;
        return this;
    }

    public String getAmount() {
        return amount;
    }

    public PayHelper setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    /**
     * When no user is logged in, this opens the login screen on the current activity and returns
     * without paying; the caller has to call pay() again after login.
     */
    public void pay() {
        if (!AccountManager.getInstance().isLogin()) {
            AccountManager.getInstance().goLogin(SchoolApplication.getInstance().getCurActivity());
            return;
        }
        // Routing: with no discount item, a discount of exactly 1.0, or a null type, the default
        // route is used. For example, discount 0.8 with type "cash" goes to payViaCashCard, and
        // 0.8 with an unrecognised type also falls to defaultPay.
        if (discountItemBean != null) {
            double discount = discountItemBean.getDiscount();
            if (1.0 != discount && (discountItemBean.getType() != null)) {
                switch (discountItemBean.getType()) {
                    case "discount":
                        payViaCoupon();
                        break;
                    case "cash":
                        payViaCashCard();
                        break;
                    case "point":
                        payViaPoint();
                        break;
                    case "lifetime":
                        payViaLifeTime();
                        break;
                    default:
                        defaultPay();
                }
            } else {
                defaultPay();
            }
        } else {
            defaultPay();
        }
    }

    /**
     * Posts the params to the Alipay order endpoint. An empty response is reported as a failure.
     * Otherwise the "result" object's signParams go to AliPay.payV2, and the SDK callback reports
     * the outcome through the listener.
     */
    private void aliPay(final HashMap<String, String> params) {
        HttpUtil.send(MaUrlConstant.SUB_URL.ALIPAY, params).execute(new DataCallBack<BaseEntity>(SchoolApplication.getInstance().getCurActivity(), BaseEntity.class) {
            @Override
            public void onSuccess(final String response) {
                super.onSuccess(response);
                if (TextUtils.isEmpty(response)) {
                    if (onPayListener != null) {
                        onPayListener.onPayFailed(getPayParams(), getPayFailedTip(response));
                    }
                    return;
                }
                try {
                    final JSONObject jsonresult = new JSONObject(response).optJSONObject("result");
                    // Only the two group trade types take record_id here; for other types retData
                    // keeps its previous value.
                    if (TradeType.JOIN_GROUP.equals(tradeType) || TradeType.START_GROUP.equals(tradeType)) {
                        String recordId = jsonresult.optString("record_id");
                        if (!TextUtils.isEmpty(recordId)) {
                            retData = recordId;
                        }
                    }
                    new AliPay().setAliResultCallback(new AliPay.AliResultCallback() {
                        @Override
                        public void onAliPaySucceed() {
                            if (onPayListener != null) {
                                // With no record id, the target id is the success payload.
                                onPayListener.onPaySucceed(getPayParams(), "购买成功", retData == null ? targetId
                                        : retData);
                            }
                        }

                        @Override
                        public void onAliPayFailed() {
                            if (onPayListener != null) {
                                onPayListener.onPayFailed(getPayParams(), getPayFailedTip(response));
                            }
                        }
                    }).payV2(jsonresult.optString("signParams"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns a generic failure text unless the trade is JOIN_GROUP and the response JSON has a
     * non-empty "message". In that case the message is also shown as a toast and returned. An
     * empty or non-JSON response makes the JSONObject constructor throw, which is caught, so the
     * generic text is returned.
     */
    private String getPayFailedTip(String response) {
        String msg = "支付失败";
        try {
            if (TradeType.JOIN_GROUP.equals(tradeType)) {
                String message = new JSONObject(response).optString("message");
                if (!TextUtils.isEmpty(message)) {
                    msg = message;
                    ToastUtils.showToast(message);
                    return message;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * Posts the params to the WeChat order endpoint. From the response's "result" object it takes
     * appId, partnerId, prepay_id, nonceStr, timeStamp and paySign and passes them to
     * WxPay.invokePay. Unlike the Alipay route, record_id is kept for any trade type.
     */
    private void wxPay(final HashMap<String, String> params) {
        HttpUtil.send(MaUrlConstant.SUB_URL.WEIXINPAY, params).execute(new DataCallBack<BaseEntity>(SchoolApplication.getInstance().getCurActivity(), BaseEntity.class) {
            @Override
            public void onSuccess(final String response) {
                super.onSuccess(response);
                LogUtils.e("WxPay", response);
                try {
                    JSONObject result = new JSONObject(response).optJSONObject("result");
                    result.optString("result");
                    String prepayid = result.optString("prepay_id");
                    String appid = result.optString("appId");
                    String noncestr = result.optString("nonceStr");
                    result.optString("package");
                    result.optString("signType");
                    String timestamp = result.optString("timeStamp");
                    String sign = result.optString("paySign");
                    result.optString("pay_type");
                    result.optString("group_id");
                    String recordId = result.optString("record_id");
                    if (!TextUtils.isEmpty(recordId)) {
                        retData = recordId;
                    }
                    String partnerid = result.optString("partnerId");
                    final String finalResponse = response;
                    // WxPay is shared through getInstance(), so both branches remove this callback
                    // to keep a later payment from firing this helper's listener.
                    WxPay.getInstance().setWxPayResultCallback(new WxPay.WxPayResultCallback() {
                        @Override
                        public void onWxPaySucceed() {
                            WxPay.getInstance().setWxPayResultCallback(null);
                            if (onPayListener != null) {
                                onPayListener.onPaySucceed(getPayParams(), "购买成功",
                                        retData == null ? targetId : retData);
                            }
                        }

                        @Override
                        public void onWxPayFailed() {
                            WxPay.getInstance().setWxPayResultCallback(null);
                            if (onPayListener != null) {
                                onPayListener.onPayFailed(getPayParams(), getPayFailedTip(finalResponse));
                            }
                        }
                    }).invokePay(SchoolApplication.getInstance().getCurActivity(), appid, partnerid, prepayid, noncestr,
                            timestamp, sign);
                } catch (Exception e) {
                    // A missing "result" object leads to an exception on the first optString call,
                    // so it is reported through this failure path too.
                    e.printStackTrace();
                    if (onPayListener != null) {
                        onPayListener.onPayFailed(getPayParams(), getPayFailedTip(response));
                    }
                }
            }
        });
    }

    /**
     * Adds the optional amount and owner, then dispatches on channel, and the WeChat route is also
     * tagged refer=wx. A channel value other than the two constants sends nothing and fires no
     * listener callback.
     */
    private void sendReq(HashMap<String, String> params) {
        if (!TextUtils.isEmpty(amount)) {
            params.put("amount", amount);
        }
        if (!TextUtils.isEmpty(owner)) {
            params.put("owner", owner);
        }
        switch (channel) {
            case Channel.WX:
                params.put("refer", "wx");
                wxPay(params);
                break;
            case Channel.ALIPAY:
                aliPay(params);
                break;
        }
    }

    /**
     * Maps the Intent's "code" extra: 1 means success and anything else means failure, and a
     * missing extra defaults to -1, so it counts as failure. The success payload here is retData
     * with no targetId fallback. The caller must pass a non-null Intent.
     */
    public void handlePaymentResult(final Intent data) {
        if (1 == data.getIntExtra("code", -1)) {
            if (onPayListener != null) {
                onPayListener.onPaySucceed(getPayParams(), "购买成功", retData);
            }
        } else {
            if (onPayListener != null) {
                onPayListener.onPayFailed(getPayParams(), "支付失败");
            }
        }
    }

    public PayHelper setOnPayListener(OnPayListener onPayListener) {
        this.onPayListener = onPayListener;
        return this;
    }

    /**
     * Builds the fields every order request shares. "code" is added whenever a discount item is
     * set, even on the default route, for example when its discount is 1.0.
     */
    private HashMap<String, String> genNeedParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        params.put("trade_type", tradeType);
        params.put("target_id", targetId);
        params.put("channel", channel);
        if (discountItemBean != null) {
            params.put("code", discountItemBean.getCode());
        }
        return params;
    }

    /**
     * Rebuilt from the current fields on every callback instead of captured when pay() starts.
     */
    private PayParams getPayParams() {
        PayParams payParams = new PayParams(AccountManager.getInstance().getUserinfo().getId(),
                tradeType,
                targetId,
                channel);
        if (discountItemBean != null) {
            payParams.setCode(discountItemBean.getCode());
        }
        return payParams;
    }

    private void defaultPay() {
        HashMap<String, String> params = genNeedParams();
        sendReq(params);
    }

    /**
     * The lifetime code is sent twice, as "code" from genNeedParams and as "lifetime_code".
     */
    private void payViaLifeTime() {
        HashMap<String, String> params = genNeedParams();
        params.put("lifetime_code", discountItemBean.getCode());
        sendReq(params);
    }

    /**
     * "discount_code" is added only when the coupon has a non-empty code; "code" is already in the
     * map from genNeedParams.
     */
    private void payViaCoupon() {
        HashMap<String, String> params = genNeedParams();
        if (!TextUtils.isEmpty(discountItemBean.getCode())) {
            params.put("discount_code", discountItemBean.getCode());
        }
        sendReq(params);
    }

    /**
     * The cash-card route uses its own endpoint without channel, amount or owner, and no payment
     * SDK step follows. A successful response from that endpoint alone is reported as paid.
     */
    private void payViaCashCard() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        params.put("trade_type", tradeType);
        params.put("target_id", targetId);
        params.put("code", discountItemBean.getCode());

        HttpUtil.send(MaUrlConstant.SUB_URL.CARD_USECASHCODE, params).execute(
                new DataCallBack<BaseEntity>(SchoolApplication.getInstance().getCurActivity(), BaseEntity.class) {
                    @Override
                    public void onSuccess(BaseEntity response) {
                        super.onSuccess(response);
                        if (onPayListener != null) {
                            onPayListener.onPaySucceed(getPayParams(), "支付成功",
                                    retData == null ? targetId : retData);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        super.onFailure(errorCode, errorMessage);
                        if (onPayListener != null) {
                            onPayListener.onPayFailed(getPayParams(), "支付失败");
                        }
                    }
                });
    }

    private void payViaPoint() {
        discountItemBean.getValid();
    }

    public String getChannel() {
        return channel;
    }

    public PayHelper setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getTradeType() {
        return tradeType;
    }

    public PayHelper setTradeType(String tradeType) {
        this.tradeType = tradeType;
        return this;
    }

    public String getTargetId() {
        return targetId;
    }

    public PayHelper setTargetId(String targetId) {
        this.targetId = targetId;
        return this;
    }

    public DiscountBean getDiscountBean() {
        return discountBean;
    }

    public PayHelper setDiscountBean(DiscountBean discountBean) {
        this.discountBean = discountBean;
        return this;
    }

    public DiscountBean.Discount getDiscountItemBean() {
        return discountItemBean;
    }

    public PayHelper setDiscountItemBean(DiscountBean.Discount discountItemBean) {
        this.discountItemBean = discountItemBean;
        return this;
    }

    public PayHelper setOnGetDiscountListener(OnGetDiscountListener onGetDiscountListener) {
        this.onGetDiscountListener = onGetDiscountListener;
        return this;
    }

    /**
     * Requires tradeType and targetId to be set first, since they go into the request. On success
     * the result is stored and forwarded. On failure the error is logged and null is forwarded, so
     * listeners must handle a null result.
     */
    public void getDiscount() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        params.put("trade_type", tradeType);
        params.put("target_id", targetId);
        HttpUtil.send(MaUrlConstant.SUB_URL.CARD_AVAILABLE, params).execute(new DataCallBack<DiscountBean>(SchoolApplication.getInstance().getCurActivity(), DiscountBean.class) {
            @Override
            public void onSuccess(DiscountBean response) {
                super.onSuccess(response);
                discountBean = response;
                if (onGetDiscountListener != null) {
                    onGetDiscountListener.onGetDiscountResult(response);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                super.onFailure(errorCode, errorMessage);
                Log.d("CARD_AVAILABLE", errorCode + ": " + errorMessage);
                if (onGetDiscountListener != null) {
                    onGetDiscountListener.onGetDiscountResult(null);
                }
            }
        });
    }

    /**
     * Receives every payment outcome. The success payload is either the server's record id string
     * or targetId, depending on the route.
     */
    public interface OnPayListener {
        void onPaySucceed(PayParams payParams, String tip, Object Data);

        void onPayFailed(PayParams payParams, String tip);
    }

    public interface OnGetDiscountListener {
        void onGetDiscountResult(DiscountBean result);
    }

    /**
     * A Parcelable copy of the request identity, so it can travel in an Intent or Bundle.
     */
    public static class PayParams implements Parcelable {

        private String user_id;
        private String trade_type;
        private String target_id;
        private String channel;
        private String code;

        /**
         * Leaves code null; getPayParams sets it afterwards when a discount item exists.
         */
        public PayParams(String user_id, String trade_type, String target_id, String channel) {
            this.user_id = user_id;
            this.trade_type = trade_type;
            this.target_id = target_id;
            this.channel = channel;
        }

        public PayParams(String user_id, String trade_type, String target_id, String channel, String code) {
            this.user_id = user_id;
            this.trade_type = trade_type;
            this.target_id = target_id;
            this.channel = channel;
            this.code = code;
        }

        public PayParams() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; changing one order without
         * the other shifts every field after the change.
         */
        protected PayParams(Parcel in) {
            user_id = in.readString();
            trade_type = in.readString();
            target_id = in.readString();
            channel = in.readString();
            code = in.readString();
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

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(user_id);
            dest.writeString(trade_type);
            dest.writeString(target_id);
            dest.writeString(channel);
            dest.writeString(code);
        }

        public static final Parcelable.Creator<PayParams> CREATOR = new Parcelable.Creator<PayParams>() {
            @Override
            public PayParams createFromParcel(Parcel in) {
                return new PayParams(in);
            }

            @Override
            public PayParams[] newArray(int size) {
                return new PayParams[size];
            }
        };
    }

    /**
     * These values are sent as the "channel" request field and matched in sendReq's switch.
     */
    public static class Channel {
        public final static String WX = "wx";
        public final static String ALIPAY = "alipay";
    }

    /**
     * These values are sent as "trade_type"; JOIN_GROUP and START_GROUP also change how record ids
     * and failure tips are handled.
     */
    public static class TradeType {
        // 1课程
        public final static String COURSE = "1";
        // 2 vip
        public final static String VIP = "2";
        // 4,5 拼团
        public final static String JOIN_GROUP = "4";
        public final static String START_GROUP = "5";
        // 好姑娘
        public final static String GOOD_GIRL = "";
        // 6系列课
        public final static String PACKAGE = "6";
    }

}
