/*
 * Creates DrawerAccountListContentObserver objects for Dagger from a Context and a
 * DrawerAccountListChangeListener, both resolved only when get is called.
 */
package com.meltarix.portal.navigationDrawer.viewmodel;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DrawerAccountListContentObserver_Factory implements Factory<DrawerAccountListContentObserver> {
  private final Provider<Context> contextProvider;

  private final Provider<DrawerAccountListChangeListener> drawerAccountListChangeListenerProvider;

  public DrawerAccountListContentObserver_Factory(Provider<Context> contextProvider,
      Provider<DrawerAccountListChangeListener> drawerAccountListChangeListenerProvider) {
    this.contextProvider = contextProvider;
    this.drawerAccountListChangeListenerProvider = drawerAccountListChangeListenerProvider;
  }

  @Override
  public DrawerAccountListContentObserver get() {
    // Each get resolves both providers again and builds a new observer. Two calls therefore give
    // two observers, each tied to whatever listener the provider returned at that moment.
    return newInstance(contextProvider.get(), drawerAccountListChangeListenerProvider.get());
  }

  public static DrawerAccountListContentObserver_Factory create(
      Provider<Context> contextProvider,
      Provider<DrawerAccountListChangeListener> drawerAccountListChangeListenerProvider) {
    return new DrawerAccountListContentObserver_Factory(contextProvider, drawerAccountListChangeListenerProvider);
  }

  /**
   * Direct construction path that takes ready values. The argument order is context then listener,
   * matching the observer's constructor.
   */
  public static DrawerAccountListContentObserver newInstance(Context context,
      DrawerAccountListChangeListener drawerAccountListChangeListener) {
    return new DrawerAccountListContentObserver(context, drawerAccountListChangeListener);
  }
}
