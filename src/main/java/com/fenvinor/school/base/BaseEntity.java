/*
 * Empty base type for data models; adds no fields or behaviour.
 */
package com.fenvinor.school.base;

public class BaseEntity {
}
