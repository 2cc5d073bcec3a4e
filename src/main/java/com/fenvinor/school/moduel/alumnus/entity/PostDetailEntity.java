/*
 * Bundles a post, its poster, whether it is praised, the total comment count as a string, and a
 * list of comments. The nested PostBean and PosterBean keep post data apart from author data, and
 * everything is read-only through getters.
 */
package com.fenvinor.school.moduel.alumnus.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class PostDetailEntity extends BaseEntity {
    private PostBean post;
    private PosterBean poster;
    /**
     * Defaults to false; the getter is isIsPraised because the field itself is named isPraised.
     */
    private boolean isPraised;
    private String totalCommentCount;
    private List<CommunityCommentEntity> comments;

    public PostBean getPost() {
        return post;
    }

    public PosterBean getPoster() {
        return poster;
    }

    public boolean isIsPraised() {
        return isPraised;
    }

    public String getTotalCommentCount() {
        return totalCommentCount;
    }

    public List<CommunityCommentEntity> getComments() {
        return comments;
    }

    public static class PostBean {
        private String id;
        private String content;
        private String create_time;
        /**
         * praiseCount is an int here while totalCommentCount above is a String, so only the praise
         * count can be used in arithmetic directly.
         */
        private int praiseCount;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getPraiseCount() {
            return praiseCount;
        }
    }

    public static class PosterBean {
        private String name;
        private String image;
        private String medal_image;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getMedal_image() {
            return medal_image;
        }
    }
}
