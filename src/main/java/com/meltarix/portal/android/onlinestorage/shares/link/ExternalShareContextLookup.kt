/*
 * Read side paired with ExternalShareContextEditor.
 */
package com.meltarix.portal.android.onlinestorage.shares.link

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource

/**
 * Tells whether a resource belongs to an external share opened in this session, and that share's
 * context and PIN.
 */
interface ExternalShareContextLookup {

    fun isResourceExternal(resource: Resource): Boolean

    /**
     * Nullable result: callers must handle a resource for which no share context and PIN are
     * recorded.
     */
    fun getExternalResourceShareContextAndPin(resource: Resource): ExternalShareContextWithPin?
}
