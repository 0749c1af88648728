/*
 * Dagger factory for ComposeAndroidPermissions: get asks the Context provider on every call and
 * returns a new instance each time. create wraps a provider, and newInstance builds from a Context
 * already at hand.
 */
package com.meltarix.portal.android.mail.compose.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComposeAndroidPermissions_Factory implements Factory<ComposeAndroidPermissions> {
  private final Provider<Context> contextProvider;

  public ComposeAndroidPermissions_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ComposeAndroidPermissions get() {
    return newInstance(contextProvider.get());
  }

  public static ComposeAndroidPermissions_Factory create(Provider<Context> contextProvider) {
    return new ComposeAndroidPermissions_Factory(contextProvider);
  }

  public static ComposeAndroidPermissions newInstance(Context context) {
    return new ComposeAndroidPermissions(context);
  }
}
