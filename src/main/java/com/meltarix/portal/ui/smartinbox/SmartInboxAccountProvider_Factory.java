/*
 * Dagger factory for SmartInboxAccountProvider, which needs the application, the preferences, the
 * feature manager and a brand matcher. create() only stores the four providers, and nothing is
 * resolved at that point. Each get() asks every provider for a value and passes the four values to
 * newInstance(), which calls the constructor. A provider that cannot supply its value therefore
 * fails when get() runs, not when the factory is created.
 */
package com.meltarix.portal.ui.smartinbox;

import android.app.Application;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.featuretoggle.FeatureManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds SmartInboxAccountProvider from its constructor arguments.
 */
public final class SmartInboxAccountProvider_Factory implements Factory<SmartInboxAccountProvider> {
  private final Provider<Application> applicationProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<SmartInboxAccountBrandMatcher> smartInboxAccountBrandMatcherProvider;

  public SmartInboxAccountProvider_Factory(Provider<Application> applicationProvider, Provider<Preferences> preferencesProvider, Provider<FeatureManager> featureManagerProvider, Provider<SmartInboxAccountBrandMatcher> smartInboxAccountBrandMatcherProvider) {
    this.applicationProvider = applicationProvider;
    this.preferencesProvider = preferencesProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.smartInboxAccountBrandMatcherProvider = smartInboxAccountBrandMatcherProvider;
  }

  @Override
  public SmartInboxAccountProvider get() {
    // The providers are asked in constructor order: application, preferences, feature manager,
    // brand matcher. Every call asks them again, so whether instances are shared is decided by the
    // providers and not here.
    return newInstance(applicationProvider.get(), preferencesProvider.get(), featureManagerProvider.get(), smartInboxAccountBrandMatcherProvider.get());
  }

  public static SmartInboxAccountProvider_Factory create(Provider<Application> applicationProvider, Provider<Preferences> preferencesProvider, Provider<FeatureManager> featureManagerProvider, Provider<SmartInboxAccountBrandMatcher> smartInboxAccountBrandMatcherProvider) {
    return new SmartInboxAccountProvider_Factory(applicationProvider, preferencesProvider, featureManagerProvider, smartInboxAccountBrandMatcherProvider);
  }

  /**
   * Lets callers that already hold the four objects build a provider without going through
   * Provider wrappers.
   */
  public static SmartInboxAccountProvider newInstance(Application application, Preferences preferences, FeatureManager featureManager, SmartInboxAccountBrandMatcher smartInboxAccountBrandMatcher) {
    return new SmartInboxAccountProvider(application, preferences, featureManager, smartInboxAccountBrandMatcher);
  }
}
