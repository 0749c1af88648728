/*
 * Lets a ViewModelProvider build a MediaDetailViewModel with constructor arguments. create checks
 * the requested class, then passes the four dependencies this factory holds plus the description
 * delay.
 */
package com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameDialogEventBus
import com.meltarix.portal.android.onlinestorage.restfsrepository.ResourceRepository
import com.meltarix.portal.android.onlinestorage.search.TimelineAlteredEventBus

/**
 * Builds MediaDetailViewModel; a description typed into the screen is saved once the user has
 * stopped typing for [DESCRIPTION_UPDATE_FREQUENCY_MILLIS].
 */
class MediaDetailViewModelFactory(
    private val resourceRepository: ResourceRepository,
    private val exifDataManager: ExifDataManager,
    private val resourceNameDialogEventBus: ResourceNameDialogEventBus,
    private val timelineAlteredEventBus: TimelineAlteredEventBus
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts MediaDetailViewModel itself or any supertype such as ViewModel; any other class
        // throws.
        if (!modelClass.isAssignableFrom(MediaDetailViewModel::class.java)) {
            throw IllegalArgumentException(modelClass.canonicalName + " is not assignable from MediaDetailViewModel")
        }
        // Each call builds a new view model, but all of them share the dependency instances held
        // by this factory; the argument order follows the view model's constructor.
        return MediaDetailViewModel(
            resourceNameDialogEventBus,
            exifDataManager,
            resourceRepository,
            timelineAlteredEventBus,
            DESCRIPTION_UPDATE_FREQUENCY_MILLIS
        ) as T
    }

    companion object {
        /**
         * In milliseconds; passed to the view model as its last argument.
         */
        const val DESCRIPTION_UPDATE_FREQUENCY_MILLIS = 1000L
    }
}
