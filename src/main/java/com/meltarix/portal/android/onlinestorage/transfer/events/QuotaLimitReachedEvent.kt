package com.meltarix.portal.android.onlinestorage.transfer.events

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId

/**
 * Posted sticky on the EventBus when an upload stops because the account's storage is full.
 */
data class QuotaLimitReachedEvent(val accountId: AccountId)
