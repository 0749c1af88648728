/*
 * Supplies PlayStoreAvailabilityHelper objects, taking Preferences and Context from their
 * providers on every get() and passing them to the constructor in that order.
 */
package com.meltarix.portal.push;

import android.content.Context;
import com.meltarix.portal.account.Preferences;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PlayStoreAvailabilityHelper_Factory implements Factory<PlayStoreAvailabilityHelper> {
  private final Provider<Preferences> preferencesProvider;
  private final Provider<Context> contextProvider;

  public PlayStoreAvailabilityHelper_Factory(Provider<Preferences> preferencesProvider, Provider<Context> contextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PlayStoreAvailabilityHelper get() {
    return newInstance(preferencesProvider.get(), contextProvider.get());
  }

  /**
   * Static factory that only stores the two providers; nothing is asked until get() runs.
   */
  public static PlayStoreAvailabilityHelper_Factory create(Provider<Preferences> preferencesProvider, Provider<Context> contextProvider) {
    return new PlayStoreAvailabilityHelper_Factory(preferencesProvider, contextProvider);
  }

  /**
   * Builds the helper directly from ready instances; preferences comes first and context second,
   * as the constructor expects.
   */
  public static PlayStoreAvailabilityHelper newInstance(Preferences preferences, Context context) {
    return new PlayStoreAvailabilityHelper(preferences, context);
  }
}
