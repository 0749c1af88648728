/*
 * Shows the lock screen and unlocks the app either by a PIN typed on PinPadView or by a biometric
 * prompt. The activity listens to both: PinPadView reports keystrokes and the finished code, and
 * BiometricAuthenticator reports success, error or cancel. Both paths end in unlock, which marks
 * the PinLockManager unlocked and finishes. Logging out deletes all accounts through the view
 * model and closes the screen once a removal succeeds.
 */
package com.meltarix.portal.ui.pinlock

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.meltarix.portal.android.lib.util.SoftwareKeyboardManager
import com.meltarix.portal.android.mail.mailutils.lazyBindView
import com.meltarix.portal.android.mail.mailutils.resolveColorAttribute
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.fingerprint.BiometricAuthenticator
import com.meltarix.portal.fingerprint.BiometricAuthenticatorCallback
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.interception.InterceptionFetchedEvent
import com.meltarix.portal.tracking.MailTrackerSections
import com.meltarix.portal.ui.BaseActivity
import de.web.mobile.android.mail.R
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The Activity which ask the user for the PIN code to unlock the application
 */
class LockScreenActivity : BaseActivity(), BiometricAuthenticatorCallback, PinLockChangeListener {

    /**
     * Decided once in setupBiometricAuthenticator; the error and cancel callbacks change the shown
     * text but not this flag, so the next onResume starts the prompt again.
     */
    private var useBioMetricAuthentication: Boolean = false
    private var biometricAuthenticator: BiometricAuthenticator? = null

    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var viewModelFactory: LockScreenViewModelFactory

    private lateinit var viewModel: LockScreenViewModel

    private val subTitleView: MaterialTextView by lazyBindView(R.id.subtitle)
    private val pinPadView: PinPadView by lazyBindView(R.id.pinlock_view)
    private val indicatorsView: ScreenLockIndicatorDotsView by lazyBindView(R.id.dot_indicators)
    private val topMessageView: MaterialTextView by lazyBindView(R.id.message_top)
    private val bottomMessageView: MaterialTextView by lazyBindView(R.id.message_bottom)
    private val logoutView: MaterialButton by lazyBindView(R.id.logout)

    override fun getScreenName(): String = "lock_screen"

    /**
     * Sends the whole task to the background instead of finishing, so Back cannot dismiss the lock
     * and show the activity below.
     */
    override fun onBackPressed() {
        moveTaskToBack(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val applicationComponent = ComponentProvider.getApplicationComponent()
        applicationComponent.inject(this)

        viewModel = ViewModelProvider(this, viewModelFactory)[LockScreenViewModel::class.java]

        // Returns before setContentView when nothing is locked, so none of the lazily bound views
        // is ever looked up.
        if (!viewModel.screenPinLockManager.isLocked) {
            finish()
            return
        }

        setContentView(R.layout.activity_screenlock)

        viewModel.loadUserName()

        viewModel.userNameLiveData.observe(this, { userName ->
            subTitleView.text = userName
        })

        // Only true finishes; the view model posts true after each removed account, so the first
        // successful removal closes the screen.
        viewModel.deleteAccountSuccessLiveData.observe(this, { success ->
            if (success) {
                finish()
            }
        })

        pinPadView.pinLockChangeListener = this
        pinPadView.indicatorDotsView = indicatorsView

        setupBiometricAuthenticator(savedInstanceState)

        if (!useBioMetricAuthentication) pinPadView.hideBioMetricKey()

        logoutView.setOnClickListener {
            tracker.callAccountIndependentTracker(MailTrackerSections.SCREENLOCK_LOGOUT_EVENT)
            viewModel.deleteAllAccounts()
        }
    }

    private fun setupBiometricAuthenticator(savedInstanceState: Bundle?) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        biometricAuthenticator = BiometricAuthenticator(this)
        // Saved state wins over the preference, so after recreation the earlier decision is reused
        // as is. On a fresh start both conditions must hold: for example, preference true but
        // canUseBiometricAuthentication false gives false and hides the biometric key.
        useBioMetricAuthentication = savedInstanceState?.getBoolean(USE_BIOMETRIC_PREF, false)
            ?: (preferences.getBoolean(USE_BIOMETRIC_PREF, false) && biometricAuthenticator?.canUseBiometricAuthentication() == true)
    }

