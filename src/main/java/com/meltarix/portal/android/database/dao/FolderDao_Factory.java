/*
 * Builds FolderDao objects for Dagger, and get() returns a new instance every time. Each get()
 * takes one ContentResolver and one Context from the providers passed to the constructor.
 * newInstance skips the providers and takes both values directly, and create is a static shortcut
 * for the constructor.
 */
package com.meltarix.portal.android.database.dao;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FolderDao_Factory implements Factory<FolderDao> {
  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<Context> contextProvider;

  public FolderDao_Factory(
      Provider<ContentResolver> contentResolverProvider, Provider<Context> contextProvider) {
    this.contentResolverProvider = contentResolverProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FolderDao get() {
    // Any reuse of the resolver or context comes from the providers passed in, not from this
    // factory.
    return new FolderDao(contentResolverProvider.get(), contextProvider.get());
  }

  public static FolderDao_Factory create(
      Provider<ContentResolver> contentResolverProvider, Provider<Context> contextProvider) {
    return new FolderDao_Factory(contentResolverProvider, contextProvider);
  }

  public static FolderDao newInstance(ContentResolver contentResolver, Context context) {
    return new FolderDao(contentResolver, context);
  }
}
