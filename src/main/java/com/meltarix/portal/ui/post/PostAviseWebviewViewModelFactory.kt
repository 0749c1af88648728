/*
 * Creates PostAviseWebviewViewModel for ViewModelProvider from the eight collaborators it was
 * built with, with Dispatchers.IO passed fifth.
 */
package com.meltarix.portal.ui.post

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.mail.compose.identities.IdentityRepo
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.network.MailCommunicatorProvider
import kotlinx.coroutines.Dispatchers

/**
 * Builds the [PostAviseWebviewViewModel]; network and database work runs on the IO dispatcher.
 */
class PostAviseWebviewViewModelFactory(
    private val postAviseWebpageUrlManager: PostAviseWebpageUrlManager,
    private val preferences: Preferences,
    private val mailCommunicatorProvider: MailCommunicatorProvider,
    private val ottProvider: OTTProvider,
    private val tracker: Tracker,
    private val featureManager: FeatureManager,
    private val postAviseAccountBrandMatcher: PostAviseAccountBrandMatcher,
    private val identityRepo: IdentityRepo
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts PostAviseWebviewViewModel or any supertype of it, ViewModel
        // included. Any other class fails with IllegalArgumentException carrying the message
        // below.
        require(modelClass.isAssignableFrom(PostAviseWebviewViewModel::class.java)) {
            "Only PostAviseWebviewViewModel can be created by this factory"
        }
        // The unchecked cast holds because the require above makes T a supertype of the created
        // class. Each call builds a new view model that shares the same collaborators.
        return PostAviseWebviewViewModel(
            postAviseWebpageUrlManager,
            preferences,
            mailCommunicatorProvider,
            ottProvider,
            Dispatchers.IO,
            tracker,
            featureManager,
            postAviseAccountBrandMatcher,
            identityRepo
        ) as T
    }
}
