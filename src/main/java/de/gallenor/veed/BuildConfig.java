package de.gallenor.veed;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String APPLICATION_ID = "de.gallenor.veed";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 861;

  public static final String VERSION_NAME = "5.1.3";
}
