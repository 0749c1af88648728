/*
 * Returns a free product's store detail by ID only when its map entry exists with a non-blank
 * title and description. Otherwise it returns null.
 */
package com.meltarix.portal.android.inapppurchase.cocos

import com.meltarix.portal.android.inapppurchase.cocos.entities.PlayStoreDetail

class FreeProductsProvider(private val freeProducts: Map<String, PlayStoreDetail>) {

    fun getFreeProductForId(productId: String): PlayStoreDetail? {
        return if (isValid(productId)) freeProducts[productId] else null
    }

    private fun isValid(productId: String): Boolean {
        return freeProducts[productId]?.let {
            it.title.isNotBlank() && it.description.isNotBlank()
        } ?: false
    }
}
