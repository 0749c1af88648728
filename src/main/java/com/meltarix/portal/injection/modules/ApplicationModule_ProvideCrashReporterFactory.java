/*
 * Builds the CrashManager from ApplicationModule.provideCrashReporter, which needs both the
 * MailApplication and a CrashTrackingConfigBlock. The get method resolves the two providers in
 * that order, application first and config block second. The static helper then passes both to the
 * module and rejects a null result. Both inputs are fetched anew on every get call.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.MailApplication;
import com.meltarix.portal.trackingcrashes.CrashManager;
import com.meltarix.portal.trackingcrashes.CrashTrackingConfigBlock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The type provided is CrashManager even though the module method and this factory are named for a
 * crash reporter, so injection sites ask for CrashManager.
 */
public final class ApplicationModule_ProvideCrashReporterFactory implements Factory<CrashManager> {
  private final ApplicationModule module;

  private final Provider<MailApplication> mailApplicationProvider;

  private final Provider<CrashTrackingConfigBlock> crashTrackingConfigBlockProvider;

  public ApplicationModule_ProvideCrashReporterFactory(ApplicationModule module, Provider<MailApplication> mailApplicationProvider, Provider<CrashTrackingConfigBlock> crashTrackingConfigBlockProvider) {
    this.module = module;
    this.mailApplicationProvider = mailApplicationProvider;
    this.crashTrackingConfigBlockProvider = crashTrackingConfigBlockProvider;
  }

  @Override
  public CrashManager get() {
    return provideCrashReporter(module, mailApplicationProvider.get(), crashTrackingConfigBlockProvider.get());
  }

  public static ApplicationModule_ProvideCrashReporterFactory create(ApplicationModule module, Provider<MailApplication> mailApplicationProvider, Provider<CrashTrackingConfigBlock> crashTrackingConfigBlockProvider) {
    return new ApplicationModule_ProvideCrashReporterFactory(module, mailApplicationProvider, crashTrackingConfigBlockProvider);
  }

  /**
   * Throws NullPointerException when the module returns null.
   */
  public static CrashManager provideCrashReporter(ApplicationModule instance, MailApplication mailApplication, CrashTrackingConfigBlock crashTrackingConfigBlock) {
    return Preconditions.checkNotNull(instance.provideCrashReporter(mailApplication, crashTrackingConfigBlock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
