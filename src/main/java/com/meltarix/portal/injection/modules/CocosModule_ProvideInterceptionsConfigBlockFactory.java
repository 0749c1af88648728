/*
 * Supplies a ConfigBlock of ConfigDocument by handing an InterceptionsConfigBlock to
 * CocosModule.provideInterceptionsConfigBlock. get() first resolves the InterceptionsConfigBlock
 * provider and then calls the static helper with the stored module. The helper returns the
 * module's value after a null check.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.cocosconfig.ConfigBlock;
import com.meltarix.portal.cocosconfig.network.ConfigDocument;
import com.meltarix.portal.manager.InterceptionsConfigBlock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CocosModule_ProvideInterceptionsConfigBlockFactory implements Factory<ConfigBlock<ConfigDocument>> {
  private final CocosModule module;

  /**
   * Resolved each time get() runs, never at construction.
   */
  private final Provider<InterceptionsConfigBlock> configBlockProvider;

  public CocosModule_ProvideInterceptionsConfigBlockFactory(CocosModule module, Provider<InterceptionsConfigBlock> configBlockProvider) {
    this.module = module;
    this.configBlockProvider = configBlockProvider;
  }

  @Override
  public ConfigBlock<ConfigDocument> get() {
    // Repeated calls do not reuse an earlier result; both the provider and the module method run
    // every time.
    return provideInterceptionsConfigBlock(module, configBlockProvider.get());
  }

  public static CocosModule_ProvideInterceptionsConfigBlockFactory create(CocosModule module, Provider<InterceptionsConfigBlock> configBlockProvider) {
    return new CocosModule_ProvideInterceptionsConfigBlockFactory(module, configBlockProvider);
  }

  public static ConfigBlock<ConfigDocument> provideInterceptionsConfigBlock(CocosModule instance, InterceptionsConfigBlock configBlock) {
    // If the module returns null, this throws NullPointerException with the given message.
    return Preconditions.checkNotNull(instance.provideInterceptionsConfigBlock(configBlock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
