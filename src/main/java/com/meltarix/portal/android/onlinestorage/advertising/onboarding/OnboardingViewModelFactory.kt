/*
 * Lets ViewModelProvider build OnboardingViewModel. The factory passes in the injected HostApi and
 * LocalPclEnqueuer and makes a new NavigationStore from the stored context each time.
 */
package com.meltarix.portal.android.onlinestorage.advertising.onboarding

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi
import com.meltarix.portal.android.onlinestorage.advertising.pcl.local.LocalPclEnqueuer
import com.meltarix.portal.android.onlinestorage.fragment.navigation.NavigationStore

class OnboardingViewModelFactory(private val context: Context,
                                 private val hostApi: HostApi,
                                 private val localPclEnqueuer: LocalPclEnqueuer) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts OnboardingViewModel or any supertype such as ViewModel. Any
        // other class throws a RuntimeException naming that class.
        if (modelClass.isAssignableFrom(OnboardingViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return OnboardingViewModel(hostApi, NavigationStore(context), localPclEnqueuer) as T
        } else {
            throw RuntimeException("${modelClass.canonicalName} is not assignable from OnboardingViewModel")
        }
    }
}
