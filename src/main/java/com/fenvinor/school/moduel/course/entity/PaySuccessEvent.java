package com.fenvinor.school.moduel.course.entity;

import com.fenvinor.school.base.BaseEntity;

/**
 * Describe:支付成功的事件
 */

public class PaySuccessEvent extends BaseEntity {
}
