/*
 * Carries a course's pricing (current, original, VIP, lowest VIP, group-buy and package price) and
 * its flags, all as Strings, and can be passed between Android components as a Parcelable. The
 * flag helpers isFree, isHeadCourse, isSingleSaleCourse and isVipPriceAvailable return true only
 * when the field is exactly "1". The Parcel constructor and writeToParcel handle the same ten
 * fields in the same order, and CREATOR calls that constructor to rebuild an instance. Adding a
 * field means adding it to both methods at the same position.
 */
package com.fenvinor.school.moduel.course.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvinor.school.base.BaseEntity;

public class PriceList extends BaseEntity implements Parcelable {


    /**
     * Reads the ten Strings in exactly the order writeToParcel writes them. If one read is moved,
     * every later field gets its neighbour's value; for example, swapping the first two would put
     * origin_price into is_free.
     */
    protected PriceList(Parcel in) {
        is_free = in.readString();
        origin_price = in.readString();
        price = in.readString();
        is_single_sale_course = in.readString();
        vip_price = in.readString();
        vip_price_available = in.readString();
        vip_lowest_price = in.readString();
        vip_groupbuy_lowest_price = in.readString();
        is_head_course = in.readString();
        package_price = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances; newArray returns an array of the requested size
     * whose slots are all null.
     */
    public static final Creator<PriceList> CREATOR = new Creator<PriceList>() {
        @Override
        public PriceList createFromParcel(Parcel in) {
            return new PriceList(in);
        }

        @Override
        public PriceList[] newArray(int size) {
            return new PriceList[size];
        }
    };

    public String getVip_price_available() {
        return vip_price_available;
    }

    public void setVip_price_available(String vip_price_available) {
        this.vip_price_available = vip_price_available;
    }

    public String getVip_lowest_price() {
        return vip_lowest_price;
    }

    public void setVip_lowest_price(String vip_lowest_price) {
        this.vip_lowest_price = vip_lowest_price;
    }

    public String getVip_groupbuy_lowest_price() {
        return vip_groupbuy_lowest_price;
    }

    public void setVip_groupbuy_lowest_price(String vip_groupbuy_lowest_price) {
        this.vip_groupbuy_lowest_price = vip_groupbuy_lowest_price;
    }


    private String vip_price_available;
    private String vip_lowest_price;

    private String vip_groupbuy_lowest_price;

    public String getIs_free() {
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    /**
     * 是不是大课
     */
    private String is_head_course;

    /**
     * The no-arg constructor leaves all ten fields null, so every isX() helper returns false until
     * fields are set.
     */
    public PriceList() {

    }

    private String package_price;

    public String getIs_head_course() {
        return is_head_course;
    }

    public void setIs_head_course(String is_head_course) {
        this.is_head_course = is_head_course;
    }

    public String getPackage_price() {
        return package_price;
    }

    public void setPackage_price(String package_price) {
        this.package_price = package_price;
    }

    /**
     * "1".equals(...) is null-safe: "1" gives true, while "0", "true", " 1" or null give false.
     */
    public boolean isHeadCourse() {
        return "1".equals(is_head_course);
    }

    public String getIs_single_sale_course() {
        return is_single_sale_course;
    }

    public void setIs_single_sale_course(String is_single_sale_course) {
        this.is_single_sale_course = is_single_sale_course;
    }

    /**
     * 是不是单卖课程
     */
    private String is_single_sale_course;

    
    //是不是免费
    private String is_free;

    /**
     * Same exact-"1" rule as isHeadCourse, applied to is_single_sale_course.
     */
    public boolean isSingleSaleCourse() {
        return "1".equals(is_single_sale_course);
    }

    /**
     * 现价
     */
    private String price;
    /**
     * 原价
     */
    private String origin_price;
    /**
     * VIP价格
     */
    private String vip_price;

    public String getVip_price() {
        return vip_price;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }


    public String getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(String origin_price) {
        this.origin_price = origin_price;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Same exact-"1" rule, applied to is_free; a null is_free means not free.
     */
    public boolean isFree() {
        return "1".equals(is_free);
    }

    public boolean isVipPriceAvailable() {
        return "1".equals(vip_price_available);
    }



    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must mirror the Parcel constructor: is_free first, package_price last, ten
        // Strings in all.
        dest.writeString(is_free);
        dest.writeString(origin_price);
        dest.writeString(price);
        dest.writeString(is_single_sale_course);
        dest.writeString(vip_price);
        dest.writeString(vip_price_available);
        dest.writeString(vip_lowest_price);
        dest.writeString(vip_groupbuy_lowest_price);
        dest.writeString(is_head_course);
        dest.writeString(package_price);

    }
}
