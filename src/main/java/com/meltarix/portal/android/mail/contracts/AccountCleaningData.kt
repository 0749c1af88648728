package com.meltarix.portal.android.mail.contracts

/**
 * Id and uuid of a removed account, copied before the account itself is deleted.
 */
data class AccountCleaningData(
    val accountId: Long,
    val accountUuid: String
)
