/*
 * Supplies the CrashReporter from ApplicationModule.provideCrashReporter. get(), create and the
 * static provideCrashReporter all lead to that one module call.
 */
package com.meltarix.portal.android.onlinestorage.injection.module;

import com.meltarix.portal.android.lib.moduleintegrator.host.CrashReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideCrashReporterFactory implements Factory<CrashReporter> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideCrashReporterFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public CrashReporter get() {
    return provideCrashReporter(module);
  }

  public static ApplicationModule_ProvideCrashReporterFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideCrashReporterFactory(module);
  }

  public static CrashReporter provideCrashReporter(ApplicationModule instance) {
    // Throws NullPointerException with this message if the module returns null, so callers of
    // get() never see null.
    return Preconditions.checkNotNull(instance.provideCrashReporter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
