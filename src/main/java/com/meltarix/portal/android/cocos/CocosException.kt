package com.meltarix.portal.android.cocos

/**
 * A configuration request failed.
 */
class CocosException @JvmOverloads constructor(message: String, cause: Throwable? = null) : Exception(message, cause)
