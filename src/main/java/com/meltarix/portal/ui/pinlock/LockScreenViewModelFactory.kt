/*
 * Builds LockScreenViewModel for ViewModelProvider from injected dependencies and runs its
 * background work on Dispatchers.IO.
 */
package com.meltarix.portal.ui.pinlock

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.cleaning.AccountRemover
import dagger.Reusable
import kotlinx.coroutines.Dispatchers

@Reusable
class LockScreenViewModelFactory (
    private val accountRemover: AccountRemover,
    private val preferences: Preferences,
    private val screenPinLockManager: PinLockManager
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes such as ViewModel itself; any unrelated class
        // throws.
        if (!modelClass.isAssignableFrom(LockScreenViewModel::class.java)) {
            throw IllegalArgumentException("Only LockScreenViewModel can be created by this factory")
        }
        // Each call makes a new instance; ViewModelProvider keeps it per owner across
        // configuration changes.
        @Suppress("UNCHECKED_CAST")
        return LockScreenViewModel(
            backgroundDispatcher = Dispatchers.IO,
            accountRemover = accountRemover,
            preferences = preferences,
            screenPinLockManager = screenPinLockManager
        ) as T
    }
}
