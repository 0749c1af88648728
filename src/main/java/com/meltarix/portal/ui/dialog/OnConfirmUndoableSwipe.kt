/*
 * Implemented by the list screen; exactly one of the two methods answers the confirmation for the
 * given mail id.
 */
package com.meltarix.portal.ui.dialog

/**
 * Told whether the user confirmed deleting a swiped mail whose deletion cannot be undone.
 */
interface OnConfirmUndoableSwipe {
    fun swipeConfirmed(mailId: Long)

    fun abortDeletion(mailId: Long)
}
