/*
 * Holds a list of WallTeacher entries, each an id and an image2 string; a WallTeacher built by its
 * constructor has image2 set and id still null.
 */
package com.fenvinor.school.moduel.buy;

import java.util.List;

public class WallTeachers {
    private List<WallTeacher> teacher_image_list;

    public List<WallTeacher> getTeacher_image_list() {
        return teacher_image_list;
    }

    public static class WallTeacher {
        private String id;
        private String image2;

        public WallTeacher(String image2) {
            this.image2 = image2;
        }

        public String getId() {
            return id;
        }

        public String getImage2() {
            return image2;
        }
    }
}
