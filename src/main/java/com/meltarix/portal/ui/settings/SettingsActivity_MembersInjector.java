/*
 * Sets the four injected fields of a SettingsActivity from providers held since construction. Each
 * injectMembers call asks each provider once and assigns the values in a fixed order: view model
 * factory, PIN lock manager, tracker helper, then update snackbar helper. The static setters write
 * the fields directly, so those fields must be visible from this package.
 */
package com.meltarix.portal.ui.settings;

import com.meltarix.portal.helper.update.InAppUpdateSnackbarHelper;
import com.meltarix.portal.ui.pinlock.PinLockManager;
import com.meltarix.portal.ui.settings.viewModel.SettingsViewModelFactory;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of SettingsActivity.
 */
public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  /**
   * A value is fetched only when injectMembers runs, so the activity gets whatever the provider
   * returns at that moment, not a value kept here.
   */
  private final Provider<SettingsViewModelFactory> settingsViewModelFactoryProvider;

  private final Provider<PinLockManager> pinLockManagerProvider;

  private final Provider<SettingsTrackerHelper> settingsTrackerHelperProvider;

  private final Provider<InAppUpdateSnackbarHelper> inAppUpdateSnackbarHelperProvider;

  public SettingsActivity_MembersInjector(Provider<SettingsViewModelFactory> settingsViewModelFactoryProvider, Provider<PinLockManager> pinLockManagerProvider, Provider<SettingsTrackerHelper> settingsTrackerHelperProvider, Provider<InAppUpdateSnackbarHelper> inAppUpdateSnackbarHelperProvider) {
    this.settingsViewModelFactoryProvider = settingsViewModelFactoryProvider;
    this.pinLockManagerProvider = pinLockManagerProvider;
    this.settingsTrackerHelperProvider = settingsTrackerHelperProvider;
    this.inAppUpdateSnackbarHelperProvider = inAppUpdateSnackbarHelperProvider;
  }

  /**
   * This only wraps the providers; nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<SettingsActivity> create(Provider<SettingsViewModelFactory> settingsViewModelFactoryProvider, Provider<PinLockManager> pinLockManagerProvider, Provider<SettingsTrackerHelper> settingsTrackerHelperProvider, Provider<InAppUpdateSnackbarHelper> inAppUpdateSnackbarHelperProvider) {
    return new SettingsActivity_MembersInjector(settingsViewModelFactoryProvider, pinLockManagerProvider, settingsTrackerHelperProvider, inAppUpdateSnackbarHelperProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // Each get() runs just before its setter, so a provider that throws leaves the earlier fields
    // set and the later ones unset.
    injectSettingsViewModelFactory(instance, settingsViewModelFactoryProvider.get());
    injectPinLockManager(instance, pinLockManagerProvider.get());
    injectSettingsTrackerHelper(instance, settingsTrackerHelperProvider.get());
    injectInAppUpdateSnackbarHelper(instance, inAppUpdateSnackbarHelperProvider.get());
  }

  /**
   * The static setters let other code set a single field with a value it already holds, without
   * any provider.
   */
  public static void injectSettingsViewModelFactory(SettingsActivity instance, SettingsViewModelFactory settingsViewModelFactory) {
    instance.settingsViewModelFactory = settingsViewModelFactory;
  }

  public static void injectPinLockManager(SettingsActivity instance, PinLockManager pinLockManager) {
    instance.pinLockManager = pinLockManager;
  }

  public static void injectSettingsTrackerHelper(SettingsActivity instance, SettingsTrackerHelper settingsTrackerHelper) {
    instance.settingsTrackerHelper = settingsTrackerHelper;
  }

  public static void injectInAppUpdateSnackbarHelper(SettingsActivity instance, InAppUpdateSnackbarHelper inAppUpdateSnackbarHelper) {
    instance.inAppUpdateSnackbarHelper = inAppUpdateSnackbarHelper;
  }
}
