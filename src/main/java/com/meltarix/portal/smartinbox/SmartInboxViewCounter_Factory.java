/*
 * Dagger factory for SmartInboxViewCounter: get asks the Context provider for a context on every
 * call and hands it to newInstance, so each get builds a new counter. create wraps a provider in a
 * factory, and newInstance builds a counter directly from a context.
 */
package com.meltarix.portal.smartinbox;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds SmartInboxViewCounter through its Context constructor (the counter's own preferences
 * file).
 */
public final class SmartInboxViewCounter_Factory implements Factory<SmartInboxViewCounter> {
  private final Provider<Context> contextProvider;

  public SmartInboxViewCounter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SmartInboxViewCounter get() {
    return newInstance(contextProvider.get());
  }

  public static SmartInboxViewCounter_Factory create(Provider<Context> contextProvider) {
    return new SmartInboxViewCounter_Factory(contextProvider);
  }

  public static SmartInboxViewCounter newInstance(Context context) {
    return new SmartInboxViewCounter(context);
  }
}
