// Stand-in for Play Core in-app updates (com.google.android.play:core, not served by Maven Central).
// The result code an update flow's activity ends with when the update failed.
package com.google.android.play.core.install.model;

public final class ActivityResult {
  public static final int RESULT_IN_APP_UPDATE_FAILED = 1;

  private ActivityResult() {
  }
}
