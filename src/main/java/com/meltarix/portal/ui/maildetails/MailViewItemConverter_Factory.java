/*
 * Dagger factory that builds MailViewItemConverter instances from six providers. get() resolves
 * every provider and constructs a new converter on each call, keeping no instance of its own, so
 * any reuse comes from whatever wraps this factory. create builds the factory from providers, and
 * newInstance builds a converter from values that are already resolved.
 */
package com.meltarix.portal.ui.maildetails;

import android.content.Context;

import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.android.mail.trusteddialog.TrustedDialogRepo;
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;
import com.meltarix.portal.helper.AddressWrapper;
import com.meltarix.portal.helper.contacts.ContactBadgeHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MailViewItemConverter_Factory implements Factory<MailViewItemConverter> {
  private final Provider<AttachmentProviderClient> attachmentProviderClientProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AddressWrapper> addressWrapperProvider;

  private final Provider<ContactBadgeHelper> contactBadgeHelperProvider;

  private final Provider<TrustedDialogRepo> trustedDialogRepoProvider;

  private final Provider<Tracker> trackerProvider;

  /**
   * Stores the providers only; nothing is resolved until get() runs.
   */
  public MailViewItemConverter_Factory(Provider<AttachmentProviderClient> attachmentProviderClientProvider,
      Provider<Context> contextProvider, Provider<AddressWrapper> addressWrapperProvider,
      Provider<ContactBadgeHelper> contactBadgeHelperProvider,
      Provider<TrustedDialogRepo> trustedDialogRepoProvider, Provider<Tracker> trackerProvider) {
    this.attachmentProviderClientProvider = attachmentProviderClientProvider;
    this.contextProvider = contextProvider;
    this.addressWrapperProvider = addressWrapperProvider;
    this.contactBadgeHelperProvider = contactBadgeHelperProvider;
    this.trustedDialogRepoProvider = trustedDialogRepoProvider;
    this.trackerProvider = trackerProvider;
  }

  /**
   * Calls each provider once per get(), so a converter shares a collaborator with other objects
   * only when that provider returns a shared instance.
   */
  @Override
  public MailViewItemConverter get() {
    return new MailViewItemConverter(attachmentProviderClientProvider.get(), contextProvider.get(), addressWrapperProvider.get(), contactBadgeHelperProvider.get(), trustedDialogRepoProvider.get(), trackerProvider.get());
  }

  /**
   * Static way to build the factory; it passes the providers on unchanged.
   */
  public static MailViewItemConverter_Factory create(Provider<AttachmentProviderClient> attachmentProviderClientProvider,
      Provider<Context> contextProvider, Provider<AddressWrapper> addressWrapperProvider,
      Provider<ContactBadgeHelper> contactBadgeHelperProvider,
      Provider<TrustedDialogRepo> trustedDialogRepoProvider, Provider<Tracker> trackerProvider) {
    return new MailViewItemConverter_Factory(attachmentProviderClientProvider, contextProvider, addressWrapperProvider, contactBadgeHelperProvider, trustedDialogRepoProvider, trackerProvider);
  }

  /**
   * Skips the providers and builds a converter straight from ready values, the same constructor
   * call that get() makes after resolving them.
   */
  public static MailViewItemConverter newInstance(AttachmentProviderClient attachmentProviderClient,
      Context context, AddressWrapper addressWrapper, ContactBadgeHelper contactBadgeHelper,
      TrustedDialogRepo trustedDialogRepo, Tracker tracker) {
    return new MailViewItemConverter(attachmentProviderClient, context, addressWrapper, contactBadgeHelper, trustedDialogRepo, tracker);
  }
}
