/*
 * Exposes an AppMonConfigBlock as the wider ConfigBlock<ConfigDocument> type through
 * AppMonModule.provideAppMonConfigBlock. The get method first asks appMonConfigBlockProvider for
 * the concrete block. It then passes the block to the static helper, which calls the module and
 * checks the result.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.cocosconfig.ConfigBlock;
import com.meltarix.portal.cocosconfig.network.ConfigDocument;
import com.meltarix.portal.manager.AppMonConfigBlock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements Factory for the generic ConfigBlock<ConfigDocument>, so injection sites ask for that
 * type rather than for AppMonConfigBlock.
 */
public final class AppMonModule_ProvideAppMonConfigBlockFactory implements Factory<ConfigBlock<ConfigDocument>> {
  private final AppMonModule module;

  private final Provider<AppMonConfigBlock> appMonConfigBlockProvider;

  public AppMonModule_ProvideAppMonConfigBlockFactory(AppMonModule module, Provider<AppMonConfigBlock> appMonConfigBlockProvider) {
    this.module = module;
    this.appMonConfigBlockProvider = appMonConfigBlockProvider;
  }

  @Override
  public ConfigBlock<ConfigDocument> get() {
    return provideAppMonConfigBlock(module, appMonConfigBlockProvider.get());
  }

  public static AppMonModule_ProvideAppMonConfigBlockFactory create(AppMonModule module, Provider<AppMonConfigBlock> appMonConfigBlockProvider) {
    return new AppMonModule_ProvideAppMonConfigBlockFactory(module, appMonConfigBlockProvider);
  }

  /**
   * Throws NullPointerException if the module returns null.
   */
  public static ConfigBlock<ConfigDocument> provideAppMonConfigBlock(AppMonModule instance, AppMonConfigBlock appMonConfigBlock) {
    return Preconditions.checkNotNull(instance.provideAppMonConfigBlock(appMonConfigBlock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
