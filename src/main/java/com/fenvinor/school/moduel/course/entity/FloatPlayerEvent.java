package com.fenvinor.school.moduel.course.entity;

import com.fenvinor.school.base.BaseEntity;

/**
 * 悬浮播放器的事件
 */

public class FloatPlayerEvent extends BaseEntity {
}
