package apps.ijp.energy.bar.curved.edition;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "apps.ijp.energy.bar.curved.edition";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "ERCE_1.5";
  public static final int VERSION_CODE = 9;
}
