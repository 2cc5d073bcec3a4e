/*
 * Empty marker type that adds nothing to BaseEntity.
 */
package com.fenvinor.school.moduel.member;

import com.fenvinor.school.base.BaseEntity;

public class VipPaySuccessEvent extends BaseEntity {
}
