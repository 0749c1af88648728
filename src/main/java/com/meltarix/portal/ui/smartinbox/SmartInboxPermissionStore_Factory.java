/*
 * Dagger factory for SmartInboxPermissionStore, which depends on the permission network handler,
 * the permission DAO and the preferences. create() keeps the three providers. Each get() asks them
 * in turn and hands the values to newInstance(), which builds a new store.
 */
package com.meltarix.portal.ui.smartinbox;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.account.permissions.PermissionDao;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds SmartInboxPermissionStore from its constructor arguments.
 */
public final class SmartInboxPermissionStore_Factory implements Factory<SmartInboxPermissionStore> {
  private final Provider<SmartInboxPermissionNetworkHandler> networkHandlerProvider;

  private final Provider<PermissionDao> permissionDaoProvider;

  private final Provider<Preferences> preferencesProvider;

  public SmartInboxPermissionStore_Factory(Provider<SmartInboxPermissionNetworkHandler> networkHandlerProvider, Provider<PermissionDao> permissionDaoProvider, Provider<Preferences> preferencesProvider) {
    this.networkHandlerProvider = networkHandlerProvider;
    this.permissionDaoProvider = permissionDaoProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SmartInboxPermissionStore get() {
    // The arguments follow the constructor order: handler, DAO, preferences. All three are
    // resolved again on every call, so two calls give two stores.
    return newInstance(networkHandlerProvider.get(), permissionDaoProvider.get(), preferencesProvider.get());
  }

  public static SmartInboxPermissionStore_Factory create(Provider<SmartInboxPermissionNetworkHandler> networkHandlerProvider, Provider<PermissionDao> permissionDaoProvider, Provider<Preferences> preferencesProvider) {
    return new SmartInboxPermissionStore_Factory(networkHandlerProvider, permissionDaoProvider, preferencesProvider);
  }

  /**
   * Static entry for callers that already hold the three objects and want a store without
   * providers.
   */
  public static SmartInboxPermissionStore newInstance(SmartInboxPermissionNetworkHandler networkHandler, PermissionDao permissionDao, Preferences preferences) {
    return new SmartInboxPermissionStore(networkHandler, permissionDao, preferences);
  }
}
