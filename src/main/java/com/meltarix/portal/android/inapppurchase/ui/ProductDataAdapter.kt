/*
 * Feeds a list of ProductData into a RecyclerView, with one inflated product card per item.
 * setProducts replaces the list and the placeholder flag, and onProductSelected stores a selected
 * index. On each bind, those values, the orientation flag and the brand name are passed to
 * ProductViewHolder.populate, which draws the card.
 */
package com.meltarix.portal.android.inapppurchase.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.android.inapppurchase.R
import com.meltarix.portal.android.inapppurchase.data.ProductData

class ProductDataAdapter(
    private val productCallback: ProductCallback,
    private val brandName: String,
    private val isLandscape: Boolean,
) : RecyclerView.Adapter<ProductViewHolder>() {

    private var isPlaceHolderData = false
    /**
     * -1 matches no adapter position, so no card is drawn as selected until onProductSelected is
     * called.
     */
    private var currentlySelectedProduct: Int = -1

    fun setProducts(placeHolderData: Boolean, productDataList: List<ProductData>) {
        this.isPlaceHolderData = placeHolderData
        this.productData.clear()
        this.productData.addAll(productDataList)
        // Only positions 0 until the new list size are notified; the list is swapped in place
        // before the notify.
        notifyItemRangeChanged(0, productDataList.size)
    }

    private val productData = mutableListOf<ProductData>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder =
        ProductViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.product_card, parent, false),
            productCallback,
        )

    override fun getItemCount(): Int = productData.size

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.populate(currentlySelectedProduct, productData[position], isPlaceHolderData, isLandscape, brandName)
    }

    fun onProductSelected(selectedPosition: Int) {
        // Holders compare this index with their own bindingAdapterPosition, so rebinding this
        // position redraws it as selected.
        currentlySelectedProduct = selectedPosition
        notifyItemChanged(selectedPosition)
    }
}
