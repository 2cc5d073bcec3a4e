/*
 * Wraps a list of FriendBean rows in a BaseEntity; nothing here assigns the list, so getList
 * returns null until the list is filled from outside the class.
 */
package com.fenvinor.school.moduel.distribution.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class FriendListEntity extends BaseEntity {
    private List<FriendBean> list;

    public List<FriendBean> getList() {
        return list;
    }

    /**
     * One row of the list: count, point and sum are strings, so any arithmetic on them needs
     * parsing first.
     */
    public static class FriendBean {
        private String name;
        private String image;
        private String count;
        private String point;
        private String sum;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getCount() {
            return count;
        }

        public String getPoint() {
            return point;
        }

        public String getSum() {
            return sum;
        }
    }
}
