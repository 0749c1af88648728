/*
 * Drives the PIN lock through the application's pin lock manager, setting the PIN, the locking
 * switch and the locked state directly. One test opens a settings screen and expects it to launch
 * the lock screen. It then types PINs on the pad by clicking the keys found by their digit tag,
 * checking message, logout and unlocking. A second test moves the process lifecycle to the
 * background and back, and a third reads the fingerprint switch's summary.
 */
package com.meltarix.portal.ui.pinlock

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.testsupport.saveScreen
import com.meltarix.portal.testsupport.shownTexts
import com.meltarix.portal.ui.preferences.GeneralSettingsActivity
import com.meltarix.portal.ui.preferences.PinSettingsActivity
import de.web.mobile.android.mail.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * PIN lock: a locked app puts the lock screen in front of a screen it resumes; a wrong
 * PIN keeps it there with an error and the logout, the right one lifts the lock. Its settings say what the
 * fingerprint switch does.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LockScreenActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * One manager shared by all tests through the application component, so each test sets the
     * fields it relies on first.
     */
    private val pinLockManager = ComponentProvider.getApplicationComponent().pinlockMananger

    @Test
    fun lockedAppAsksForThePinUntilTheRightOneIsTyped() {
        pinLockManager.pin = "4711"
        pinLockManager.isLockingEnabled = true
        pinLockManager.setLocked()

        // Only the launch intent matters; the settings activity itself is not used further.
        Robolectric.buildActivity(GeneralSettingsActivity::class.java).setup()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(LockScreenActivity::class.java.name, started.component?.className)

        // Built from the started intent, so the lock screen gets whatever extras the settings
        // screen passed.
        val controller = Robolectric.buildActivity(LockScreenActivity::class.java, started).setup()
        val lockScreen = controller.get()
        val pinPad: PinPadView = lockScreen.findViewById(R.id.pinlock_view)!!
        val message = lockScreen.findViewById<TextView>(R.id.message_top)!!
        assertEquals("Enter your PIN", message.text.toString())
        // the message above the pad, the twelve keys laid out below it
        assertTrue(message.bottom <= pinPad.top)
        assertEquals(12, pinPad.childCount)

        typePin(pinPad, "1234")
        // A wrong PIN keeps the activity open and the manager locked.
        assertFalse(lockScreen.isFinishing)
        assertTrue(pinLockManager.isLocked)
        saveScreen(lockScreen, "lock-screen")
        assertEquals("Wrong PIN. Please try again.", message.text.toString())
        val logout = lockScreen.findViewById<TextView>(R.id.logout)!!
        assertEquals(View.VISIBLE, logout.visibility)
        assertEquals("Log out", logout.text.toString())
        // The logout link sits below the pad.
        assertTrue(pinPad.bottom <= logout.top)

        typePin(pinPad, "4711")
        assertTrue(lockScreen.isFinishing)
        assertFalse(pinLockManager.isLocked)

        // Unlocked, the next screen opens without the lock screen.
        Robolectric.buildActivity(GeneralSettingsActivity::class.java).setup()
        // Null means no further activity was started, so the lock screen was not shown again.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun appLocksAgainWhenItReturnsFromTheBackground() {
        pinLockManager.pin = "4711"
        pinLockManager.isLockingEnabled = true
        // Setting the PIN and the switch does not lock the app by itself.
        assertFalse(pinLockManager.isLocked)

        // The process goes to the background and comes back (lock delay 0 s).
        val registry = ProcessLifecycleOwner.get().lifecycle as androidx.lifecycle.LifecycleRegistry
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        // A stop followed by a new start is the round trip through the background; with no delay,
        // the return locks the app at once.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START)

        assertTrue(pinLockManager.isLocked)
    }

    @Test
    fun appLockSettingsSayWhatTheFingerprintSwitchDoes() {
        // Locking off, so opening the settings does not bring up the lock screen.
        pinLockManager.isLockingEnabled = false
        val settings = Robolectric.buildActivity(PinSettingsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        saveScreen(settings, "app-lock-settings")

        val texts = shownTexts(settings.window.decorView)
        // The summary is expected as the text directly after the switch's title, in shownTexts
        // order.
        assertEquals("Unlock the app with your fingerprint instead of the PIN", texts[texts.indexOf("Unlock with fingerprint") + 1])
    }

    /**
     * Each character is matched to the key tagged with that digit as an Int; idling afterwards
     * runs anything the clicks posted before the caller checks.
     */
    private fun typePin(pinPad: PinPadView, pin: String) {
        pin.forEach { digit ->
            pinPad.findViewWithTag<View>(digit.digitToInt()).performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
