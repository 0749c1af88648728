/*
 * Reveals a text one character at a time, 100 ms apart, and tells an optional listener when the
 * whole text is shown. animateText stores the target text and schedules a runnable on a Handler.
 * The runnable lengthens the displayed prefix and reschedules itself until it reaches the end.
 * currentCharIndex and fullText hold the progress; they are saved in a Bundle with the parent
 * state, and after a restore typing is scheduled again.
 */
package com.meltarix.portal.android.mail.login.view

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class TypingAnimationTextView : AppCompatTextView {

    companion object {

        private const val EXTRA_SUPER_STATE = "super_state"
        private const val EXTRA_CURRENT_CHAR_INDEX = "current_char_index"
        private const val EXTRA_FULL_TEXT = "full_text"

        /**
         * Milliseconds between two characters, also used as the wait before the first character
         * appears.
         */
        private const val CHAR_APPEAR_DELAY = 100L
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    var animationCallback: OnAnimationEnded? = null
    private val animationHandler = Handler()

    private var currentCharIndex = 0

    private var fullText: CharSequence = ""

    /**
     * Each run shows one more character. With index 0 and fullText "Hi", the runs show "H", then
     * "Hi"; on the third run the index equals the length, so the callback fires and nothing is
     * rescheduled. With an empty fullText, the first run goes straight to the callback.
     */
    private val characterAdder = object : Runnable {

        override fun run() {
            if (currentCharIndex < fullText.length) {
                text = fullText.subSequence(0, ++currentCharIndex)
                animationHandler.postDelayed(this, CHAR_APPEAR_DELAY)
            } else {
                animationCallback?.onTypingAnimationEnded()
            }
        }
    }

    /**
     * The keys here must match those read in onRestoreInstanceState; fullText is stored as a plain
     * String.
     */
    override fun onSaveInstanceState(): Parcelable? = Bundle().apply {
        putParcelable(EXTRA_SUPER_STATE, super.onSaveInstanceState())
        putInt(EXTRA_CURRENT_CHAR_INDEX, currentCharIndex)
        putString(EXTRA_FULL_TEXT, fullText.toString())
    }

    /**
     * A state that is not a Bundle goes to the parent unchanged, and the progress fields keep
     * their current values.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        (state as? Bundle)?.apply {
            val superState = getParcelable<Parcelable>(EXTRA_SUPER_STATE)
            currentCharIndex = getInt(EXTRA_CURRENT_CHAR_INDEX)
            fullText = getString(EXTRA_FULL_TEXT, "")
            super.onRestoreInstanceState(superState)
        } ?: super.onRestoreInstanceState(state)
        // resume typing from the restored position
        animationHandler.post(characterAdder)
    }

    fun animateText(text: CharSequence) {
        fullText = text
        setText("")
        // Pending runs are removed first so that an earlier chain stops before the new one is
        // scheduled.
        animationHandler.removeCallbacks(characterAdder)
        animationHandler.postDelayed(characterAdder, CHAR_APPEAR_DELAY)
    }

    interface OnAnimationEnded {

        fun onTypingAnimationEnded()
    }
}
