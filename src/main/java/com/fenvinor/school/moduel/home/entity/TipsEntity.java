/*
 * Declares no members, so it carries only what BaseEntity supplies.
 */
package com.fenvinor.school.moduel.home.entity;

import com.fenvinor.school.base.BaseEntity;

public class TipsEntity extends BaseEntity {
}
