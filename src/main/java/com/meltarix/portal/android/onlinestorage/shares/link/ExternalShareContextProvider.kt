/*
 * Holds in memory the known external shares with their optional PIN, and which resources belong to
 * which share hash. The editor methods register shares and resources. Lookups map a resource to a
 * key, the key to a share hash, and the hash to the stored context and PIN. This class has no way
 * to remove an entry once it is added.
 */
package com.meltarix.portal.android.onlinestorage.shares.link

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ContainerHelper

class ExternalShareContextProvider: ExternalShareContextLookup, ExternalShareContextEditor {

    /**
     * Insertion-ordered. Adding an equal context again replaces its PIN, and a null PIN is stored
     * as a value rather than as a missing entry.
     */
    private val externalSharesToPin = LinkedHashMap<ExternalShareContext, String?>()
    private val externalResourcesToShareHash = LinkedHashMap<String, String>()

    override fun addExternalShare(externalShareContext: ExternalShareContext, pin: String?) {
        externalSharesToPin[externalShareContext] = pin
    }

    override fun addExternalResources(resources: List<Resource>, shareContext: ExternalShareContext) {
        resources.forEach {
            // A resource already registered under another share moves to this one, because the
            // later write overwrites its key.
            externalResourcesToShareHash[getLookupTableKey(it)] = shareContext.shareHash
        }
    }

    override fun isResourceExternal(resource: Resource): Boolean =
            externalResourcesToShareHash.containsKey(getLookupTableKey(resource))

    /** Associate root elements by create date. */
    private fun getLookupTableKey(resource: Resource): String =
            if (ContainerHelper.isRoot(resource.resourceId) && resource.serverCreationMillis > 0) {
                // A root resource is keyed by its server creation time, for example 42 becomes
                // "42". A root without a positive creation time falls back to its id.
                resource.serverCreationMillis.toString()
            } else {
                resource.resourceId
            }

    /**
     * Returns null if the resource is not registered or no registered context has its hash. If
     * several contexts share a hash, the first one inserted wins.
     */
    override fun getExternalResourceShareContextAndPin(resource: Resource): ExternalShareContextWithPin? =
        externalResourcesToShareHash[getLookupTableKey(resource)]?.let { shareHash ->
            externalSharesToPin.keys.find { key -> key.shareHash == shareHash }?.let { externalShareContext ->
                ExternalShareContextWithPin(externalShareContext, externalSharesToPin[externalShareContext])
            }
        }
}
