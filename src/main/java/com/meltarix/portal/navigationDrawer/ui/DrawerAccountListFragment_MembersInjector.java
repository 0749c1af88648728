/*
 * Dagger members injector that sets the fragment's viewModelFactory field. injectMembers takes one
 * factory from the provider per call and passes it to the static setter. The fragment requests
 * injection in onCreate, before it reads that field to build its ViewModel.
 */
package com.meltarix.portal.navigationDrawer.ui;

import com.meltarix.portal.navigationDrawer.viewmodel.DrawerAccountListViewModelFactory;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of DrawerAccountListFragment.
 */
public final class DrawerAccountListFragment_MembersInjector implements MembersInjector<DrawerAccountListFragment> {
  private final Provider<DrawerAccountListViewModelFactory> viewModelFactoryProvider;

  public DrawerAccountListFragment_MembersInjector(Provider<DrawerAccountListViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DrawerAccountListFragment> create(Provider<DrawerAccountListViewModelFactory> viewModelFactoryProvider) {
    return new DrawerAccountListFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DrawerAccountListFragment instance) {
    // A fresh provider lookup happens per injection, so whether fragments share a factory depends
    // on its binding's scope.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(DrawerAccountListFragment instance, DrawerAccountListViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
