/*
 * Dagger factory for OrdersFolder: with no constructor arguments, get() and newInstance() build a
 * fresh object per call, and create() returns a new factory.
 */
package com.meltarix.portal.core.restmail.sync.virtualfolder.folders;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OrdersFolder_Factory implements Factory<OrdersFolder> {
  public OrdersFolder_Factory() {
  }

  @Override
  public OrdersFolder get() {
    return newInstance();
  }

  public static OrdersFolder_Factory create() {
    return new OrdersFolder_Factory();
  }

  public static OrdersFolder newInstance() {
    return new OrdersFolder();
  }
}
