package com.meltarix.portal.modules;

import android.content.Context;

import com.meltarix.portal.cocosconfig.iap.IAPConfigurationProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MailModule_MembersInjector implements MembersInjector<MailModule> {
  private final Provider<MailLoginWizardStepFactory> stepFactoryProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<IAPConfigurationProvider> iapConfigurationProvider;

  public MailModule_MembersInjector(Provider<MailLoginWizardStepFactory> stepFactoryProvider,
      Provider<Context> appContextProvider,
      Provider<IAPConfigurationProvider> iapConfigurationProvider) {
    this.stepFactoryProvider = stepFactoryProvider;
    this.appContextProvider = appContextProvider;
    this.iapConfigurationProvider = iapConfigurationProvider;
  }

  public static MembersInjector<MailModule> create(
      Provider<MailLoginWizardStepFactory> stepFactoryProvider,
      Provider<Context> appContextProvider,
      Provider<IAPConfigurationProvider> iapConfigurationProvider) {
    return new MailModule_MembersInjector(stepFactoryProvider, appContextProvider, iapConfigurationProvider);
  }

  @Override
  public void injectMembers(MailModule instance) {
    injectStepFactory(instance, stepFactoryProvider.get());
    injectAppContext(instance, appContextProvider.get());
    injectIapConfigurationProvider(instance, iapConfigurationProvider.get());
  }

  public static void injectStepFactory(MailModule instance, MailLoginWizardStepFactory stepFactory) {
    instance.stepFactory = stepFactory;
  }

  public static void injectAppContext(MailModule instance, Context appContext) {
    instance.appContext = appContext;
  }

  public static void injectIapConfigurationProvider(MailModule instance,
      IAPConfigurationProvider iapConfigurationProvider) {
    instance.iapConfigurationProvider = iapConfigurationProvider;
  }
}
