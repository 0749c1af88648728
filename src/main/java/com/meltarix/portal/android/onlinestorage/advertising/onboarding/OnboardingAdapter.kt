package com.meltarix.portal.android.onlinestorage.advertising.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.meltarix.portal.android.onlinestorage.module.R

/**
 * The adapter of the onboarding screen pager.
 * It basically returns a list of the intro models which will be shown on different pages.
 */
class OnboardingAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The list order sets the page order. Its size sets the page count, so position runs from 0 to
     * 2.
     */
    private val pageModels = listOf(
        OnboardingPageModel(R.drawable.cloud_onboarding_step01, R.string.cloud_onboarding_page1),
        OnboardingPageModel(R.drawable.cloud_onboarding_step02, R.string.cloud_onboarding_page2),
        OnboardingPageModel(R.drawable.cloud_onboarding_step03, R.string.cloud_onboarding_page3)
    )

    /**
     * Position is expected to fall within 0 until getCount(), and an index outside that range
     * throws.
     */
    override fun getItem(position: Int): Fragment {
        return OnboardingPage.getInstance(pageModels[position])
    }

    override fun getCount(): Int {
        return pageModels.size
    }
}
