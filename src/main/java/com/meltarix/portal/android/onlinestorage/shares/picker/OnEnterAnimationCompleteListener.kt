/*
 * A single no-argument callback; implementers react in onEnterAnimationCompleted.
 */
package com.meltarix.portal.android.onlinestorage.shares.picker

/**
 * A fragment that wants to know when its activity's enter animation has finished.
 */
interface OnEnterAnimationCompleteListener {

    fun onEnterAnimationCompleted()
}
