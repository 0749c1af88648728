/*
 * Supplies a ConfigBlock of ConfigDocument through CocosModule.provideTrackAndTraceConfigBlock.
 * Unlike the other factories here, its input is a SmartInboxConfigBlock. get() resolves the
 * SmartInboxConfigBlock provider and passes that block, with the stored module, to the static
 * helper. The helper returns the module's result after a null check.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.cocosconfig.ConfigBlock;
import com.meltarix.portal.cocosconfig.network.ConfigDocument;
import com.meltarix.portal.manager.SmartInboxConfigBlock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CocosModule_ProvideTrackAndTraceConfigBlockFactory implements Factory<ConfigBlock<ConfigDocument>> {
  private final CocosModule module;

  /**
   * Only get() reads this provider, so no SmartInboxConfigBlock is requested when the factory is
   * built.
   */
  private final Provider<SmartInboxConfigBlock> smartInboxConfigBlockProvider;

  public CocosModule_ProvideTrackAndTraceConfigBlockFactory(CocosModule module, Provider<SmartInboxConfigBlock> smartInboxConfigBlockProvider) {
    this.module = module;
    this.smartInboxConfigBlockProvider = smartInboxConfigBlockProvider;
  }

  @Override
  public ConfigBlock<ConfigDocument> get() {
    // Each call resolves the SmartInboxConfigBlock and runs the module method again; nothing is
    // cached.
    return provideTrackAndTraceConfigBlock(module, smartInboxConfigBlockProvider.get());
  }

  public static CocosModule_ProvideTrackAndTraceConfigBlockFactory create(CocosModule module, Provider<SmartInboxConfigBlock> smartInboxConfigBlockProvider) {
    return new CocosModule_ProvideTrackAndTraceConfigBlockFactory(module, smartInboxConfigBlockProvider);
  }

  public static ConfigBlock<ConfigDocument> provideTrackAndTraceConfigBlock(CocosModule instance, SmartInboxConfigBlock smartInboxConfigBlock) {
    // If the module returns null, checkNotNull throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideTrackAndTraceConfigBlock(smartInboxConfigBlock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
