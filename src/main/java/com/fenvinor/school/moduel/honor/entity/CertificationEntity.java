/*
 * Holds a course name, a teacher name and a creation time as strings, and is Serializable so the
 * whole object can go through Java serialization, such as a Bundle extra.
 */
package com.fenvinor.school.moduel.honor.entity;

import com.fenvinor.school.base.BaseEntity;

import java.io.Serializable;

public class CertificationEntity extends BaseEntity implements Serializable {
    private String course_name;
    private String teacher_name;
    private String create_time;

    public String getCourse_name() {
        return course_name;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getCreate_time() {
        return create_time;
    }
}
