/*
 * Makes CocosModule.provideUpsellingConfigBlock available as a Factory of ConfigBlock of
 * ConfigDocument. get() takes an UpsellingConfigBlock from the stored provider and passes it to
 * the static helper. The helper calls the module and returns the result only if it is not null.
 * create and the constructor just store the module and the provider.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.cocosconfig.ConfigBlock;
import com.meltarix.portal.cocosconfig.network.ConfigDocument;
import com.meltarix.portal.manager.UpsellingConfigBlock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CocosModule_ProvideUpsellingConfigBlockFactory implements Factory<ConfigBlock<ConfigDocument>> {
  private final CocosModule module;

  /**
   * Resolved on each get(), never at construction.
   */
  private final Provider<UpsellingConfigBlock> configBlockProvider;

  public CocosModule_ProvideUpsellingConfigBlockFactory(CocosModule module, Provider<UpsellingConfigBlock> configBlockProvider) {
    this.module = module;
    this.configBlockProvider = configBlockProvider;
  }

  @Override
  public ConfigBlock<ConfigDocument> get() {
    // No caching: repeated calls run the provider and the module method each time.
    return provideUpsellingConfigBlock(module, configBlockProvider.get());
  }

  public static CocosModule_ProvideUpsellingConfigBlockFactory create(CocosModule module, Provider<UpsellingConfigBlock> configBlockProvider) {
    return new CocosModule_ProvideUpsellingConfigBlockFactory(module, configBlockProvider);
  }

  public static ConfigBlock<ConfigDocument> provideUpsellingConfigBlock(CocosModule instance, UpsellingConfigBlock configBlock) {
    // Throws NullPointerException with the quoted message when the module returns null.
    return Preconditions.checkNotNull(instance.provideUpsellingConfigBlock(configBlock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
