/*
 * Creates a DraftRepresentationConverter from six collaborators: address parser, time provider,
 * body persister, attachment helper, file wrapper and uri parser. The factory stores only
 * providers and resolves all six on each get(). Every call therefore yields a new converter and
 * triggers whatever the providers do to create their values. The MailBodyPersister comes from
 * bodyPersisterProvider; MailBodyPersister_Factory can build one from a Context and a
 * TimeProvider.
 */
package com.meltarix.portal.android.mail.compose.draft;

import com.meltarix.portal.android.mail.compose.attachment.AttachmentHelper;
import com.meltarix.portal.android.mail.compose.helper.FileWrapper;
import com.meltarix.portal.android.mail.compose.helper.TimeProvider;
import com.meltarix.portal.android.mail.compose.helper.UriParser;
import com.meltarix.portal.android.mail.draftsync.helper.AddressParser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DraftRepresentationConverter_Factory implements Factory<DraftRepresentationConverter> {
  private final Provider<AddressParser> addressParserProvider;

  /**
   * A Provider of TimeProvider; its get() returns the TimeProvider itself.
   */
  private final Provider<TimeProvider> timeProviderProvider;

  private final Provider<MailBodyPersister> bodyPersisterProvider;

  private final Provider<AttachmentHelper> attachmentHelperProvider;

  private final Provider<FileWrapper> fileWrapperProvider;

  private final Provider<UriParser> uriParserProvider;

  public DraftRepresentationConverter_Factory(Provider<AddressParser> addressParserProvider, Provider<TimeProvider> timeProviderProvider, Provider<MailBodyPersister> bodyPersisterProvider, Provider<AttachmentHelper> attachmentHelperProvider, Provider<FileWrapper> fileWrapperProvider, Provider<UriParser> uriParserProvider) {
    this.addressParserProvider = addressParserProvider;
    this.timeProviderProvider = timeProviderProvider;
    this.bodyPersisterProvider = bodyPersisterProvider;
    this.attachmentHelperProvider = attachmentHelperProvider;
    this.fileWrapperProvider = fileWrapperProvider;
    this.uriParserProvider = uriParserProvider;
  }

  @Override
  public DraftRepresentationConverter get() {
    // The providers are called left to right in constructor order. If one throws, no converter is
    // created and the values already fetched are dropped.
    return newInstance(addressParserProvider.get(), timeProviderProvider.get(), bodyPersisterProvider.get(), attachmentHelperProvider.get(), fileWrapperProvider.get(), uriParserProvider.get());
  }

  public static DraftRepresentationConverter_Factory create(Provider<AddressParser> addressParserProvider, Provider<TimeProvider> timeProviderProvider, Provider<MailBodyPersister> bodyPersisterProvider, Provider<AttachmentHelper> attachmentHelperProvider, Provider<FileWrapper> fileWrapperProvider, Provider<UriParser> uriParserProvider) {
    return new DraftRepresentationConverter_Factory(addressParserProvider, timeProviderProvider, bodyPersisterProvider, attachmentHelperProvider, fileWrapperProvider, uriParserProvider);
  }

  public static DraftRepresentationConverter newInstance(AddressParser addressParser, TimeProvider timeProvider, MailBodyPersister bodyPersister, AttachmentHelper attachmentHelper, FileWrapper fileWrapper, UriParser uriParser) {
    return new DraftRepresentationConverter(addressParser, timeProvider, bodyPersister, attachmentHelper, fileWrapper, uriParser);
  }
}
