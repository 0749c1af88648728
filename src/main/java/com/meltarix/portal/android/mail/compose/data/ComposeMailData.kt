/*
 * Parcelable through @Parcelize, so the compose screen can keep it in a Bundle. All defaults
 * together describe a new, unsaved mail with no account.
 */
package com.meltarix.portal.android.mail.compose.data

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Which mail the compose screen works on: the account (-333 none yet), the quoted mail of a reply
 * or forward (-100 none), the draft's database id (0 while the draft was never saved), the server
 * uri of the mail and its uid.
 */
@Parcelize
data class ComposeMailData(
    val accountId: Long = -333L,
    val quotedMailId: Long = -100L,
    val draftMailId: Long = 0L,
    val mailUri: String? = null,
    val uid: String? = null
) : Parcelable {

    /**
     * The mail data of a stored draft, under the names the draft converter passes.
     */
    constructor(accountId: Long, draftMailId: Long, mailUid: String?) :
        this(accountId = accountId, draftMailId = draftMailId, uid = mailUid)

    /**
     * Only the value 0 counts as new. Any stored id, even a negative one, marks an existing draft.
     */
    val isNewDraft: Boolean
        get() = draftMailId == 0L
}
