/*
 * Builds LoginFragmentViewModel for ViewModelProvider, passing in the tracker and adapter and
 * fixing the background dispatcher to IdleDispatchers.IO.
 */
package com.meltarix.portal.android.mail.login.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.meltarix.portal.android.mail.login.LoginModuleAdapter
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.coroutine.IdleDispatchers

class LoginFragmentViewModelFactory(
    private val tracker: Tracker,
    private val loginModuleAdapter: LoginModuleAdapter,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Rejects any requested class that LoginFragmentViewModel cannot be assigned to, so the
        // unchecked cast below holds.
        if (!modelClass.isAssignableFrom(LoginFragmentViewModel::class.java)) {
            throw IllegalArgumentException("Only AboutPreferencesViewModel can be created by this factory")
        }

        return LoginFragmentViewModel(tracker, loginModuleAdapter, IdleDispatchers.IO) as T
    }
}
