package com.ixdavex.fage;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixdavex.fage";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 721;
  public static final String VERSION_NAME = "7.2.1";
}
