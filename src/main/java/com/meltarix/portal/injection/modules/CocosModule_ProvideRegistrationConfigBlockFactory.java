/*
 * Makes a RegistrationConfigBlock injectable as a ConfigBlock of ConfigDocument. get() fetches the
 * block from its provider and calls the static provideRegistrationConfigBlock with the stored
 * CocosModule. That helper calls the module method and returns its result only if it is not null.
 * create only builds a new factory around the same two references.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.cocosconfig.ConfigBlock;
import com.meltarix.portal.cocosconfig.network.ConfigDocument;
import com.meltarix.portal.manager.RegistrationConfigBlock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CocosModule_ProvideRegistrationConfigBlockFactory implements Factory<ConfigBlock<ConfigDocument>> {
  private final CocosModule module;

  /**
   * Left untouched until get() is called.
   */
  private final Provider<RegistrationConfigBlock> configBlockProvider;

  public CocosModule_ProvideRegistrationConfigBlockFactory(CocosModule module, Provider<RegistrationConfigBlock> configBlockProvider) {
    this.module = module;
    this.configBlockProvider = configBlockProvider;
  }

  @Override
  public ConfigBlock<ConfigDocument> get() {
    // Runs the provider and the module method on every call; no earlier result is reused.
    return provideRegistrationConfigBlock(module, configBlockProvider.get());
  }

  public static CocosModule_ProvideRegistrationConfigBlockFactory create(CocosModule module, Provider<RegistrationConfigBlock> configBlockProvider) {
    return new CocosModule_ProvideRegistrationConfigBlockFactory(module, configBlockProvider);
  }

  public static ConfigBlock<ConfigDocument> provideRegistrationConfigBlock(CocosModule instance, RegistrationConfigBlock configBlock) {
    // If the module returns null, checkNotNull throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRegistrationConfigBlock(configBlock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
