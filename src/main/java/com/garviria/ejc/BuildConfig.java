package com.garviria.ejc;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.galtaria.bzcj";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.1.0";
  // Fields from build type: release
  public static final boolean JENKINS_BUILD = true;
  public static final boolean TINKER_ENABLE = true;
  public static final String MESSAGE = "I am the base apk";
  public static final String TINKER_ID = "f280b88";
  public static final String PLATFORM = "all";
}
