/*
 * An empty subclass of BaseEntity with no members of its own.
 */
package com.fenvinor.school.moduel.home.entity;

import com.fenvinor.school.base.BaseEntity;

public class GoHomeEntity extends BaseEntity{

}
