/*
 * Provides a ConfigBlock of ConfigDocument derived from a ModulesConfigBlock through
 * CocosModule.provideModulesConfigBlock. Only get() does work: it resolves the provider and calls
 * the static helper, which calls the module and rejects a null result. create and the constructor
 * just keep the module and the provider.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.cocosconfig.ConfigBlock;
import com.meltarix.portal.cocosconfig.network.ConfigDocument;
import com.meltarix.portal.manager.ModulesConfigBlock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CocosModule_ProvideModulesConfigBlockFactory implements Factory<ConfigBlock<ConfigDocument>> {
  private final CocosModule module;

  /**
   * Looked up anew on each get().
   */
  private final Provider<ModulesConfigBlock> configBlockProvider;

  public CocosModule_ProvideModulesConfigBlockFactory(CocosModule module, Provider<ModulesConfigBlock> configBlockProvider) {
    this.module = module;
    this.configBlockProvider = configBlockProvider;
  }

  @Override
  public ConfigBlock<ConfigDocument> get() {
    return provideModulesConfigBlock(module, configBlockProvider.get());
  }

  public static CocosModule_ProvideModulesConfigBlockFactory create(CocosModule module, Provider<ModulesConfigBlock> configBlockProvider) {
    return new CocosModule_ProvideModulesConfigBlockFactory(module, configBlockProvider);
  }

  public static ConfigBlock<ConfigDocument> provideModulesConfigBlock(CocosModule instance, ModulesConfigBlock configBlock) {
    // A null from the module throws NullPointerException with the quoted message.
    return Preconditions.checkNotNull(instance.provideModulesConfigBlock(configBlock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
