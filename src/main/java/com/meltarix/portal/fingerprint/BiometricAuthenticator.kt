/*
 * Shows the system biometric prompt and passes its outcome to a callback supplied by the caller.
 * Construction binds the prompt to the activity and a single-thread executor, so prompt results
 * arrive on that background thread. canUseBiometricAuthentication reports whether weak-class
 * biometrics can be used. startAuthentication stores the callback before showing the prompt, and
 * cancelAuthentication dismisses it.
 */
package com.meltarix.portal.fingerprint

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import de.web.mobile.android.mail.R
import java.util.concurrent.Executors
import timber.log.Timber

class BiometricAuthenticator(activity: FragmentActivity) : BiometricPrompt.AuthenticationCallback() {

    private val executor = Executors.newSingleThreadExecutor()
    private val biometricPrompt = BiometricPrompt(activity, executor, this)
    private val biometricManager: BiometricManager = BiometricManager.from(activity)
    private val context = activity.applicationContext
    /**
     * Null until startAuthentication runs, so any prompt events before then are dropped by the
     * safe calls below.
     */
    private var callback: BiometricAuthenticatorCallback? = null

    fun startAuthentication(callback: BiometricAuthenticatorCallback) {
        // Set before the prompt opens so that every result reaches it; a second call replaces the
        // earlier callback.
        this.callback = callback

        authenticate()
    }

    fun cancelAuthentication() {
        biometricPrompt.cancelAuthentication()
    }

    fun canUseBiometricAuthentication(): Boolean =
        biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) ==
            BiometricManager.BIOMETRIC_SUCCESS

    private fun authenticate() {
        val promptInfo: BiometricPrompt.PromptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(context.getString(R.string.biometric_prompt_title))
            .setSubtitle(context.getString(R.string.biometric_prompt_subtitle))
            .setNegativeButtonText(context.getString(R.string.biometric_prompt_negative_button))
            .build()

        biometricPrompt.authenticate(promptInfo)
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        Timber.w("onAuthenticationError %s, %s", errorCode, errString)
        // The user dismissing the prompt or tapping the negative button counts as a cancel; any
        // other error code passes its message on.
        when (errorCode) {

            BiometricPrompt.ERROR_USER_CANCELED, BiometricPrompt.ERROR_NEGATIVE_BUTTON ->
                callback?.biometricPromptCanceled()
            else -> callback?.biometricPromptError(errString.toString())
        }
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        Timber.w("onAuthenticationSucceeded")
        callback?.authenticationSucceeded()
    }

    /**
     * A biometric that is not recognised is only logged; the callback is not told.
     */
    override fun onAuthenticationFailed() {
        Timber.w("onAuthenticationFailed")
    }
}
