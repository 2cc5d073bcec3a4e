/*
 * A class with no fields or methods, so its instances carry no data.
 */
package com.fenvinor.school.bean;

public class MaLogoutInfoBean {
}
