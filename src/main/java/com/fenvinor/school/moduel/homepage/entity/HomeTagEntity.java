/*
 * Declares no members, so it carries only what BaseEntity provides.
 */
package com.fenvinor.school.moduel.homepage.entity;

import com.fenvinor.school.base.BaseEntity;

public class HomeTagEntity extends BaseEntity {
}
