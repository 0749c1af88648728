/*
 * Builds AccountSettingsViewModel instances for ViewModelProvider from the collaborators injected
 * into this factory. ViewModelProvider calls create with the requested class. Requests that fail
 * the type check are rejected before anything is constructed. Otherwise a new model is built from
 * the stored dependencies, with Dispatchers.IO supplied as its third argument.
 */
package com.meltarix.portal.ui.preferences.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.mail.compose.identities.IdentityRepo
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.cleaning.AccountRemover
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.helper.ConnectivityManagerWrapper
import com.meltarix.portal.iap.IapWrapper
import com.meltarix.portal.manager.PayMailManager
import com.meltarix.portal.ui.post.PostAviseRequestManager
import dagger.Reusable
import kotlinx.coroutines.Dispatchers

@Reusable
class AccountSettingsViewModelFactory(
    private val postAviseRequestManager: PostAviseRequestManager,
    private val connectivityManager: ConnectivityManagerWrapper,
    private val accountRemover: AccountRemover,
    private val preferences: Preferences,
    private val tracker: Tracker,
    private val payMailManager: PayMailManager,
    private val iapWrapper: IapWrapper,
    private val featureManager: FeatureManager,
    private val identityRepo: IdentityRepo
) : ViewModelProvider.Factory {
    /**
     * The unchecked cast to T holds because the check below ensures that T is
     * AccountSettingsViewModel or one of its supertypes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check passes when modelClass is AccountSettingsViewModel or any supertype, such as
        // ViewModel itself; subclasses and unrelated classes are refused.
        if (!modelClass.isAssignableFrom(AccountSettingsViewModel::class.java)) {
            throw IllegalArgumentException("Only AccountSettingsViewModel can be created by this factory")
        }
        return AccountSettingsViewModel(
            postAviseRequestManager,
            connectivityManager,
            Dispatchers.IO,
            accountRemover,
            preferences,
            tracker,
            payMailManager,
            iapWrapper,
            featureManager,
            identityRepo
        ) as T
    }
}
