/*
 * Creates a JsonAuthorityConfigFactoryFactory for dependency injection. Each get() takes the
 * Context from its provider and returns a new instance with its own config cache, not yet loaded.
 */
package com.meltarix.portal.authorities;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class JsonAuthorityConfigFactoryFactory_Factory implements Factory<JsonAuthorityConfigFactoryFactory> {
  private final Provider<Context> contextProvider;

  public JsonAuthorityConfigFactoryFactory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public JsonAuthorityConfigFactoryFactory get() {
    return newInstance(contextProvider.get());
  }

  public static JsonAuthorityConfigFactoryFactory_Factory create(Provider<Context> contextProvider) {
    return new JsonAuthorityConfigFactoryFactory_Factory(contextProvider);
  }

  public static JsonAuthorityConfigFactoryFactory newInstance(Context context) {
    return new JsonAuthorityConfigFactoryFactory(context);
  }
}
