/*
 * Creates MailsDeleteActionHandler objects for Dagger by resolving a PersistentCommandEnqueuer
 * Provider and a MailProviderClient Provider inside get() and passing both to the handler's
 * constructor. Holding Providers instead of values defers their lookup until a handler is actually
 * requested.
 */
package com.meltarix.portal.ui.maillist;

import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.service.PersistentCommandEnqueuer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MailsDeleteActionHandler_Factory implements Factory<MailsDeleteActionHandler> {
  private final Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider;

  private final Provider<MailProviderClient> mailProviderClientProvider;

  public MailsDeleteActionHandler_Factory(Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider, Provider<MailProviderClient> mailProviderClientProvider) {
    this.persistentCommandEnqueuerProvider = persistentCommandEnqueuerProvider;
    this.mailProviderClientProvider = mailProviderClientProvider;
  }

  @Override
  public MailsDeleteActionHandler get() {
    // Each call resolves both Providers anew and builds a new handler; the enqueuer comes first
    // and the mail client second, matching the constructor's parameter order.
    return newInstance(persistentCommandEnqueuerProvider.get(), mailProviderClientProvider.get());
  }

  public static MailsDeleteActionHandler_Factory create(Provider<PersistentCommandEnqueuer> persistentCommandEnqueuerProvider, Provider<MailProviderClient> mailProviderClientProvider) {
    return new MailsDeleteActionHandler_Factory(persistentCommandEnqueuerProvider, mailProviderClientProvider);
  }

  /**
   * Used by get(), and usable directly when both collaborators are already at hand.
   */
  public static MailsDeleteActionHandler newInstance(PersistentCommandEnqueuer persistentCommandEnqueuer,
      MailProviderClient mailProviderClient) {
    return new MailsDeleteActionHandler(persistentCommandEnqueuer, mailProviderClient);
  }
}
