/*
 * Gathers a user's profile in DataUserBean, a followed flag, an untyped teacher value, comment
 * entries as operations, and AlumnusListEntity communities. Followed is the only field with a
 * setter; the rest are read-only.
 */
package com.fenvinor.school.moduel.alumnus.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class CommunityUserEntity extends BaseEntity {
    private DataUserBean dataUser;
    private boolean followed;
    /**
     * Typed as Object, so callers must check its runtime type before casting.
     */
    private Object teacher;
    /**
     * Reuses CommunityCommentEntity and AlumnusListEntity, so changes to those classes alter what
     * this object holds.
     */
    private List<CommunityCommentEntity> operations;
    private List<AlumnusListEntity> communities;

    public DataUserBean getDataUser() {
        return dataUser;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public Object getTeacher() {
        return teacher;
    }

    public List<CommunityCommentEntity> getOperations() {
        return operations;
    }

    public List<AlumnusListEntity> getCommunities() {
        return communities;
    }

    public static class DataUserBean {
        private String id;
        private String name;
        private String image;
        private String medal_image;
        private String self_intro;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getMedal_image() {
            return medal_image;
        }

        public String getSelf_intro() {
            return self_intro;
        }
    }
}
