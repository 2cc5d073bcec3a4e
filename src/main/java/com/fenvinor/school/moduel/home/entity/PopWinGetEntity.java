/*
 * Defines PopwinBean, an image with an action, target_id and url, which implements Parcelable so
 * it can be written into and rebuilt from an Android Parcel; the outer class holds no fields of
 * its own.
 */
package com.fenvinor.school.moduel.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvinor.school.base.BaseEntity;

public class PopWinGetEntity extends BaseEntity {
    public static class PopwinBean implements Parcelable {
        private String image;
        private String action;
        private String target_id;
        private String url;

        public PopwinBean() {
        }

        /**
         * Reads the four strings in exactly the order writeToParcel writes them: image, action,
         * target_id, url. Swapping any pair would silently swap values, because all four are
         * strings.
         */
        protected PopwinBean(Parcel in) {
            image = in.readString();
            action = in.readString();
            target_id = in.readString();
            url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(image);
            dest.writeString(action);
            dest.writeString(target_id);
            dest.writeString(url);
        }

        @Override
        public int describeContents() {
            // Zero because the bean holds no file descriptors.
            return 0;
        }

        /**
         * Android looks up this static CREATOR field by name to rebuild the bean from a Parcel;
         * newArray only allocates an empty array of the given size.
         */
        public static final Creator<PopwinBean> CREATOR = new Creator<PopwinBean>() {
            @Override
            public PopwinBean createFromParcel(Parcel in) {
                return new PopwinBean(in);
            }

            @Override
            public PopwinBean[] newArray(int size) {
                return new PopwinBean[size];
            }
        };

        public String getImage() {
            return image;
        }

        public String getAction() {
            return action;
        }

        public String getTarget_id() {
            return target_id;
        }

        public String getUrl() {
            return url;
        }
    }
}
