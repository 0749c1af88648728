/*
 * Builds a MagazineAccountFilter from providers of the application, the account preferences and
 * the pay mail manager. No instance is kept: each get call asks all three providers again and
 * constructs a new filter.
 */
package com.meltarix.portal.magazine.preferences;

import android.app.Application;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.manager.PayMailManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds MagazineAccountFilter from its constructor arguments.
 */
public final class MagazineAccountFilter_Factory implements Factory<MagazineAccountFilter> {
  private final Provider<Application> applicationProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<PayMailManager> payMailManagerProvider;

  public MagazineAccountFilter_Factory(Provider<Application> applicationProvider, Provider<Preferences> preferencesProvider, Provider<PayMailManager> payMailManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.preferencesProvider = preferencesProvider;
    this.payMailManagerProvider = payMailManagerProvider;
  }

  @Override
  public MagazineAccountFilter get() {
    // The providers are asked in the order of the constructor's parameters.
    return newInstance(applicationProvider.get(), preferencesProvider.get(), payMailManagerProvider.get());
  }

  public static MagazineAccountFilter_Factory create(Provider<Application> applicationProvider, Provider<Preferences> preferencesProvider, Provider<PayMailManager> payMailManagerProvider) {
    return new MagazineAccountFilter_Factory(applicationProvider, preferencesProvider, payMailManagerProvider);
  }

  /**
   * Builds straight from values already at hand without touching any provider; get also ends up
   * here.
   */
  public static MagazineAccountFilter newInstance(Application application, Preferences preferences, PayMailManager payMailManager) {
    return new MagazineAccountFilter(application, preferences, payMailManager);
  }
}
