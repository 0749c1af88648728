/*
 * Builds a HostActivityViewModel from the injected permission store, attention message preferences
 * and feature manager, with Dispatchers.IO for its background work.
 */
package com.meltarix.portal.ui.hostactivity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.modules.AttentionMessageSharedPreferences
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore

import kotlinx.coroutines.Dispatchers

class HostActivityViewModelFactory(
    private val smartInboxPermissionStore: SmartInboxPermissionStore,
    private val attentionMessageSharedPreferences: AttentionMessageSharedPreferences,
    private val featureManager: FeatureManager,
) : ViewModelProvider.Factory {
    /**
     * Every requested class gets a HostActivityViewModel. The cast to T is unchecked, so a
     * mismatched type only fails where the caller uses the result.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = HostActivityViewModel(
        smartInboxPermissionStore,
        attentionMessageSharedPreferences,
        featureManager,
        Dispatchers.IO,
    ) as T
}
