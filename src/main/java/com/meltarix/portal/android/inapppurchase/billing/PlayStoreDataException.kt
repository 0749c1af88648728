package com.meltarix.portal.android.inapppurchase.billing

/**
 * The store's product or purchase data could not be read.
 */
class PlayStoreDataException @JvmOverloads constructor(message: String, cause: Throwable? = null) :
    Exception(message, cause)
