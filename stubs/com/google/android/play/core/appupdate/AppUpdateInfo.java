// Stand-in for Play Core in-app updates (com.google.android.play:core, not served by Maven Central).
// What the store says about an update of this app.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
  private final int updateAvailability;
  private final int installStatus;

  public AppUpdateInfo(int updateAvailability, int installStatus) {
    this.updateAvailability = updateAvailability;
    this.installStatus = installStatus;
  }

  public int updateAvailability() {
    return updateAvailability;
  }

  public int installStatus() {
    return installStatus;
  }

  /** No update type is allowed while no update is offered. */
  public boolean isUpdateTypeAllowed(int appUpdateType) {
    // False even when built as UPDATE_AVAILABLE, where the library may allow a type.
    return false;
  }

  /** Days since the store learned of the update; null while none is offered. */
  public Integer clientVersionStalenessDays() {
    return null;
  }
}
