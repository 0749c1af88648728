/*
 * Shows a full-screen onboarding message that must be hosted by a parent fragment implementing
 * Callback. While it is visible in the cloud tab it hides the support action bar, and it shows the
 * bar again on pause and on view destruction. Pressing OK records tracking, marks the onboarding
 * as shown and notifies the parent, while system back closes the whole activity.
 */
package com.meltarix.portal.android.onlinestorage.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.meltarix.portal.android.lib.moduleintegrator.host.HostActivityApi
import com.meltarix.portal.android.onlinestorage.advertising.onboarding.Onboarding
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import com.meltarix.portal.android.onlinestorage.utils.HostHelper

import javax.inject.Inject

class AttentionMessageOnboardingFragment : Fragment() {

    interface Callback {
        fun onAttentionMessageCallToActionClicked()
    }

    companion object {
        const val TAG: String = "attention_message_onboarding_tag"
    }

    private lateinit var callback: Callback

    @Inject
    internal lateinit var hostActivityApi: HostActivityApi

    @Inject
    internal lateinit var tracker: Tracker

    @Inject
    internal lateinit var onboarding: Onboarding

    /**
     * Registers the back handler first and then requires the parent fragment to implement
     * Callback, throwing RuntimeException otherwise, including when the fragment is added straight
     * to an activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setupBackPressCallback()

        val initCallback = parentFragment
        if (initCallback !is Callback) {
            throw RuntimeException("The fragment doesn't have access to Callback.")
        }
        callback = initCallback
    }

    private fun setupBackPressCallback() {
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().finish()
            }
        }
        // The handler is bound to this fragment's lifecycle, so back finishes the activity only
        // while the fragment is started, and the handler is dropped once the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (HostHelper.isCloudTabSelected(activity)) {
            val actionBar = (activity as? AppCompatActivity)?.supportActionBar
            actionBar?.hide()
        }

        // Injection here runs before onViewCreated and onResume, which use tracker and onboarding.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.cloud_fragment_attention_message_onboarding, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val okButton: Button = view.findViewById(R.id.btn_ok)
        okButton.setOnClickListener {
            tracker.callTracker(TrackerSection.SPOTLIGHT_DIALOG_C2A)
            // Tracking and the onboarding flag are recorded before the parent is told.
            onboarding.onOnboardingDisplayed()
            callback.onAttentionMessageCallToActionClicked()
        }
    }

    override fun onResume() {
        super.onResume()

        if (HostHelper.isCloudTabSelected(activity)) {
            val actionBar = (activity as? AppCompatActivity)?.supportActionBar
            actionBar?.hide()
        }

        // Fires on every resume, so each return to this screen is tracked again.
        tracker.callTracker(TrackerSection.PI_SPOTLIGHT_DIALOG)
    }

    override fun onPause() {
        super.onPause()

        val actionBar = (activity as? AppCompatActivity)?.supportActionBar
        // The bar is shown whether or not onCreate or onResume hid it.
        actionBar?.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        val actionBar = (activity as? AppCompatActivity)?.supportActionBar
        actionBar?.show()
    }
}
