package com.fenvinor.school;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.fenvinor.school";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mmschool";
  public static final int VERSION_CODE = 20801;
  public static final String VERSION_NAME = "2.8.1";
}
