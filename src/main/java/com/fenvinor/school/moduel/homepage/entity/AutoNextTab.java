/*
 * An empty class with no fields or methods; it carries no data.
 */
package com.fenvinor.school.moduel.homepage.entity;

public class AutoNextTab  {
}
