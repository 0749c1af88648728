/*
 * Exposes an AdFreeIAPConfigBlock as a ConfigBlock of ConfigDocument. get() takes the concrete
 * block from its provider and passes it through CocosModule.provideAdFreeIAPConfigBlock, and that
 * method's return value is what gets injected. The static helper lets callers run the same call
 * without a factory instance.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.cocosconfig.ConfigBlock;
import com.meltarix.portal.cocosconfig.network.ConfigDocument;
import com.meltarix.portal.manager.AdFreeIAPConfigBlock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CocosModule_ProvideAdFreeIAPConfigBlockFactory implements Factory<ConfigBlock<ConfigDocument>> {
  private final CocosModule module;

  /**
   * Resolved on each get(), not when the factory is built.
   */
  private final Provider<AdFreeIAPConfigBlock> configBlockProvider;

  public CocosModule_ProvideAdFreeIAPConfigBlockFactory(CocosModule module, Provider<AdFreeIAPConfigBlock> configBlockProvider) {
    this.module = module;
    this.configBlockProvider = configBlockProvider;
  }

  @Override
  public ConfigBlock<ConfigDocument> get() {
    // Each call goes back to the provider and the module, so two calls can yield different objects
    // if the module builds new ones.
    return provideAdFreeIAPConfigBlock(module, configBlockProvider.get());
  }

  public static CocosModule_ProvideAdFreeIAPConfigBlockFactory create(CocosModule module, Provider<AdFreeIAPConfigBlock> configBlockProvider) {
    return new CocosModule_ProvideAdFreeIAPConfigBlockFactory(module, configBlockProvider);
  }

  public static ConfigBlock<ConfigDocument> provideAdFreeIAPConfigBlock(CocosModule instance, AdFreeIAPConfigBlock configBlock) {
    // checkNotNull turns a null module result into a NullPointerException that carries this
    // message.
    return Preconditions.checkNotNull(instance.provideAdFreeIAPConfigBlock(configBlock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
