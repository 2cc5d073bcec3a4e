/*
 * Describes one community entry: name, cover and description, counts and rank as strings, a joined
 * flag, labels and featured posts. Joined is the only value with a setter, so outside code can
 * change it while every other field is read-only.
 */
package com.fenvinor.school.moduel.alumnus.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class AlumnusListEntity extends BaseEntity {
    private String id;
    private String name;
    private String cover;
    private String description;
    /**
     * Counts and rank are held as strings, so callers get the text as given and must parse it
     * before doing any arithmetic.
     */
    private String memberCount;
    private String communityRank;
    private String memberCountToNO1;
    /**
     * Defaults to false until set, either reflectively or through setJoined.
     */
    private boolean joined;
    /**
     * Both lists stay null unless assigned, and the getters hand out the stored references, so
     * changes made through them reach this object.
     */
    private List<LabelsBean> labels;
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

    public String getCommunityRank() {
        return communityRank;
    }

    public String getMemberCountToNO1() {
        return memberCountToNO1;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public List<LabelsBean> getLabels() {
        return labels;
    }

    public List<GreatPostsBean> getGreatPosts() {
        return greatPosts;
    }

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

    public static class GreatPostsBean {
        private String user_name;
        private String image;
        private String medal_image;
        private String content;
        private String create_time;

        public String getUser_name() {
            return user_name;
        }

        public String getImage() {
            return image;
        }

        public String getMedal_image() {
            return medal_image;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
