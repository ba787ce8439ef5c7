package de.gallenor.veed.community_content;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "de.gallenor.veed";
  public static final String BUILD_TYPE = "release";
}
