/*
 * Builds MainFragmentViewModel instances for ViewModelProvider. It passes Dispatchers.IO as the
 * background context and the default SharedPreferences obtained from the stored context.
 */
package com.meltarix.portal.ui.main

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager

import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.database.dao.FolderDao
import com.meltarix.portal.android.mail.tracking.MailModuleTracker
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.helper.FolderHelperWrapper
import com.meltarix.portal.manager.FeedbackDialogConfigBlock

import kotlinx.coroutines.Dispatchers

/**
 * Holds the collaborators and a Context; each create call derives the default SharedPreferences
 * from that Context.
 */
class MainFragmentViewModelFactory(
    private val preferences: Preferences,
    private val folderHelperWrapper: FolderHelperWrapper,
    private val folderDao: FolderDao,
    private val tracker: MailModuleTracker,
    private val featureManager: FeatureManager,
    private val context: Context,
    private val feedbackDialogConfigBlock: FeedbackDialogConfigBlock
) : ViewModelProvider.Factory {

    /**
     * modelClass is not checked: every call returns a new MainFragmentViewModel cast unchecked to
     * T, so only requests for that class get a matching type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        MainFragmentViewModel(
            preferences,
            folderHelperWrapper,
            folderDao,
            Dispatchers.IO,
            tracker,
            featureManager,
            PreferenceManager.getDefaultSharedPreferences(context),
            feedbackDialogConfigBlock
        ) as T
}
