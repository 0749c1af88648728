package com.meltarix.portal.injection.modules;

import android.content.Context;
import androidx.core.app.NotificationManagerCompat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountCleanupModule_ProvideNotificationManagerFactory implements Factory<NotificationManagerCompat> {
  private final AccountCleanupModule module;

  private final Provider<Context> contextProvider;

  public AccountCleanupModule_ProvideNotificationManagerFactory(AccountCleanupModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManagerCompat get() {
    return provideNotificationManager(module, contextProvider.get());
  }

  public static AccountCleanupModule_ProvideNotificationManagerFactory create(AccountCleanupModule module, Provider<Context> contextProvider) {
    return new AccountCleanupModule_ProvideNotificationManagerFactory(module, contextProvider);
  }

  public static NotificationManagerCompat provideNotificationManager(AccountCleanupModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideNotificationManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
