/*
 * Builds the PayMailManager by handing a Context and the app Preferences to
 * ApplicationModule.providePayMailManager. The get method resolves the Context first and the
 * Preferences second. The static helper then calls the module with both and rejects a null result
 * with NullPointerException. Both inputs are fetched anew on each get call, because this factory
 * keeps only the module and the two Providers.
 */
package com.meltarix.portal.injection.modules;

import android.content.Context;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.manager.PayMailManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePayMailManagerFactory implements Factory<PayMailManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Preferences> preferencesProvider;

  public ApplicationModule_ProvidePayMailManagerFactory(ApplicationModule module, Provider<Context> contextProvider, Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PayMailManager get() {
    return providePayMailManager(module, contextProvider.get(), preferencesProvider.get());
  }

  public static ApplicationModule_ProvidePayMailManagerFactory create(ApplicationModule module, Provider<Context> contextProvider, Provider<Preferences> preferencesProvider) {
    return new ApplicationModule_ProvidePayMailManagerFactory(module, contextProvider, preferencesProvider);
  }

  /**
   * Lets a caller with both inputs in hand obtain the manager without building the factory.
   */
  public static PayMailManager providePayMailManager(ApplicationModule instance, Context context, Preferences preferences) {
    return Preconditions.checkNotNull(instance.providePayMailManager(context, preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
