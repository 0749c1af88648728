/*
 * Lets Dagger build an FAQConfigBlock from a Context and an FAQDao. Both are resolved eagerly
 * every time get() runs.
 */
package com.meltarix.portal.manager;

import android.content.Context;
import com.meltarix.portal.helpandfeedback.dao.FAQDao;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class FAQConfigBlock_Factory implements Factory<FAQConfigBlock> {
  private final Provider<Context> contextProvider;
  private final Provider<FAQDao> faqDaoProvider;

  public FAQConfigBlock_Factory(Provider<Context> contextProvider, Provider<FAQDao> faqDaoProvider) {
    this.contextProvider = contextProvider;
    this.faqDaoProvider = faqDaoProvider;
  }

  @Override
  public FAQConfigBlock get() {
    // Unlike most config block factories here, nothing is wrapped in a Lazy. Both providers are
    // called every time a block is built.
    return newInstance(contextProvider.get(), faqDaoProvider.get());
  }

  public static FAQConfigBlock_Factory create(Provider<Context> contextProvider, Provider<FAQDao> faqDaoProvider) {
    return new FAQConfigBlock_Factory(contextProvider, faqDaoProvider);
  }

  public static FAQConfigBlock newInstance(Context context, FAQDao faqDao) {
    return new FAQConfigBlock(context, faqDao);
  }
}
