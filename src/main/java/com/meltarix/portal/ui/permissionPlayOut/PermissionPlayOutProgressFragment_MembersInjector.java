/*
 * Dagger members injector that sets the single injected field of
 * PermissionPlayOutProgressFragment. It keeps a provider for the helper. injectMembers takes one
 * instance from that provider and hands it to the static setter, which writes the field directly,
 * so that field cannot be private.
 */
package com.meltarix.portal.ui.permissionPlayOut;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of PermissionPlayOutProgressFragment.
 */
public final class PermissionPlayOutProgressFragment_MembersInjector implements MembersInjector<PermissionPlayOutProgressFragment> {
  private final Provider<PermissionPlayOutHelper> permissionPlayOutHelperProvider;

  public PermissionPlayOutProgressFragment_MembersInjector(Provider<PermissionPlayOutHelper> permissionPlayOutHelperProvider) {
    this.permissionPlayOutHelperProvider = permissionPlayOutHelperProvider;
  }

  public static MembersInjector<PermissionPlayOutProgressFragment> create(Provider<PermissionPlayOutHelper> permissionPlayOutHelperProvider) {
    return new PermissionPlayOutProgressFragment_MembersInjector(permissionPlayOutHelperProvider);
  }

  @Override
  public void injectMembers(PermissionPlayOutProgressFragment instance) {
    // Each injection calls get anew; the binding's scope decides whether the helper is shared or
    // fresh.
    injectPermissionPlayOutHelper(instance, permissionPlayOutHelperProvider.get());
  }

  public static void injectPermissionPlayOutHelper(PermissionPlayOutProgressFragment instance, PermissionPlayOutHelper permissionPlayOutHelper) {
    instance.permissionPlayOutHelper = permissionPlayOutHelper;
  }
}
