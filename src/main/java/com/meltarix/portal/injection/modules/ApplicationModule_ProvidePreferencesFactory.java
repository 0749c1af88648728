/*
 * Makes ApplicationModule.providePreferences available as a Factory of Preferences. The
 * constructor or create stores the module and a MailApplication provider. Each get() resolves the
 * application, passes it to the static helper, and returns the module's result after a null check.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.MailApplication;
import com.meltarix.portal.account.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePreferencesFactory implements Factory<Preferences> {
  private final ApplicationModule module;

  private final Provider<MailApplication> mailApplicationProvider;

  public ApplicationModule_ProvidePreferencesFactory(ApplicationModule module, Provider<MailApplication> mailApplicationProvider) {
    this.module = module;
    this.mailApplicationProvider = mailApplicationProvider;
  }

  @Override
  public Preferences get() {
    // No value is kept between calls, so repeated calls run the provider and the module method
    // again.
    return providePreferences(module, mailApplicationProvider.get());
  }

  public static ApplicationModule_ProvidePreferencesFactory create(ApplicationModule module, Provider<MailApplication> mailApplicationProvider) {
    return new ApplicationModule_ProvidePreferencesFactory(module, mailApplicationProvider);
  }

  public static Preferences providePreferences(ApplicationModule instance, MailApplication mailApplication) {
    // If the module returns null, checkNotNull throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePreferences(mailApplication), "Cannot return null from a non-@Nullable @Provides method");
  }
}
