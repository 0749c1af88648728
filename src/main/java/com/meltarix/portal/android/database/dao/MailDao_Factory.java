/*
 * Produces a new MailDao on every get() by drawing a ContentResolver and a Context from the two
 * providers held since construction. The static create method wraps the constructor, and
 * newInstance builds a MailDao straight from concrete values without any provider.
 */
package com.meltarix.portal.android.database.dao;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MailDao_Factory implements Factory<MailDao> {
  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<Context> contextProvider;

  public MailDao_Factory(
      Provider<ContentResolver> contentResolverProvider, Provider<Context> contextProvider) {
    this.contentResolverProvider = contentResolverProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MailDao get() {
    // Nothing is stored between calls, so two get() calls return two distinct MailDao objects.
    return new MailDao(contentResolverProvider.get(), contextProvider.get());
  }

  public static MailDao_Factory create(
      Provider<ContentResolver> contentResolverProvider, Provider<Context> contextProvider) {
    return new MailDao_Factory(contentResolverProvider, contextProvider);
  }

  public static MailDao newInstance(ContentResolver contentResolver, Context context) {
    return new MailDao(contentResolver, context);
  }
}
