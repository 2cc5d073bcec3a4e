/*
 * Holds release information, namely a version code and name, introduction text, an fforce int, a
 * url and a file_md5 string, and can move between components as a Parcelable. writeToParcel and
 * the Parcel constructor must keep the same field order, and CREATOR joins the two for
 * unmarshalling.
 */
package com.fenvinor.school.moduel.mine.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvinor.school.base.BaseEntity;
import com.google.gson.annotations.SerializedName;

public class VersionBean extends BaseEntity implements Parcelable {
    /**
     * Gson fills this field from either "version_code" or "versionCode", whichever the JSON has,
     * and writes it back under "version_code". If both keys appear, the one later in the JSON
     * wins.
     */
    @SerializedName(value = "version_code", alternate = {"versionCode"})
    private int version_code;
    private String versionName;
    private String versionIntroduction;
    private int fforce;
    private String url;
    private String file_md5;

    public VersionBean() {
    }

    /**
     * Read order is int, string, string, int, string, string, mirroring writeToParcel. A mismatch
     * shifts every later value into the wrong field.
     */
    protected VersionBean(Parcel in) {
        version_code = in.readInt();
        versionName = in.readString();
        versionIntroduction = in.readString();
        fforce = in.readInt();
        url = in.readString();
        file_md5 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version_code);
        dest.writeString(versionName);
        dest.writeString(versionIntroduction);
        dest.writeInt(fforce);
        dest.writeString(url);
        dest.writeString(file_md5);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this field. newArray returns an array whose slots are all null.
     */
    public static final Creator<VersionBean> CREATOR = new Creator<VersionBean>() {
        @Override
        public VersionBean createFromParcel(Parcel in) {
            return new VersionBean(in);
        }

        @Override
        public VersionBean[] newArray(int size) {
            return new VersionBean[size];
        }
    };

    public int getVersion_code() {
        return version_code;
    }

    /**
     * Returns the same value as getVersion_code(); the two names read one field.
     */
    public int getVersionCode() {
        return version_code;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionIntroduction() {
        return versionIntroduction;
    }

    public int getFforce() {
        return fforce;
    }

    public String getUrl() {
        return url;
    }

    public String getFile_md5() {
        return file_md5;
    }
}
