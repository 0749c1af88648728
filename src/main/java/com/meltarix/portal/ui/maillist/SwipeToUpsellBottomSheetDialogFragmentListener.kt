/*
 * Four separate events: the sheet viewed, its action taken, the user cancelling, and the sheet
 * dismissed.
 */
package com.meltarix.portal.ui.maillist

/**
 * The host of the swipe-to-upsell bottom sheet: told what the user did with it.
 */
interface SwipeToUpsellBottomSheetDialogFragmentListener {
    fun onSwipeToUpsellBottomSheetAction()

    fun onSwipeToUpsellBottomSheetUserCancel()

    fun onSwipeToUpsellBottomSheetView()

    fun onSwipeToUpsellBottomSheetDismiss()
}
