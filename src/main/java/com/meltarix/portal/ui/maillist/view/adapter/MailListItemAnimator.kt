/*
 * Runs mail list animations through RecyclerView's default animator but skips every animation for
 * the footer row. It also reports the end of remove animations for upsell-background rows to an
 * optional ad callback. Each animate override checks the holder first. For the footer, it
 * dispatches the matching finished event at once and returns false, so no pending animation is
 * queued for that row.
 */
package com.meltarix.portal.ui.maillist.view.adapter

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.ui.maillist.view.upsellBackgroundTypes

class MailListItemAnimator(private val inboxAdCallback: InboxAdCallback? = null) : DefaultItemAnimator() {
    init {
        // With change animations off, a changed item is rebound in place instead of cross-fading
        // between an old and a new holder.
        supportsChangeAnimations = false
    }

    /**
     * We do not want to display animation for the FooterView.
     */
    private fun shouldNotAnimate(rv: RecyclerView.ViewHolder?) =
            rv is MailListFooterViewHolder

    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>) =
            if (shouldNotAnimate(viewHolder)) {
                // Returning false makes RecyclerView use a separate holder for a changed footer
                // instead of rebinding this one.
                false
            } else {
                super.canReuseUpdatedViewHolder(viewHolder, payloads)
            }

    override fun animateAdd(holder: RecyclerView.ViewHolder?) =
            if (shouldNotAnimate(holder)) {
                dispatchAddFinished(holder)
                false
            } else {
                super.animateAdd(holder)
            }

    override fun animateMove(holder: RecyclerView.ViewHolder?, fromX: Int, fromY: Int, toX: Int, toY: Int) =
            if (shouldNotAnimate(holder)) {
                dispatchMoveFinished(holder)
                false
            } else {
                super.animateMove(holder, fromX, fromY, toX, toY)
            }

    override fun animateChange(oldHolder: RecyclerView.ViewHolder?, newHolder: RecyclerView.ViewHolder?, fromX: Int, fromY: Int, toX: Int, toY: Int) =
            if (shouldNotAnimate(newHolder)) {
                // The old holder is finished on its own only when it is a different instance, so
                // one holder is never dispatched twice.
                if (oldHolder != null && oldHolder !== newHolder) dispatchChangeFinished(oldHolder, true)
                dispatchChangeFinished(newHolder, false)
                false
            } else {
                super.animateChange(oldHolder, newHolder, fromX, fromY, toX, toY)
            }

    override fun animateRemove(holder: RecyclerView.ViewHolder?) =
            if (shouldNotAnimate(holder)) {
                dispatchRemoveFinished(holder)
                false
            } else {
                super.animateRemove(holder)
            }

    override fun onRemoveFinished(item: RecyclerView.ViewHolder?) {
        // This replaces the base class's empty hook and is also reached by footer removals. Only
        // view types in upsellBackgroundTypes notify the callback, keyed by the item's id.
        if (item != null && item.itemViewType in upsellBackgroundTypes) {
            inboxAdCallback?.onInboxAdRemoveAnimationFinished(item.itemId)
        }
    }
}
