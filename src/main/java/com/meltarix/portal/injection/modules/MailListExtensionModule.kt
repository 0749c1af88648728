/*
 * Registers MailListConnector instances in a Dagger map keyed by Int, so a consumer can look up
 * the connector for a folder by its key. Each provider wires that feature's getter, deletion
 * handler, observer and click executor into one connector.
 */
package com.meltarix.portal.injection.modules

import com.meltarix.portal.ui.maillist.MailListAction
import com.meltarix.portal.ui.maillist.moduleconnector.drafts.DraftFolderObserver
import com.meltarix.portal.ui.maillist.moduleconnector.drafts.DraftListItemClickExecutor
import com.meltarix.portal.ui.maillist.moduleconnector.drafts.DraftsDeletionActionHandler
import com.meltarix.portal.ui.maillist.moduleconnector.drafts.DraftsGetter
import com.meltarix.portal.ui.maillist.moduleconnector.outbox.OutboxDeletionActionHandler
import com.meltarix.portal.ui.maillist.moduleconnector.outbox.OutboxFolderObserver
import com.meltarix.portal.ui.maillist.moduleconnector.outbox.OutboxGetter
import com.meltarix.portal.ui.maillist.moduleconnector.outbox.OutboxListItemClickExecutor

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntKey
import dagger.multibindings.IntoMap

@Module
class MailListExtensionModule {

    @Provides
    @IntoMap
    @IntKey(1)
    fun provideDraftsFolderConnector(
        draftsGetter: DraftsGetter,
        draftsDeletionActionHandler: DraftsDeletionActionHandler,
        draftFolderObserver: DraftFolderObserver,
        draftItemClickExecutor: DraftListItemClickExecutor
    ): MailListConnector {
        return MailListConnector(
            draftsGetter,
            draftsDeletionActionHandler,
            listOf(MailListAction.DELETE, MailListAction.SELECT_ALL),
            draftFolderObserver,
            draftItemClickExecutor
        )
    }

    @Provides
    @IntoMap
    @IntKey(4)
    fun provideOutboxFolderConnector(
        outboxGetter: OutboxGetter,
        outboxDeletionActionHandler: OutboxDeletionActionHandler,
        outboxFolderObserver: OutboxFolderObserver,
        outboxItemClickExecutor: OutboxListItemClickExecutor
    ): MailListConnector {
        return MailListConnector(
            outboxGetter,
            outboxDeletionActionHandler,
            listOf(MailListAction.DELETE, MailListAction.SELECT_ALL),
            outboxFolderObserver,
            outboxItemClickExecutor
        )
    }
}
