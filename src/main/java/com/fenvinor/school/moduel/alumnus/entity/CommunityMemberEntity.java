/*
 * Pairs a MaPager with a page of members, each holding a name, an image and an achievement string;
 * all fields are read-only and null unless assigned.
 */
package com.fenvinor.school.moduel.alumnus.entity;

import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.moduel.basic.MaPager;

import java.util.List;

public class CommunityMemberEntity extends BaseEntity {
    private MaPager pager;
    private List<MembersBean> members;

    public MaPager getPager() {
        return pager;
    }

    public List<MembersBean> getMembers() {
        return members;
    }

    /**
     * One member row; achievement is kept as a String, not a number.
     */
    public static class MembersBean {
        private String user_name;
        private String image;
        private String achievement;

        public String getUser_name() {
            return user_name;
        }

        public String getImage() {
            return image;
        }

        public String getAchievement() {
            return achievement;
        }
    }
}
