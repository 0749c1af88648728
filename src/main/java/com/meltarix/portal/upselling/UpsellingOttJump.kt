/*
 * The contract has a single method. account is nullable, so implementers must handle the call
 * without an account.
 */
package com.meltarix.portal.upselling

import com.meltarix.portal.account.Account
import com.meltarix.portal.android.lib.ott.OTTJump

/**
 * A screen that can open an upselling page logged in for the account (with a one-time token).
 */
interface UpsellingOttJump {
    fun ottJump(account: Account?, ottJump: OTTJump)
}
