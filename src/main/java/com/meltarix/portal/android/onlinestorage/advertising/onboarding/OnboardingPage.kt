/*
 * Displays one onboarding page: an image and a text, both given as resource ids in an
 * OnboardingPageModel. The model travels in the fragment arguments and is read back in
 * onCreateView.
 */
package com.meltarix.portal.android.onlinestorage.advertising.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.meltarix.portal.android.onlinestorage.module.R

class OnboardingPage : Fragment() {

    lateinit var model: OnboardingPageModel

    companion object {

        const val KEY_MODEL = "KEY_MODEL"

        /**
         * The arguments bundle is kept when the system recreates the fragment, and constructor
         * values are not. requireArguments throws if the page was built without this method.
         */
        fun getInstance(model: OnboardingPageModel): OnboardingPage {
            val onboardingPageFragment = OnboardingPage()
            onboardingPageFragment.arguments = bundleOf(KEY_MODEL to model)
            return onboardingPageFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // Throws if KEY_MODEL is missing or holds another type.
        model = requireArguments()[KEY_MODEL] as OnboardingPageModel
        val view = inflater.inflate(R.layout.cloud_fragment_onboarding_page, container, false)
        // Glide skips both its disk and memory caches here, so the image is decoded from the
        // resource each time the view is created.
        Glide.with(view)
            .load(model.largeImage)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .fitCenter()
            .into(view.findViewById<ImageView>(R.id.image))
        // getText resolves the string resource as a CharSequence, which keeps any styling spans.
        view.findViewById<TextView>(R.id.text).text = getText(model.text)
        return view
    }
}
