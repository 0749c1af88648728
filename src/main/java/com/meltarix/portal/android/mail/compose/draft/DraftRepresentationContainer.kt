package com.meltarix.portal.android.mail.compose.draft

import com.meltarix.portal.android.mail.compose.data.ComposeMailRepresentation
import com.meltarix.portal.android.mail.compose.data.attachment.ComposeAttachmentRepresentation
import com.meltarix.portal.android.mail.draftsync.enums.DraftSyncState

/**
 * Storage container for a [ComposeMailRepresentation], a [List] of [ComposeAttachmentRepresentation] and
 * a possible quote uri. This container fulfills the need of a single data structure
 * that holds all currently possible data to compose a draft.
 * @property composeMailRepresentation [ComposeMailRepresentation]
 * @property composeAttachments list of [ComposeAttachmentRepresentation]
 * @property localQuoteUri uri of mail body to quote from
 */
data class DraftRepresentationContainer(
    val composeMailRepresentation: ComposeMailRepresentation,
    val composeAttachments: List<ComposeAttachmentRepresentation>,
    val localQuoteUri: String?,
    val draftSyncState: DraftSyncState,
)
