/*
 * Creates the share detail view model for a ViewModelProvider, holding its six dependencies and
 * passing them to the constructor in that constructor's own order.
 */
package com.meltarix.portal.android.onlinestorage.shares.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.meltarix.portal.android.onlinestorage.config.AppSettingsPreferences
import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogEventBus
import com.meltarix.portal.android.onlinestorage.shares.ShareExpirityDecider
import com.meltarix.portal.android.onlinestorage.shares.ShareUrlConstructor
import com.meltarix.portal.android.onlinestorage.shares.SharesRepository
import com.meltarix.portal.android.onlinestorage.tracking.Tracker

class ShareDetailViewModelFactory(
    private val tracker: Tracker,
    private val shareUrlConstructor: ShareUrlConstructor,
    private val sharesRepository: SharesRepository,
    private val shareExpirityDecider: ShareExpirityDecider,
    private val confirmationDialogEventBus: ConfirmationDialogEventBus,
    private val appSettingsPreferences: AppSettingsPreferences
) : ViewModelProvider.Factory {

    /**
     * Whatever modelClass is asked for, a ShareDetailViewModel is returned; the cast to T is
     * unchecked, so a mismatch shows up only where the caller uses the result.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ShareDetailViewModel(
            sharesRepository,
            shareUrlConstructor,
            shareExpirityDecider,
            confirmationDialogEventBus,
            appSettingsPreferences,
            tracker
        ) as T
    }
}
