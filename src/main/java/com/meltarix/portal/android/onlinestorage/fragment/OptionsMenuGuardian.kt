/*
 * Walks from a fragment up its parentFragment chain and lets the nearest decider answer.
 */
package com.meltarix.portal.android.onlinestorage.fragment

import androidx.fragment.app.Fragment

/**
 * Decides whether a cloud fragment may add its options menu items. In the all-in-one app the cloud
 * lives in a tab of the host, and a fragment may only add items while an ancestor that decides it
 * ([OptionsMenuAddingDecider]) allows it; standing alone, the cloud always may.
 */
object OptionsMenuGuardian {

    @JvmStatic
    fun isAllowedToAddOptionsMenu(fragment: Fragment, isAllInOne: Boolean): Boolean {
        if (!isAllInOne) {
            return true
        }
        var current: Fragment? = fragment
        // The fragment itself counts too. With no decider on the chain, e.g. for a top-level
        // fragment, adding is allowed.
        while (current != null) {
            if (current is OptionsMenuAddingDecider) {
                // The nearest decider's answer is final, and farther ancestors aren't asked.
                return current.isAllowedToAddOptionsMenu()
            }
            current = current.parentFragment
        }
        return true
    }
}
