/*
 * Carries seven strings, among them a name, a code and a QR code URL, so Android can pass them
 * between components as a Parcel. writeToParcel writes the fields in one fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order. No other code
 * in the class assigns the fields, so an instance made with the no-argument constructor has all of
 * them null.
 */
package com.fenvinor.school.moduel.distribution;

import android.os.Parcel;
import android.os.Parcelable;

public class SalesDetail implements Parcelable {
    private String name;
    private String code;
    private String description;
    private String first;
    private String second;
    private String total_prize;
    private String qrcode_url;

    public SalesDetail() {
    }

    /**
     * Reads must follow writeToParcel's order exactly; swapping two lines would put each value
     * into the other's field.
     */
    protected SalesDetail(Parcel in) {
        name = in.readString();
        code = in.readString();
        description = in.readString();
        first = in.readString();
        second = in.readString();
        total_prize = in.readString();
        qrcode_url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(description);
        dest.writeString(first);
        dest.writeString(second);
        dest.writeString(total_prize);
        dest.writeString(qrcode_url);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public static final Creator<SalesDetail> CREATOR = new Creator<SalesDetail>() {
        @Override
        public SalesDetail createFromParcel(Parcel in) {
            return new SalesDetail(in);
        }

        @Override
        public SalesDetail[] newArray(int size) {
            return new SalesDetail[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public String getTotal_prize() {
        return total_prize;
    }

    public String getQrcode_url() {
        return qrcode_url;
    }
}
