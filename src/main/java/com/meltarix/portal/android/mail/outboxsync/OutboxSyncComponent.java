/*
 * Lists what the outbox sync graph exposes, plus member injection for the worker.
 * DaggerOutboxSyncInjectionComponent implements it, building a new repo, operation provider and
 * cleaner on each call while sharing one dispatcher.
 */
package com.meltarix.portal.android.mail.outboxsync;

import com.meltarix.portal.android.mail.outboxsync.event.MailSentEventDispatcher;
import com.meltarix.portal.android.mail.outboxsync.operation.OutboxSyncOperationProvider;

/**
 * What the outbox sync module hands to the app and the other modules.
 */
public interface OutboxSyncComponent {
    OutboxRepo getOutboxRepo();

    MailSentEventDispatcher getMailSentEventDispatcher();

    OutboxSyncOperationProvider getOutboxSyncOperationProvider();

    OutboxAccountCleaner getOutboxAccountCleaner();

    /**
     * The worker is built by WorkManager, so its fields are filled here.
     */
    void inject(OutboxSyncWorker outboxSyncWorker);
}
