package com.fenvinor.school.moduel.course.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

/**
 * Holds a user's coupons: a count as text, a free-gift flag, the best coupon and the full list.
 * Discount is Parcelable so a coupon can travel inside an Intent or Bundle; its parcel constructor
 * reads fields in exactly the order writeToParcel writes them.
 */
public class DiscountBean extends BaseEntity {
    private String count;
    private boolean has_free_gift_chance;
    private Discount bestCoupon;
    private List<Discount> list;

    public String getCount() {
        return count;
    }

    public boolean isHas_free_gift_chance() {
        return has_free_gift_chance;
    }

    public Discount getBestCoupon() {
        return bestCoupon;
    }

    public List<Discount> getList() {
        return list;
    }

    /**
     * The list is the one outer value that can be replaced after filling.
     */
    public void setList(List<Discount> list) {
        this.list = list;
    }

    public static class Discount implements Parcelable {
        private String code;
        private String name;
        private String type;
        private String top;
        private String bottom;
        private String balance;
        /**
         * discount is the only double; top, bottom and balance are text, so arithmetic on them
         * needs parsing.
         */
        private double discount;
        private int valid;

        public Discount() {
        }

        /**
         * Builds a coupon with only a name and an amount; code, type, top, bottom and balance stay
         * null and valid stays 0.
         */
        public Discount(String name, double discount) {
            this.name = name;
            this.discount = discount;
        }

        /**
         * Reads six strings, then the double, then the int, in the same order writeToParcel writes
         * them; a change to one side must be made to the other.
         */
        protected Discount(Parcel in) {
            code = in.readString();
            name = in.readString();
            type = in.readString();
            top = in.readString();
            bottom = in.readString();
            balance = in.readString();
            discount = in.readDouble();
            valid = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(name);
            dest.writeString(type);
            dest.writeString(top);
            dest.writeString(bottom);
            dest.writeString(balance);
            dest.writeDouble(discount);
            dest.writeInt(valid);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no special content flags are reported.
            return 0;
        }

        /**
         * Android looks up this static CREATOR field by name to rebuild Discount objects, and
         * arrays of them, from a Parcel.
         */
        public static final Creator<Discount> CREATOR = new Creator<Discount>() {
            @Override
            public Discount createFromParcel(Parcel in) {
                return new Discount(in);
            }

            @Override
            public Discount[] newArray(int size) {
                return new Discount[size];
            }
        };

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public String getTop() {
            return top;
        }

        public String getBottom() {
            return bottom;
        }

        public String getBalance() {
            return balance;
        }

        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public int getValid() {
            return valid;
        }

        public void setValid(int valid) {
            this.valid = valid;
        }
    }
}
