/*
 * Builds InAppPurchaseTrackingHelper instances for Dagger. The factory keeps a provider for each
 * of the four constructor arguments. Every get call resolves all four again and passes them to the
 * constructor, so each call returns a new helper rather than a cached one.
 */
package com.meltarix.portal.tracking;

import android.content.Context;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.manager.PayMailManager;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class InAppPurchaseTrackingHelper_Factory implements Factory<InAppPurchaseTrackingHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<PayMailManager> payMailManagerProvider;

  public InAppPurchaseTrackingHelper_Factory(Provider<Context> contextProvider,
      Provider<Tracker> trackerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<PayMailManager> payMailManagerProvider) {
    this.contextProvider = contextProvider;
    this.trackerProvider = trackerProvider;
    this.preferencesProvider = preferencesProvider;
    this.payMailManagerProvider = payMailManagerProvider;
  }

  @Override
  public InAppPurchaseTrackingHelper get() {
    // Providers are read in the constructor's parameter order: context, tracker, preferences, then
    // pay mail manager.
    return newInstance(contextProvider.get(), trackerProvider.get(), preferencesProvider.get(), payMailManagerProvider.get());
  }

  public static InAppPurchaseTrackingHelper_Factory create(Provider<Context> contextProvider,
      Provider<Tracker> trackerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<PayMailManager> payMailManagerProvider) {
    // create only wraps the constructor; no provider is read until get runs.
    return new InAppPurchaseTrackingHelper_Factory(contextProvider, trackerProvider, preferencesProvider, payMailManagerProvider);
  }

  /**
   * Constructs directly from ready values, for callers that already hold the dependencies and need
   * no providers.
   */
  public static InAppPurchaseTrackingHelper newInstance(Context context, Tracker tracker, Preferences preferences, PayMailManager payMailManager) {
    return new InAppPurchaseTrackingHelper(context, tracker, preferences, payMailManager);
  }
}
