// Stand-in for Play Core in-app updates (com.google.android.play:core, not served by Maven Central).
// There is no store on this machine: the manager it makes always answers that no update is available,
// starts no update flow and never reports an install state.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

public final class AppUpdateManagerFactory {
  private AppUpdateManagerFactory() {
  }

  public static AppUpdateManager create(Context context) {
    return new AppUpdateManager() {
      @Override
      public Task<AppUpdateInfo> getAppUpdateInfo() {
        // Completes at once without asking any store, while the library's task completes only
        // after the store answers.
        return Tasks.forResult(new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.UNKNOWN));
      }

      @Override
      public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity,
          int requestCode) {
        return false;
      }

      @Override
      public void completeUpdate() {
      }

      @Override
      public void registerListener(InstallStateUpdatedListener listener) {
      }

      @Override
      public void unregisterListener(InstallStateUpdatedListener listener) {
      }
    };
  }
}
