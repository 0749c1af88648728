/*
 * Shows the login intro screen and types out the intro text with an animation when the fragment is
 * first created. The animation-end callback is taken from the host context only if the host
 * implements OnAnimationEnded. The intro logo view and its transition name are offered as the
 * shared element for a screen transition.
 */
package com.meltarix.portal.android.mail.login.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.meltarix.portal.android.mail.login.R

class IntroFragment : Fragment(), SharedElementTransitionFragment {

    private lateinit var introTextView: TypingAnimationTextView

    private var onTypingAnimationEnded: TypingAnimationTextView.OnAnimationEnded? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Stays null when the host does not implement the interface, and then nobody is told when
        // the animation ends.
        onTypingAnimationEnded = context as? TypingAnimationTextView.OnAnimationEnded
        val view = inflater.inflate(R.layout.fragment_intro, container, false)
        introTextView = view.findViewById(R.id.intro_text)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set before animateText starts, so the host hears when the animation ends.
        introTextView.animationCallback = onTypingAnimationEnded

        // Only animate on first creation, not when the state is restored.
        if (savedInstanceState == null) {
            introTextView.animateText(getString(R.string.login_intro_text))
        }
    }

    override fun onDestroyView() {
        // Drops the reference to the host when the view goes away.
        onTypingAnimationEnded = null

        super.onDestroyView()
    }

    override fun getSharedElementInfo(): Pair<View, String>? {
        // Returns null if the view has not been created yet or has been destroyed.
        val loginIntroLogoImageView = view?.findViewById<View>(R.id.intro_logo) ?: return null
        val sharedElementTransitionName = requireContext().getString(R.string.login_intro_transition_name)

        return loginIntroLogoImageView to sharedElementTransitionName
    }

    companion object {
        const val TAG = "IntroFragment"
    }
}
