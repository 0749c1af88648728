/*
 * Re-exposes the outbox repository, the mail-sent event dispatcher and the sync operation provider
 * from the outbox sync module's component. Each request calls getOutboxSyncComponent() and reads
 * the property, so this module creates none of these objects itself.
 */
package com.meltarix.portal.injection.modules

import com.meltarix.portal.android.mail.outboxsync.OutboxRepo
import com.meltarix.portal.android.mail.outboxsync.OutboxSyncModule
import com.meltarix.portal.android.mail.outboxsync.event.MailSentEventDispatcher
import com.meltarix.portal.android.mail.outboxsync.operation.OutboxSyncOperationProvider

import dagger.Module
import dagger.Provides

@Module
class OutboxSyncDaggerModule {

    @Provides
    fun provideOutboxRepo(): OutboxRepo {
        return OutboxSyncModule.getOutboxSyncComponent().outboxRepo
    }

    @Provides
    fun provideMailSentEventDispatcher(): MailSentEventDispatcher {
        return OutboxSyncModule.getOutboxSyncComponent().mailSentEventDispatcher
    }

    @Provides
    fun provideOutboxSyncOperationProvider(): OutboxSyncOperationProvider {
        return OutboxSyncModule.getOutboxSyncComponent().outboxSyncOperationProvider
    }
}
