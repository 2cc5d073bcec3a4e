/*
 * Holds a course's comment page: an Evaluate block with a status flag, an overall score, a user
 * score, a comment and a time, plus the list of comments. Scores are floats here, whereas
 * CommentEntity keeps its score as a string. Only getters exist, so both parts stay null until
 * filled from outside.
 */
package com.fenvinor.school.moduel.course.entity;

import com.fenvinor.school.base.BaseEntity;

import java.util.List;

public class CourseCommentsBean extends BaseEntity {
    private Evaluate evaluate;
    private List<Comment> list;

    public Evaluate getEvaluate() {
        return evaluate;
    }

    public List<Comment> getList() {
        return list;
    }

    public static class Comment {
        private String user_name;
        private String user_image;
        private String comment;
        private float score;
        private String create_time;

        public String getUser_name() {
            return user_name;
        }

        public String getUser_image() {
            return user_image;
        }

        public String getComment() {
            return comment;
        }

        public float getScore() {
            return score;
        }

        public String getCreate_time() {
            return create_time;
        }
    }

    public static class Evaluate {
        /**
         * Exposed through getStatus, not the isStatus form used by CourseIntroduceEntity.Score.
         */
        private boolean status;
        /**
         * score and user_score are separate floats; both stay 0.0 when never set, so a zero cannot
         * be told apart from an absent value.
         */
        private float score;
        private float user_score;
        private String comment;
        private String create_time;

        public boolean getStatus() {
            return status;
        }

        public float getScore() {
            return score;
        }

        public float getUser_score() {
            return user_score;
        }

        public String getComment() {
            return comment;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
