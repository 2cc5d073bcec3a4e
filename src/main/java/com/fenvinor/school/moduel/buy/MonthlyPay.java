/*
 * Parcelable holder for one monthly plan option: an id, display texts, prices kept as strings, and
 * a list of GroupBuy entries. OwnBuyDialog receives a list of these through its fragment arguments
 * and shows one checkbox per entry. The Parcel constructor and writeToParcel must handle the
 * fields in the same order, because a Parcel is read back in exactly the order it was written.
 * CREATOR is the entry point Android uses to rebuild instances and arrays from a Parcel.
 */
package com.fenvinor.school.moduel.buy;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MonthlyPay implements Parcelable {

    private String id;
    private String vip_name;
    private String cardLabel;
    /**
     * Stored as text. OwnBuyDialog strips "￥" and whitespace from it and parses the rest with
     * Double.valueOf, so it must hold a plain decimal number once those are removed.
     */
    private String price;
    private String origin_price;
    private String each_participant_reduce_price;
    private String flag_text;
    private String bottom_text1;
    private String bottom_text2;
    private String groupbuy_lowest_price;
    private ArrayList<GroupBuy> available_groupbuy_list;

    /**
     * Reads in the same order that writeToParcel writes: cardLabel first, then id, and the
     * GroupBuy list last. Reordering either side without the other shifts every later field into
     * the wrong slot.
     */
    protected MonthlyPay(Parcel in) {
        cardLabel = in.readString();
        id = in.readString();
        vip_name = in.readString();
        price = in.readString();
        origin_price = in.readString();
        flag_text = in.readString();
        bottom_text1 = in.readString();
        bottom_text2 = in.readString();
        groupbuy_lowest_price = in.readString();
        each_participant_reduce_price = in.readString();
        // Rebuilds the list element by element with GroupBuy.CREATOR, which matches the
        // writeTypedList call in writeToParcel.
        available_groupbuy_list = in.createTypedArrayList(GroupBuy.CREATOR);
    }

    /**
     * Android calls this to rebuild MonthlyPay objects, for example when
     * Bundle.getParcelableArrayList restores the dialog's arguments.
     */
    public static final Creator<MonthlyPay> CREATOR = new Creator<MonthlyPay>() {
        @Override
        public MonthlyPay createFromParcel(Parcel in) {
            return new MonthlyPay(in);
        }

        @Override
        public MonthlyPay[] newArray(int size) {
            return new MonthlyPay[size];
        }
    };

    public String getCardLabel() {
        return cardLabel;
    }

    public void setCardLabel(String cardLabel) {
        this.cardLabel = cardLabel;
    }

    public String getEach_participant_reduce_price() {
        return each_participant_reduce_price;
    }

    public void setEach_participant_reduce_price(String each_participant_reduce_price) {
        this.each_participant_reduce_price = each_participant_reduce_price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVip_name() {
        return vip_name;
    }

    public void setVip_name(String vip_name) {
        this.vip_name = vip_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(String origin_price) {
        this.origin_price = origin_price;
    }

    public String getFlag_text() {
        return flag_text;
    }

    public void setFlag_text(String flag_text) {
        this.flag_text = flag_text;
    }

    public String getBottom_text1() {
        return bottom_text1;
    }

    public void setBottom_text1(String bottom_text1) {
        this.bottom_text1 = bottom_text1;
    }

    public String getBottom_text2() {
        return bottom_text2;
    }

    public void setBottom_text2(String bottom_text2) {
        this.bottom_text2 = bottom_text2;
    }

    public String getGroupbuy_lowest_price() {
        return groupbuy_lowest_price;
    }

    public void setGroupbuy_lowest_price(String groupbuy_lowest_price) {
        this.groupbuy_lowest_price = groupbuy_lowest_price;
    }

    public ArrayList<GroupBuy> getAvailable_groupbuy_list() {
        return available_groupbuy_list;
    }

    public void setAvailable_groupbuy_list(ArrayList<GroupBuy> available_groupbuy_list) {
        this.available_groupbuy_list = available_groupbuy_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must also be read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardLabel);
        dest.writeString(id);
        dest.writeString(vip_name);
        dest.writeString(price);
        dest.writeString(origin_price);
        dest.writeString(flag_text);
        dest.writeString(bottom_text1);
        dest.writeString(bottom_text2);
        dest.writeString(groupbuy_lowest_price);
        dest.writeString(each_participant_reduce_price);
        dest.writeTypedList(available_groupbuy_list);
    }
}
