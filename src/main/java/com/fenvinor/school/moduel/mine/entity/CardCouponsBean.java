/*
 * Record of nine strings and one int status that can move between components as a Parcelable.
 * writeToParcel flattens the fields in a fixed order, and CREATOR rebuilds an object through the
 * protected Parcel constructor, which reads them back in that same order. The no-arg constructor
 * leaves every string null and status at 0.
 */
package com.fenvinor.school.moduel.mine.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvinor.school.base.BaseEntity;

public class CardCouponsBean extends BaseEntity implements Parcelable {
    private String code;
    private String name;
    private String type;
    private String family;
    private String top;
    private String bottom;
    private String discount;
    private int status;
    private String course_name;
    private String video_id;

    public CardCouponsBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. status is the eighth value
     * and the only int. Adding or reordering a field needs the same change in both methods, or
     * every later value lands in the wrong field.
     */
    protected CardCouponsBean(Parcel in) {
        code = in.readString();
        name = in.readString();
        type = in.readString();
        family = in.readString();
        top = in.readString();
        bottom = in.readString();
        discount = in.readString();
        status = in.readInt();
        course_name = in.readString();
        video_id = in.readString();
    }

    /**
     * Null strings go through writeString and come back as null from readString, so unset fields
     * survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(family);
        dest.writeString(top);
        dest.writeString(bottom);
        dest.writeString(discount);
        dest.writeInt(status);
        dest.writeString(course_name);
        dest.writeString(video_id);
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this field. createFromParcel delegates to the Parcel constructor, and
     * newArray returns an array of the requested size with every slot null.
     */
    public static final Creator<CardCouponsBean> CREATOR = new Creator<CardCouponsBean>() {
        @Override
        public CardCouponsBean createFromParcel(Parcel in) {
            return new CardCouponsBean(in);
        }

        @Override
        public CardCouponsBean[] newArray(int size) {
            return new CardCouponsBean[size];
        }
    };

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getFamily() {
        return family;
    }

    public String getTop() {
        return top;
    }

    public String getBottom() {
        return bottom;
    }

    public String getDiscount() {
        return discount;
    }

    public int getStatus() {
        return status;
    }

    public String getCourse_name() {
        return course_name;
    }

    public String getVideo_id() {
        return video_id;
    }
}
