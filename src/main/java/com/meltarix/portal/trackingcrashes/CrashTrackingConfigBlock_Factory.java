/*
 * Builds CrashTrackingConfigBlock instances for Dagger from providers of a context, the
 * MailApplication and the crash tracking opt-out preferences. get resolves all three again each
 * time and constructs a new block. create and newInstance expose the same steps for providers or
 * ready values.
 */
package com.meltarix.portal.trackingcrashes;

import android.content.Context;

import com.meltarix.portal.MailApplication;
import com.meltarix.portal.trackingcrashes.optout.CrashTrackingOptOutPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CrashTrackingConfigBlock_Factory implements Factory<CrashTrackingConfigBlock> {
  private final Provider<Context> contextProvider;

  private final Provider<MailApplication> mailApplicationProvider;

  private final Provider<CrashTrackingOptOutPreferences> crashTrackingOptInPreferencesProvider;

  public CrashTrackingConfigBlock_Factory(Provider<Context> contextProvider,
      Provider<MailApplication> mailApplicationProvider,
      Provider<CrashTrackingOptOutPreferences> crashTrackingOptInPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.mailApplicationProvider = mailApplicationProvider;
    // Nothing is resolved while the factory is built; resolution waits for get.
    this.crashTrackingOptInPreferencesProvider = crashTrackingOptInPreferencesProvider;
  }

  @Override
  public CrashTrackingConfigBlock get() {
    // The values are read in constructor order: context, application, then preferences.
    return newInstance(contextProvider.get(), mailApplicationProvider.get(), crashTrackingOptInPreferencesProvider.get());
  }

  public static CrashTrackingConfigBlock_Factory create(Provider<Context> contextProvider,
      Provider<MailApplication> mailApplicationProvider,
      Provider<CrashTrackingOptOutPreferences> crashTrackingOptInPreferencesProvider) {
    return new CrashTrackingConfigBlock_Factory(contextProvider, mailApplicationProvider, crashTrackingOptInPreferencesProvider);
  }

  public static CrashTrackingConfigBlock newInstance(Context context, MailApplication mailApplication,
      CrashTrackingOptOutPreferences crashTrackingOptInPreferences) {
    // Used by get; passes the values straight to the constructor.
    return new CrashTrackingConfigBlock(context, mailApplication, crashTrackingOptInPreferences);
  }
}
