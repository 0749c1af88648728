/*
 * Event reporting whether mail sending for an account succeeded, plus a flag for whether it
 * applies regardless of account.
 */
package com.meltarix.portal.android.mail.outboxsync.event

import com.meltarix.portal.android.mail.mailutils.BaseEvent

data class MailSentEvent(
    val accountId: Long,
    val message: Int,
    val isAccountIndependent: Boolean,
    val isSuccess: Boolean,
) : BaseEvent()
