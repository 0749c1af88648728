/*
 * Dagger Factory that asks its Context provider for a Context on every get call and passes it to a
 * new OneInboxPreferences, so each call builds a separate instance. create and newInstance are the
 * static entry points for building the factory and the object.
 */
package com.meltarix.portal.oneinbox;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds OneInboxPreferences from its constructor arguments.
 */
public final class OneInboxPreferences_Factory implements Factory<OneInboxPreferences> {
  private final Provider<Context> contextProvider;

  public OneInboxPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OneInboxPreferences get() {
    return newInstance(contextProvider.get());
  }

  public static OneInboxPreferences_Factory create(Provider<Context> contextProvider) {
    return new OneInboxPreferences_Factory(contextProvider);
  }

  public static OneInboxPreferences newInstance(Context context) {
    return new OneInboxPreferences(context);
  }
}
