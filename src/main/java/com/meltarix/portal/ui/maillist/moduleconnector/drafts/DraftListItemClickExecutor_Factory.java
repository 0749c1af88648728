/*
 * Dagger factory that builds a draft click executor around a MailComposeStarter. get() takes a
 * starter from the provider and returns a new executor on every call.
 */
package com.meltarix.portal.ui.maillist.moduleconnector.drafts;

import com.meltarix.portal.ui.maillist.MailComposeStarter;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds DraftListItemClickExecutor from its constructor arguments.
 */
public final class DraftListItemClickExecutor_Factory implements Factory<DraftListItemClickExecutor> {
  private final Provider<MailComposeStarter> mailComposeStarterProvider;

  public DraftListItemClickExecutor_Factory(Provider<MailComposeStarter> mailComposeStarterProvider) {
    this.mailComposeStarterProvider = mailComposeStarterProvider;
  }

  @Override
  public DraftListItemClickExecutor get() {
    // Whether executors share a starter depends on the provider's binding, since
    // MailComposeStarter_Factory itself always builds a new one.
    return newInstance(mailComposeStarterProvider.get());
  }

  public static DraftListItemClickExecutor_Factory create(Provider<MailComposeStarter> mailComposeStarterProvider) {
    return new DraftListItemClickExecutor_Factory(mailComposeStarterProvider);
  }

  /**
   * Lets a caller that already holds a starter build the executor without a provider.
   */
  public static DraftListItemClickExecutor newInstance(MailComposeStarter mailComposeStarter) {
    return new DraftListItemClickExecutor(mailComposeStarter);
  }
}
