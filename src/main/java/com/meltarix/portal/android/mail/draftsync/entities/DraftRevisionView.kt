/*
 * Read model that joins each draft with each of its revisions, so a single query yields both
 * entities.
 */
package com.meltarix.portal.android.mail.draftsync.entities

import androidx.room.DatabaseView
import androidx.room.Embedded

/**
 * Every revision together with its draft, the columns prefixed "draft." and "revision.".
 */
@DatabaseView(
    viewName = "DraftRevisionView",
    value = "SELECT Draft.id AS `draft.id`, Draft.uid AS `draft.uid`, Draft.accountId AS `draft.accountId`, " +
        "Draft.isRead AS `draft.isRead`, Draft.isFlagged AS `draft.isFlagged`, Draft.isQueued AS `draft.isQueued`, " +
        "Draft.hiddenState AS `draft.hiddenState`, Draft.lastHiddenState AS `draft.lastHiddenState`, " +
        "DraftRevision.id AS `revision.id`, DraftRevision.draftId AS `revision.draftId`, " +
        "DraftRevision.previousRevisionId AS `revision.previousRevisionId`, DraftRevision.subject AS `revision.subject`, " +
        "DraftRevision.sender AS `revision.sender`, DraftRevision.`from` AS `revision.from`, " +
        "DraftRevision.previewText AS `revision.previewText`, DraftRevision.`to` AS `revision.to`, " +
        "DraftRevision.cc AS `revision.cc`, DraftRevision.bcc AS `revision.bcc`, DraftRevision.priority AS `revision.priority`, " +
        "DraftRevision.dispositionNotificationRequested AS `revision.dispositionNotificationRequested`, " +
        "DraftRevision.created AS `revision.creationDate`, DraftRevision.localQuoteUri AS `revision.localQuoteUri`, " +
        "DraftRevision.draftSyncState AS `revision.draftSyncState`, DraftRevision.bodyUri AS `revision.bodyUri`, " +
        "DraftRevision.mailIsQueued AS `revision.mailIsQueued` " +
        "FROM Draft INNER JOIN DraftRevision ON Draft.id = DraftRevision.draftId"
)
/**
 * Room fills each embedded object from the columns named by its prefix followed by the entity's
 * column name. So a column added to Draft or Revision also needs a matching alias in the view
 * query. The join is inner: a draft without revisions yields no row, and a draft with three
 * revisions yields three rows that repeat the same draft values.
 */
data class DraftRevisionView(
    @Embedded(prefix = "draft.")
    val draft: Draft,
    @Embedded(prefix = "revision.")
    val revision: Revision
)
