package it.galnolix.android.osscart;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "it.galnolix.android.osscart.tab";
  public static final String BUILD_TYPE = "siraRelease";
  public static final String VERSION_NAME = "1.21.20";
  public static final int VERSION_CODE = 127;
  public static final boolean MealFeatureEnabled = true;
  public static final boolean qrConfiguration = true;
}
