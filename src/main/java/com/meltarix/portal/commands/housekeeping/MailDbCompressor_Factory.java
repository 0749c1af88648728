/*
 * Creates MailDbCompressor objects by passing a context, preferences and a crash manager to its
 * constructor. get() takes one value from each provider on every call, so every call builds a new
 * compressor. create wraps the providers in a factory, while newInstance builds a compressor from
 * values the caller supplies directly.
 */
package com.meltarix.portal.commands.housekeeping;

import android.content.Context;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.trackingcrashes.CrashManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MailDbCompressor_Factory implements Factory<MailDbCompressor> {
  private final Provider<Context> contextProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<CrashManager> crashManagerProvider;

  public MailDbCompressor_Factory(Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider,
      Provider<CrashManager> crashManagerProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.crashManagerProvider = crashManagerProvider;
  }

  /**
   * No caching here: two calls give two separate compressors.
   */
  @Override
  public MailDbCompressor get() {
    return new MailDbCompressor(
        contextProvider.get(), preferencesProvider.get(), crashManagerProvider.get());
  }

  public static MailDbCompressor_Factory create(
      Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider,
      Provider<CrashManager> crashManagerProvider) {
    return new MailDbCompressor_Factory(contextProvider, preferencesProvider, crashManagerProvider);
  }

  /** Proxies {@link MailDbCompressor#MailDbCompressor(Context, Preferences, CrashManager)}. */
  public static MailDbCompressor newInstance(Context context, Preferences preferences, CrashManager crashManager) {
    // Skips the providers entirely.
    return new MailDbCompressor(context, preferences, crashManager);
  }
}
