/*
 * A Dagger factory that creates Swipe2UpsellConfigBlock. get pulls SharedPreferences from the
 * provider on every call, and create and newInstance are the static entry points for a provider or
 * for a preferences object in hand.
 */
package com.meltarix.portal.ui.maillist.view.ads;

import android.content.SharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds Swipe2UpsellConfigBlock from its constructor arguments.
 */
public final class Swipe2UpsellConfigBlock_Factory implements Factory<Swipe2UpsellConfigBlock> {
  private final Provider<SharedPreferences> preferencesProvider;

  public Swipe2UpsellConfigBlock_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Swipe2UpsellConfigBlock get() {
    // A new block on every call; any sharing is up to whoever holds this factory.
    return newInstance(preferencesProvider.get());
  }

  public static Swipe2UpsellConfigBlock_Factory create(Provider<SharedPreferences> preferencesProvider) {
    return new Swipe2UpsellConfigBlock_Factory(preferencesProvider);
  }

  public static Swipe2UpsellConfigBlock newInstance(SharedPreferences preferences) {
    return new Swipe2UpsellConfigBlock(preferences);
  }
}
