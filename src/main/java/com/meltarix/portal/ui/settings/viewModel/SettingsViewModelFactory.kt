/*
 * Builds the settings screen's view model for ViewModelProvider. It passes in the dependencies
 * this factory was built with, plus Dispatchers.IO as the dispatcher. The provider calls create
 * with the requested class. Only a request that SettingsViewModel can satisfy gets an instance,
 * and any other class ends in an IllegalArgumentException.
 */
package com.meltarix.portal.ui.settings.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.cleaning.AccountRemover
import com.meltarix.portal.commands.mail.rest.MailQuotaRepo
import com.meltarix.portal.helper.ConnectivityManagerWrapper
import com.meltarix.portal.helper.update.InAppUpdateHelper
import com.meltarix.portal.ui.compose.FeedbackBuilder

import kotlinx.coroutines.Dispatchers

class SettingsViewModelFactory(
    private val preferences: Preferences,
    private val feedbackBuilder: FeedbackBuilder,
    private val mailQuotaRepo: MailQuotaRepo,
    private val inAppUpdateHelper: InAppUpdateHelper,
    private val connectivityManagerWrapper: ConnectivityManagerWrapper,
    private val tracker: Tracker,
    private val accountRemover: AccountRemover
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also passes when the requested class is a supertype of
        // SettingsViewModel, so asking for ViewModel itself gets a SettingsViewModel too.
        if (modelClass.isAssignableFrom(SettingsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SettingsViewModel(
                preferences,
                feedbackBuilder,
                Dispatchers.IO,
                mailQuotaRepo,
                inAppUpdateHelper,
                connectivityManagerWrapper,
                tracker,
                accountRemover
            ) as T
        }

        throw IllegalArgumentException("Only FolderManagementViewModel can be created by this factory")
    }
}
