/*
 * Supplies ConsentStatusProvider objects to Dagger. Each get() asks the Preferences,
 * ConsentStorage and TracoUserConsentStorage providers, in that order. It then builds a new
 * ConsentStatusProvider through newInstance; nothing is cached here.
 */
package com.meltarix.portal.consents;

import com.meltarix.portal.account.Preferences;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConsentStatusProvider_Factory implements Factory<ConsentStatusProvider> {
  private final Provider<Preferences> preferencesProvider;
  private final Provider<ConsentStorage> consentStorageProvider;
  /**
   * ConsentStorage_Factory also takes a TracoUserConsentStorage. So this type reaches the status
   * provider directly and, when the storage is built through that factory, again inside the
   * ConsentStorage.
   */
  private final Provider<TracoUserConsentStorage> tracoUserConsentStorageProvider;

  public ConsentStatusProvider_Factory(Provider<Preferences> preferencesProvider, Provider<ConsentStorage> consentStorageProvider, Provider<TracoUserConsentStorage> tracoUserConsentStorageProvider) {
    this.preferencesProvider = preferencesProvider;
    this.consentStorageProvider = consentStorageProvider;
    this.tracoUserConsentStorageProvider = tracoUserConsentStorageProvider;
  }

  @Override
  public ConsentStatusProvider get() {
    return newInstance(preferencesProvider.get(), consentStorageProvider.get(), tracoUserConsentStorageProvider.get());
  }

  public static ConsentStatusProvider_Factory create(Provider<Preferences> preferencesProvider, Provider<ConsentStorage> consentStorageProvider, Provider<TracoUserConsentStorage> tracoUserConsentStorageProvider) {
    return new ConsentStatusProvider_Factory(preferencesProvider, consentStorageProvider, tracoUserConsentStorageProvider);
  }

  public static ConsentStatusProvider newInstance(Preferences preferences, ConsentStorage consentStorage, TracoUserConsentStorage tracoUserConsentStorage) {
    return new ConsentStatusProvider(preferences, consentStorage, tracoUserConsentStorage);
  }
}
