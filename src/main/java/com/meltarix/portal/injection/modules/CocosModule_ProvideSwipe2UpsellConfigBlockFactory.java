/*
 * Passes a Swipe2UpsellConfigBlock, whose type comes from the maillist ads view package rather
 * than the manager package used by most of these factories, through
 * CocosModule.provideSwipe2UpsellConfigBlock to supply a ConfigBlock of ConfigDocument. get()
 * resolves the block and calls the static helper. The helper calls the module and rejects null.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.cocosconfig.ConfigBlock;
import com.meltarix.portal.cocosconfig.network.ConfigDocument;
import com.meltarix.portal.ui.maillist.view.ads.Swipe2UpsellConfigBlock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CocosModule_ProvideSwipe2UpsellConfigBlockFactory implements Factory<ConfigBlock<ConfigDocument>> {
  private final CocosModule module;

  /**
   * Resolved lazily on each get().
   */
  private final Provider<Swipe2UpsellConfigBlock> configBlockProvider;

  public CocosModule_ProvideSwipe2UpsellConfigBlockFactory(CocosModule module, Provider<Swipe2UpsellConfigBlock> configBlockProvider) {
    this.module = module;
    this.configBlockProvider = configBlockProvider;
  }

  @Override
  public ConfigBlock<ConfigDocument> get() {
    // No value is kept, so the provider and the module method run on every call.
    return provideSwipe2UpsellConfigBlock(module, configBlockProvider.get());
  }

  public static CocosModule_ProvideSwipe2UpsellConfigBlockFactory create(CocosModule module, Provider<Swipe2UpsellConfigBlock> configBlockProvider) {
    return new CocosModule_ProvideSwipe2UpsellConfigBlockFactory(module, configBlockProvider);
  }

  public static ConfigBlock<ConfigDocument> provideSwipe2UpsellConfigBlock(CocosModule instance, Swipe2UpsellConfigBlock configBlock) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideSwipe2UpsellConfigBlock(configBlock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
