/*
 * Assembles a DraftHandler from four providers: attachment handler, entity converter, draft
 * repository and representation converter. get() pulls one value from each provider in constructor
 * order and passes them to newInstance. Every DraftHandler is therefore a new object, while
 * whether its collaborators are shared is decided by the providers. Providers rather than values
 * are held, so nothing is built until get() is called.
 */
package com.meltarix.portal.android.mail.compose.draft;

import com.meltarix.portal.android.mail.compose.attachment.AttachmentHandler;
import com.meltarix.portal.android.mail.draftsync.DraftRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DraftHandler_Factory implements Factory<DraftHandler> {
  private final Provider<AttachmentHandler> attachmentHandlerProvider;

  private final Provider<DraftEntityConverter> draftEntityConverterProvider;

  private final Provider<DraftRepo> draftRepoProvider;

  private final Provider<DraftRepresentationConverter> draftRepresentationConverterProvider;

  public DraftHandler_Factory(Provider<AttachmentHandler> attachmentHandlerProvider, Provider<DraftEntityConverter> draftEntityConverterProvider, Provider<DraftRepo> draftRepoProvider, Provider<DraftRepresentationConverter> draftRepresentationConverterProvider) {
    this.attachmentHandlerProvider = attachmentHandlerProvider;
    this.draftEntityConverterProvider = draftEntityConverterProvider;
    this.draftRepoProvider = draftRepoProvider;
    this.draftRepresentationConverterProvider = draftRepresentationConverterProvider;
  }

  @Override
  public DraftHandler get() {
    return newInstance(attachmentHandlerProvider.get(), draftEntityConverterProvider.get(), draftRepoProvider.get(), draftRepresentationConverterProvider.get());
  }

  public static DraftHandler_Factory create(Provider<AttachmentHandler> attachmentHandlerProvider, Provider<DraftEntityConverter> draftEntityConverterProvider, Provider<DraftRepo> draftRepoProvider, Provider<DraftRepresentationConverter> draftRepresentationConverterProvider) {
    return new DraftHandler_Factory(attachmentHandlerProvider, draftEntityConverterProvider, draftRepoProvider, draftRepresentationConverterProvider);
  }

  /**
   * Can also be called directly with ready values to build a DraftHandler without any providers,
   * for example by hand in a test.
   */
  public static DraftHandler newInstance(AttachmentHandler attachmentHandler, DraftEntityConverter draftEntityConverter, DraftRepo draftRepo, DraftRepresentationConverter draftRepresentationConverter) {
    return new DraftHandler(attachmentHandler, draftEntityConverter, draftRepo, draftRepresentationConverter);
  }
}
