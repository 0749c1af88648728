/*
 * Dagger factory that builds an FAQConfigHandler around the single ConfigBlock for
 * FAQConfigDocument.
 */
package com.meltarix.portal.cocosconfig.faq;

import com.meltarix.portal.cocosconfig.ConfigBlock;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class FAQConfigHandler_Factory implements Factory<FAQConfigHandler> {
  private final Provider<ConfigBlock<FAQConfigDocument>> faqConfigBlockProvider;

  public FAQConfigHandler_Factory(Provider<ConfigBlock<FAQConfigDocument>> faqConfigBlockProvider) {
    this.faqConfigBlockProvider = faqConfigBlockProvider;
  }

  @Override
  public FAQConfigHandler get() {
    // The block provider is asked on each call, and a new handler wraps whatever block it returns,
    // so handlers share a block only if the provider hands back the same one.
    return newInstance(faqConfigBlockProvider.get());
  }

  public static FAQConfigHandler_Factory create(Provider<ConfigBlock<FAQConfigDocument>> faqConfigBlockProvider) {
    return new FAQConfigHandler_Factory(faqConfigBlockProvider);
  }

  public static FAQConfigHandler newInstance(ConfigBlock<FAQConfigDocument> faqConfigBlock) {
    return new FAQConfigHandler(faqConfigBlock);
  }
}
