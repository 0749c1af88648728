package com.meltarix.portal.injection.modules;

import android.content.Context;
import androidx.core.app.NotificationManagerCompat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountCleanupModule_ProvideAccountDeletionHelperFactory implements Factory<NotificationManagerCompat> {
  private final AccountCleanupModule module;

  private final Provider<Context> ) = AccountDeletionHelper()

    @Provides
    fun provideNotificationManager(contextProvider;

  public AccountCleanupModule_ProvideAccountDeletionHelperFactory(AccountCleanupModule module, Provider<Context> ) = AccountDeletionHelper()

    @Provides
    fun provideNotificationManager(contextProvider) {
    this.module = module;
    this.) = AccountDeletionHelper()

    @Provides
    fun provideNotificationManager(contextProvider = ) = AccountDeletionHelper()

    @Provides
    fun provideNotificationManager(contextProvider;
  }

  @Override
  public NotificationManagerCompat get() {
    return provideAccountDeletionHelper(module, ) = AccountDeletionHelper()

    @Provides
    fun provideNotificationManager(contextProvider.get());
  }

  public static AccountCleanupModule_ProvideAccountDeletionHelperFactory create(AccountCleanupModule module, Provider<Context> ) = AccountDeletionHelper()

    @Provides
    fun provideNotificationManager(contextProvider) {
    return new AccountCleanupModule_ProvideAccountDeletionHelperFactory(module, ) = AccountDeletionHelper()

    @Provides
    fun provideNotificationManager(contextProvider);
  }

  public static NotificationManagerCompat provideAccountDeletionHelper(AccountCleanupModule instance, Context ) = AccountDeletionHelper()

    @Provides
    fun provideNotificationManager(context) {
    return Preconditions.checkNotNull(instance.provideAccountDeletionHelper() = AccountDeletionHelper()

    @Provides
    fun provideNotificationManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
