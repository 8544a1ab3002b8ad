/*
 * Compile-time constants for the share module: a release build, with the debug, test-share and
 * debug-share switches all off.
 */
package app.share;

public final class ShareConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jr.module_share";
  public static final String BUILD_TYPE = "release";
  public static final boolean ENABLE_TEST_SHARE = false;
  public static final boolean ENABLE_DEBUG_SHARE = false;
}
