/*
 * Shows a bottom sheet of attachment sources (phone, gallery and cloud) for the host activity,
 * which must implement AttachmentsBottomSheetDialogListener. A click on any option calls the
 * matching listener method and then dismisses the sheet. The cloud option appears only when the
 * account from the listener's compose module plugin is smart-drive capable and the PGP flag passed
 * to newInstance is off, and its label depends on the account brand. When the dialog shows, the
 * sheet opens fully expanded with the collapsed state skipped.
 */
package com.meltarix.portal.android.mail.compose.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.os.bundleOf

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.meltarix.portal.android.mail.compose.ComposeModule
import com.meltarix.portal.android.mail.compose.R
import com.meltarix.portal.android.mail.mailutils.resolveAttributeRes

@SuppressLint("InflateParams")
class AttachmentsBottomSheetDialog : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Fails at view creation if the host activity does not implement the listener, since every
        // option depends on it.
        val listener = activity as? AttachmentsBottomSheetDialogListener
            ?: throw IllegalArgumentException("The activity of this view must implement AttachmentsViewListener")

        // Inflated without a parent, which the InflateParams suppression on the class covers.
        val view = layoutInflater.inflate(R.layout.compose_bottom_sheet_attachment, null)

        view.findViewById<TextView>(R.id.attachFromPhoneTextView).apply {
            setOnClickListener {
                listener.onAttachFromPhoneClick()
                dismiss()
            }
        }

        view.findViewById<TextView>(R.id.attachFromGalleryTextView).apply {
            setOnClickListener {
                listener.onAttachFromGalleryClick()
                dismiss()
            }
        }

        // Without arguments, for example when the fragment is built through the constructor
        // instead of newInstance, PGP counts as off.
        val isPgpEnabled = arguments?.getBoolean(EXTRA_IS_PGP_ENABLED) ?: false

        view.findViewById<TextView>(R.id.attachFromCloudTextView).apply {
            val composeAccount = listener.getComposeModulePlugin().getComposeAccount(listener.accountId)
            // getSmartDriveBrandAttrRes is reached only on this branch, so a capable account whose
            // brand it does not map throws here.
            when (composeAccount.isSmartDriveCapable && !isPgpEnabled) {
                true -> {
                    visibility = View.VISIBLE
                    setText(context.resolveAttributeRes(getSmartDriveBrandAttrRes(composeAccount.accountBrand)))
                }

                false -> visibility = View.GONE
            }

            setOnClickListener {
                listener.onAttachFromCloudClick()
                dismiss()
            }
        }

        // Runs when the dialog is shown, by which time the inflated view's parent is the sheet
        // container that BottomSheetBehavior.from needs.
        dialog?.setOnShowListener {
            val bottomSheet = view.parent as View
            BottomSheetBehavior.from(bottomSheet).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
            }
        }

        return view
    }

    private fun getSmartDriveBrandAttrRes(accountBrand: ComposeModule.AccountBrand): Int {
        return when (accountBrand) {
            ComposeModule.AccountBrand.GMX_NET, ComposeModule.AccountBrand.GMX_COM -> R.attr.composeAttachmentAttachmentFromGmxCloudStringRes
            ComposeModule.AccountBrand.WEB_DE -> R.attr.composeAttachmentAttachmentFromWebDeCloudStringRes
            ComposeModule.AccountBrand.MAIL_COM -> R.attr.composeAttachmentAttachmentFromMailComCloudStringRes
            else -> throw IllegalArgumentException("$accountBrand is not isSmartDriveCapable")
        }
    }

    companion object {
        const val TAG = "AttachmentsBottomSheetDialog"
        private const val EXTRA_IS_PGP_ENABLED = "isPgpEnabled"
        /**
         * Stores the PGP flag in the fragment arguments, which the platform keeps when the
         * fragment is recreated; it defaults to false.
         */
        fun newInstance(isPgpEnabled: Boolean = false) = AttachmentsBottomSheetDialog()
            .apply {
                arguments = bundleOf(EXTRA_IS_PGP_ENABLED to isPgpEnabled)
            }
    }
}
