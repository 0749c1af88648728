/*
 * Builds the FileNotificationManager through ApplicationModule.provideFileNotificationManager,
 * which needs a Context. The Context is pulled from the held Provider each time get() runs, and
 * the module's result is checked for null before it is returned.
 */
package com.meltarix.portal.android.onlinestorage.injection.module;

import android.content.Context;

import com.meltarix.portal.android.onlinestorage.notifications.FileNotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideFileNotificationManagerFactory implements Factory<FileNotificationManager> {
  private final ApplicationModule module;

  /**
   * Kept as a Provider rather than a Context, so no Context is asked for until get() is called.
   */
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideFileNotificationManagerFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FileNotificationManager get() {
    return provideFileNotificationManager(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideFileNotificationManagerFactory create(ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideFileNotificationManagerFactory(module, contextProvider);
  }

  /**
   * Lets callers that already hold a Context skip the factory and its provider.
   */
  public static FileNotificationManager provideFileNotificationManager(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideFileNotificationManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
