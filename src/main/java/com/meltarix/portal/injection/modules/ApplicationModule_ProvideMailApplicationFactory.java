/*
 * Provides the MailApplication from ApplicationModule.provideMailApplication with no inputs. It
 * serves the type that a Provider<MailApplication> asks for, such as the one the crash reporter
 * factory takes.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.MailApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideMailApplicationFactory implements Factory<MailApplication> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideMailApplicationFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public MailApplication get() {
    return provideMailApplication(module);
  }

  public static ApplicationModule_ProvideMailApplicationFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideMailApplicationFactory(module);
  }

  /**
   * Null from the module ends in NullPointerException with the message below.
   */
  public static MailApplication provideMailApplication(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideMailApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
