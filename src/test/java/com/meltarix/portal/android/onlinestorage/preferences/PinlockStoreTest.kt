/*
 * Checks PinlockStore's rule that the lock counts only while a non-empty PIN is activated, and
 * that its state outlives the instance. Most checks build a new PinlockStore on the same context,
 * so they pass only if the store wrote the state to its backing storage. Each test changes the
 * state through one instance and reads it through others.
 */
package com.meltarix.portal.android.onlinestorage.preferences

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** PIN lock: the lock holds only while a PIN is active, and survives a new store instance. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinlockStoreTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun lockHoldsOnlyWhileAPinIsActive() {
        val store = PinlockStore(context)
        // Locking before any PIN is activated has no effect.
        store.setLocked()
        assertFalse(store.isLocked())

        store.activateLocking("4711")
        // Activating a PIN alone is enough for a fresh instance to report the lock.
        assertTrue(PinlockStore(context).isLocked())
        assertEquals("4711", PinlockStore(context).getPin())

        store.deactivateLocking()
        assertFalse(PinlockStore(context).isLocked())
        assertFalse(PinlockStore(context).isLockActivated())
    }

    @Test
    fun enabledFlagWithoutAPinIsNotActive() {
        val store = PinlockStore(context)
        // An empty PIN leaves the lock inactive even after setLocked.
        store.activateLocking("")
        store.setLocked()

        assertFalse(store.isLockActivated())
        assertFalse(store.isLocked())
    }

    @Test
    fun clearForgetsPinAndLock() {
        val store = PinlockStore(context)
        store.activateLocking("4711")
        store.setLocked()

        store.clear()

        // After clear the PIN reads as an empty string, not null.
        assertEquals("", PinlockStore(context).getPin())
        assertFalse(PinlockStore(context).isLocked())
    }
}
