/*
 * Dagger factory that builds an outbox deletion handler around an OutboxRepo. Every get() queries
 * the repo provider and returns a new handler.
 */
package com.meltarix.portal.ui.maillist.moduleconnector.outbox;

import com.meltarix.portal.android.mail.outboxsync.OutboxRepo;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds OutboxDeletionActionHandler from its constructor arguments.
 */
public final class OutboxDeletionActionHandler_Factory implements Factory<OutboxDeletionActionHandler> {
  private final Provider<OutboxRepo> outboxRepoProvider;

  public OutboxDeletionActionHandler_Factory(Provider<OutboxRepo> outboxRepoProvider) {
    this.outboxRepoProvider = outboxRepoProvider;
  }

  @Override
  public OutboxDeletionActionHandler get() {
    // The handlers share one repo only if the provider returns the same instance each time.
    return newInstance(outboxRepoProvider.get());
  }

  public static OutboxDeletionActionHandler_Factory create(Provider<OutboxRepo> outboxRepoProvider) {
    return new OutboxDeletionActionHandler_Factory(outboxRepoProvider);
  }

  /**
   * Builds the handler directly from a repo the caller already holds.
   */
  public static OutboxDeletionActionHandler newInstance(OutboxRepo outboxRepo) {
    return new OutboxDeletionActionHandler(outboxRepo);
  }
}
