/*
 * Holds one community's detail: identity and text fields, a join_to_get string, the isJoined and
 * isMine flags, the creator, labels, partMembers and featured posts. Only isJoined on the outer
 * class can be changed from outside. The nested GreatPostsBean is fully writable through setters,
 * so one post can be edited in place.
 */
package com.fenvinor.school.moduel.alumnus.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class CommunityDetailEntity extends BaseEntity {
    private String id;
    private String name;
    private String cover;
    private String description;
    private String memberCount;
    private String join_to_get;
    /**
     * The accessors follow the field name isJoined, which gives isIsJoined and setIsJoined rather
     * than isJoined and setJoined.
     */
    private boolean isJoined;
    private boolean isMine;
    private CreatorBean creator;
    private List<LabelsBean> labels;
    private List<CommunityPeopleEntity> partMembers;
    private List<GreatPostsBean> greatPosts;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public String getJoin_to_get() {
        return join_to_get;
    }

    public boolean isIsJoined() {
        return isJoined;
    }

    /**
     * This is the one mutator on the outer class; isMine and every other field have getters only.
     */
    public void setIsJoined(boolean isJoined) {
        this.isJoined = isJoined;
    }

    public boolean isIsMine() {
        return isMine;
    }

    public CreatorBean getCreator() {
        return creator;
    }

    public List<LabelsBean> getLabels() {
        return labels;
    }

    public List<CommunityPeopleEntity> getPartMembers() {
        return partMembers;
    }

    public List<GreatPostsBean> getGreatPosts() {
        return greatPosts;
    }

    /**
     * Holds creator_id apart from the community id; all four strings stay null unless assigned.
     */
    public static class CreatorBean {
        private String creator_id;
        private String user_name;
        private String image;
        private String medal_image;

        public String getCreator_id() {
            return creator_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getImage() {
            return image;
        }

        public String getMedal_image() {
            return medal_image;
        }
    }

    /**
     * Has the same id and name fields as the LabelsBean types in AlumnusListEntity and
     * CommunityPrecreateEntity, but it is a distinct class, so values cannot be passed between
     * them without copying.
     */
    public static class LabelsBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A post summary with mutable fields. praiseCount is an int while totalCommentsCount is a
     * String, so the two counts are updated in different ways.
     */
    public static class GreatPostsBean {
        private String id;
        private String community_id;
        private String user_id;
        private String user_name;
        private String image;
        private String medal_image;
        private String current_level_name;
        private String content;
        private String create_time;
        private String time_past;
        /**
         * The setters store values without checks, so praised and praiseCount change
         * independently. For example, setPraised(true) on a post with a count of 5 leaves the
         * count at 5 until setPraiseCount(6) is called.
         */
        private int praiseCount;
        private boolean praised;
        /**
         * Held as a String, so incrementing it means parsing, adding and storing a new string, for
         * example "3" to "4".
         */
        private String totalCommentsCount;
        private List<CommunityCommentEntity> comments;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCommunity_id(String community_id) {
            this.community_id = community_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getMedal_image() {
            return medal_image;
        }

        public void setMedal_image(String medal_image) {
            this.medal_image = medal_image;
        }

        public void setCurrent_level_name(String current_level_name) {
            this.current_level_name = current_level_name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setTime_past(String time_past) {
            this.time_past = time_past;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public boolean isPraised() {
            return praised;
        }

        public void setPraised(boolean praised) {
            this.praised = praised;
        }

        public String getTotalCommentsCount() {
            return totalCommentsCount;
        }

        public void setTotalCommentsCount(String totalCommentsCount) {
            this.totalCommentsCount = totalCommentsCount;
        }

        public List<CommunityCommentEntity> getComments() {
            return comments;
        }

        /**
         * Stores the given list reference as is; later changes to that list show through
         * getComments.
         */
        public void setComments(List<CommunityCommentEntity> comments) {
            this.comments = comments;
        }
    }
}
