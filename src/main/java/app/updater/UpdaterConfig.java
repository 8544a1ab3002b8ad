/*
 * Compile-time build constants for the updater module: release build type, empty flavor, debug
 * off, plus version code and name.
 */
package app.updater;

public final class UpdaterConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.king.app.updater";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 14;
  public static final String VERSION_NAME = "1.0.8-androidx";
}
