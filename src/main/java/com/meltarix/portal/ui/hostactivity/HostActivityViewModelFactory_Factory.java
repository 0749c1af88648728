/*
 * Builds HostActivityViewModelFactory objects for Dagger from three dependencies: a smart inbox
 * permission store, attention message preferences and a feature manager. The constructor and
 * create only keep the three providers, and no value is looked up until get() runs. get() then
 * takes one value from each provider and passes them to newInstance. newInstance is the one place
 * that calls the target constructor, so a change to that constructor's parameters must be made in
 * the fields, both static methods and get().
 */
package com.meltarix.portal.ui.hostactivity;

import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.modules.AttentionMessageSharedPreferences;
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HostActivityViewModelFactory_Factory implements Factory<HostActivityViewModelFactory> {
  private final Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider;

  private final Provider<AttentionMessageSharedPreferences> attentionMessageSharedPreferencesProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  public HostActivityViewModelFactory_Factory(
      Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider,
      Provider<AttentionMessageSharedPreferences> attentionMessageSharedPreferencesProvider,
      Provider<FeatureManager> featureManagerProvider) {
    this.smartInboxPermissionStoreProvider = smartInboxPermissionStoreProvider;
    this.attentionMessageSharedPreferencesProvider = attentionMessageSharedPreferencesProvider;
    this.featureManagerProvider = featureManagerProvider;
  }

  @Override
  public HostActivityViewModelFactory get() {
    // Every provider is read on every call, in constructor order, so each get() builds a new
    // HostActivityViewModelFactory.
    return newInstance(smartInboxPermissionStoreProvider.get(), attentionMessageSharedPreferencesProvider.get(), featureManagerProvider.get());
  }

  public static HostActivityViewModelFactory_Factory create(
      Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider,
      Provider<AttentionMessageSharedPreferences> attentionMessageSharedPreferencesProvider,
      Provider<FeatureManager> featureManagerProvider) {
    return new HostActivityViewModelFactory_Factory(smartInboxPermissionStoreProvider, attentionMessageSharedPreferencesProvider, featureManagerProvider);
  }

  public static HostActivityViewModelFactory newInstance(
      SmartInboxPermissionStore smartInboxPermissionStore,
      AttentionMessageSharedPreferences attentionMessageSharedPreferences,
      FeatureManager featureManager) {
    return new HostActivityViewModelFactory(smartInboxPermissionStore, attentionMessageSharedPreferences, featureManager);
  }
}
