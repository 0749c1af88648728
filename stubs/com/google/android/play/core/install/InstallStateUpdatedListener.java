// Stand-in for Play Core in-app updates (com.google.android.play:core, not served by Maven Central).
// Told when the state of an update being installed changes.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
  void onStateUpdate(InstallState state);
}
