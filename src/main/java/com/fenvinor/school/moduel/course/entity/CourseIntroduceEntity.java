/*
 * Bundles one course's detail page: the CourseEntity, its TeacherEntity, the video list, comments,
 * a recommended package and the user's Score flag. Each part has its own getter and nothing here
 * assigns them, so any part may be null when the response lacks it.
 */
package com.fenvinor.school.moduel.course.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class CourseIntroduceEntity extends BaseEntity {
    private CourseEntity course;
    private TeacherEntity teacher;
    private List<VideoEntity> video;
    private List<CommentEntity> comment;
    private RecommendPackage recommend_package;
    private Score user_score;

    public CourseEntity getCourse() {
        return course;
    }

    public TeacherEntity getTeacher() {
        return teacher;
    }

    public List<VideoEntity> getVideo() {
        return video;
    }

    public List<CommentEntity> getComment() {
        return comment;
    }

    public RecommendPackage getRecommend_package() {
        return recommend_package;
    }

    public Score getUser_score() {
        return user_score;
    }

    public static class RecommendPackage {
        private String id;
        private String image;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * Only a status flag is kept; isStatus returns false when the value was never set.
     */
    public static class Score {
        private boolean status;

        public boolean isStatus() {
            return status;
        }
    }
}
