/*
 * Sealed set of row clicks the list reports: an order's related mail uids, a single mail to open,
 * or a favorite toggle.
 */
package com.meltarix.portal.trackandtrace.ui.orders

sealed class ShoppingListItemClickType {

    class ShoppingItem(val mailUidsForRelatedSearch: List<String>) : ShoppingListItemClickType()

    class SingleMailItem(val mailId: Long, val folderId: Long) : ShoppingListItemClickType()

    class SingleMailItemFavoriteClick(val mailId: Long, val newFavoriteState: Boolean) :
        ShoppingListItemClickType()
}
