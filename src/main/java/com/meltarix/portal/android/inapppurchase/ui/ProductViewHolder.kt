/*
 * Binds one product into a card by replacing the content of the card's ComposeView with a
 * ProductCard, wrapped first in MdcTheme and then in IapTheme. The adapter calls populate on every
 * bind. The card is drawn as selected when the index passed in equals this holder's current
 * binding adapter position. Purchase clicks are forwarded to the shared ProductCallback.
 */
package com.meltarix.portal.android.inapppurchase.ui

import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.composethemeadapter.MdcTheme
import com.meltarix.portal.android.inapppurchase.R
import com.meltarix.portal.android.inapppurchase.data.ProductData

class ProductViewHolder(view: View, private val productCallback: ProductCallback) : RecyclerView.ViewHolder(view) {

    /**
     * Looked up once per holder, so the product_card layout must contain a ComposeView with id
     * compose_view.
     */
    private val composeView = view.findViewById<ComposeView>(R.id.compose_view)

    fun populate(
        currentlySelectedProduct: Int,
        productData: ProductData,
        isPlaceHolder: Boolean,
        isLandscape: Boolean,
        brandName: String,
    ) {
        // setContent replaces whatever this view showed before, so a recycled holder shows only
        // the product from its latest bind.
        composeView.setContent {
            MdcTheme {
                IapTheme {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        ProductCard(
                            productData,
                            isPlaceHolder,
                            currentlySelectedProduct == bindingAdapterPosition,
                            isLandscape,
                            brandName,
                        ) {
                            // Passes the value that ProductCard supplies on click to the callback
                            // unchanged.
                            productCallback.onPurchaseClick(it)
                        }
                    }
                }
            }
        }
    }
}
