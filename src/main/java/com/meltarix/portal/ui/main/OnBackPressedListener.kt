/*
 * A single callback whose Boolean result tells whether the press was consumed.
 */
package com.meltarix.portal.ui.main

/**
 * A child fragment of [MainFragment] that handles the back button itself; true when it did.
 */
interface OnBackPressedListener {
    fun onBackPressed(): Boolean
}
