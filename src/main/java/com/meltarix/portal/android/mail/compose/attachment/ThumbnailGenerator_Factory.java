/*
 * Builds ThumbnailGenerator for Dagger from a Context provider and a ContentResolver provider.
 * Both are asked anew on each get(). create stores the providers, and newInstance builds directly
 * from ready objects.
 */
package com.meltarix.portal.android.mail.compose.attachment;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThumbnailGenerator_Factory implements Factory<ThumbnailGenerator> {
  private final Provider<Context> contextProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  public ThumbnailGenerator_Factory(Provider<Context> contextProvider,
      Provider<ContentResolver> contentResolverProvider) {
    this.contextProvider = contextProvider;
    this.contentResolverProvider = contentResolverProvider;
  }

  @Override
  public ThumbnailGenerator get() {
    // Each call gives a new ThumbnailGenerator. The Context is passed first, matching the
    // constructor.
    return newInstance(contextProvider.get(), contentResolverProvider.get());
  }

  public static ThumbnailGenerator_Factory create(Provider<Context> contextProvider,
      Provider<ContentResolver> contentResolverProvider) {
    return new ThumbnailGenerator_Factory(contextProvider, contentResolverProvider);
  }

  /**
   * Needs no provider, so a ThumbnailGenerator can be built directly from a Context and a
   * ContentResolver.
   */
  public static ThumbnailGenerator newInstance(Context context, ContentResolver contentResolver) {
    return new ThumbnailGenerator(context, contentResolver);
  }
}
