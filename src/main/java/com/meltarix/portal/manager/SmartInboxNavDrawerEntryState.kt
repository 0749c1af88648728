/*
 * A two-valued state with no data or logic: shown or not shown.
 */
package com.meltarix.portal.manager

/**
 * Whether a smart inbox entry of the navigation drawer is shown.
 */
enum class SmartInboxNavDrawerEntryState {
    VISIBLE,
    GONE
}
