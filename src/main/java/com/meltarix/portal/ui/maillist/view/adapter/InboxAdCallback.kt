/*
 * A single-method callback that gets the id of the ad row whose removal animation has ended.
 */
package com.meltarix.portal.ui.maillist.view.adapter

/**
 * Told when the remove animation of an inbox ad row has finished.
 */
fun interface InboxAdCallback {
    fun onInboxAdRemoveAnimationFinished(itemId: Long)
}
