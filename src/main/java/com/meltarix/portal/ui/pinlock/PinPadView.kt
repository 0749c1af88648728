/*
 * A RecyclerView that lays out the PIN keypad in three columns and builds the entered PIN from key
 * clicks. PinLockAdapter's holders report each key back to this view through onNumberClicked and
 * onDrawableButtonClicked. Each change updates the optional indicator dots and then notifies the
 * optional change listener. Spacing attributes are read in init before initView, because the item
 * decoration is built from them. The PIN is kept as a string, capped at a fixed length of four.
 */
package com.meltarix.portal.ui.pinlock

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.mail.R

/**
 * This view class implements a PinPad and uses Pin lock adapter.
 * This view class uses GridLayoutManager and by default it has 3 columns.
 */

class PinPadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle), PinPadClickClickListener {

    /**
     * Optional; when it is null, PIN entry still works but no dots are updated.
     */
    var indicatorDotsView: ScreenLockIndicatorDotsView? = null
    var pinLockChangeListener: PinLockChangeListener? = null

    /**
     * Fixed at four. ScreenLockIndicatorDotsView also creates four dots, and its updateDot indexes
     * children by this length.
     */
    private val pinLength = DEFAULT_PIN_LENGTH
    private var horizontalSpacing = 0
    private var verticalSpacing = 0
    private var enteredPin = ""
    private lateinit var adapter: PinLockAdapter

    init {
        context.theme
            .obtainStyledAttributes(attrs, R.styleable.PinLockView, 0, 0)
            .apply {
                try {
                    horizontalSpacing = getDimension(
                        R.styleable.PinLockView_hors_space,
                        context.resources.getDimension(de.web.mobile.android.mail.R.dimen.default_horizontal_spacing)
                    ).toInt()
                    verticalSpacing = getDimension(
                        R.styleable.PinLockView_vert_space,
                        context.resources.getDimension(de.web.mobile.android.mail.R.dimen.default_vertical_spacing)
                    ).toInt()
                } finally {
                    // recycle runs in finally, so the typed array is released even if reading a
                    // dimension throws.
                    recycle()
                }
            }
        initView()
    }

    private fun initView() {
        // Three columns matches the 3 passed to ItemSpaceDecoration below.
        layoutManager = GridLayoutManager(context, 3)
        adapter = PinLockAdapter(this)
        setAdapter(adapter)
        addItemDecoration(ItemSpaceDecoration(horizontalSpacing, verticalSpacing, 3))
        overScrollMode = OVER_SCROLL_NEVER
    }

    /**
     * With pinLength 4 the guard accepts input while fewer than 4 digits are entered. For example,
     * "12" plus 3 gives "123" and onChanged(3, "123"), and adding 4 then gives onComplete("1234").
     * A further press adds nothing and reports onComplete again with the same PIN.
     */
    override fun onNumberClicked(value: Int) {
        if (enteredPin.length <= pinLength - 1) {
            // Appending an Int to a String adds its decimal digit, e.g. "12" + 3 becomes "123".
            enteredPin += value

            indicatorDotsView?.updateDot(enteredPin.length)

            if (enteredPin.length == pinLength) {
                pinLockChangeListener?.onComplete(enteredPin)
            } else {
                pinLockChangeListener?.onChanged(enteredPin.length, enteredPin)
            }
        } else {
            pinLockChangeListener?.onComplete(enteredPin)
        }
    }

    override fun onDrawableButtonClicked(value: Int) {
        when (value) {
            PinLockAdapter.BIOMETRIC_KEY_VALUE -> pinLockChangeListener?.onBiometricAuthenticationRequest()
            PinLockAdapter.DELETE_KEY_VALUE -> {
                // For example, "12" becomes "1" and fires onChanged(1, "1"), while "1" becomes ""
                // and fires onEmpty. Delete on an empty PIN only fires onEmpty.
                if (enteredPin.isNotEmpty()) {
                    enteredPin = enteredPin.substring(0, enteredPin.length - 1)
                    indicatorDotsView?.updateDot(enteredPin.length)
                    if (enteredPin.isEmpty()) {
                        pinLockChangeListener?.onEmpty()
                        clearEnteredPin()
                    } else {
                        pinLockChangeListener?.onChanged(enteredPin.length, enteredPin)
                    }
                } else {
                    pinLockChangeListener?.onEmpty()
                }
            }
            else -> throw IllegalAccessException("key value does not exist in the keyset of the pinpad")
        }
    }

    private fun clearEnteredPin() {
        enteredPin = ""
    }

    /**
     * Clears the dots and the PIN without calling any listener callback.
     */
    fun reset() {
        indicatorDotsView?.reset()
        clearEnteredPin()
    }

    fun shakeIndicators() {
        indicatorDotsView?.shakeIndicators()
    }

    fun hideBioMetricKey() {
        adapter.hideBiometricKey()
    }


    companion object {
        private const val DEFAULT_PIN_LENGTH = 4
    }

}
