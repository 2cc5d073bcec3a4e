/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.fenvinor.school.moduel.mine.entity;

public class LoginEvent {

}
