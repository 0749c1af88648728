package com.meltarix.portal.android.inapppurchase.cocos

import com.meltarix.portal.android.inapppurchase.cocos.entities.CocosProduct
import com.meltarix.portal.android.inapppurchase.cocos.entities.PlayStoreDetail

/**
 * A configured product together with the store details it is sold with.
 */
data class ProductUnion(
    val cocosProduct: CocosProduct,
    val playStoreDetails: PlayStoreDetail
)
