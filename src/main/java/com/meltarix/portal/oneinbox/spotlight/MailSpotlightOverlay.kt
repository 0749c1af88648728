/*
 * Shows a full-screen translucent dialog with a scrim that has a round hole, plus a speech-bubble
 * text panel. Tapping the icon area dismisses the dialog and posts a result to the parent fragment
 * manager under REQUEST_KEY_MAIL_SPOTLIGHT_DIALOG. Tapping the text or anywhere else only
 * dismisses it.
 */
package com.meltarix.portal.oneinbox.spotlight

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.TriangleEdgeTreatment
import com.meltarix.portal.android.lib.util.DeviceUtils

import de.web.mobile.android.mail.R

import timber.log.Timber

class MailSpotlightOverlay : DialogFragment() {

    companion object {
        const val IS_FILTER_ICON_CLICKED = "is_filter_icon_clicked"
        const val REQUEST_KEY_MAIL_SPOTLIGHT_DIALOG = "REQUEST_KEY_MAIL_SPOTLIGHT_DIALOG"

        @JvmStatic
        fun show(fragment: Fragment) {
            val newFragment = MailSpotlightOverlay()
            if (fragment.isVisible) {
                try {
                    newFragment.show(fragment.parentFragmentManager, MailSpotlightOverlay::class.java.name)
                } catch (exception: IllegalStateException) {
                    Timber.e(exception, "Failed to show MailSpotlightOverlay")
                }
            } else {
                Timber.e(
                    IllegalStateException(
                        "Failed to show MailSpotlightOverlay, because the parent fragment was not visible"
                    )
                )
            }
        }
    }

    /**
     * The translucent, title-less theme lets the screen behind show through the scrim's hole.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) =
        Dialog(requireActivity(), android.R.style.Theme_Translucent_NoTitleBar)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflaterClone = inflater.cloneInContext(context)
        val root = inflaterClone.inflate(R.layout.mail_spotlight_overlay, container, false)
        val rootView = root.findViewById<View>(R.id.spotlight_root_view)
        // The arguments are in dp: a circle of radius 22 whose edge sits 3 from the right and 6
        // from the top of the root view's bounds.
        rootView.background = CutoutDrawable.create(
            22f,
            3f,
            6f,
            root.context,
            root.resources.getColor(R.color.mail_spotlight_scrim, null)
        )
        // Only the icon-area tap sends a result, and its value is always true. When the overlay is
        // closed any other way, listeners receive no result at all.
        fun onClose(sendResult: Boolean) {
            dismissAllowingStateLoss()
            if (sendResult) {
                parentFragmentManager.setFragmentResult(
                    REQUEST_KEY_MAIL_SPOTLIGHT_DIALOG,
                    bundleOf(IS_FILTER_ICON_CLICKED to true)
                )
            }
        }
        root.findViewById<View>(R.id.spotlight_icon_area).setOnClickListener { onClose(true) }
        val contentView = root.findViewById<View>(R.id.spotlight_text).also {
            it.setOnClickListener { onClose(false) }
        }
        // The panel gets rounded 12 dp corners and an outward 6 dp triangle on its top edge. The
        // triangle is centered 11 dp before the edge's end, because OffsetFromEndEdgeTreatment
        // passes length minus offset as the center.
        contentView.apply {
            val model =
                ShapeAppearanceModel.Builder()
                    .setAllCorners(
                        CornerFamily.ROUNDED,
                        DeviceUtils.dpToPx(root.context, 12f).toFloat()
                    )
                    .setTopEdge(
                        OffsetFromEndEdgeTreatment(
                            TriangleEdgeTreatment(DeviceUtils.dpToPx(context, 6f).toFloat(), false),
                            DeviceUtils.dpToPx(context, 11f).toFloat()
                        )
                    )
                    .build()

            background = MaterialShapeDrawable
                .createWithElevationOverlay(context, elevation)
                .apply { shapeAppearanceModel = model }
        }

        // Taps that land on the root outside the two child views close the overlay without a
        // result.
        root.setOnClickListener { onClose(false) }
        return root
    }
}
