/*
 * One course module page: name, MaPager paging data, an optional advert and course entries.
 */
package com.fenvinor.school.moduel.course.entity;

import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.moduel.basic.MaPager;

import java.util.List;

public class CourseListBean extends BaseEntity {
    private String module_name;
    private MaPager pager;
    private AdvertBean advert;
    /**
     * Two lists of the same element type; neither is merged into the other, so callers must read
     * the one that was filled.
     */
    private List<CourseListEntity> list;
    private List<CourseListEntity> course_list;

    public String getModule_name() {
        return module_name;
    }

    public MaPager getPager() {
        return pager;
    }

    public AdvertBean getAdvert() {
        return advert;
    }

    public List<CourseListEntity> getList() {
        return list;
    }

    public List<CourseListEntity> getCourse_list() {
        return course_list;
    }

    /**
     * Unlike AdvertContainer.AdvertBean, this advert carries a target_id and no action or offline
     * flag.
     */
    public static class AdvertBean {
        private String image;
        private String url;
        private String target_id;

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public String getTarget_id() {
            return target_id;
        }
    }
}
