/*
 * Builds AttachmentEntityConverter for Dagger from two providers: an AttachmentHelper and a
 * ThumbnailGenerator. Both are fetched anew on every get(). create only stores the providers,
 * while newInstance takes ready objects and calls the constructor directly.
 */
package com.meltarix.portal.android.mail.compose.attachment;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttachmentEntityConverter_Factory implements Factory<AttachmentEntityConverter> {
  private final Provider<AttachmentHelper> attachmentHelperProvider;

  private final Provider<ThumbnailGenerator> thumbnailGeneratorProvider;

  public AttachmentEntityConverter_Factory(Provider<AttachmentHelper> attachmentHelperProvider, Provider<ThumbnailGenerator> thumbnailGeneratorProvider) {
    this.attachmentHelperProvider = attachmentHelperProvider;
    this.thumbnailGeneratorProvider = thumbnailGeneratorProvider;
  }

  @Override
  public AttachmentEntityConverter get() {
    // Each get() asks both providers and builds a new converter, so nothing is shared between
    // calls unless the providers share it.
    return newInstance(attachmentHelperProvider.get(), thumbnailGeneratorProvider.get());
  }

  public static AttachmentEntityConverter_Factory create(Provider<AttachmentHelper> attachmentHelperProvider, Provider<ThumbnailGenerator> thumbnailGeneratorProvider) {
    return new AttachmentEntityConverter_Factory(attachmentHelperProvider, thumbnailGeneratorProvider);
  }

  /**
   * The helper must come first and the thumbnail generator second, matching the converter's
   * constructor.
   */
  public static AttachmentEntityConverter newInstance(AttachmentHelper attachmentHelper, ThumbnailGenerator thumbnailGenerator) {
    return new AttachmentEntityConverter(attachmentHelper, thumbnailGenerator);
  }
}
