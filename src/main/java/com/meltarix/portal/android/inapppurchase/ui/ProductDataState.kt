package com.meltarix.portal.android.inapppurchase.ui

import com.meltarix.portal.android.inapppurchase.data.ProductData

/**
 * The products of the purchase screen; placeholder data is shown while fresh data is loaded.
 */
data class ProductDataState(
    val isPlaceHolderData: Boolean = false,
    val productDataList: List<ProductData> = emptyList()
)
