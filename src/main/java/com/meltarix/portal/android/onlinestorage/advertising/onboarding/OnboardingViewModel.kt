/*
 * Ends onboarding. It marks it shown in NavigationStore and starts a background enqueue through
 * LocalPclEnqueuer. It then opens the host's login activity with an IS_ONBOARDING_FLOW extra and
 * finishes the current activity.
 */
package com.meltarix.portal.android.onlinestorage.advertising.onboarding

import android.annotation.SuppressLint
import android.content.Intent
import androidx.core.app.ComponentActivity
import androidx.lifecycle.ViewModel
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi
import com.meltarix.portal.android.onlinestorage.advertising.pcl.local.LocalPclEnqueuer
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.fragment.navigation.NavigationStore
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class OnboardingViewModel(private val hostApi: HostApi,
                          private val navigationStore: NavigationStore,
                          private val localPclEnqueuer: LocalPclEnqueuer) : ViewModel() {

    @SuppressLint("CheckResult")
    fun endOnboarding(activity: ComponentActivity) {
        navigationStore.hasShowedOnboarding = true

        // The work runs on the io scheduler, and errors go to CrashInfo.submitHandledCrash. The
        // returned Disposable is not kept, so nothing cancels the work when the activity finishes.
        Completable.fromAction { localPclEnqueuer.enqueueAutoBackupAfterOnboardingPcl() }
            .subscribeOn(Schedulers.io())
            .subscribe({}, CrashInfo::submitHandledCrash)

        val loginActivityIntent: Intent = hostApi.loginActivityIntent.apply {
            putExtra("IS_ONBOARDING_FLOW", true)
        }
        activity.startActivity(loginActivityIntent)
        // Finishing removes the onboarding activity from the back stack, so back from login does
        // not return here.
        activity.finish()
    }
}
