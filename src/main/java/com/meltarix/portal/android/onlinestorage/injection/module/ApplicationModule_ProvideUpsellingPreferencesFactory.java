/*
 * Supplies the UpsellingPreferences from ApplicationModule.provideUpsellingPreferences. get()
 * forwards the held module to the static method, which makes the call and rejects null.
 */
package com.meltarix.portal.android.onlinestorage.injection.module;

import com.meltarix.portal.android.onlinestorage.upselling.UpsellingPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideUpsellingPreferencesFactory implements Factory<UpsellingPreferences> {
  /**
   * Set once in the constructor and never replaced, so every get() uses the same module instance.
   */
  private final ApplicationModule module;

  public ApplicationModule_ProvideUpsellingPreferencesFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public UpsellingPreferences get() {
    return provideUpsellingPreferences(module);
  }

  public static ApplicationModule_ProvideUpsellingPreferencesFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideUpsellingPreferencesFactory(module);
  }

  public static UpsellingPreferences provideUpsellingPreferences(ApplicationModule instance) {
    // Throws with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideUpsellingPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
