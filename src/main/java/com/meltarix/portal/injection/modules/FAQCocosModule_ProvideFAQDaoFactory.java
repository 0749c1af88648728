/*
 * Supplies FAQDao by resolving a Context and handing it to FAQCocosModule.provideFAQDao, which
 * must not return null.
 */
package com.meltarix.portal.injection.modules;

import android.content.Context;

import com.meltarix.portal.helpandfeedback.dao.FAQDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FAQCocosModule_ProvideFAQDaoFactory implements Factory<FAQDao> {
  private final FAQCocosModule module;

  /**
   * The Context is held as a provider, so it is looked up on each get() instead of being fixed
   * when the factory is built.
   */
  private final Provider<Context> contextProvider;

  public FAQCocosModule_ProvideFAQDaoFactory(FAQCocosModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FAQDao get() {
    // Each call resolves the Context again and asks the module for a FAQDao. Any caching belongs
    // to the module or the component.
    return provideFAQDao(module, contextProvider.get());
  }

  public static FAQCocosModule_ProvideFAQDaoFactory create(FAQCocosModule module, Provider<Context> contextProvider) {
    return new FAQCocosModule_ProvideFAQDaoFactory(module, contextProvider);
  }

  public static FAQDao provideFAQDao(FAQCocosModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideFAQDao(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
