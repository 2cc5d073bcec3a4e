/*
 * Adds no fields or methods; everything comes from BaseEntity.
 */
package com.fenvinor.school.moduel.mine.entity;

import com.fenvinor.school.base.BaseEntity;

public class VipDetailEntity extends BaseEntity {
}
