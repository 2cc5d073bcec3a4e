/*
 * Pairs one teacher's profile with a list of their courses, reusing CourseListEntity for the
 * course rows. Unlike the other entities here it doesn't extend BaseEntity. It has getters only,
 * so unset fields stay null.
 */
package com.fenvinor.school.moduel.teacher;

import com.fenvinor.school.moduel.course.entity.CourseListEntity;

import java.util.List;

public class LecturerEntity {
    /**
     * Null when never set; callers reading name or head should check it first.
     */
    private TeacherBean teacher;
    private List<CourseListEntity> course;

    public TeacherBean getTeacher() {
        return teacher;
    }

    public List<CourseListEntity> getCourse() {
        return course;
    }

    /**
     * Teacher's name, head, description and introduction, all as plain text.
     */
    public static class TeacherBean {
        private String name;
        private String head;
        private String description;
        private String introduction;

        public String getName() {
            return name;
        }

        public String getHead() {
            return head;
        }

        public String getDescription() {
            return description;
        }

        public String getIntroduction() {
            return introduction;
        }
    }
}
