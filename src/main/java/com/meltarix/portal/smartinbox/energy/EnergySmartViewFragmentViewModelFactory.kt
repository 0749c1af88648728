/*
 * Builds the energy smart view's view model for a ViewModelProvider, handing it the tracker, view
 * counter and feature manager this factory was constructed with.
 */
package com.meltarix.portal.smartinbox.energy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.smartinbox.SmartInboxViewCounter

internal class EnergySmartViewFragmentViewModelFactory(
    private val tracker: Tracker,
    private val smartInboxViewCounter: SmartInboxViewCounter,
    val featureManager: FeatureManager
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of
        // EnergySmartViewFragmentViewModel; any other class ends in IllegalArgumentException.
        return if (modelClass.isAssignableFrom(EnergySmartViewFragmentViewModel::class.java)) {
            EnergySmartViewFragmentViewModel(tracker, smartInboxViewCounter, featureManager) as T
        } else {
            throw IllegalArgumentException("Only EnergySmartViewFragmentViewModel can be created by this factory")
        }
    }
}
