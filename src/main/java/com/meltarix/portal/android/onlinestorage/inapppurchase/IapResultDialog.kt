/*
 * Shows a result dialog after an in-app purchase, built from a custom layout placed inside an
 * AlertDialog. The layout's button dismisses the dialog. A Lottie animation loops without end in
 * portrait and is hidden in landscape. The user cannot cancel the dialog, and its window gets a
 * rounded background drawable resolved through a theme overlay. newInstance creates it without
 * arguments.
 */
package com.meltarix.portal.android.onlinestorage.inapppurchase

import android.app.AlertDialog
import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.utils.applyColorFilters

/**
 * Dialog with result after in-app purchase.
 */

class IapResultDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The null parent is passed because AlertDialog attaches the view itself through setView.
        val view: View = LayoutInflater.from(context).inflate(R.layout.cloud_dialog_purchase_result, null)
        // The lookups are nullable, so a layout without the button or the animation still yields a
        // working dialog.
        val button: Button? = view.findViewById(R.id.in_app_purchase_success_dialog_button)
        button?.setOnClickListener { dialog?.dismiss() }

        val animation = view.findViewById<LottieAnimationView>(R.id.in_app_purchase_success_dialog_icon)
        animation?.apply {
            applyColorFilters()
            repeatCount = LottieDrawable.INFINITE
            val orientation = resources.configuration.orientation
            // Orientation is read from the view's resources when the dialog is created.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
            }
        }
        // Set on the fragment so back presses and outside touches cannot dismiss the dialog,
        // leaving the button as the only way to close it.
        isCancelable = false
        return AlertDialog.Builder(requireContext()).setView(view).create().apply {
            // The theme overlay supplies the attributes, such as corner size, that the background
            // drawable resolves when it is loaded.
            window?.setBackgroundDrawable(
                AppCompatResources.getDrawable(
                    ContextThemeWrapper(requireContext(), R.style.Cloud_ThemeOverlay_CornerSize),
                    R.drawable.cloud_backup_dialog_background,
                ),
            )
        }
    }

    companion object {
        const val TAG = "IapResultDialog"

        @JvmStatic
        fun newInstance() = IapResultDialog()
    }
}
