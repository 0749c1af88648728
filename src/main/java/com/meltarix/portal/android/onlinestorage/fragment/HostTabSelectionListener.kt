/*
 * Has one callback without arguments or result; implementers choose the reaction.
 */
package com.meltarix.portal.android.onlinestorage.fragment

/**
 * A fragment of the cloud tab that wants to know when the host selects that tab again.
 */
interface HostTabSelectionListener {

    fun onThisTabSelected()
}
