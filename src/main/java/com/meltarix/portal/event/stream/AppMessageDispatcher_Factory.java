/*
 * Dagger factory for AppMessageDispatcher: each get() takes a context from the provider and builds
 * a new dispatcher, so this class keeps no single instance; create() wraps the provider, and
 * newInstance() builds from a given context.
 */
package com.meltarix.portal.event.stream;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppMessageDispatcher_Factory implements Factory<AppMessageDispatcher> {
  private final Provider<Context> contextProvider;

  public AppMessageDispatcher_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppMessageDispatcher get() {
    return newInstance(contextProvider.get());
  }

  public static AppMessageDispatcher_Factory create(Provider<Context> contextProvider) {
    return new AppMessageDispatcher_Factory(contextProvider);
  }

  public static AppMessageDispatcher newInstance(Context context) {
    return new AppMessageDispatcher(context);
  }
}
