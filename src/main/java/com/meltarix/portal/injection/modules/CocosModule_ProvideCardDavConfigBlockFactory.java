/*
 * Passes a CardDavConfigBlock through CocosModule.provideCardDavConfigBlock to supply a
 * ConfigBlock of ConfigDocument. Only get() does any work: it resolves the provider, then calls
 * the static helper, which calls the module and requires a non-null result.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.cocosconfig.ConfigBlock;
import com.meltarix.portal.cocosconfig.network.ConfigDocument;
import com.meltarix.portal.manager.CardDavConfigBlock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CocosModule_ProvideCardDavConfigBlockFactory implements Factory<ConfigBlock<ConfigDocument>> {
  private final CocosModule module;

  /**
   * Queried again on every get() call.
   */
  private final Provider<CardDavConfigBlock> configBlockProvider;

  public CocosModule_ProvideCardDavConfigBlockFactory(CocosModule module, Provider<CardDavConfigBlock> configBlockProvider) {
    this.module = module;
    this.configBlockProvider = configBlockProvider;
  }

  @Override
  public ConfigBlock<ConfigDocument> get() {
    return provideCardDavConfigBlock(module, configBlockProvider.get());
  }

  public static CocosModule_ProvideCardDavConfigBlockFactory create(CocosModule module, Provider<CardDavConfigBlock> configBlockProvider) {
    return new CocosModule_ProvideCardDavConfigBlockFactory(module, configBlockProvider);
  }

  public static ConfigBlock<ConfigDocument> provideCardDavConfigBlock(CocosModule instance, CardDavConfigBlock configBlock) {
    // If the module returns null, checkNotNull throws NullPointerException with the quoted
    // message, so null never reaches an injection site.
    return Preconditions.checkNotNull(instance.provideCardDavConfigBlock(configBlock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
