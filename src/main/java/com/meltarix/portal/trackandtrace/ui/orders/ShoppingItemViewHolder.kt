/*
 * Binds one order to its list row: shop name, unread mail count, order description, a letter badge
 * for the shop, and one ShoppingRowShipmentView per shipment, added to a container. Shipment
 * clicks go to shipmentViewEventHandler with null fields turned into empty strings. A click on the
 * whole row sends the order's mail ids to itemClickCallback as a ShoppingItem. Holders are
 * recycled, so bind first clears the shipment rows added for the previous order.
 */
package com.meltarix.portal.trackandtrace.ui.orders

import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView
import com.meltarix.portal.helper.contacts.ContactBadgeHelper
import com.meltarix.portal.trackandtrace.OrderRepresentation
import com.meltarix.portal.trackandtrace.views.ShoppingRowShipmentView
import com.meltarix.portal.ui.contactview.ColorGenerator

import de.web.mobile.android.mail.R

class ShoppingItemViewHolder(
    itemView: View,
    private val contactBadgeHelper: ContactBadgeHelper,
    private val parcelTrackingActive: Boolean,
    private val shipmentViewEventHandler: (
        trackingId: String,
        trackingProviderName: String,
        shopName: String
    ) -> Unit,
    private val itemClickCallback: (ShoppingListItemClickType) -> Unit
) :
    RecyclerView.ViewHolder(itemView) {

    private val shopIconView: ImageView = itemView.findViewById(R.id.shop_logo_icon)
    private val shopNameView: MaterialTextView = itemView.findViewById(R.id.shop_name)
    private val unreadMailCountView: MaterialTextView = itemView.findViewById(R.id.unread_mail_count)
    private val orderDetailsView: MaterialTextView = itemView.findViewById(R.id.order_details)
    private val orderDetailsDivider: View = itemView.findViewById(R.id.order_details_divider)
    private val numberOfShipmentsView: MaterialTextView = itemView.findViewById(R.id.number_of_shipments)
    private val numberOfShipmentsSeparatorView: MaterialTextView =
        itemView.findViewById(R.id.no_of_shipments_separator)
    private val shipmentViewContainer: LinearLayout = itemView.findViewById(R.id.shipment_view_container)

    private var orderId: String? = null

    fun bind(orderRepresentation: OrderRepresentation) {
        // Without this, rows from an earlier order bound to this holder would stay above the new
        // ones.
        shipmentViewContainer.removeAllViewsInLayout()
        orderId = orderRepresentation.orderId
        shopNameView.text = orderRepresentation.shopName?.trim()
        unreadMailCountView.text = orderRepresentation.unreadMailCount.toString()
        // INVISIBLE rather than GONE keeps the count's space, so the layout does not shift when
        // the count is 0.
        unreadMailCountView.visibility = if (orderRepresentation.unreadMailCount > 0) View.VISIBLE else View.INVISIBLE

        val hasOrderDetails = !orderRepresentation.orderDescription.isNullOrEmpty()
        if (hasOrderDetails) {
            orderDetailsView.text = orderRepresentation.orderDescription
        }
        orderDetailsView.visibility = if (hasOrderDetails) View.VISIBLE else View.GONE

        // No description and no shipments hides the divider fully. A description without shipments
        // keeps its space but hides it. Any shipment shows it.
        orderDetailsDivider.visibility =
            if ((orderRepresentation.orderDescription.isNullOrEmpty()) && orderRepresentation.shipments.isEmpty()
            ) {
                View.GONE
            } else if ((orderRepresentation.shipments.isEmpty())) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        // No image uri is passed, so Glide gets a null model and the letter badge set as
        // placeholder and error image is what the icon shows.
        displayContactImage(orderRepresentation.shopName, null)
        renderShipmentView(orderRepresentation)
        // A new listener is set on every bind, so the click always carries the mail ids of the
        // order bound last.
        itemView.setOnClickListener {
            itemClickCallback(ShoppingListItemClickType.ShoppingItem(orderRepresentation.mailIds))
        }
    }

    private fun renderShipmentView(orderRepresentation: OrderRepresentation) {
        val shipments = orderRepresentation.shipments
        // The count and its separator show only for two or more shipments. With exactly one
        // shipment both are hidden, but that shipment's row is still added below.
        numberOfShipmentsView.visibility = if (shipments.size > 1) View.VISIBLE else View.GONE
        numberOfShipmentsSeparatorView.visibility = if (shipments.size > 1) View.VISIBLE else View.GONE
        if (shipments.isNotEmpty()) {
            numberOfShipmentsView.text = itemView.context.resources.getQuantityString(
                R.plurals.shopping_shipment_items,
                shipments.size,
                shipments.size
            )
            addShipmentRow(orderRepresentation)
        } else {
            shipmentViewContainer.visibility = View.GONE
        }
    }

    private fun addShipmentRow(orderRepresentation: OrderRepresentation) {
        // Each shipment gets its own view. The last one hides its divider; with 3 shipments, index
        // 2 is the last.
        orderRepresentation.shipments.forEachIndexed { index, shipment ->
            ShoppingRowShipmentView(
                itemView.context,
                shipment,
                { trackingId, providerName, shopName ->
                    shipmentViewEventHandler(trackingId.orEmpty(), providerName.orEmpty(), shopName.orEmpty())
                },
                orderRepresentation.shopName,
                parcelTrackingActive
            ).also {
                // A generated id gives each added row a unique id inside the container.
                it.id = View.generateViewId()
                shipmentViewContainer.addView(it)
                if (index == orderRepresentation.shipments.lastIndex) {
                    it.hideDivider()
                }
            }
        }
        shipmentViewContainer.visibility = View.VISIBLE
    }

    /**
     * Does nothing when the shop name is null. The badge color comes from ColorGenerator for the
     * name, and the background comes from the theme's colorSurface, with red used only if the
     * attribute does not resolve.
     */
    private fun displayContactImage(sender: String?, uri: Uri?) {
        sender?.let {
            val color = ColorGenerator.MATERIAL.getColor(it)
            val typedArray = shopIconView.context.theme.obtainStyledAttributes(
                intArrayOf(
                    R.attr.colorSurface
                )
            )
            val backgroundColor = typedArray.getColor(0, Color.RED)
            val contactBadgePlaceholder = contactBadgeHelper.generateCharacterDrawable(sender, color, backgroundColor)

            Glide.with(shopIconView)
                .load(uri)
                .placeholder(contactBadgePlaceholder)
                .error(contactBadgePlaceholder)
                .circleCrop()
                .into(shopIconView)
        }
    }
}
