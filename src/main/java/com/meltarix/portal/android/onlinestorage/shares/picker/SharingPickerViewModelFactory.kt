/*
 * Creates the sharing picker's view model for ViewModelProvider, passing on the five collaborators
 * this factory was built with, so every view model it creates uses those same instances, including
 * one SharesRepository.
 */
package com.meltarix.portal.android.onlinestorage.shares.picker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.meltarix.portal.android.onlinestorage.shares.ShareExpirityDecider
import com.meltarix.portal.android.onlinestorage.shares.ShareUrlConstructor
import com.meltarix.portal.android.onlinestorage.shares.SharesRepository
import com.meltarix.portal.android.onlinestorage.tracking.Tracker

/**
 * Builds SharingPickerViewModel from the injected dependencies.
 */
class SharingPickerViewModelFactory(
    private val compatibleApps: CompatibleApps,
    private val shareUrlConstructor: ShareUrlConstructor,
    private val shareExpirityDecider: ShareExpirityDecider,
    private val sharesRepository: SharesRepository,
    private val tracker: Tracker
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // ViewModel and other supertypes of SharingPickerViewModel also pass; any other class
        // throws, so the unchecked cast cannot fail.
        if (!modelClass.isAssignableFrom(SharingPickerViewModel::class.java)) {
            throw IllegalArgumentException(modelClass.canonicalName + " is not assignable from SharingPickerViewModel")
        }
        return SharingPickerViewModel(
            compatibleApps,
            shareUrlConstructor,
            shareExpirityDecider,
            sharesRepository,
            tracker
        ) as T
    }
}
