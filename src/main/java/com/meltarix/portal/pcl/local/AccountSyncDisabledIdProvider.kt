/*
 * Gives each account its own id: uuid "a1" yields "account_sync_disabled_a1", so messages of
 * different accounts never share one.
 */
package com.meltarix.portal.pcl.local

import com.meltarix.android.pcl.local.LocalPclIdProvider

/**
 * The id of the local message telling that an account's sync is off, one per account.
 */
class AccountSyncDisabledIdProvider(private val accountUuid: String) : LocalPclIdProvider {

    override fun getLocalPclId(): String = "account_sync_disabled_$accountUuid"
}
