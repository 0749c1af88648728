/*
 * Dagger factory that builds an OutboxFolderObserver around an OutboxRepo. get() asks the repo
 * provider and returns a new observer on each call.
 */
package com.meltarix.portal.ui.maillist.moduleconnector.outbox;

import com.meltarix.portal.android.mail.outboxsync.OutboxRepo;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds OutboxFolderObserver from its constructor arguments.
 */
public final class OutboxFolderObserver_Factory implements Factory<OutboxFolderObserver> {
  private final Provider<OutboxRepo> outboxRepoProvider;

  public OutboxFolderObserver_Factory(Provider<OutboxRepo> outboxRepoProvider) {
    this.outboxRepoProvider = outboxRepoProvider;
  }

  @Override
  public OutboxFolderObserver get() {
    // Every call creates a new observer. The observers share one repo only if its provider is
    // scoped.
    return newInstance(outboxRepoProvider.get());
  }

  public static OutboxFolderObserver_Factory create(Provider<OutboxRepo> outboxRepoProvider) {
    return new OutboxFolderObserver_Factory(outboxRepoProvider);
  }

  /**
   * Builds the observer directly from a repo the caller already holds.
   */
  public static OutboxFolderObserver newInstance(OutboxRepo outboxRepo) {
    return new OutboxFolderObserver(outboxRepo);
  }
}
