package com.meltarix.portal.android.mail.compose.attachment;

import android.content.ContentResolver;
import android.content.Context;
import com.meltarix.portal.android.mail.compose.attachment.security.SurreptitiousIntentShareDetector;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds LocalAttachmentHandler for Dagger from five providers. These are a Context, a
 * ContentResolver, the SurreptitiousIntentShareDetector, a ThumbnailGenerator and an
 * AttachmentHelper. get() fetches all five anew on each call and passes them in constructor order.
 * create only wraps the providers, while newInstance builds from ready objects with no provider
 * involved.
 */
public final class LocalAttachmentHandler_Factory implements Factory<LocalAttachmentHandler> {
  /**
   * Provides the Context passed as the handler's first constructor argument.
   */
  private final Provider<Context> contextProvider;

  /**
   * Provides the ContentResolver, kept separate from the Context so it can be bound on its own.
   */
  private final Provider<ContentResolver> contentResolverProvider;

  /**
   * Provides the detector whose isSurreptitiousFileUri decides whether a file uri points into
   * private app data.
   */
  private final Provider<SurreptitiousIntentShareDetector> surreptitiousIntentShareDetectorProvider;

  /**
   * Provides the ThumbnailGenerator, which is the same type AttachmentEntityConverter_Factory also
   * takes.
   */
  private final Provider<ThumbnailGenerator> thumbnailGeneratorProvider;

  /**
   * Provides the AttachmentHelper, the last constructor argument.
   */
  private final Provider<AttachmentHelper> attachmentHelperProvider;

  /**
   * Only stores the providers. No dependency is created until get() runs.
   */
  public LocalAttachmentHandler_Factory(Provider<Context> contextProvider, Provider<ContentResolver> contentResolverProvider, Provider<SurreptitiousIntentShareDetector> surreptitiousIntentShareDetectorProvider, Provider<ThumbnailGenerator> thumbnailGeneratorProvider, Provider<AttachmentHelper> attachmentHelperProvider) {
    this.contextProvider = contextProvider;
    this.contentResolverProvider = contentResolverProvider;
    this.surreptitiousIntentShareDetectorProvider = surreptitiousIntentShareDetectorProvider;
    this.thumbnailGeneratorProvider = thumbnailGeneratorProvider;
    this.attachmentHelperProvider = attachmentHelperProvider;
  }

  @Override
  public LocalAttachmentHandler get() {
    // Providers are called left to right, so a provider that fails stops the call before the later
    // ones run.
    return newInstance(contextProvider.get(), contentResolverProvider.get(), surreptitiousIntentShareDetectorProvider.get(), thumbnailGeneratorProvider.get(), attachmentHelperProvider.get());
  }

  /**
   * Forwards the providers unchanged and returns a new factory on each call.
   */
  public static LocalAttachmentHandler_Factory create(Provider<Context> contextProvider, Provider<ContentResolver> contentResolverProvider, Provider<SurreptitiousIntentShareDetector> surreptitiousIntentShareDetectorProvider, Provider<ThumbnailGenerator> thumbnailGeneratorProvider, Provider<AttachmentHelper> attachmentHelperProvider) {
    return new LocalAttachmentHandler_Factory(contextProvider, contentResolverProvider, surreptitiousIntentShareDetectorProvider, thumbnailGeneratorProvider, attachmentHelperProvider);
  }

  /**
   * The argument order must match LocalAttachmentHandler's constructor.
   */
  public static LocalAttachmentHandler newInstance(Context context, ContentResolver contentResolver, SurreptitiousIntentShareDetector surreptitiousIntentShareDetector, ThumbnailGenerator thumbnailGenerator, AttachmentHelper attachmentHelper) {
    return new LocalAttachmentHandler(context, contentResolver, surreptitiousIntentShareDetector, thumbnailGenerator, attachmentHelper);
  }
}
