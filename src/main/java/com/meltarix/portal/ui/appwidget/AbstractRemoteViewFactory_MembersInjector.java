/*
 * Lets Dagger fill the mail provider client and time formatter of AbstractRemoteViewFactory. Each
 * injectMembers call fetches both values from their Providers and writes the fields directly.
 * Injectors of subclasses can reuse the static setters.
 */
package com.meltarix.portal.ui.appwidget;

import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.ui.utils.MailTimeFormatter;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of AbstractRemoteViewFactory.
 */
public final class AbstractRemoteViewFactory_MembersInjector implements MembersInjector<AbstractRemoteViewFactory> {
  private final Provider<MailProviderClient> mailProviderClientProvider;

  private final Provider<MailTimeFormatter> mailTimeFormatterProvider;

  /**
   * Keeps the providers unresolved until injectMembers runs.
   */
  public AbstractRemoteViewFactory_MembersInjector(Provider<MailProviderClient> mailProviderClientProvider, Provider<MailTimeFormatter> mailTimeFormatterProvider) {
    this.mailProviderClientProvider = mailProviderClientProvider;
    this.mailTimeFormatterProvider = mailTimeFormatterProvider;
  }

  /**
   * Same as the constructor, for callers that want a MembersInjector.
   */
  public static MembersInjector<AbstractRemoteViewFactory> create(Provider<MailProviderClient> mailProviderClientProvider, Provider<MailTimeFormatter> mailTimeFormatterProvider) {
    return new AbstractRemoteViewFactory_MembersInjector(mailProviderClientProvider, mailTimeFormatterProvider);
  }

  @Override
  public void injectMembers(AbstractRemoteViewFactory instance) {
    // Both fields must be set before onDataSetChanged or a row binding reads them; otherwise the
    // lateinit access throws.
    injectMailProviderClient(instance, mailProviderClientProvider.get());
    injectMailTimeFormatter(instance, mailTimeFormatterProvider.get());
  }

  public static void injectMailProviderClient(AbstractRemoteViewFactory instance, MailProviderClient mailProviderClient) {
    instance.mailProviderClient = mailProviderClient;
  }

  public static void injectMailTimeFormatter(AbstractRemoteViewFactory instance, MailTimeFormatter mailTimeFormatter) {
    instance.mailTimeFormatter = mailTimeFormatter;
  }
}
