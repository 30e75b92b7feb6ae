package com.mirafen.woshi.T_ToiletFight_OPPO;

public final class BuildConfig {
  // Fields from build type: release
  public static final String APPLICATION_ID = "com.ym.mtrjhdz.mi";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 10022;
  public static final String VERSION_NAME = "22.261116.147";
}
