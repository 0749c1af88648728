/*
 * Shows a confirmation dialog after a purchase. It inflates the success layout, makes its button
 * dismiss the dialog and sets up a looping Lottie animation. It then wraps the view in a platform
 * AlertDialog with a rounded background. Callers create it through newInstance and can use TAG
 * when showing it.
 */
package com.meltarix.portal.ui.inapppurchase

import android.app.AlertDialog
import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button

import androidx.fragment.app.DialogFragment

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.meltarix.portal.ui.utils.applyLooksTint

import de.web.mobile.android.mail.R

class InAppPurchaseSuccessDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(context).inflate(R.layout.iap_success_dialog, null)

        // The ?. lets a layout without this button still build; with isCancelable false below,
        // this button is how the user closes the dialog.
        view.findViewById<Button>(R.id.in_app_purchase_success_dialog_button)?.apply {
            setOnClickListener {
                dialog?.dismiss()
            }
        }

        view.findViewById<LottieAnimationView>(R.id.in_app_purchase_success_dialog_icon)?.apply {
            applyLooksTint()
            // INFINITE makes the animation loop with no end count.
            repeatCount = LottieDrawable.INFINITE

            // only show animations if the phone is in portrait mode
            visibility = if (Configuration.ORIENTATION_LANDSCAPE == resources.configuration.orientation) View.GONE else View.VISIBLE
        }
        // Set on the fragment so back presses and outside taps do not dismiss the dialog.
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setView(view)
            .create()
            .apply {
                window?.setBackgroundDrawableResource(R.drawable.background_corner_16)
            }
    }

    companion object {
        const val TAG = "InAppPurchaseSuccessDialog"

        @JvmStatic
        fun newInstance() = InAppPurchaseSuccessDialog()
    }
}
