package com.meltarix.portal.android.onlinestorage.account.events

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccount

/**
 * Posted when an account was added and selected.
 */
class AccountAddedEvent(account: OnlineStorageAccount?) : GenericAccountEvent(account)
