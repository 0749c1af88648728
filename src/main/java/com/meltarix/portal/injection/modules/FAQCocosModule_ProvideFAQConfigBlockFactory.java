/*
 * Supplies ConfigBlock<FAQConfigDocument> by first resolving a FAQConfigBlock from its provider
 * and then passing it to FAQCocosModule.provideFAQConfigBlock. Because the provider is held
 * instead of the value, resolution waits until get().
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.cocosconfig.ConfigBlock;
import com.meltarix.portal.cocosconfig.faq.FAQConfigDocument;
import com.meltarix.portal.manager.FAQConfigBlock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FAQCocosModule_ProvideFAQConfigBlockFactory implements Factory<ConfigBlock<FAQConfigDocument>> {
  private final FAQCocosModule module;

  /**
   * This is read on every get() and never at construction, so the factory can be wired before any
   * FAQConfigBlock exists.
   */
  private final Provider<FAQConfigBlock> faqConfigBlockProvider;

  public FAQCocosModule_ProvideFAQConfigBlockFactory(FAQCocosModule module, Provider<FAQConfigBlock> faqConfigBlockProvider) {
    this.module = module;
    this.faqConfigBlockProvider = faqConfigBlockProvider;
  }

  @Override
  public ConfigBlock<FAQConfigDocument> get() {
    // Each call takes two steps: fetch the FAQConfigBlock, then let the module turn it into the
    // generic block.
    return provideFAQConfigBlock(module, faqConfigBlockProvider.get());
  }

  public static FAQCocosModule_ProvideFAQConfigBlockFactory create(FAQCocosModule module, Provider<FAQConfigBlock> faqConfigBlockProvider) {
    return new FAQCocosModule_ProvideFAQConfigBlockFactory(module, faqConfigBlockProvider);
  }

  /**
   * Lets a caller that already holds a FAQConfigBlock skip the provider.
   */
  public static ConfigBlock<FAQConfigDocument> provideFAQConfigBlock(FAQCocosModule instance, FAQConfigBlock faqConfigBlock) {
    return Preconditions.checkNotNull(instance.provideFAQConfigBlock(faqConfigBlock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
