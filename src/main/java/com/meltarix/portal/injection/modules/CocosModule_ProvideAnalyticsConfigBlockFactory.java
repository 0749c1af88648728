/*
 * Wraps CocosModule.provideAnalyticsConfigBlock so the injector can get a ConfigBlock of
 * ConfigDocument on demand. The AnalyticsConfigBlock provider is queried only inside get(). Its
 * value goes, with the stored module, to the static helper, which calls the module and checks the
 * result for null.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.cocosconfig.ConfigBlock;
import com.meltarix.portal.cocosconfig.network.ConfigDocument;
import com.meltarix.portal.manager.AnalyticsConfigBlock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CocosModule_ProvideAnalyticsConfigBlockFactory implements Factory<ConfigBlock<ConfigDocument>> {
  private final CocosModule module;

  /**
   * Left unresolved until get(), so building the factory never touches it.
   */
  private final Provider<AnalyticsConfigBlock> configBlockProvider;

  public CocosModule_ProvideAnalyticsConfigBlockFactory(CocosModule module, Provider<AnalyticsConfigBlock> configBlockProvider) {
    this.module = module;
    this.configBlockProvider = configBlockProvider;
  }

  @Override
  public ConfigBlock<ConfigDocument> get() {
    return provideAnalyticsConfigBlock(module, configBlockProvider.get());
  }

  public static CocosModule_ProvideAnalyticsConfigBlockFactory create(CocosModule module, Provider<AnalyticsConfigBlock> configBlockProvider) {
    return new CocosModule_ProvideAnalyticsConfigBlockFactory(module, configBlockProvider);
  }

  public static ConfigBlock<ConfigDocument> provideAnalyticsConfigBlock(CocosModule instance, AnalyticsConfigBlock configBlock) {
    // Throws NullPointerException with this message when the module method returns null.
    return Preconditions.checkNotNull(instance.provideAnalyticsConfigBlock(configBlock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
