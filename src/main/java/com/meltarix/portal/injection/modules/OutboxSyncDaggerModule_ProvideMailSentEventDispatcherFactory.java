/*
 * Supplies MailSentEventDispatcher from OutboxSyncDaggerModule. It has no dependencies, so get()
 * calls provideMailSentEventDispatcher through the static helper, which rejects a null result with
 * NullPointerException.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.android.mail.outboxsync.event.MailSentEventDispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OutboxSyncDaggerModule_ProvideMailSentEventDispatcherFactory implements Factory<MailSentEventDispatcher> {
  private final OutboxSyncDaggerModule module;

  public OutboxSyncDaggerModule_ProvideMailSentEventDispatcherFactory(OutboxSyncDaggerModule module) {
    this.module = module;
  }

  @Override
  public MailSentEventDispatcher get() {
    // Nothing is cached here; each call returns what the module method returns at that moment.
    return provideMailSentEventDispatcher(module);
  }

  public static OutboxSyncDaggerModule_ProvideMailSentEventDispatcherFactory create(OutboxSyncDaggerModule module) {
    return new OutboxSyncDaggerModule_ProvideMailSentEventDispatcherFactory(module);
  }

  /**
   * Static, so it needs only the module instance and no factory object.
   */
  public static MailSentEventDispatcher provideMailSentEventDispatcher(OutboxSyncDaggerModule instance) {
    return Preconditions.checkNotNull(instance.provideMailSentEventDispatcher(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
