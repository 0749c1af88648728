package com.meltarix.portal.android.onlinestorage.advertising.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import javax.inject.Inject

/**
 * An activity which can show the onboarding.
 *
 *
 * Can be used to start an onboarding for the user.
 * Use the convenient method [OnboardingActivity.show] to start it.
 */
class OnboardingActivity : AppCompatActivity() {

    @Inject
    lateinit var tracker: Tracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before trackOnboarding, because that method reads the lateinit tracker.
        ComponentProvider.getApplicationComponent().inject(this)
        setContentView(R.layout.cloud_activity_onboarding)
        // On recreation the fragment manager restores the fragment, so the fragment is added and
        // tracking runs only on first creation. This avoids a duplicate page and a double tracking
        // call.
        if (savedInstanceState == null) {
            trackOnboarding()
            supportFragmentManager
                .beginTransaction()
                .add(R.id.root, OnboardingFragment.getInstance(), OnboardingFragment::class.java.name)
                .commit()
        }
    }

    private fun trackOnboarding() {
        // The payload is "campaign=" followed by the flow string resource value.
        val data = "campaign=" + getString(R.string.cloud_onboarding_campaign_flow)
        tracker.callTracker(TrackerSection.ONBOARDING_SHOWN, data)
    }

    companion object {
        const val IS_ONBOARDING_FLOW_EXTRA = "IS_ONBOARDING_FLOW"

        /**
         * Convenient method to start the onboarding.
         *
         * @param activity to start the intent from.
         */
        @JvmStatic
        fun show(activity: Activity) {
            // No extras are passed, so IS_ONBOARDING_FLOW_EXTRA is not set by this launcher.
            activity.startActivity(Intent(activity, OnboardingActivity::class.java))
        }
    }
}
