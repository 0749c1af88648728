/*
 * Dagger factory for a starter with no dependencies. Both get() and newInstance() build a new
 * MailComposeStarter on every call.
 */
package com.meltarix.portal.ui.maillist;

import dagger.internal.Factory;

/**
 * Builds MailComposeStarter from its constructor arguments.
 */
public final class MailComposeStarter_Factory implements Factory<MailComposeStarter> {
  public MailComposeStarter_Factory() {
  }

  @Override
  public MailComposeStarter get() {
    return newInstance();
  }

  public static MailComposeStarter_Factory create() {
    return new MailComposeStarter_Factory();
  }

  public static MailComposeStarter newInstance() {
    return new MailComposeStarter();
  }
}
