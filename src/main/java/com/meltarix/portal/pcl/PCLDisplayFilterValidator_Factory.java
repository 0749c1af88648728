/*
 * Supplies PCLDisplayFilterValidator objects to Dagger from six dependency providers. The
 * providers are fixed when the factory is built. Each get() resolves every one of them once and
 * hands the results, in constructor order, to a new validator. create() is the static way to build
 * the factory from providers, while newInstance() builds a validator straight from objects the
 * caller already has, with no providers involved.
 */
package com.meltarix.portal.pcl;

import com.meltarix.portal.MailApplication;
import com.meltarix.portal.billing.BillingUserInventory;
import com.meltarix.portal.iap.IapWrapper;
import com.meltarix.portal.manager.AdFreeIAPConfigBlock;
import com.meltarix.portal.manager.OnboardingWizardConfigSharedPrefWrapper;
import com.meltarix.portal.manager.PayMailManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PCLDisplayFilterValidator_Factory implements Factory<PCLDisplayFilterValidator> {
  private final Provider<MailApplication> mailApplicationProvider;

  private final Provider<OnboardingWizardConfigSharedPrefWrapper> onboardingWizardConfigSharedPrefWrapperProvider;

  private final Provider<BillingUserInventory> billingUserInventoryProvider;

  private final Provider<AdFreeIAPConfigBlock> adFreeIAPConfigBlockProvider;

  private final Provider<PayMailManager> payMailManagerProvider;

  private final Provider<IapWrapper> iapWrapperProvider;

  /**
   * Stores the six providers without calling them, so creating the factory obtains no dependency.
   * The first get() is the earliest point at which any of them is resolved.
   */
  public PCLDisplayFilterValidator_Factory(Provider<MailApplication> mailApplicationProvider,
      Provider<OnboardingWizardConfigSharedPrefWrapper> onboardingWizardConfigSharedPrefWrapperProvider,
      Provider<BillingUserInventory> billingUserInventoryProvider,
      Provider<AdFreeIAPConfigBlock> adFreeIAPConfigBlockProvider,
      Provider<PayMailManager> payMailManagerProvider, Provider<IapWrapper> iapWrapperProvider) {
    this.mailApplicationProvider = mailApplicationProvider;
    this.onboardingWizardConfigSharedPrefWrapperProvider = onboardingWizardConfigSharedPrefWrapperProvider;
    this.billingUserInventoryProvider = billingUserInventoryProvider;
    this.adFreeIAPConfigBlockProvider = adFreeIAPConfigBlockProvider;
    this.payMailManagerProvider = payMailManagerProvider;
    this.iapWrapperProvider = iapWrapperProvider;
  }

  /**
   * Java evaluates the six get() calls left to right. If one provider throws, the providers after
   * it are not called and no validator is built. Each successful call returns a new validator
   * rather than a cached one.
   */
  @Override
  public PCLDisplayFilterValidator get() {
    return new PCLDisplayFilterValidator(mailApplicationProvider.get(), onboardingWizardConfigSharedPrefWrapperProvider.get(), billingUserInventoryProvider.get(), adFreeIAPConfigBlockProvider.get(), payMailManagerProvider.get(), iapWrapperProvider.get());
  }

  public static PCLDisplayFilterValidator_Factory create(Provider<MailApplication> mailApplicationProvider,
      Provider<OnboardingWizardConfigSharedPrefWrapper> onboardingWizardConfigSharedPrefWrapperProvider,
      Provider<BillingUserInventory> billingUserInventoryProvider,
      Provider<AdFreeIAPConfigBlock> adFreeIAPConfigBlockProvider,
      Provider<PayMailManager> payMailManagerProvider, Provider<IapWrapper> iapWrapperProvider) {
    return new PCLDisplayFilterValidator_Factory(mailApplicationProvider, onboardingWizardConfigSharedPrefWrapperProvider, billingUserInventoryProvider, adFreeIAPConfigBlockProvider, payMailManagerProvider, iapWrapperProvider);
  }

  /**
   * The arguments go to the constructor unchanged. A caller that already has the application, the
   * wrappers and the managers can build a validator without creating a factory.
   */
  public static PCLDisplayFilterValidator newInstance(MailApplication mailApplication,
      OnboardingWizardConfigSharedPrefWrapper onboardingWizardConfigSharedPrefWrapper,
      BillingUserInventory billingUserInventory, AdFreeIAPConfigBlock adFreeIAPConfigBlock,
      PayMailManager payMailManager, IapWrapper iapWrapper) {
    return new PCLDisplayFilterValidator(mailApplication, onboardingWizardConfigSharedPrefWrapper, billingUserInventory, adFreeIAPConfigBlock, payMailManager, iapWrapper);
  }
}
