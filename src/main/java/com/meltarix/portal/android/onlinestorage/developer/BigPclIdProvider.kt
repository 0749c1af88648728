/*
 * Returns a fixed id, so the big test card is saved and deleted under one key.
 */
package com.meltarix.portal.android.onlinestorage.developer

import com.meltarix.android.pcl.local.LocalPclIdProvider

/**
 * Id of the big test PCL card that the developer menu puts into the PCL database.
 */
class BigPclIdProvider : LocalPclIdProvider {
    override fun getLocalPclId(): String = "developer_big_pcl"
}
