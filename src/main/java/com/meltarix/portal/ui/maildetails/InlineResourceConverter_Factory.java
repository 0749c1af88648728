/*
 * Dagger factory that builds an InlineResourceConverter from a Context provider and a Preferences
 * provider.
 */
package com.meltarix.portal.ui.maildetails;

import android.content.Context;

import com.meltarix.portal.account.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InlineResourceConverter_Factory implements Factory<InlineResourceConverter> {
  private final Provider<Context> contextProvider;

  private final Provider<Preferences> preferencesProvider;

  public InlineResourceConverter_Factory(Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public InlineResourceConverter get() {
    // Resolves both providers on each call, so every get call returns a new converter.
    return newInstance(contextProvider.get(), preferencesProvider.get());
  }

  /**
   * Static entry point that wraps the providers without resolving them.
   */
  public static InlineResourceConverter_Factory create(Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider) {
    return new InlineResourceConverter_Factory(contextProvider, preferencesProvider);
  }

  /**
   * Direct construction from ready dependencies; get also uses this method.
   */
  public static InlineResourceConverter newInstance(Context context, Preferences preferences) {
    return new InlineResourceConverter(context, preferences);
  }
}
