/*
 * Write side of the session's external-share records, which ExternalShareContextLookup reads back.
 */
package com.meltarix.portal.android.onlinestorage.shares.link

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource

/**
 * Records the external shares opened in this session, with their PIN, and which resources belong
 * to which of them.
 */
interface ExternalShareContextEditor {

    /**
     * pin defaults to null for a share opened without one. Only Kotlin callers may omit it,
     * because Java callers see both parameters.
     */
    fun addExternalShare(externalShareContext: ExternalShareContext, pin: String? = null)

    fun addExternalResources(resources: List<Resource>, shareContext: ExternalShareContext)
}
