/*
 * Creates a MailBodyPersister from a Context and a TimeProvider taken from providers on each
 * get(). The field timeProvider holds a Provider<TimeProvider>, not a TimeProvider, so it is
 * resolved with get() before newInstance. Every call gives a new persister, and all of them write
 * into the same folders.
 */
package com.meltarix.portal.android.mail.compose.draft;

import android.content.Context;

import com.meltarix.portal.android.mail.compose.helper.TimeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MailBodyPersister_Factory implements Factory<MailBodyPersister> {
  private final Provider<Context> contextProvider;

  private final Provider<TimeProvider> timeProvider;

  public MailBodyPersister_Factory(Provider<Context> contextProvider, Provider<TimeProvider> timeProvider) {
    this.contextProvider = contextProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public MailBodyPersister get() {
    return newInstance(contextProvider.get(), timeProvider.get());
  }

  public static MailBodyPersister_Factory create(Provider<Context> contextProvider,
      Provider<TimeProvider> timeProvider) {
    return new MailBodyPersister_Factory(contextProvider, timeProvider);
  }

  public static MailBodyPersister newInstance(Context context, TimeProvider timeProvider) {
    return new MailBodyPersister(context, timeProvider);
  }
}
