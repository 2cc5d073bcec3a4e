/*
 * Holds the app's custom push message permission name as a string constant.
 */
package com.fenvinor.school;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.fenvinor.school.permission.JPUSH_MESSAGE";
  }
}
