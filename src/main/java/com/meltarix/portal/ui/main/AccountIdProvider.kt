/*
 * One read-only lookup; the implementer decides which account counts as current.
 */
package com.meltarix.portal.ui.main

/**
 * Exposes the id of the account currently shown, so callers can read it without knowing the screen.
 */
interface AccountIdProvider {
    fun getCurrentAccountId(): Long
}
