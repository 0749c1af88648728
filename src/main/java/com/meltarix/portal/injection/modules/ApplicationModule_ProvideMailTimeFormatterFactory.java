/*
 * Makes a MailTimeFormatter by passing a Context to ApplicationModule.provideMailTimeFormatter;
 * the Context is obtained from contextProvider when get runs. The static helper runs the same
 * module call for callers already holding the module and a Context, and applies the same null
 * rule.
 */
package com.meltarix.portal.injection.modules;

import android.content.Context;

import com.meltarix.portal.ui.utils.MailTimeFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideMailTimeFormatterFactory implements Factory<MailTimeFormatter> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideMailTimeFormatterFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MailTimeFormatter get() {
    return provideMailTimeFormatter(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideMailTimeFormatterFactory create(ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideMailTimeFormatterFactory(module, contextProvider);
  }

  /**
   * Throws NullPointerException if the module returns no formatter, so injected code never formats
   * with a null instance.
   */
  public static MailTimeFormatter provideMailTimeFormatter(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideMailTimeFormatter(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
