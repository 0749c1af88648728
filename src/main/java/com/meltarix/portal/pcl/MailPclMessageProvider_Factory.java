/*
 * Builds MailPclMessageProvider objects for Dagger from four dependency providers. The constructor
 * only stores the providers. get() reads one value from each and passes them, in constructor
 * order, to a new MailPclMessageProvider. create() wraps a set of providers in a factory, and
 * newInstance() builds the object directly when the caller already holds all four dependencies.
 */
package com.meltarix.portal.pcl;

import com.meltarix.android.pcl.persistance.PCLProvider;
import com.meltarix.portal.account.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MailPclMessageProvider_Factory implements Factory<MailPclMessageProvider> {
  private final Provider<PCLProvider> pclProvider;

  private final Provider<MailPCLActionExecutor> mailPclActionExecutorProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<PCLDisplayFilterValidator> pclDisplayFilterValidatorProvider;

  /**
   * Only stores the providers, so building the factory obtains none of the four dependencies.
   */
  public MailPclMessageProvider_Factory(Provider<PCLProvider> pclProvider,
      Provider<MailPCLActionExecutor> mailPclActionExecutorProvider,
      Provider<Preferences> preferencesProvider,
      Provider<PCLDisplayFilterValidator> pclDisplayFilterValidatorProvider) {
    this.pclProvider = pclProvider;
    this.mailPclActionExecutorProvider = mailPclActionExecutorProvider;
    this.preferencesProvider = preferencesProvider;
    this.pclDisplayFilterValidatorProvider = pclDisplayFilterValidatorProvider;
  }

  /**
   * Every call constructs a new MailPclMessageProvider and calls get() on all four providers
   * again. Whether calls share a dependency therefore depends on how each provider is scoped, not
   * on this factory.
   */
  @Override
  public MailPclMessageProvider get() {
    return new MailPclMessageProvider(pclProvider.get(), mailPclActionExecutorProvider.get(), preferencesProvider.get(), pclDisplayFilterValidatorProvider.get());
  }

  public static MailPclMessageProvider_Factory create(Provider<PCLProvider> pclProvider,
      Provider<MailPCLActionExecutor> mailPclActionExecutorProvider,
      Provider<Preferences> preferencesProvider,
      Provider<PCLDisplayFilterValidator> pclDisplayFilterValidatorProvider) {
    return new MailPclMessageProvider_Factory(pclProvider, mailPclActionExecutorProvider, preferencesProvider, pclDisplayFilterValidatorProvider);
  }

  /**
   * Used when no providers are involved, so the caller owns the four arguments. They are passed in
   * the same order that get() uses.
   */
  public static MailPclMessageProvider newInstance(PCLProvider pclProvider,
      MailPCLActionExecutor mailPclActionExecutor,
      Preferences preferences,
      PCLDisplayFilterValidator pclDisplayFilterValidator) {
    return new MailPclMessageProvider(pclProvider, mailPclActionExecutor, preferences, pclDisplayFilterValidator);
  }
}
