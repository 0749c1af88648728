package com.meltarix.portal.account;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ObfuscatedUserIdWorker_Enqueuer_Factory implements Factory<ObfuscatedUserIdWorker.Enqueuer> {
  private final Provider<Context> contextProvider;
  private final Provider<Preferences> preferencesProvider;

  public ObfuscatedUserIdWorker_Enqueuer_Factory(Provider<Context> contextProvider, Provider<Preferences> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ObfuscatedUserIdWorker.Enqueuer get() {
    // Context is fetched before Preferences, the order of the constructor's parameters.
    return newInstance(contextProvider.get(), preferencesProvider.get());
  }

  public static ObfuscatedUserIdWorker_Enqueuer_Factory create(Provider<Context> contextProvider, Provider<Preferences> preferencesProvider) {
    return new ObfuscatedUserIdWorker_Enqueuer_Factory(contextProvider, preferencesProvider);
  }

  public static ObfuscatedUserIdWorker.Enqueuer newInstance(Context context, Preferences preferences) {
    return new ObfuscatedUserIdWorker.Enqueuer(context, preferences);
  }
}
