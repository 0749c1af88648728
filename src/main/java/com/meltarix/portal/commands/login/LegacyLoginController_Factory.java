/*
 * Dagger factory that builds a new LegacyLoginController on every get(), with the Context the
 * provider returns at that moment. create and newInstance let other injection code build the
 * factory or the controller directly.
 */
package com.meltarix.portal.commands.login;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LegacyLoginController_Factory implements Factory<LegacyLoginController> {
  private final Provider<Context> contextProvider;

  public LegacyLoginController_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LegacyLoginController get() {
    return newInstance(contextProvider.get());
  }

  public static LegacyLoginController_Factory create(Provider<Context> contextProvider) {
    return new LegacyLoginController_Factory(contextProvider);
  }

  public static LegacyLoginController newInstance(Context context) {
    return new LegacyLoginController(context);
  }
}
