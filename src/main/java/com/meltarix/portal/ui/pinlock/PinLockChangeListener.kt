/*
 * Callbacks for PIN entry: a change, clearing, completion and the biometric key each have their
 * own method.
 */
package com.meltarix.portal.ui.pinlock

/**
 * Told by the [PinPadView] how the PIN being entered changes.
 */
interface PinLockChangeListener {
    /** All digits were deleted. */
    fun onEmpty()

    fun onChanged(length: Int, pin: String)

    /** The PIN has its full length. */
    fun onComplete(pin: String)

    /** The biometric key of the pad was pressed. */
    fun onBiometricAuthenticationRequest()
}
