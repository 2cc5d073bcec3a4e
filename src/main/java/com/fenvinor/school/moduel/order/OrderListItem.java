/*
 * Holds one order's list-row data and moves it between Android components as a Parcelable. Every
 * field is a string and is written and read in one fixed order. Equality and hashing depend on
 * order_id alone, so two items with the same id match in hash-based collections even if their
 * other fields differ.
 */
package com.fenvinor.school.moduel.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvinor.school.base.BaseEntity;

/**
 * Fields are kept as raw strings, so price and amount are not validated or converted here.
 */
public class OrderListItem extends BaseEntity implements Parcelable {
    private String create_time;
    private String price;
    private String amount;
    private String use_discount;
    private String order_id;
    private String icon;
    private String order_name;
    private String remark;

    /**
     * Fills only the id and name and leaves every other field null.
     */
    public OrderListItem(String order_id, String order_name) {
        this.order_id = order_id;
        this.order_name = order_name;
    }

    /**
     * Compares by order_id alone. An item whose order_id is null equals nothing, not even itself,
     * because the null check returns false first.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof OrderListItem) {
            return (order_id != null && order_id.equals(((OrderListItem) obj).getOrder_id()));
        } else {
            return false;
        }
    }

    /**
     * Stays consistent with equals: it hashes order_id only, and a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return order_id != null ? order_id.hashCode() : 0;
    }

    public OrderListItem() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field must change both methods together, or the values shift into the wrong
     * fields.
     */
    protected OrderListItem(Parcel in) {
        create_time = in.readString();
        price = in.readString();
        amount = in.readString();
        use_discount = in.readString();
        order_id = in.readString();
        icon = in.readString();
        order_name = in.readString();
        remark = in.readString();
    }

    /**
     * Android uses this to rebuild items and arrays of items from a Parcel.
     */
    public static final Creator<OrderListItem> CREATOR = new Creator<OrderListItem>() {
        @Override
        public OrderListItem createFromParcel(Parcel in) {
            return new OrderListItem(in);
        }

        @Override
        public OrderListItem[] newArray(int size) {
            return new OrderListItem[size];
        }
    };

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getUse_discount() {
        return use_discount;
    }

    public void setUse_discount(String use_discount) {
        this.use_discount = use_discount;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(create_time);
        dest.writeString(price);
        dest.writeString(amount);
        dest.writeString(use_discount);
        dest.writeString(order_id);
        dest.writeString(icon);
        dest.writeString(order_name);
        dest.writeString(remark);
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
