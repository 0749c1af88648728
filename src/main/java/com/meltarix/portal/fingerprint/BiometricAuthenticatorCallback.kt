/*
 * An error call carries its text; success and cancellation carry nothing.
 */
package com.meltarix.portal.fingerprint

/**
 * Told how a biometric unlock ended.
 */
interface BiometricAuthenticatorCallback {
    fun authenticationSucceeded()

    fun biometricPromptError(information: String)

    fun biometricPromptCanceled()
}
