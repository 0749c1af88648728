/*
 * Forwards start and stop of the observed lifecycle to PinLockManager.
 */
package com.meltarix.portal.ui.pinlock

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import javax.inject.Inject

/**
 * Observes the process lifecycle (ProcessLifecycleOwner) and tells the [PinLockManager] when the
 * app goes to the background and comes back, so that the lock delay can be applied.
 */
class PinLockLifecycleObserver @Inject constructor(
    private val pinLockManager: PinLockManager
) : DefaultLifecycleObserver {

    /**
     * Pairs with onStop: without a background time recorded there, onAppForegrounded does nothing.
     */
    override fun onStart(owner: LifecycleOwner) {
        pinLockManager.onAppForegrounded()
    }

    override fun onStop(owner: LifecycleOwner) {
        pinLockManager.onAppBackgrounded()
    }
}
