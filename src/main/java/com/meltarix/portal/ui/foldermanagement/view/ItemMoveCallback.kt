package com.meltarix.portal.ui.foldermanagement.view

/**
 * Told when the user dropped a dragged folder row at its new place.
 */
interface ItemMoveCallback {
    /**
     * Called once per drop, not for every position the row passes on the way.
     */
    fun moveDone()
}
