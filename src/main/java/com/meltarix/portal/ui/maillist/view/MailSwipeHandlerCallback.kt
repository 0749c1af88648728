/*
 * Callbacks through which a swipe handler reports swipe progress, fetches upsell settings per view
 * type and opens the upsell sheet.
 */
package com.meltarix.portal.ui.maillist.view

import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.ui.maillist.view.ads.UpsellConfig

interface MailSwipeHandlerCallback {

    fun onSwiped(viewHolder: RecyclerView.ViewHolder)

    fun onSwipeStarted()

    fun onSwipeAbortedOrFinished()

    fun getUpsellConfig(viewType: Int): UpsellConfig

    fun showSwipeToUpsellBottomSheet()
}
