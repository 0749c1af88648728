package com.meltarix.portal.android.onlinestorage.account.events

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccount

/**
 * Posted (sticky) on the EventBus when the cloud accounts changed; [account] is the account concerned.
 */
open class GenericAccountEvent(val account: OnlineStorageAccount?)
