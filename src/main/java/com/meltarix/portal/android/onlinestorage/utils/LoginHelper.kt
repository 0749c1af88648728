/*
 * Starts the host's login screen, carrying the optional return intent under EXTRA_RETURN_INTENT,
 * and finishes the current activity, but only when the account manager counts no accounts. Before
 * that it resets the onboarding flag.
 */
package com.meltarix.portal.android.onlinestorage.utils

import android.app.Activity
import android.content.Intent

import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.fragment.navigation.NavigationStore

/**
 * Sends the user to the host's login when the module has no cloud account.
 */
class LoginHelper(
    private val hostApi: HostApi,
    private val onlineStorageAccountManager: OnlineStorageAccountManager,
    private val navigationStore: NavigationStore
) {
    /**
     * Starts the login, which returns to [returnIntent] afterwards, and closes the activity; does
     * nothing while an account exists. A new account starts with the onboarding again.
     */
    fun startLoginActivityIfNoAccountAvailable(activity: Activity, returnIntent: Intent?) {
        if (onlineStorageAccountManager.accountsCount == 0) {
            navigationStore.hasShowedOnboarding = false
            // Copies the host's intent, so adding the extra leaves the one hostApi returns
            // unchanged.
            val loginIntent = Intent(hostApi.loginActivityIntent)
            returnIntent?.let { loginIntent.putExtra(EXTRA_RETURN_INTENT, it) }
            activity.startActivity(loginIntent)
            // Finishing leaves no account-less screen behind the login.
            activity.finish()
        }
    }

    companion object {
        const val EXTRA_RETURN_INTENT = "extra_return_intent"
    }
}
