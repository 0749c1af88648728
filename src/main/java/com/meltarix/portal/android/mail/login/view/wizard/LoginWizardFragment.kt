/*
 * Shows a single login wizard page. newInstance packs a LoginWizardStep's animation resource,
 * headline, subline and disclaimer into the fragment arguments, and onViewCreated reads them back
 * into the Lottie view and the text views. The animation, headline and message are required, so
 * the page throws when its view is created if any is missing. The legal text appears only when a
 * disclaimer was supplied, and tapping the animation replays it.
 */
package com.meltarix.portal.android.mail.login.view.wizard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.meltarix.portal.android.lib.moduleintegrator.module.LoginWizardStep
import com.meltarix.portal.android.mail.login.R

class LoginWizardFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_wizard, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val animationView = view.findViewById<LottieAnimationView>(R.id.loginWizardFragmentImageView)
        // takeUnless yields null while the animation is running, so a tap during playback is
        // ignored rather than restarting it.
        animationView.setOnClickListener { lottie ->
            (lottie as LottieAnimationView).takeUnless { it.isAnimating }?.playAnimation()
        }

        val lottieAnimRes = getIntArgumentOrNull(ARG_LOTTIE_ANIM_RES)

        // A missing or -1 animation argument ends here as an IllegalArgumentException, so a page
        // is never shown without an animation.
        requireNotNull(lottieAnimRes) { "Lottie anim Res was not properly set" }

        animationView.setAnimation(lottieAnimRes)

        val titleTextView = view.findViewById<TextView>(R.id.loginWizardFragmentHeadlineTextView)
        titleTextView.text = getStringArgumentOrNull(ARG_HEADLINE)
            ?: throw IllegalArgumentException("Title was not properly set")

        val messageTextView = view.findViewById<TextView>(R.id.loginWizardFragmentMessageTextView)
        messageTextView.text = getStringArgumentOrNull(ARG_MESSAGE)
            ?: throw IllegalArgumentException("Message was not properly set")

        // Without a disclaimer the legal text view is left at its layout's own visibility.
        getStringArgumentOrNull(ARG_LEGAL_TEXT)?.let { legalText ->
            view.findViewById<TextView>(R.id.loginWizardFragmentLegalTextTextView).apply {
                text = legalText
                visibility = View.VISIBLE
            }
        }
    }

    private fun getIntArgumentOrNull(key: String): Int? {
        // getInt returns the -1 default when the key is absent, and the takeUnless below turns
        // that into null; with no arguments at all the result is null directly.
        val value = arguments?.getInt(key, -1)
        return value.takeUnless { it == -1 }
    }

    private fun getStringArgumentOrNull(key: String): String? {
        return arguments?.getString(key)
    }

    companion object {
        private const val ARG_LOTTIE_ANIM_RES = "ARG_LOTTIE_ANIM_RES"
        private const val ARG_HEADLINE = "ARG_HEADLINE"
        private const val ARG_MESSAGE = "ARG_MESSAGE"
        private const val ARG_LEGAL_TEXT = "ARG_LEGAL_TEXT"

        @JvmStatic
        fun newInstance(loginWizardStep: LoginWizardStep): LoginWizardFragment {
            return LoginWizardFragment().apply {
                // The step's values go into the arguments Bundle, so a recreated fragment finds
                // them again; a null disclaimer is stored as null and read back as null, keeping
                // the legal text hidden.
                arguments = Bundle().apply {
                    putInt(ARG_LOTTIE_ANIM_RES, loginWizardStep.animationResource)
                    putString(ARG_HEADLINE, loginWizardStep.headline)
                    putString(ARG_MESSAGE, loginWizardStep.subline)
                    putString(ARG_LEGAL_TEXT, loginWizardStep.disclaimer)
                }
            }
        }
    }
}
