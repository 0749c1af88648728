/*
 * Provides a ConfigBlock of ConfigDocument backed by a CalDavConfigBlock. Each get() resolves the
 * CalDavConfigBlock provider and passes the block and the stored CocosModule to the static
 * provideCalDavConfigBlock. It returns the module method's result after a null check. create is a
 * static shortcut to the constructor.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.cocosconfig.ConfigBlock;
import com.meltarix.portal.cocosconfig.network.ConfigDocument;
import com.meltarix.portal.manager.CalDavConfigBlock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CocosModule_ProvideCalDavConfigBlockFactory implements Factory<ConfigBlock<ConfigDocument>> {
  private final CocosModule module;

  private final Provider<CalDavConfigBlock> configBlockProvider;

  public CocosModule_ProvideCalDavConfigBlockFactory(CocosModule module, Provider<CalDavConfigBlock> configBlockProvider) {
    this.module = module;
    this.configBlockProvider = configBlockProvider;
  }

  @Override
  public ConfigBlock<ConfigDocument> get() {
    // No result is remembered: two calls run the provider and the module method twice.
    return provideCalDavConfigBlock(module, configBlockProvider.get());
  }

  public static CocosModule_ProvideCalDavConfigBlockFactory create(CocosModule module, Provider<CalDavConfigBlock> configBlockProvider) {
    return new CocosModule_ProvideCalDavConfigBlockFactory(module, configBlockProvider);
  }

  public static ConfigBlock<ConfigDocument> provideCalDavConfigBlock(CocosModule instance, CalDavConfigBlock configBlock) {
    // The null check makes a missing block fail right away with this message.
    return Preconditions.checkNotNull(instance.provideCalDavConfigBlock(configBlock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
