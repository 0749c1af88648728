/*
 * Supplies PCLActions by passing the context from its provider to the constructor, asking the
 * provider again on each get().
 */
package com.meltarix.portal.pcl.actions;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PCLActions_Factory implements Factory<PCLActions> {
  private final Provider<Context> contextProvider;

  public PCLActions_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PCLActions get() {
    return newInstance(contextProvider.get());
  }

  public static PCLActions_Factory create(Provider<Context> contextProvider) {
    return new PCLActions_Factory(contextProvider);
  }

  /**
   * Builds PCLActions straight from a context, without a provider.
   */
  public static PCLActions newInstance(Context context) {
    return new PCLActions(context);
  }
}
