/*
 * Makes the CocosModule method provideAgofConfigBlock available as a Factory of ConfigBlock of
 * ConfigDocument. get() fetches an AgofConfigBlock from the stored provider and passes it to the
 * static provideAgofConfigBlock, which calls the module and returns its result. Building the
 * factory through create or the constructor only stores references.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.cocosconfig.ConfigBlock;
import com.meltarix.portal.cocosconfig.network.ConfigDocument;
import com.meltarix.portal.manager.AgofConfigBlock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CocosModule_ProvideAgofConfigBlockFactory implements Factory<ConfigBlock<ConfigDocument>> {
  private final CocosModule module;

  private final Provider<AgofConfigBlock> configBlockProvider;

  public CocosModule_ProvideAgofConfigBlockFactory(CocosModule module, Provider<AgofConfigBlock> configBlockProvider) {
    this.module = module;
    this.configBlockProvider = configBlockProvider;
  }

  @Override
  public ConfigBlock<ConfigDocument> get() {
    // Nothing is stored, so the provider and the module method run on every call.
    return provideAgofConfigBlock(module, configBlockProvider.get());
  }

  public static CocosModule_ProvideAgofConfigBlockFactory create(CocosModule module, Provider<AgofConfigBlock> configBlockProvider) {
    return new CocosModule_ProvideAgofConfigBlockFactory(module, configBlockProvider);
  }

  public static ConfigBlock<ConfigDocument> provideAgofConfigBlock(CocosModule instance, AgofConfigBlock configBlock) {
    // A null from the module is rejected here with a NullPointerException bearing the quoted
    // message.
    return Preconditions.checkNotNull(instance.provideAgofConfigBlock(configBlock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
