// Stand-in for the ad SDK com.adition.android.sdk (not served by Maven Central).
// The SDK's log level.
package com.adition.android.sdk.util;

public final class Log {
  public static final int LEVEL_DEBUG = 3;

  private static int logLevel;

  private Log() {
  }

  public static void setLogLevel(int level) {
    logLevel = level;
  }
}
