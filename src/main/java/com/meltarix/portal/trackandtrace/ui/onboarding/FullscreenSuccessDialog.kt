/*
 * Builds its dialog in code: a centred check-mark image inside a layout that fills a translucent
 * fullscreen window.
 */
package com.meltarix.portal.trackandtrace.ui.onboarding

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.DialogFragment

import de.web.mobile.android.mail.R

/**
 * Covers the screen with a check mark for a moment after a permission was granted; the wizard
 * dismisses it when its countdown ends.
 */
class FullscreenSuccessDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // The content layout centres its only child, the check mark, in both directions.
        val content = LinearLayout(context).apply {
            gravity = Gravity.CENTER
            addView(ImageView(context).apply { setImageResource(R.drawable.animated_ic_done) })
        }
        // The theme has no title bar; the window is then stretched to the full screen and given a
        // tinted colour background behind the image.
        return Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen).apply {
            setContentView(content)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window?.setBackgroundDrawable(ColorDrawable(0xCCFFFFFF.toInt()))
            setCancelable(false)
        }
    }
}
