/*
 * Supplies a ConfigBlock of ConfigDocument by passing a RatingTypeConfigBlock through
 * CocosModule.provideRatingTypeConfigBlock. The constructor and create store the module and a
 * RatingTypeConfigBlock provider. get() resolves that provider, then calls the static helper,
 * which calls the module and checks the return for null.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.cocosconfig.ConfigBlock;
import com.meltarix.portal.cocosconfig.network.ConfigDocument;
import com.meltarix.portal.manager.RatingTypeConfigBlock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CocosModule_ProvideRatingTypeConfigBlockFactory implements Factory<ConfigBlock<ConfigDocument>> {
  private final CocosModule module;

  /**
   * Queried only when get() runs.
   */
  private final Provider<RatingTypeConfigBlock> configBlockProvider;

  public CocosModule_ProvideRatingTypeConfigBlockFactory(CocosModule module, Provider<RatingTypeConfigBlock> configBlockProvider) {
    this.module = module;
    this.configBlockProvider = configBlockProvider;
  }

  @Override
  public ConfigBlock<ConfigDocument> get() {
    // Nothing is cached, so every call resolves the block and calls the module again.
    return provideRatingTypeConfigBlock(module, configBlockProvider.get());
  }

  public static CocosModule_ProvideRatingTypeConfigBlockFactory create(CocosModule module, Provider<RatingTypeConfigBlock> configBlockProvider) {
    return new CocosModule_ProvideRatingTypeConfigBlockFactory(module, configBlockProvider);
  }

  public static ConfigBlock<ConfigDocument> provideRatingTypeConfigBlock(CocosModule instance, RatingTypeConfigBlock configBlock) {
    // A null module result becomes a NullPointerException with the quoted message.
    return Preconditions.checkNotNull(instance.provideRatingTypeConfigBlock(configBlock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
