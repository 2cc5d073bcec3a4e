/*
 * Wraps a list of post summaries. Each PostsBean carries its community, author, level name,
 * content, times, praise state and a comments list, all read-only through getters.
 */
package com.fenvinor.school.moduel.alumnus.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class GreatPostEntity extends BaseEntity {
    private List<PostsBean> posts;

    public List<PostsBean> getPosts() {
        return posts;
    }

    /**
     * Has the same fields as CommunityDetailEntity.GreatPostsBean plus community_name, but no
     * setters, so its values cannot be edited through this class.
     */
    public static class PostsBean {
        private String id;
        private String community_id;
        private String community_name;
        private String user_id;
        private String user_name;
        private String image;
        private String medal_image;
        private String current_level_name;
        private String content;
        private String create_time;
        private String time_past;
        /**
         * praiseCount is an int defaulting to 0, while totalCommentsCount is a String; a post
         * given neither value reads 0 and null respectively.
         */
        private int praiseCount;
        private boolean praised;
        private String totalCommentsCount;
        /**
         * Holds CommunityCommentEntity items, the same type used by PostDetailEntity and
         * CommunityUserEntity.
         */
        private List<CommunityCommentEntity> comments;

        public String getId() {
            return id;
        }

        public String getCommunity_id() {
            return community_id;
        }

        public String getCommunity_name() {
            return community_name;
        }

        public String getUser_id() {
            return user_id;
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

        public String getCurrent_level_name() {
            return current_level_name;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getTime_past() {
            return time_past;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public boolean isPraised() {
            return praised;
        }

        public String getTotalCommentsCount() {
            return totalCommentsCount;
        }

        public List<CommunityCommentEntity> getComments() {
            return comments;
        }
    }
}
