/*
 * Supplies MailOperationQueueDependencyHandler instances for dependency injection; every get()
 * builds a new one, since the handler takes no dependencies and nothing is cached here.
 */
package com.meltarix.portal.queue;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MailOperationQueueDependencyHandler_Factory implements Factory<MailOperationQueueDependencyHandler> {
  public MailOperationQueueDependencyHandler_Factory() {
  }

  @Override
  public MailOperationQueueDependencyHandler get() {
    return newInstance();
  }

  /**
   * Each call returns a new factory, so callers that want one shared factory must keep it
   * themselves.
   */
  public static MailOperationQueueDependencyHandler_Factory create() {
    return new MailOperationQueueDependencyHandler_Factory();
  }

  public static MailOperationQueueDependencyHandler newInstance() {
    return new MailOperationQueueDependencyHandler();
  }
}
