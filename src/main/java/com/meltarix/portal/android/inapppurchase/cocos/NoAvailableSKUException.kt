package com.meltarix.portal.android.inapppurchase.cocos

/**
 * Every SKU of a product has already been bought by the user.
 */
class NoAvailableSKUException(message: String) : IllegalStateException(message)
