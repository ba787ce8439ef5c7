package de.gallenor.veed.minigame;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "de.gallenor.veed";
  public static final String BUILD_TYPE = "release";
}
