/*
 * A no-argument callback, so the listener learns only that its tab was chosen.
 */
package com.meltarix.portal.ui.main

/**
 * Told when the bottom navigation tab of its [MainFragment] is selected.
 */
interface TabSelectionListener {
    fun onThisTabSelected()
}
