/*
 * Holds the data for the VIP purchase page and carries it between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel move the eight fields in one fixed order.
 * Any field that is added or moved must change in both places, or later fields are read from the
 * wrong slots. Flag fields stay raw strings, and the boolean helpers and getRemain turn them into
 * values the page can use.
 */
package com.fenvinor.school.moduel.buy;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class BuyVipPageInfo implements Parcelable {
    private String remain;//剩余名额
    private String is_vip_before;//是否为原vip用户
    private String is_in_groupbuy;// 是否存在拼团
    private String discount_text; //折扣信息
    private String topBg;
    private String bottomTip;
    private List<String> open_vip_list;
    private ArrayList<MonthlyPay> monthlypay_list;

    public BuyVipPageInfo(){}

    /**
     * Reads in exactly the order writeToParcel writes: remain, open_vip_list, is_vip_before,
     * is_in_groupbuy, discount_text, monthlypay_list, topBg, bottomTip.
     */
    protected BuyVipPageInfo(Parcel in) {
        remain = in.readString();
        open_vip_list = in.createStringArrayList();
        is_vip_before = in.readString();
        is_in_groupbuy = in.readString();
        discount_text = in.readString();
        monthlypay_list = in.createTypedArrayList(MonthlyPay.CREATOR);
        topBg=in.readString();
        bottomTip=in.readString();

    }



    public String getDiscount_text() {
        return discount_text;
    }

    public void setDiscount_text(String discount_text) {
        this.discount_text = discount_text;
    }


    /**
     * True only for the exact string "1". A null, "0" or any other text gives false.
     */
    public boolean isVipBefore() {
        return "1".equals(is_vip_before);
    }

    public boolean isInGroupBuy(){
        return "1".equals(is_in_groupbuy);
    }

    /**
     * A null or empty remain is reported as "0", so callers can show or parse it without a null
     * check. The stored field itself is left unchanged.
     */
    public String getRemain() {
        return TextUtils.isEmpty(remain) ? "0" : remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public String getIs_vip_before() {
        return is_vip_before;
    }

    public void setIs_vip_before(String is_vip_before) {
        this.is_vip_before = is_vip_before;
    }

    public ArrayList<MonthlyPay> getMonthlypay_list() {
        return monthlypay_list;
    }

    public void setMonthlypay_list(ArrayList<MonthlyPay> monthlypay_list) {
        this.monthlypay_list = monthlypay_list;
    }

    public List<String> getOpen_vip_list() {
        return open_vip_list;
    }

    public void setOpen_vip_list(List<String> open_vip_list) {
        this.open_vip_list = open_vip_list;
    }

    public String getIs_in_groupbuy() {
        return is_in_groupbuy;
    }

    public void setIs_in_groupbuy(String is_in_groupbuy) {
        this.is_in_groupbuy = is_in_groupbuy;
    }



    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(remain);
        dest.writeStringList(open_vip_list);
        dest.writeString(is_vip_before);
        dest.writeString(is_in_groupbuy);
        dest.writeString(discount_text);
        dest.writeTypedList(monthlypay_list);
        dest.writeString(topBg);
        dest.writeString(bottomTip);
    }

    /**
     * Android uses this to rebuild the object from a Parcel and to create typed arrays of it.
     */
    public static final Creator<BuyVipPageInfo> CREATOR = new Creator<BuyVipPageInfo>() {
        @Override
        public BuyVipPageInfo createFromParcel(Parcel in) {
            return new BuyVipPageInfo(in);
        }

        @Override
        public BuyVipPageInfo[] newArray(int size) {
            return new BuyVipPageInfo[size];
        }
    };

    public String getTopBg() {
        return topBg;
    }

    public void setTopBg(String topBg) {
        this.topBg = topBg;
    }

    public String getBottomTip() {
        return bottomTip;
    }

    public void setBottomTip(String bottomTip) {
        this.bottomTip = bottomTip;
    }
}
