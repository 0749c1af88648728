/*
 * Supplies a ConfigBlock of ConfigDocument that CocosModule.provideSpamSettingsConfigBlock builds
 * from a SpamSettingsConfigBlock. The factory holds the module and a SpamSettingsConfigBlock
 * provider. get() resolves the provider, passes the block to the static helper, and returns the
 * module's result after a null check.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.cocosconfig.ConfigBlock;
import com.meltarix.portal.cocosconfig.network.ConfigDocument;
import com.meltarix.portal.manager.SpamSettingsConfigBlock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CocosModule_ProvideSpamSettingsConfigBlockFactory implements Factory<ConfigBlock<ConfigDocument>> {
  private final CocosModule module;

  /**
   * Read only inside get(), so building the factory does not create a block.
   */
  private final Provider<SpamSettingsConfigBlock> configBlockProvider;

  public CocosModule_ProvideSpamSettingsConfigBlockFactory(CocosModule module, Provider<SpamSettingsConfigBlock> configBlockProvider) {
    this.module = module;
    this.configBlockProvider = configBlockProvider;
  }

  @Override
  public ConfigBlock<ConfigDocument> get() {
    // Each call asks the provider and the module again, with no caching in between.
    return provideSpamSettingsConfigBlock(module, configBlockProvider.get());
  }

  public static CocosModule_ProvideSpamSettingsConfigBlockFactory create(CocosModule module, Provider<SpamSettingsConfigBlock> configBlockProvider) {
    return new CocosModule_ProvideSpamSettingsConfigBlockFactory(module, configBlockProvider);
  }

  public static ConfigBlock<ConfigDocument> provideSpamSettingsConfigBlock(CocosModule instance, SpamSettingsConfigBlock configBlock) {
    // A null from the module throws NullPointerException with the quoted message.
    return Preconditions.checkNotNull(instance.provideSpamSettingsConfigBlock(configBlock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
