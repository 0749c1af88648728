/*
 * Builds a new MailPrinter on each get, using the constructor without arguments; nothing is held
 * between calls.
 */
package com.meltarix.portal.ui.maildetails;

import dagger.internal.Factory;

/**
 * Builds MailPrinter from its constructor arguments.
 */
public final class MailPrinter_Factory implements Factory<MailPrinter> {
  public MailPrinter_Factory() {
  }

  @Override
  public MailPrinter get() {
    return newInstance();
  }

  public static MailPrinter_Factory create() {
    return new MailPrinter_Factory();
  }

  public static MailPrinter newInstance() {
    return new MailPrinter();
  }
}
