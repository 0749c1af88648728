/*
 * Makes a FeedbackDialogConfigBlock injectable as a ConfigBlock of ConfigDocument by way of
 * CocosModule.provideFeedbackDialogConfigBlock. The factory stores the module and a provider.
 * get() resolves that provider and passes the block to the static helper, which returns the
 * module's result only if it is not null.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.cocosconfig.ConfigBlock;
import com.meltarix.portal.cocosconfig.network.ConfigDocument;
import com.meltarix.portal.manager.FeedbackDialogConfigBlock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CocosModule_ProvideFeedbackDialogConfigBlockFactory implements Factory<ConfigBlock<ConfigDocument>> {
  private final CocosModule module;

  /**
   * Only get() reads this provider, so the block is not created before it is first requested.
   */
  private final Provider<FeedbackDialogConfigBlock> configBlockProvider;

  public CocosModule_ProvideFeedbackDialogConfigBlockFactory(CocosModule module, Provider<FeedbackDialogConfigBlock> configBlockProvider) {
    this.module = module;
    this.configBlockProvider = configBlockProvider;
  }

  @Override
  public ConfigBlock<ConfigDocument> get() {
    // No caching: each call asks for a block again and runs the module method again.
    return provideFeedbackDialogConfigBlock(module, configBlockProvider.get());
  }

  public static CocosModule_ProvideFeedbackDialogConfigBlockFactory create(CocosModule module, Provider<FeedbackDialogConfigBlock> configBlockProvider) {
    return new CocosModule_ProvideFeedbackDialogConfigBlockFactory(module, configBlockProvider);
  }

  public static ConfigBlock<ConfigDocument> provideFeedbackDialogConfigBlock(CocosModule instance, FeedbackDialogConfigBlock configBlock) {
    // A null from the module raises NullPointerException with the quoted message.
    return Preconditions.checkNotNull(instance.provideFeedbackDialogConfigBlock(configBlock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
