/*
 * Injects AutouploadPreferenceFragment. injectMembers resolves the snackbar helper, the account
 * manager and the presenter provider at call time, and writes each into the fragment's field of
 * the same name. It does this through the static inject methods, each of which assigns one field
 * directly, so those fields cannot be private.
 */
package com.meltarix.portal.android.onlinestorage.preferences.autoupload;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.injection.PresenterProvider;
import com.meltarix.portal.android.onlinestorage.utils.ui.CloudSnackbar;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AutouploadPreferenceFragment_MembersInjector implements MembersInjector<AutouploadPreferenceFragment> {
  /**
   * Unresolved until injectMembers; a new get() happens on every injection.
   */
  private final Provider<CloudSnackbar> cloudSnackbarProvider;

  private final Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider;

  private final Provider<PresenterProvider> presenterProviderProvider;

  public AutouploadPreferenceFragment_MembersInjector(Provider<CloudSnackbar> cloudSnackbarProvider, Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider, Provider<PresenterProvider> presenterProviderProvider) {
    this.cloudSnackbarProvider = cloudSnackbarProvider;
    this.onlineStorageAccountManagerProvider = onlineStorageAccountManagerProvider;
    this.presenterProviderProvider = presenterProviderProvider;
  }

  /**
   * Wraps the constructor and exposes only the MembersInjector interface.
   */
  public static MembersInjector<AutouploadPreferenceFragment> create(Provider<CloudSnackbar> cloudSnackbarProvider, Provider<OnlineStorageAccountManager> onlineStorageAccountManagerProvider, Provider<PresenterProvider> presenterProviderProvider) {
    return new AutouploadPreferenceFragment_MembersInjector(cloudSnackbarProvider, onlineStorageAccountManagerProvider, presenterProviderProvider);
  }

  @Override
  public void injectMembers(AutouploadPreferenceFragment instance) {
    // Fields are written one at a time, so a failing provider leaves the later fields unset.
    injectCloudSnackbar(instance, cloudSnackbarProvider.get());
    injectOnlineStorageAccountManager(instance, onlineStorageAccountManagerProvider.get());
    injectPresenterProvider(instance, presenterProviderProvider.get());
  }

  public static void injectCloudSnackbar(AutouploadPreferenceFragment instance, CloudSnackbar cloudSnackbar) {
    instance.cloudSnackbar = cloudSnackbar;
  }

  /**
   * Replaces any earlier value.
   */
  public static void injectOnlineStorageAccountManager(AutouploadPreferenceFragment instance, OnlineStorageAccountManager onlineStorageAccountManager) {
    instance.onlineStorageAccountManager = onlineStorageAccountManager;
  }

  /**
   * The value here is the PresenterProvider object itself, not a presenter.
   */
  public static void injectPresenterProvider(AutouploadPreferenceFragment instance, PresenterProvider presenterProvider) {
    instance.presenterProvider = presenterProvider;
  }
}
