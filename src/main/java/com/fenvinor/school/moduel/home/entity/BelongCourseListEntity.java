/*
 * Holds a subtitle string and a list of CourseListEntity items, named after the snake_case keys in
 * its sample comment. Each getter returns the stored value as it is and each setter replaces it,
 * so nothing is derived or checked.
 */
package com.fenvinor.school.moduel.home.entity;

import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.moduel.course.entity.CourseListEntity;

import java.util.List;

public class BelongCourseListEntity extends BaseEntity {

	/**
	 * exclusive_course_subtitle : 专项学习系统性的了解市场营销的方法
	 * exclusive_course : []
	 */

	private String exclusive_course_subtitle;

	public String getExclusive_course_subtitle() {
		return exclusive_course_subtitle;
	}

	public void setExclusive_course_subtitle(String exclusive_course_subtitle) {
		this.exclusive_course_subtitle = exclusive_course_subtitle;
	}

	public List<CourseListEntity> getExclusive_course() {
		return exclusive_course;
	}

	public void setExclusive_course(List<CourseListEntity> exclusive_course) {
		this.exclusive_course = exclusive_course;
	}

	/**
	 * Returned by reference from its getter, not copied, and null until a list is set.
	 */
	private List<CourseListEntity> exclusive_course;


}
