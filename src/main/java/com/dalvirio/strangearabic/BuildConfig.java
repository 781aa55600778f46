package com.dalvirio.strangearabic;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.dalvirio.strangearabic";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "20.1.1.08";
  public static final int VERSION_CODE = 201108;
  // Fields from default config.
}