    override fun onResume() {
        super.onResume()
        // Checked again because the lock may have been lifted while the activity was in the
        // background.
        if (!viewModel.screenPinLockManager.isLocked) {
            finish()
            return
        }

        tracker.callAccountIndependentTracker(MailTrackerSections.LOCKED)

        // Resets the prompt text, hides the error controls and clears the pad on every resume.
        switchAuthenticationMethod(useBioMetricAuthentication)

        if (useBioMetricAuthentication) {
            biometricAuthenticator?.startAuthentication(this)
        }
    }

    override fun onPause() {
        super.onPause()
        if (useBioMetricAuthentication) biometricAuthenticator?.cancelAuthentication()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the same key as the preference and read back first in
        // setupBiometricAuthenticator.
        outState.putBoolean(USE_BIOMETRIC_PREF, useBioMetricAuthentication)
    }

    override fun onEmpty() {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: InterceptionFetchedEvent) {}

    private fun unlock() {
        SoftwareKeyboardManager.hideSoftwareKeyboard(this)
        // Marked unlocked before finish, so onCreate and onResume of a later instance finish at
        // once instead of showing the screen.
        viewModel.screenPinLockManager.setUnlocked()
        finish()
    }

    private fun validatePin(pinCode: String) {
        val correctPin = pinCode == pinLockManager.pin
        if (correctPin) {
            tracker.callAccountIndependentTracker(MailTrackerSections.SCREENLOCK_PIN_UNLOCKED)
            unlock()
        } else {
            topMessageView.text = getString(R.string.lock_screen_wrong_pin)
            topMessageView.setTextColor(resolveColorAttribute(this, R.attr.colorError))
            topMessageView.visibility = View.VISIBLE
            // Clears the entered digits so the next try starts empty, then shakes the dots as
            // feedback.
            pinPadView.reset()
            pinPadView.shakeIndicators()
        }
        // The hint and logout button appear only after a wrong PIN and are hidden again once the
        // PIN is correct.
        bottomMessageView.visibility = if (correctPin) View.INVISIBLE else View.VISIBLE
        logoutView.visibility = if (correctPin) View.INVISIBLE else View.VISIBLE
    }

    private fun switchAuthenticationMethod(useBiometricAuthentication: Boolean) {
        // Sets only the text; the visibility of topMessageView is left as it was.
        topMessageView.text = getString(
            if (useBiometricAuthentication) R.string.lock_screen_enter_pin_biometric else R.string.lock_screen_enter_pin
        )
        bottomMessageView.visibility = View.INVISIBLE
        logoutView.visibility = View.INVISIBLE
        pinPadView.reset()
    }

    override fun authenticationSucceeded() {
        tracker.callAccountIndependentTracker(MailTrackerSections.SCREENLOCK_BIOMETRIC_UNLOCKED)
        unlock()
    }

    override fun biometricPromptError(information: String) {
        // runOnUiThread runs the block at once when already on the main thread and otherwise posts
        // it there, so this callback may arrive from any thread.
        runOnUiThread {
            topMessageView.text = information
            switchAuthenticationMethod(false)
        }
    }

    override fun biometricPromptCanceled() {
        runOnUiThread {
            switchAuthenticationMethod(false)
            biometricAuthenticator?.cancelAuthentication()
        }
    }

    override fun onChanged(length: Int, pin: String) {
        // Any keystroke clears the wrong-PIN message, hint and logout button that validatePin
        // showed.
        topMessageView.visibility = View.INVISIBLE
        bottomMessageView.visibility = View.INVISIBLE
        logoutView.visibility = View.INVISIBLE
    }

    override fun onComplete(pin: String) {
        validatePin(pin)
    }

    override fun onBiometricAuthenticationRequest() {
        if (useBioMetricAuthentication) biometricAuthenticator?.startAuthentication(this)
    }

    companion object {
        /**
         * Key shared by the default preferences and the saved instance state.
         */
        private const val USE_BIOMETRIC_PREF = "use_fingerprint"
    }
}
