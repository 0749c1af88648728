/*
 * Hands the host a view paired with a string for a shared element transition, or null for none.
 */
package com.meltarix.portal.android.mail.login.view

import android.view.View

/**
 * A fragment with a view that moves into the next fragment through a shared element transition;
 * null when there is none (yet).
 */
interface SharedElementTransitionFragment {
    fun getSharedElementInfo(): Pair<View, String>?
}
