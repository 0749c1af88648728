/*
 * Creates SmartInboxSettingsViewModel instances for one account. The application component injects
 * their dependencies into this factory's fields during construction. Account details are looked up
 * by UUID only on first use, and fallback values are used when no account matches.
 */
package com.meltarix.portal.ui.smartinbox

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.helper.NetworkWatcherWrapper
import com.meltarix.portal.injection.ComponentProvider

import javax.inject.Inject

class SmartInboxSettingsViewModelFactory(private val accountUuid: String) : ViewModelProvider.Factory {

    @Inject
    lateinit var trackerHelper: Tracker
    @Inject
    lateinit var smartInboxPermissionStore: SmartInboxPermissionStore
    @Inject
    lateinit var preferences: Preferences
    @Inject
    lateinit var networkWatcherWrapper: NetworkWatcherWrapper

    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    /**
     * Resolved lazily, after init has injected preferences. It is null when no account matches the
     * UUID.
     */
    private val account: Account? by lazy {
        preferences.getAccount(accountUuid)
    }

    /**
     * Without an account, the view model receives brand 4, country "de" and id -1.
     */
    private val brand: Int by lazy { account?.brand ?: 4 }
    private val countryIso: String by lazy { account?.countryCodeIso ?: "de" }
    private val accountId: Long by lazy { account?.id ?: -1L }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class is rejected with IllegalArgumentException.
        return if (modelClass.isAssignableFrom(SmartInboxSettingsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            SmartInboxSettingsViewModel(accountUuid, accountId, brand, trackerHelper, smartInboxPermissionStore, networkWatcherWrapper, countryIso) as T
        } else {
            throw IllegalArgumentException("Only SmartInboxSettingsViewModel can be created by this factory")
        }
    }
}
