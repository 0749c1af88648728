/*
 * Supplies the view model with its six collaborators, which are held here and passed on unchanged
 * to every created instance.
 */
package com.meltarix.portal.trackandtrace.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.mail.trackandtrace.TrackAndTraceRepo
import com.meltarix.portal.android.mail.tracking.MailModuleTracker
import com.meltarix.portal.helper.NetworkWatcherWrapper
import com.meltarix.portal.trackandtrace.OrderConverter
import com.meltarix.portal.tracking.TrackAndTraceTrackingHelper

/**
 * Builds the view model of the parcel tracking box above a mail.
 */
class TnTSmartViewFragmentViewModelFactory(
    private val networkWatcherWrapper: NetworkWatcherWrapper,
    private val trackAndTraceTrackingHelper: TrackAndTraceTrackingHelper,
    private val mailModuleTracker: MailModuleTracker,
    private val trackAndTraceRepo: TrackAndTraceRepo,
    private val orderConverter: OrderConverter,
    private val preferences: Preferences
) : ViewModelProvider.Factory {

    /**
     * Each call builds a new view model; reusing it across configuration changes is left to
     * ViewModelProvider.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also admits a supertype such as ViewModel itself; any unrelated class
        // fails with IllegalArgumentException carrying the message below.
        require(modelClass.isAssignableFrom(TnTSmartViewFragmentViewModel::class.java)) {
            "Only TnTSmartViewFragmentViewModel can be created by this factory"
        }
        // The cast holds for every class the check above lets through; the arguments follow the
        // view model's constructor, with orderConverter second.
        @Suppress("UNCHECKED_CAST")
        return TnTSmartViewFragmentViewModel(
            networkWatcherWrapper,
            orderConverter,
            trackAndTraceTrackingHelper,
            mailModuleTracker,
            trackAndTraceRepo,
            preferences
        ) as T
    }
}
