/*
 * Dagger factory that builds a PgpKeyImport from a tokenized attachment uri creator and a context.
 * get reads both providers and passes them to the constructor through newInstance. The factory
 * holds no instance, so each call builds a new object unless the providers themselves scope it.
 */
package com.meltarix.portal.ui.attachment.preview;

import android.content.Context;
import com.meltarix.portal.ui.attachment.TokenizedAttachmentUriCreator;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds PgpKeyImport from its constructor arguments.
 */
public final class PgpKeyImport_Factory implements Factory<PgpKeyImport> {
  private final Provider<TokenizedAttachmentUriCreator> tokenizedAttachmentUriCreatorProvider;

  private final Provider<Context> contextProvider;

  public PgpKeyImport_Factory(Provider<TokenizedAttachmentUriCreator> tokenizedAttachmentUriCreatorProvider, Provider<Context> contextProvider) {
    this.tokenizedAttachmentUriCreatorProvider = tokenizedAttachmentUriCreatorProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Providers are read in constructor order, uri creator first and context second.
   */
  @Override
  public PgpKeyImport get() {
    return newInstance(tokenizedAttachmentUriCreatorProvider.get(), contextProvider.get());
  }

  public static PgpKeyImport_Factory create(Provider<TokenizedAttachmentUriCreator> tokenizedAttachmentUriCreatorProvider, Provider<Context> contextProvider) {
    return new PgpKeyImport_Factory(tokenizedAttachmentUriCreatorProvider, contextProvider);
  }

  /**
   * Plain constructor call for callers that already hold both values.
   */
  public static PgpKeyImport newInstance(TokenizedAttachmentUriCreator tokenizedAttachmentUriCreator, Context context) {
    return new PgpKeyImport(tokenizedAttachmentUriCreator, context);
  }
}
