/*
 * A Dagger factory for Swipe2UpsellDebugPreferences: each get asks the provider for a Context and
 * builds a new instance, which opens the debug preference file from that context.
 */
package com.meltarix.portal.ui.maillist.view.ads;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds Swipe2UpsellDebugPreferences from its constructor arguments.
 */
public final class Swipe2UpsellDebugPreferences_Factory implements Factory<Swipe2UpsellDebugPreferences> {
  private final Provider<Context> contextProvider;

  public Swipe2UpsellDebugPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Swipe2UpsellDebugPreferences get() {
    return newInstance(contextProvider.get());
  }

  public static Swipe2UpsellDebugPreferences_Factory create(Provider<Context> contextProvider) {
    return new Swipe2UpsellDebugPreferences_Factory(contextProvider);
  }

  /**
   * The static path for callers that already hold a Context.
   */
  public static Swipe2UpsellDebugPreferences newInstance(Context context) {
    return new Swipe2UpsellDebugPreferences(context);
  }
}
