/*
 * Dagger factory that builds a UserAgentCreator from a Context. Each get() takes a Context from
 * the provider and passes it to newInstance(), so every call yields a new creator.
 */
package com.meltarix.portal.util;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserAgentCreator_Factory implements Factory<UserAgentCreator> {
  private final Provider<Context> contextProvider;

  public UserAgentCreator_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserAgentCreator get() {
    // The Context is requested again on every call.
    return newInstance(contextProvider.get());
  }

  public static UserAgentCreator_Factory create(Provider<Context> contextProvider) {
    return new UserAgentCreator_Factory(contextProvider);
  }

  public static UserAgentCreator newInstance(Context context) {
    return new UserAgentCreator(context);
  }
}
