package com.meltarix.portal.android.onlinestorage.account.events

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccount

/**
 * Posted when another account was selected.
 */
class AccountSelectedEvent(account: OnlineStorageAccount?) : GenericAccountEvent(account)
