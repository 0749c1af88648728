/*
 * Fills the SmartInboxPermissionStore and Preferences fields of a
 * SmartInboxPermissionsReloadWorker. The worker gets these by field assignment, not through its
 * constructor. injectMembers reads each provider once and assigns the values through static
 * setters. The setters can be used directly to hand a worker chosen objects without a component.
 */
package com.meltarix.portal.worker;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmartInboxPermissionsReloadWorker_MembersInjector implements MembersInjector<SmartInboxPermissionsReloadWorker> {
  private final Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider;
  private final Provider<Preferences> preferencesProvider;

  public SmartInboxPermissionsReloadWorker_MembersInjector(Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider, Provider<Preferences> preferencesProvider) {
    this.smartInboxPermissionStoreProvider = smartInboxPermissionStoreProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<SmartInboxPermissionsReloadWorker> create(Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider, Provider<Preferences> preferencesProvider) {
    return new SmartInboxPermissionsReloadWorker_MembersInjector(smartInboxPermissionStoreProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(SmartInboxPermissionsReloadWorker instance) {
    // The two assignments do not depend on each other. Both must have run before the worker reads
    // either field.
    injectSmartInboxPermissionStore(instance, smartInboxPermissionStoreProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectSmartInboxPermissionStore(SmartInboxPermissionsReloadWorker instance, SmartInboxPermissionStore smartInboxPermissionStore) {
    // A direct field write, so the store field must stay visible to this package and not final.
    instance.smartInboxPermissionStore = smartInboxPermissionStore;
  }

  public static void injectPreferences(SmartInboxPermissionsReloadWorker instance, Preferences preferences) {
    instance.preferences = preferences;
  }

}
