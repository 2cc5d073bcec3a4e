/*
 * Carries four string fields describing a group purchase, usable both as an Android Parcelable and
 * as a Java Serializable object. The only constructor reads from a Parcel, so it must read in the
 * same order that writeToParcel writes.
 */
package com.fenvinor.school.moduel.buy;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class GroupBuy implements Parcelable, Serializable {
    private String max_participant;
    private String target_id;
    private String price;
    private String group_type_id;

    /**
     * The order must match writeToParcel: max_participant, target_id, price, group_type_id. All
     * four are strings, so a mismatch swaps values without any error.
     */
    protected GroupBuy(Parcel in) {
        max_participant = in.readString();
        target_id = in.readString();
        price = in.readString();
        group_type_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(max_participant);
        dest.writeString(target_id);
        dest.writeString(price);
        dest.writeString(group_type_id);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public static final Creator<GroupBuy> CREATOR = new Creator<GroupBuy>() {
        @Override
        public GroupBuy createFromParcel(Parcel in) {
            return new GroupBuy(in);
        }

        @Override
        public GroupBuy[] newArray(int size) {
            return new GroupBuy[size];
        }
    };

    public String getMax_participant() {
        return max_participant;
    }

    public void setMax_participant(String max_participant) {
        this.max_participant = max_participant;
    }

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGroup_type_id() {
        return group_type_id;
    }

    public void setGroup_type_id(String group_type_id) {
        this.group_type_id = group_type_id;
    }
}
