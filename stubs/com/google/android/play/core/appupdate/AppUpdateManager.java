// Stand-in for Play Core in-app updates (com.google.android.play:core, not served by Maven Central).
// Asks the store for updates of this app and runs the update flow.
package com.google.android.play.core.appupdate;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public interface AppUpdateManager {
  Task<AppUpdateInfo> getAppUpdateInfo();

  boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode);

  /**
   * Returns nothing, while the library's completeUpdate returns a Task<Void>.
   */
  void completeUpdate();

  void registerListener(InstallStateUpdatedListener listener);

  void unregisterListener(InstallStateUpdatedListener listener);
}
