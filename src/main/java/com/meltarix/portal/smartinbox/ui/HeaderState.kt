/*
 * Header view states: nothing shown, loading, a clickable link with its text resource, or a
 * shipment count with link text.
 */
package com.meltarix.portal.smartinbox.ui

import android.view.View

sealed class HeaderState {
    object Empty : HeaderState()

    object Loading : HeaderState()

    data class Link(val onViewClickListener: View.OnClickListener, val linkTextRes: Int) : HeaderState()

    data class MultiShipment(val numberOfShipments: Int, val linkTextRes: Int) : HeaderState()
}
