/*
 * Without a uuid the id is "notifications_disabled", and with uuid "a1" it is
 * "notifications_disabled_a1"; @JvmOverloads gives Java callers a no-argument constructor for the
 * app-wide case.
 */
package com.meltarix.portal.pcl.local

import com.meltarix.android.pcl.local.LocalPclIdProvider

/**
 * The id of the local message telling that notifications are off, per account or, without one,
 * for the app.
 */
class NotificationsDisabledIdProvider @JvmOverloads constructor(private val accountUuid: String? = null) :
    LocalPclIdProvider {

    override fun getLocalPclId(): String =
        if (accountUuid == null) "notifications_disabled" else "notifications_disabled_$accountUuid"
}
