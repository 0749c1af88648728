/*
 * Pairs a configured product with its store details, copying the two constructor parameters into
 * the read-only properties cocos and playStore.
 */
package com.meltarix.portal.android.inapppurchase.cocos

import com.meltarix.portal.android.inapppurchase.cocos.entities.CocosProduct
import com.meltarix.portal.android.inapppurchase.cocos.entities.PlayStoreDetail

/**
 * A configured product together with the store details it is sold with.
 */
class ProductUnion(cocosProduct: CocosProduct, playStoreDetails: PlayStoreDetail) {
    val cocos: CocosProduct = cocosProduct
    val playStore: PlayStoreDetail = playStoreDetails
}
