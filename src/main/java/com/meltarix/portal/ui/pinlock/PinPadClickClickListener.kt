/*
 * Both methods receive a plain int, and the pad decides which value stands for which key.
 */
package com.meltarix.portal.ui.pinlock

/**
 * Told which key of the PIN pad was pressed: a digit, or the delete or biometric key.
 */
interface PinPadClickClickListener {
    fun onNumberClicked(value: Int)

    fun onDrawableButtonClicked(value: Int)
}
