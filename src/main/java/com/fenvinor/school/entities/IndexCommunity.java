/*
 * Holds eight display fields (id, bg, head, name, a joined flag, a tip color and two count
 * strings) and carries them between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel handle the same fields in the same order, and CREATOR relies on that to rebuild
 * instances. Equality compares the Gson JSON forms of two objects.
 */
package com.fenvinor.school.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.fenvinor.school.base.BaseEntity;

public class IndexCommunity extends BaseEntity implements Parcelable {
    /**
     * Framework hook for unparceling: createFromParcel hands the Parcel to the protected
     * constructor, and newArray only allocates an empty array of the requested size.
     */
    public static final Creator<IndexCommunity> CREATOR = new Creator<IndexCommunity>() {
        @Override
        public IndexCommunity createFromParcel(Parcel in) {
            return new IndexCommunity(in);
        }

        @Override
        public IndexCommunity[] newArray(int size) {
            return new IndexCommunity[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        // Two instances are equal when Gson writes them to identical JSON text, so every field
        // Gson serializes must match, including any inherited from BaseEntity. If the texts
        // differ, or obj is another type, the BaseEntity equals decides.
        if (obj instanceof IndexCommunity) {
            Gson gson = new Gson();
            String thisJson = gson.toJson(this);
            String otherJson = gson.toJson(obj);
            if (thisJson.equals(otherJson)) {
                return true;
            }
        }
        return super.equals(obj);
    }

    /**
     * Reads must mirror writeToParcel field for field. Adding or reordering a field on one side
     * only shifts every later read onto the wrong value.
     */
    protected IndexCommunity(Parcel in) {
        id = in.readString();
        bg = in.readString();
        head = in.readString();
        name = in.readString();
        // The boolean travels as one byte, and any non-zero byte reads back as true.
        isJoined = in.readByte() != 0;
        joinTipColor = in.readString();
        memberCount = in.readString();
        newMsgCount = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(bg);
        dest.writeString(head);
        dest.writeString(name);
        dest.writeByte((byte) (isJoined ? 1 : 0));
        dest.writeString(joinTipColor);
        dest.writeString(memberCount);
        dest.writeString(newMsgCount);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, since every field is a string or a
        // byte.
        return 0;
    }

    private String id;
    private String bg;
    private String head;
    private String name;
    private boolean isJoined;
    private String joinTipColor;
    private String memberCount;
    private String newMsgCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isIsJoined() {
        return isJoined;
    }

    public void setIsJoined(boolean isJoined) {
        this.isJoined = isJoined;
    }

    public String getJoinTipColor() {
        return joinTipColor;
    }

    public void setJoinTipColor(String joinTipColor) {
        this.joinTipColor = joinTipColor;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    public String getNewMsgCount() {
        return newMsgCount;
    }

    public void setNewMsgCount(String newMsgCount) {
        this.newMsgCount = newMsgCount;
    }
}
