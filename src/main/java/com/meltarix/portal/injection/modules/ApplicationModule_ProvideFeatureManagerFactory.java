/*
 * Creates a FeatureManager by passing a FeatureProvider to
 * ApplicationModule.provideFeatureManager. The get method resolves the FeatureProvider first, so
 * any failure building it surfaces before the module is called. The static helper then checks the
 * result for null.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.featuretoggle.features.FeatureProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideFeatureManagerFactory implements Factory<FeatureManager> {
  private final ApplicationModule module;

  /**
   * Queried on every get call, not at construction, so the FeatureProvider need not exist when
   * this factory is created.
   */
  private final Provider<FeatureProvider> featureProviderProvider;

  public ApplicationModule_ProvideFeatureManagerFactory(ApplicationModule module, Provider<FeatureProvider> featureProviderProvider) {
    this.module = module;
    this.featureProviderProvider = featureProviderProvider;
  }

  @Override
  public FeatureManager get() {
    return provideFeatureManager(module, featureProviderProvider.get());
  }

  public static ApplicationModule_ProvideFeatureManagerFactory create(ApplicationModule module, Provider<FeatureProvider> featureProviderProvider) {
    return new ApplicationModule_ProvideFeatureManagerFactory(module, featureProviderProvider);
  }

  public static FeatureManager provideFeatureManager(ApplicationModule instance, FeatureProvider featureProvider) {
    return Preconditions.checkNotNull(instance.provideFeatureManager(featureProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
