/*
 * Creates OnboardingViewModel for one account and campaign. The factory first fills its injected
 * fields through the application component. It then resolves the account from preferences and
 * passes those dependencies, the account-derived values and the IO dispatcher to the view model's
 * constructor. Requests for any other view model class are rejected.
 */
package com.meltarix.portal.trackandtrace.ui.onboarding.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.helper.NetworkWatcherWrapper
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.manager.OnboardingWizardConfigSharedPrefWrapper
import com.meltarix.portal.network.MailCommunicatorProvider
import com.meltarix.portal.trackandtrace.ui.onboarding.OnboardingFlowRepository
import com.meltarix.portal.trackandtrace.ui.onboarding.OnboardingScreenRepository
import com.meltarix.portal.trackandtrace.ui.onboarding.OnboardingTrackerHelper
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers

class OnboardingViewModelFactory(
    private val accountUuid: String,
    private val campaign: String?
) : ViewModelProvider.Factory {

    @Inject
    lateinit var smartInboxPermissionStore: SmartInboxPermissionStore

    @Inject
    lateinit var networkWatcherWrapper: NetworkWatcherWrapper

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var mailCommunicatorProvider: MailCommunicatorProvider

    @Inject
    lateinit var onboardingTrackerHelper: OnboardingTrackerHelper

    @Inject
    lateinit var onboardingWizardConfigSharedPrefWrapper: OnboardingWizardConfigSharedPrefWrapper

    @Inject
    lateinit var onboardingScreenRepository: OnboardingScreenRepository

    @Inject
    lateinit var onboardingFlowRepository: OnboardingFlowRepository

    /**
     * Injection has to happen here, before create runs, because the lazy account values below read
     * preferences. Touching them earlier would hit an uninitialised lateinit property.
     */
    init {
        ComponentProvider
            .getApplicationComponent()
            .inject(this)
    }

    /**
     * Looked up at most once, on first access in create. A null result, when no account matches
     * the UUID, makes the fallbacks below apply.
     */
    private val account: Account? by lazy { preferences.getAccount(accountUuid) }

    /**
     * With no account found, the view model receives brand 4, country "de" and account id -1.
     */
    private val brand: Int by lazy { account?.brand ?: 4 }
    private val countryIso: String by lazy { account?.countryCodeIso ?: "de" }
    private val accountId: Long by lazy { account?.id ?: -1 }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype such as ViewModel itself, so the
        // unchecked cast to T holds in either case.
        if (modelClass.isAssignableFrom(OnboardingViewModel::class.java)) {
            return OnboardingViewModel(
                accountUuid = accountUuid,
                accountId = accountId,
                smartInboxPermissionStore = smartInboxPermissionStore,
                networkWatcherWrapper = networkWatcherWrapper,
                brand = brand,
                countryIso = countryIso,
                mailCommunicatorProvider = mailCommunicatorProvider,
                onboardingTrackerHelper = onboardingTrackerHelper,
                campaign = campaign,
                onboardingWizardConfigSharedPrefWrapper = onboardingWizardConfigSharedPrefWrapper,
                onboardingScreenRepository = onboardingScreenRepository,
                onboardingFlowRepository = onboardingFlowRepository,
                backgroundDispatcher = Dispatchers.IO
            ) as T
        }

        throw IllegalArgumentException("Only OnboardingViewModel can be created by this factory")
    }
}
