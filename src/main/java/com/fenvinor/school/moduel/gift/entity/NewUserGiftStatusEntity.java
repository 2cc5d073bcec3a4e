/*
 * Adds no fields, so it carries only what BaseEntity holds.
 */
package com.fenvinor.school.moduel.gift.entity;

import com.fenvinor.school.base.BaseEntity;

public class NewUserGiftStatusEntity extends BaseEntity {
}
