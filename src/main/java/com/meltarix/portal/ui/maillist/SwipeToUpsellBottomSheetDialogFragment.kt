/*
 * Shows a bottom sheet that offers an upsell. Its message is built from the branded app name, and
 * each user event is reported to a listener. The listener is taken from the parent fragment, or
 * else from the activity. It is resolved lazily on the first event, so a missing listener throws
 * only when something is reported, not when the sheet is created. When the sheet is shown, it
 * reports a view event and forces the sheet fully expanded.
 */
package com.meltarix.portal.ui.maillist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import android.content.DialogInterface

import de.web.mobile.android.mail.R

import kotlin.jvm.JvmStatic

class SwipeToUpsellBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * The parent fragment wins over the activity when both implement the interface.
     */
    private val callback: SwipeToUpsellBottomSheetDialogFragmentListener by lazy {
        parentFragment as? SwipeToUpsellBottomSheetDialogFragmentListener
            ?: activity as? SwipeToUpsellBottomSheetDialogFragmentListener
            ?: throw IllegalArgumentException(
                "Parent of $this has to implement SwipeToUpsellBottomSheetDialogFragmentListener interface"
            )
    }

    companion object {
        const val TAG = "SwipeToUpsellBottomSheetDialogFragment"

        @JvmStatic
        fun newInstance() = SwipeToUpsellBottomSheetDialogFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.bottom_sheet_swipe_to_upsell, container)
        val appName = getString(R.string.branded_app_name)
        val text = getString(R.string.bottom_sheet_upsell_message_text, appName)
        view.findViewById<TextView>(R.id.bottomSheetSwipeToUpSellMessageTextView).text = text

        view.findViewById<View>(R.id.bottomSheetSwipeToUpSellButton).setOnClickListener {
            // dismiss() does not go through onCancel, so the action button reports only the action
            // event and no dismiss event.
            dismiss()
            callback.onSwipeToUpsellBottomSheetAction()
        }
        view.findViewById<View>(R.id.bottomSheetSwipeToUpSellCloseImageView).setOnClickListener {
            dismiss()
            callback.onSwipeToUpsellBottomSheetUserCancel()
        }

        // Fires each time the dialog is shown, so the view event and the forced expansion repeat
        // if the sheet is shown again.
        dialog?.setOnShowListener {
            callback.onSwipeToUpsellBottomSheetView()
            // The inflated view's parent is the sheet container that carries the
            // BottomSheetBehavior.
            val parentBehavior = view.parent as View
            BottomSheetBehavior.from(parentBehavior)?.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                // With collapsing skipped, dragging the sheet down hides it instead of stopping at
                // the peek height.
                skipCollapsed = true
            }
        }
        return view
    }

    /**
     * Cancelling, such as by back press or a tap outside, is the only path that reports the
     * dismiss event. The two buttons report their own events instead.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        callback.onSwipeToUpsellBottomSheetDismiss()
    }
}
