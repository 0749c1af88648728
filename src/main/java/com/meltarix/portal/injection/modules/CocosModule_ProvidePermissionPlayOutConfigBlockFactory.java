/*
 * Makes CocosModule.providePermissionPlayOutConfigBlock available as a Factory of ConfigBlock of
 * ConfigDocument. get() takes a PermissionPlayOutConfigBlock from the stored provider and passes
 * it, with the stored module, to the static helper. The helper returns the module's result and
 * refuses null.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.cocosconfig.ConfigBlock;
import com.meltarix.portal.cocosconfig.network.ConfigDocument;
import com.meltarix.portal.manager.PermissionPlayOutConfigBlock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CocosModule_ProvidePermissionPlayOutConfigBlockFactory implements Factory<ConfigBlock<ConfigDocument>> {
  private final CocosModule module;

  /**
   * Not resolved at construction; only get() asks it for a block.
   */
  private final Provider<PermissionPlayOutConfigBlock> configBlockProvider;

  public CocosModule_ProvidePermissionPlayOutConfigBlockFactory(CocosModule module, Provider<PermissionPlayOutConfigBlock> configBlockProvider) {
    this.module = module;
    this.configBlockProvider = configBlockProvider;
  }

  @Override
  public ConfigBlock<ConfigDocument> get() {
    // Each call runs the provider and the module method again, so this class keeps no shared
    // instance.
    return providePermissionPlayOutConfigBlock(module, configBlockProvider.get());
  }

  public static CocosModule_ProvidePermissionPlayOutConfigBlockFactory create(CocosModule module, Provider<PermissionPlayOutConfigBlock> configBlockProvider) {
    return new CocosModule_ProvidePermissionPlayOutConfigBlockFactory(module, configBlockProvider);
  }

  public static ConfigBlock<ConfigDocument> providePermissionPlayOutConfigBlock(CocosModule instance, PermissionPlayOutConfigBlock configBlock) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.providePermissionPlayOutConfigBlock(configBlock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
