/*
 * One free course entry with ids for itself, its course, its package and its first video; two
 * names; refer; two images and a uri; two duration strings; media_type as an int; a play count;
 * and the teacher's name, head image and description.
 */
package com.fenvinor.school.moduel.homepage.entity;

import com.fenvinor.school.base.BaseEntity;

public class FreeCourseEntity extends BaseEntity {
    private String id;
    private String course_id;
    private String package_id;
    private String first_video_id;
    private String name;
    private String course_name;
    private String refer;
    private String image;
    private String image3;
    private String uri;
    private String duration;
    /**
     * duration and duration2 are separate strings, and nothing here converts one into the other.
     */
    private String duration2;
    /**
     * The only int field: it reads 0 when never set, while the strings read null, so 0 cannot tell
     * an unset value from a real 0.
     */
    private int media_type;
    private String play_num;
    private String teacher_name;
    private String teacher_head;
    private String teacher_description;

    public String getId() {
        return id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getPackage_id() {
        return package_id;
    }

    public String getFirst_video_id() {
        return first_video_id;
    }

    public String getName() {
        return name;
    }

    public String getCourse_name() {
        return course_name;
    }

    public String getRefer() {
        return refer;
    }

    public String getImage() {
        return image;
    }

    public String getImage3() {
        return image3;
    }

    public String getUri() {
        return uri;
    }

    public String getDuration() {
        return duration;
    }

    public String getDuration2() {
        return duration2;
    }

    public int getMedia_type() {
        return media_type;
    }

    public String getPlay_num() {
        return play_num;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTeacher_head() {
        return teacher_head;
    }

    public String getTeacher_description() {
        return teacher_description;
    }
}
