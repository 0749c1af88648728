package com.meltarix.portal.android.onlinestorage.account.events

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccount

/**
 * Posted when an account was removed.
 */
class AccountRemovedEvent(account: OnlineStorageAccount?) : GenericAccountEvent(account)
