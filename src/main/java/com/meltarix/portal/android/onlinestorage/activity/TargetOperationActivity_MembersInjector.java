/*
 * Sets the tracker, login helper and snackbar fields of a TargetOperationActivity from Dagger
 * providers. The constructor or create only stores the three providers. On each call,
 * injectMembers asks every provider for a value and hands it to the matching static setter, which
 * assigns the field directly, so those fields must be reachable from this package. Nothing is
 * cached here, so whether two injections share an object depends on each provider's scope.
 */
package com.meltarix.portal.android.onlinestorage.activity;

import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.utils.LoginHelper;
import com.meltarix.portal.android.onlinestorage.utils.ui.CloudSnackbar;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TargetOperationActivity_MembersInjector implements MembersInjector<TargetOperationActivity> {
  private final Provider<Tracker> trackerProvider;

  private final Provider<LoginHelper> loginHelperProvider;

  private final Provider<CloudSnackbar> cloudSnackbarProvider;

  public TargetOperationActivity_MembersInjector(Provider<Tracker> trackerProvider,
      Provider<LoginHelper> loginHelperProvider, Provider<CloudSnackbar> cloudSnackbarProvider) {
    this.trackerProvider = trackerProvider;
    this.loginHelperProvider = loginHelperProvider;
    this.cloudSnackbarProvider = cloudSnackbarProvider;
  }

  public static MembersInjector<TargetOperationActivity> create(Provider<Tracker> trackerProvider,
      Provider<LoginHelper> loginHelperProvider, Provider<CloudSnackbar> cloudSnackbarProvider) {
    return new TargetOperationActivity_MembersInjector(trackerProvider, loginHelperProvider, cloudSnackbarProvider);
  }

  @Override
  public void injectMembers(TargetOperationActivity instance) {
    // The providers are asked in the order tracker, login helper, snackbar; if one throws, the
    // later fields stay unset.
    injectTracker(instance, trackerProvider.get());
    injectLoginHelper(instance, loginHelperProvider.get());
    injectCloudSnackbar(instance, cloudSnackbarProvider.get());
  }

  public static void injectTracker(TargetOperationActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectLoginHelper(TargetOperationActivity instance, LoginHelper loginHelper) {
    instance.loginHelper = loginHelper;
  }

  public static void injectCloudSnackbar(TargetOperationActivity instance, CloudSnackbar cloudSnackbar) {
    instance.cloudSnackbar = cloudSnackbar;
  }
}
