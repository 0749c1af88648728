/*
 * Dagger factory for MailSyncExceptionHandler, which needs no dependencies. get and newInstance
 * both construct a new handler on every call, and create returns a new factory.
 */
package com.meltarix.portal.core.restmail.sync;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MailSyncExceptionHandler_Factory implements Factory<MailSyncExceptionHandler> {
  public MailSyncExceptionHandler_Factory() {
  }

  @Override
  public MailSyncExceptionHandler get() {
    return newInstance();
  }

  public static MailSyncExceptionHandler_Factory create() {
    return new MailSyncExceptionHandler_Factory();
  }

  public static MailSyncExceptionHandler newInstance() {
    return new MailSyncExceptionHandler();
  }
}
