/*
 * Dagger members injector that fills the five injected fields of a DownloadBodyRestCommand. The
 * constructor or create stores one Provider per dependency, and injectMembers asks each Provider
 * for a value and hands it to the matching static inject method, which assigns the field directly.
 * The static methods can also be called alone to set a single field. Because the fields are
 * assigned from this class, they must stay non-private and reachable from this package.
 */
package com.meltarix.portal.commands.mail.rest;

import android.content.Context;

import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.appmon.MailAppMonProxy;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.network.MailCommunicatorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("squid:S2637")
public final class DownloadBodyRestCommand_MembersInjector implements MembersInjector<DownloadBodyRestCommand> {
  /**
   * Each Provider field is final and set once; no dependency value is fetched until injectMembers
   * runs.
   */
  private final Provider<MailProviderClient> mailProviderClientProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MailCommunicatorProvider> mailCommunicatorProvider;

  private final Provider<MailAppMonProxy> appMonProxyProvider;

  private final Provider<Tracker> trackerProvider;

  public DownloadBodyRestCommand_MembersInjector(Provider<MailProviderClient> mailProviderClientProvider,
      Provider<Context> contextProvider, Provider<MailCommunicatorProvider> mailCommunicatorProvider,
      Provider<MailAppMonProxy> appMonProxyProvider, Provider<Tracker> trackerProvider) {

    this.mailProviderClientProvider = mailProviderClientProvider;
    this.contextProvider = contextProvider;
    this.mailCommunicatorProvider = mailCommunicatorProvider;
    this.appMonProxyProvider = appMonProxyProvider;
    this.trackerProvider = trackerProvider;

  }

  public static MembersInjector<DownloadBodyRestCommand> create(
      Provider<MailProviderClient> mailProviderClientProvider, Provider<Context> contextProvider,
      Provider<MailCommunicatorProvider> mailCommunicatorProvider,
      Provider<MailAppMonProxy> appMonProxyProvider,
      Provider<Tracker> trackerProvider){
      return new DownloadBodyRestCommand_MembersInjector(mailProviderClientProvider,
          contextProvider, mailCommunicatorProvider, appMonProxyProvider, trackerProvider);
    }

  /**
   * Fills the fields in a fixed order: mail provider client, context, communicator provider,
   * app-mon proxy, tracker. It calls get() once per Provider on each call, so injecting the same
   * instance twice fetches every dependency again.
   */
  @Override
  public void injectMembers(DownloadBodyRestCommand instance) {
    injectMailProviderClient(instance, mailProviderClientProvider.get());
    injectContext(instance, contextProvider.get());
    injectMailCommunicatorProvider(instance, mailCommunicatorProvider.get());
    injectAppMonProxy(instance, appMonProxyProvider.get());
    injectTracker(instance, trackerProvider.get());

  }

  /**
   * Assigns the field with no null check, so a null argument is stored as given; the other static
   * inject methods below behave the same way.
   */
  public static void injectMailProviderClient(DownloadBodyRestCommand instance, MailProviderClient mailProviderClient) {
    instance.mailProviderClient = mailProviderClient;
  }

  public static void injectContext(DownloadBodyRestCommand instance, Context context) {
    instance.context = context;
  }

  public static void injectMailCommunicatorProvider(DownloadBodyRestCommand instance,
      MailCommunicatorProvider mailCommunicatorProvider) {
    instance.mailCommunicatorProvider = mailCommunicatorProvider;
  }

  public static void injectAppMonProxy(DownloadBodyRestCommand instance, MailAppMonProxy appMonProxy) {
    instance.appMonProxy = appMonProxy;
  }

  public static void injectTracker(DownloadBodyRestCommand instance, Tracker tracker) {
    instance.tracker = tracker;
  }
}
