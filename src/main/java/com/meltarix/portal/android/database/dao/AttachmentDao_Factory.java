/*
 * Supplies AttachmentDao instances through Dagger's Factory interface. Each get() call asks the
 * two stored providers for a ContentResolver and a Context and builds a fresh AttachmentDao, so
 * this factory caches nothing. The static create and newInstance methods build the factory, or the
 * DAO itself, directly from the given arguments.
 */
package com.meltarix.portal.android.database.dao;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttachmentDao_Factory implements Factory<AttachmentDao> {
  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<Context> contextProvider;

  public AttachmentDao_Factory(
      Provider<ContentResolver> contentResolverProvider, Provider<Context> contextProvider) {
    this.contentResolverProvider = contentResolverProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AttachmentDao get() {
    // The resolver is fetched before the context, in the order the AttachmentDao constructor takes
    // them.
    return new AttachmentDao(contentResolverProvider.get(), contextProvider.get());
  }

  public static AttachmentDao_Factory create(
      Provider<ContentResolver> contentResolverProvider, Provider<Context> contextProvider) {
    return new AttachmentDao_Factory(contentResolverProvider, contextProvider);
  }

  public static AttachmentDao newInstance(ContentResolver contentResolver, Context context) {
    return new AttachmentDao(contentResolver, context);
  }
}
