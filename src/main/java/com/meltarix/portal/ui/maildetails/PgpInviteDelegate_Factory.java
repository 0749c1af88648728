/*
 * Builds PgpInviteDelegate objects for Dagger's injection graph by pulling one value from each of
 * four Providers and handing them to the delegate's constructor. The constructor only stores the
 * Providers; nothing is resolved until get() runs, so the dependencies are looked up lazily. Each
 * get() call asks every Provider again and constructs a fresh delegate with new.
 */
package com.meltarix.portal.ui.maildetails;

import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.commands.mail.CommandFactory;
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PgpInviteDelegate_Factory implements Factory<PgpInviteDelegate> {
  private final Provider<CommandFactory> commandFactoryProvider;

  private final Provider<AttachmentProviderClient> attachmentProviderClientProvider;

  private final Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider;

  private final Provider<Tracker> trackerHelperProvider;

  public PgpInviteDelegate_Factory(Provider<CommandFactory> commandFactoryProvider, Provider<AttachmentProviderClient> attachmentProviderClientProvider, Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider, Provider<Tracker> trackerHelperProvider) {
    this.commandFactoryProvider = commandFactoryProvider;
    this.attachmentProviderClientProvider = attachmentProviderClientProvider;
    this.connectivityManagerWrapperProvider = connectivityManagerWrapperProvider;
    this.trackerHelperProvider = trackerHelperProvider;
  }

  @Override
  public PgpInviteDelegate get() {
    // Providers are read in constructor-argument order: command factory, attachment client,
    // connectivity wrapper, tracker. A Provider that throws aborts the call before any delegate
    // exists.
    return newInstance(commandFactoryProvider.get(), attachmentProviderClientProvider.get(), connectivityManagerWrapperProvider.get(), trackerHelperProvider.get());
  }

  public static PgpInviteDelegate_Factory create(Provider<CommandFactory> commandFactoryProvider, Provider<AttachmentProviderClient> attachmentProviderClientProvider, Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider, Provider<Tracker> trackerHelperProvider) {
    return new PgpInviteDelegate_Factory(commandFactoryProvider, attachmentProviderClientProvider, connectivityManagerWrapperProvider, trackerHelperProvider);
  }

  /**
   * Lets callers build a delegate from ready values without going through Providers; get() routes
   * through here, so both paths construct the delegate the same way.
   */
  public static PgpInviteDelegate newInstance(CommandFactory commandFactory, AttachmentProviderClient attachmentProviderClient, ConnectivityManagerWrapper connectivityManagerWrapper, Tracker trackerHelper) {
    return new PgpInviteDelegate(commandFactory, attachmentProviderClient, connectivityManagerWrapper, trackerHelper);
  }
}
