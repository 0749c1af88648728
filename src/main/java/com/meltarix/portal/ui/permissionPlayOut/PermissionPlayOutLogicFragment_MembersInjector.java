/*
 * Sets the single viewModelFactory field of a PermissionPlayOutLogicFragment. injectMembers takes
 * one PermissionPlayOutLogicViewModelFactory from the stored provider and assigns it through
 * injectViewModelFactory.
 */
package com.meltarix.portal.ui.permissionPlayOut;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PermissionPlayOutLogicFragment_MembersInjector implements MembersInjector<PermissionPlayOutLogicFragment> {
  private final Provider<PermissionPlayOutLogicViewModelFactory> viewModelFactoryProvider;

  public PermissionPlayOutLogicFragment_MembersInjector(
      Provider<PermissionPlayOutLogicViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PermissionPlayOutLogicFragment> create(
      Provider<PermissionPlayOutLogicViewModelFactory> viewModelFactoryProvider) {
    return new PermissionPlayOutLogicFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PermissionPlayOutLogicFragment instance) {
    // The provider is consulted on every call, so re-injecting a fragment can replace its factory
    // with a different instance if the provider does not return a shared one.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(PermissionPlayOutLogicFragment instance,
      PermissionPlayOutLogicViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
